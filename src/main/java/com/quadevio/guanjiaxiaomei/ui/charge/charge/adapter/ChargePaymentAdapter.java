/*
 * Builds a two-level list. Each outer row is one PaymentListDataBean with its date, its total and
 * an inner RecyclerView of that date's records. The click listener given to the constructor is
 * handed to every inner ChargeRecordAdapter, so taps on any record reach one handler.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentListDataBean;

import java.util.List;

/**
 * Payment records grouped by day: the day and its total, then its records through ChargeRecordAdapter,
 * whose taps go to the given listener.
 */
public class ChargePaymentAdapter extends RecyclerView.Adapter<ChargePaymentAdapter.ViewHolder> {
    private List<PaymentListDataBean> mData;
    private Context mContext;
    /**
     * Shared by all inner adapters and set only in the constructor. A null value goes straight
     * down to each of them.
     */
    private ChargeRecordAdapter.OnItemClick mListener;

    public ChargePaymentAdapter(List<PaymentListDataBean> data, Context context, ChargeRecordAdapter.OnItemClick listener) {
        this.mData = data;
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_bpayment_sub_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentListDataBean day = mData.get(position);
        holder.tvTitle.setText(day.getDate());
        // Unlike the other adapters, a space follows the sign, so a total of 100 shows as "¥ 100".
        // A null total shows blank.
        holder.tvTotal.setText(day.getTotal() != null ? "¥ " + day.getTotal() : "");
        // A new inner adapter and layout manager are built on each bind, so a recycled row drops
        // the records of the date it showed before.
        ChargeRecordAdapter adapter = new ChargeRecordAdapter(day.getList(), mContext);
        adapter.setOnItemClick(mListener);
        holder.list.setLayoutManager(new LinearLayoutManager(mContext));
        holder.list.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null outer list.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTotal;
        private RecyclerView list;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_charge_name);
            tvTotal = itemView.findViewById(R.id.tv_total);
            list = itemView.findViewById(R.id.bsub_detail_list);
        }
    }
}
