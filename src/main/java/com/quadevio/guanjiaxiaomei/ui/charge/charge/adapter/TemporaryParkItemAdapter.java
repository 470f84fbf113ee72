/*
 * Lists temporary parking entries as single-choice buttons in a RecyclerView. The constructor
 * clears every entry's selected flag. A tap clears them all again, selects the tapped entry, calls
 * the listener and then redraws. Selected rows are base_blue with white text, and all other rows
 * gray_f7 with black_4a text. The flags live on the caller's list objects, so the caller can read
 * the current choice from them.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.brake.model.TemporaryParkByChargeBean;

import java.util.List;

public class TemporaryParkItemAdapter extends RecyclerView.Adapter<TemporaryParkItemAdapter.ViewHolder> {

    private List<TemporaryParkByChargeBean> mData;
    private Context mContext;

    /**
     * The listener is public, so code can assign it directly or through setOnParkItemClick.
     */
    public OnParkItemClick mListener;

    public TemporaryParkItemAdapter(Context context, List<TemporaryParkByChargeBean> data) {
        mData = data;
        mContext = context;
        initData();
    }

    public void setOnParkItemClick(OnParkItemClick listener) {
        mListener = listener;
    }

    /**
     * Sets selected to false on every entry. It runs at construction and at the start of every
     * tap, so at most one entry is selected.
     */
    private void initData() {
        for (int i = 0; i < mData.size(); i ++ ) {
            mData.get(i).setSelected(false);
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
        holder.tvTYpe.setText(mData.get(position).getName());
        holder.tvTYpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
                // The tapped entry is the position captured when this holder was bound.
                mData.get(position).setSelected(true);
                if (mListener != null) {
                    mListener.onParkItemClick(view, position);
                    // The redraw runs only when a listener is set. Without one, the new selection
                    // is stored but not shown until the list is rebound.
                    notifyDataSetChanged();
                }
            }
        });
        // Setting both colours in each branch keeps a recycled holder from showing another row's
        // highlight.
        if (mData.get(position).isSelected()) {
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
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTYpe;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTYpe = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnParkItemClick {
        void onParkItemClick(View view,int position);
    }

}
