/*
 * Binds each BSubDetailItemDTO to one row and shows its time and amount texts exactly as given.
 * Nothing is formatted, and no row reacts to taps.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.record.BSubDetailItemDTO;

import java.util.List;

/**
 * The time and amount rows under one charged subject.
 */
public class BSubDetailAdapter extends RecyclerView.Adapter<BSubDetailAdapter.ViewHolder> {
    /**
     * Held by reference. It must be non-null, because getItemCount reads its size with no guard.
     */
    private List<BSubDetailItemDTO> mData;

    public BSubDetailAdapter(List<BSubDetailItemDTO> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_bsub_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTime.setText(mData.get(position).getTime());
        // The amount is shown as is, with no "¥" prefix, unlike ChargeOrderDetailAdapter.
        holder.tvMoney.setText(mData.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
