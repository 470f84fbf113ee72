/*
 * Lists BillCommonDTO entries as key-value rows, with the title as the key and the amount as the
 * value. A null amount leaves the value blank.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillCommonDTO;

import java.util.List;

/**
 * The title and amount rows of a bill's detail.
 */
public class ChargeOrderDetailAdapter extends RecyclerView.Adapter<ChargeOrderDetailAdapter.ViewHolder> {
    private List<BillCommonDTO> mData;

    public ChargeOrderDetailAdapter(List<BillCommonDTO> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kv_list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvKey.setText(mData.get(position).getTitle());
        // "¥" sits right against the amount with no space, so an amount of 30 shows as "¥30".
        holder.tvValue.setText(mData.get(position).getAmount() == null ? "" : "¥" + mData.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be set before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvKey;
        private TextView tvValue;

        public ViewHolder(View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tv_key);
            tvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
