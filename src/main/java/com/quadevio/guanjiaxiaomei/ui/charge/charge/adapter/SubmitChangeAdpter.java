/*
 * Lists the subjects and objects to be paid in a read-only RecyclerView. Each row shows the
 * subject name, the charge object text and the owed amount. The amount appears twice: once after a
 * yen sign and once after a fixed subtotal label. The list is used by reference and has no click
 * handling in this adapter.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ConfirmToPaySubjectXObjectDTO;

import java.util.List;

public class SubmitChangeAdpter extends RecyclerView.Adapter<SubmitChangeAdpter.ViewHolder> {

    private Context mContext;
    private List<ConfirmToPaySubjectXObjectDTO> mData;

    public SubmitChangeAdpter(List<ConfirmToPaySubjectXObjectDTO> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_charge_type,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind sets all four texts, so a recycled row never keeps the previous item's values.
        holder.charge_type.setText(mData.get(position).getSubjectName());
        holder.charge_address.setText(mData.get(position).getChargeObjectText());
        // The owed amount is added to the string as it is, with no money formatting, unlike the
        // other adapters that pass amounts through a formatter.
        holder.charge_number.setText("¥" + mData.get(position).getOweAmount());
        // The subtotal line repeats the same owed amount as the line above, after the fixed label.
        holder.tv_total_small.setText("小计:"+mData.get(position).getOweAmount());

    }


    @Override
    public int getItemCount() {
        // Assumes the list given to the constructor is not null.
        return mData.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so that binding only has to set
     * their text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView charge_type;
        private TextView charge_number;
        private TextView charge_address;

        private RelativeLayout layout_coupon;
        private RelativeLayout relative_balance;
        private CheckBox cb_balance;

        private TextView tv_total_small;


        public ViewHolder(View itemView) {
            super(itemView);
            charge_type =  itemView.findViewById(R.id.charge_type);
            charge_number =  itemView.findViewById(R.id.charge_number);
            charge_address =  itemView.findViewById(R.id.charge_address);

            layout_coupon =  itemView.findViewById(R.id.layout_coupon);
            relative_balance =  itemView.findViewById(R.id.relative_balance);
            cb_balance =  itemView.findViewById(R.id.cb_balance);

            tv_total_small = itemView.findViewById(R.id.tv_total_small);

        }
    }


}
