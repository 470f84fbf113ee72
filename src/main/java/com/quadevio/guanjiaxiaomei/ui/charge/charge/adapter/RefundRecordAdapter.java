/*
 * Binds refund records into key-value rows. The key joins the time and the reason, and the value
 * joins the formatted amount and the refund status. Rows are not clickable.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RefundRecordBean;

import java.util.List;

/**
 * Refund records: when, why, how much and where the refund stands.
 */
public class RefundRecordAdapter extends RecyclerView.Adapter<RefundRecordAdapter.ViewHolder> {
    private List<RefundRecordBean> mData;
    private Context mContext;

    public RefundRecordAdapter(Context context, List<RefundRecordBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not the parent's.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.kv_list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RefundRecordBean bean = mData.get(position);
        // A null remark becomes empty, so the key is just the time and a trailing space instead of
        // ending in "null".
        holder.tvKey.setText(bean.getTime() + " " + (bean.getRemark() == null ? "" : bean.getRemark()));
        // The amount is formatted through the charge_value string resource, and the status follows
        // after one space.
        holder.tvValue.setText(mContext.getString(R.string.charge_value, bean.getAmount()) + " " + bean.getStatus());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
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
