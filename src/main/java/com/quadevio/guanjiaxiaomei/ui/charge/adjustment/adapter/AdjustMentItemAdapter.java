/*
 * Turns a list of adjustment sub-items into check-box rows and reports every check change the user
 * makes. Each bean's checked flag holds the state. Binding copies the flag onto the box, and the
 * box's listener writes it back to the bean before it calls the optional OnCheckChangeListener. So
 * the list from getmData() always shows the current selection.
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
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentSubItemBean;

import java.util.List;

/**
 * The items of an adjustment: title and owed amount; checking or unchecking one tells the
 * listener so the screen can total the checked items.
 */
public class AdjustMentItemAdapter extends RecyclerView.Adapter<AdjustMentItemAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so rows read and write the caller's own beans.
     */
    private List<AdjustMentSubItemBean> mData;
    private OnCheckChangeListener mListener;

    /**
     * The callback carries no position or value, so a receiver must read the beans, for example
     * through getmData(), to learn the new state.
     */
    public interface OnCheckChangeListener {
        void onChangeCheck();
    }

    public AdjustMentItemAdapter(List<AdjustMentSubItemBean> data) {
        this.mData = data;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.mListener = listener;
    }

    public List<AdjustMentSubItemBean> getmData() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_bill_cost_rule_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AdjustMentSubItemBean bean = mData.get(position);
        holder.tvName.setText(bean.getTitle());
        holder.tvTotal.setText(bean.getOweAmount());
        // A recycled holder still carries the listener of the row it showed before. Without this
        // line, setChecked would fire that listener, write this row's state into the old bean and
        // raise a false onChangeCheck.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(bean.isChecked());
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The write goes to the bean captured at bind time, so the choice survives when
                // the row scrolls away and is rebound.
                bean.setChecked(isChecked);
                if (mListener != null) {
                    mListener.onChangeCheck();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Assumes a non-null list, because the size is read with no guard.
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
