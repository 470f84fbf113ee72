/*
 * Lists payment subjects with their entity and amount, one row per BPaymentSubDetailDTO. In type 1
 * mode each row also shows its own sub-items through a nested BSubDetailAdapter created at bind
 * time. In the default type 0 mode, or when a row has no sub-items, the nested list is hidden.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.record.BPaymentSubDetailDTO;

import java.util.List;

/**
 * 账单明细收费项目列表适配器
 */
public class BPaymentSubDetailAdapter extends RecyclerView.Adapter<BPaymentSubDetailAdapter.ViewHolder> {

    private List<BPaymentSubDetailDTO> mData;
    /**
     * A value of 1 turns on the nested sub-item lists; the one-argument constructor leaves it at
     * 0.
     */
    private int type = 0;

    public BPaymentSubDetailAdapter(List<BPaymentSubDetailDTO> mData) {
        this.mData = mData;
    }

    public BPaymentSubDetailAdapter(List<BPaymentSubDetailDTO> mData, int type) {
        this.mData = mData;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_bpayment_sub_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_charge_name.setText(mData.get(position).getSubject());
        holder.tv_charge_type.setText(mData.get(position).getEntity());
        holder.tv_total.setText(mData.get(position).getAmount());

        // Visibility is set in every branch, so a recycled holder never keeps a nested list from
        // the row it showed before.
        if(type==1){
            if(mData.get(position).getItems()!=null && mData.get(position).getItems().size()!=0){
                holder.bsub_detail_list.setVisibility(View.VISIBLE);

                // A fresh adapter on each bind ties the nested list to this row's items; the
                // notify call after setAdapter only forces a redraw.
                BSubDetailAdapter adapter =new BSubDetailAdapter(mData.get(position).getItems());
                holder.bsub_detail_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                holder.bsub_detail_list.setVisibility(View.GONE);
            }
        }else{
            holder.bsub_detail_list.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the three text fields and the nested sub-item list of one subject row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_charge_name;
        private TextView tv_charge_type;
        private TextView tv_total;
        private RecyclerView bsub_detail_list;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_charge_name = (TextView) itemView.findViewById(R.id.tv_charge_name);
            tv_charge_type = (TextView) itemView.findViewById(R.id.tv_charge_type);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            bsub_detail_list=(RecyclerView) itemView.findViewById(R.id.bsub_detail_list);
        }
    }
}
