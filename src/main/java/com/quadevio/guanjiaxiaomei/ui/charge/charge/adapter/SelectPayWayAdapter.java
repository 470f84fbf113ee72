/*
 * Shows payment ways as single-choice buttons in a RecyclerView. The constructor and each tap call
 * initData to clear every checked flag, and a tap then checks the tapped item. Rows are coloured
 * from the checked flag: base_blue with white text when checked, gray_f7 with black_4a text
 * otherwise. The list is kept by reference, so the flags are set on the caller's objects.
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

public class SelectPayWayAdapter extends RecyclerView.Adapter<SelectPayWayAdapter.ViewHolder> {

    private List<PayWayBean> payWayBeans;
    private OnPayWaySelectListener mListener;
    private Context mContext;

    public void setOnPayWaySelectListener(OnPayWaySelectListener listener) {
        this.mListener = listener;
    }

    public SelectPayWayAdapter(Context context,List<PayWayBean> data) {
        mContext = context;
        payWayBeans = data;
        initData();
    }

    /**
     * Resets the checked flag on every item. It runs at construction and before each new
     * selection, so at most one item is ever checked.
     */
    private void initData() {
        for (int i = 0; i < payWayBeans.size(); i ++ ) {
            payWayBeans.get(i).setChecked(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_subject_bean,parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String tvTy = payWayBeans.get(position).getText();
        holder.tvTYpe.setText(tvTy);
        holder.tvTYpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all flags first and then setting one leaves exactly the tapped item
                // checked.
                initData();
                payWayBeans.get(position).setChecked(true);
                if (mListener != null) {
                    mListener.onItemSelect(view, position);
                    // The redraw sits inside the listener check. With no listener set, the flags
                    // still change, but the rows keep their old colours until the list is bound
                    // again.
                    notifyDataSetChanged();
                }
            }
        });

        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the previous row's colours.
        if (payWayBeans.get(position).isChecked()) {
            holder.tvTYpe.setBackgroundColor(mContext.getResources().getColor(R.color.base_blue));
            holder.tvTYpe.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tvTYpe.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f7));
            holder.tvTYpe.setTextColor(mContext.getResources().getColor(R.color.black_4a));
        }

    }

    @Override
    public int getItemCount() {
        // Assumes the list passed to the constructor is not null.
        return payWayBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTYpe;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTYpe = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnPayWaySelectListener {
        void onItemSelect(View view,int position);
    }

}
