/*
 * Shows refundable items as check-box rows whose state lives in each CanRefundDTO's check flag.
 * Binding sets the box from the DTO, and toggling writes the value back. The screen reads the
 * selection through getCanRefunds(), which returns this same list. Nothing is called back when a
 * box changes.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.record.CanRefundDTO;

import java.util.List;

/**
 * The paid items that can be refunded, each with a check box; the screen refunds the checked ones.
 */
public class CanRefundChargeAdapter extends RecyclerView.Adapter<CanRefundChargeAdapter.ViewHolder> {
    private List<CanRefundDTO> mData;

    public CanRefundChargeAdapter(List<CanRefundDTO> data) {
        this.mData = data;
    }

    /**
     * Returns the live list, not a copy, so isCheck() on each entry is the current selection.
     */
    public List<CanRefundDTO> getCanRefunds() {
        return mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_bill_cost_rule_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CanRefundDTO dto = mData.get(position);
        holder.tvName.setText(dto.getTitle());
        // A null amount shows blank. Otherwise "¥" comes straight before it, so an amount of 12.5
        // shows as "¥12.5".
        holder.tvTotal.setText(dto.getAmount() == null ? "" : "¥" + dto.getAmount());
        // Detaching first stops setChecked on a recycled holder from firing the listener of an
        // earlier row and flipping that row's DTO.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(dto.isCheck());
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the DTO is updated, so any total must be read later from getCanRefunds().
                dto.setCheck(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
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
