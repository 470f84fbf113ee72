/*
 * RecyclerView adapter over the caller's list of bills. Each row shows the title and the owed
 * amount, and the check box writes its state back into that row's bean. getmData returns the same
 * list, so the caller reads the selections from the beans themselves.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.adjustment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustBillBean;

import java.util.List;

/**
 * The bills a new adjustment item can take: title and owed amount, each with a check box.
 */
public class AddNewAdjustAdapter extends RecyclerView.Adapter<AddNewAdjustAdapter.ViewHolder> {
    private List<AdjustBillBean> mData;

    public AddNewAdjustAdapter(List<AdjustBillBean> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show after the
        // adapter is notified.
        this.mData = data;
    }

    public List<AdjustBillBean> getmData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_bill_cost_rule_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AdjustBillBean bean = mData.get(position);
        holder.tvName.setText(bean.getTitle());
        // A null owed amount shows as empty text; otherwise the amount's own toString is shown.
        holder.tvTotal.setText(bean.getOweAmount() == null ? "" : bean.getOweAmount().toString());
        // A recycled holder still has the listener for its previous bean. Clearing it before
        // setChecked stops that change from being written into the wrong bean.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(bean.isChecked());
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes to the bean captured for this position, not to whichever bean the holder
                // shows later.
                bean.setChecked(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so rows appear only for beans the caller
        // has put in it.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbSelect;
        private TextView tvName;
        private TextView tvTotal;

        public ViewHolder(View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTotal = itemView.findViewById(R.id.tv_total);
        }
    }
}
