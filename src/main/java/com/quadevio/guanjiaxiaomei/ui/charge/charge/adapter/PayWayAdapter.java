/*
 * Shows payment ways as a single-choice RecyclerView list. The constructor clears the checked flag
 * on every item of the list it is given. It keeps that same list, so the caller's objects carry
 * the selection. Tapping a row checks it and unchecks all the others, redraws every row, then
 * reports the position to the optional listener. Checked rows get a base_blue background and all
 * other rows a white one.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;

import java.util.List;

public class PayWayAdapter extends RecyclerView.Adapter<PayWayAdapter.ViewHolder> {

    private List<PayWayBean> mData;
    private OnItemValueClick mListener;
    private Context mContext;

    public void setOnItemValueClick(OnItemValueClick listener) {
        mListener = listener;
    }

    /**
     * The list must not be null. Its checked flags are reset here, so nothing starts selected.
     */
    public PayWayAdapter(List<PayWayBean> data,Context context) {
        mData = data;
        for (int i = 0; i < data.size(); i++ ) {
            data.get(i).setChecked(false);
        }
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_pay_way,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvType.setText(mData.get(position).getText());
        // The background comes only from the item's checked flag, so a redraw after a click moves
        // the highlight to the new row.
        holder.tvType.setBackgroundColor(mContext.getResources().getColor(mData.get(position).isChecked() ? R.color.base_blue : R.color.white));
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walking the whole list leaves exactly one item checked, the one at the tapped
                // position.
                for (int i = 0; i < mData.size(); i++ ) {
                    if (i != position) {
                        mData.get(i).setChecked(false);
                    } else {
                        mData.get(i).setChecked(true);
                    }
                }
                // The redraw happens whether or not a listener is set, and before the listener
                // runs.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onValueClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvType;
        public ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.pay_type);
        }
    }


    /**
     * Receives the tapped view and the adapter position that was bound when the click listener was
     * attached.
     */
    public interface OnItemValueClick {
        void onValueClick(View v, int position);
    }


}
