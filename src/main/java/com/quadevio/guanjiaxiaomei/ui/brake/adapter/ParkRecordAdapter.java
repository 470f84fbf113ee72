/*
 * Binds ParkRecordItemBean records into charge-record rows with title, amount, day and pay-way
 * icon. A tap on a row is reported with its position and record id to an optional OnItemClick
 * listener. The data list is held by reference, and the listener is checked only when a tap
 * happens, so it can be set at any time.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkRecordItemBean;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

public class ParkRecordAdapter extends RecyclerView.Adapter<ParkRecordAdapter.ViewHolder> {

    private List<ParkRecordItemBean> mData;
    private Context mContext;

    public void setOnItemClick(OnItemClick onItemClick) {
        mListener = onItemClick;
    }

    private OnItemClick mListener;

    public ParkRecordAdapter(List<ParkRecordItemBean> data, Context context) {
        mData = data;
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_charge_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both tag images are hidden on every bind, so no row, recycled or new, ever shows them.
        holder.iv_tag_receipt.setVisibility(View.GONE);
        holder.iv_tag_acquittance.setVisibility(View.GONE);
        // A null title becomes an empty string, so a recycled row never keeps the previous row's
        // text.
        holder.tv_address_record.setText((mData.get(position).getTitle()) != null ? mData.get(position).getTitle() : "");
        // The amount is the money value's string form after "¥ ", for example a money of 12.5
        // gives "¥ 12.5".
        holder.tv_total.setText("¥ " + mData.get(position).getMoney());
        holder.tv_charge_tag.setText(mData.get(position).getDay());
        // The icon is loaded from the item's pay-way icon value into iv_pay_type through GUtils,
        // using the adapter's context.
        GUtils.get().loadImage(mContext, mData.get(position).getPayWayNameIcon(), holder.iv_pay_type);
        holder.item_record_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Passes the record id along with the position so the listener need not read
                    // the list; the id is an Integer and can be null.
                    mListener.itemClick(view, position, mData.get(position).getId());
                }
            }

        });


    }


    @Override

    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_address_record;
        private TextView tv_charge_tag;
        private ImageView iv_pay_type;
        private TextView tv_total;
        private ImageView iv_tag_acquittance;
        private ImageView iv_tag_receipt;
        private RelativeLayout item_record_view;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_address_record = (TextView) itemView.findViewById(R.id.tv_address_record);
            tv_charge_tag = (TextView) itemView.findViewById(R.id.tv_charge_tag);
            iv_pay_type = (ImageView) itemView.findViewById(R.id.iv_pay_type);
            tv_total = (TextView) itemView.findViewById(R.id.tv_total);
            iv_tag_acquittance = (ImageView) itemView.findViewById(R.id.iv_tag_acquittance);
            iv_tag_receipt = (ImageView) itemView.findViewById(R.id.iv_tag_receipt);
            item_record_view = (RelativeLayout) itemView.findViewById(R.id.item_record_view);

        }
    }

    public interface OnItemClick {
        /**
         * Receives the tapped view, its bind-time position and that item's id.
         */
        void itemClick(View view, int position, Integer id);

    }
}
