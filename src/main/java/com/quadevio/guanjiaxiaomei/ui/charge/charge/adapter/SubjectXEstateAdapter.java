/*
 * Shows a read-only RecyclerView list of subject and estate rows. Each row shows the item's title,
 * its owed amount prefixed with a yen sign, and its estate name. There is no click handling or
 * selection state. The list is used as given, so changes the caller makes appear after the caller
 * calls a notify method.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectXEstateDTO;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.NumberUtils;

import java.util.List;

public class SubjectXEstateAdapter extends RecyclerView.Adapter<SubjectXEstateAdapter.ViewHolder> {

    private List<SubjectXEstateDTO> mData;
    private Context mContext;

    public SubjectXEstateAdapter(List<SubjectXEstateDTO> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_charge_select,parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_charge_type.setText(mData.get(position).getTitle());
        // The owed amount is formatted by NumberUtils.saveNumbser before the yen sign is added in
        // front of it.
        holder.tv_total_charge.setText("¥" + NumberUtils.saveNumbser(mData.get(position).getOweAmount()));
        holder.tv_time_charge.setText(mData.get(position).getEstateName());
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this call throws.
        return mData.size();
    }

    /**
     * Caches the three text views of layout_item_charge_select, so each bind avoids repeated
     * findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_charge_type;
        private TextView tv_total_charge;
        private TextView tv_time_charge;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_charge_type = itemView.findViewById(R.id.tv_charge_type);
            tv_total_charge = itemView.findViewById(R.id.tv_total_charge);
            tv_time_charge = itemView.findViewById(R.id.tv_time_charge);
        }
    }


}
