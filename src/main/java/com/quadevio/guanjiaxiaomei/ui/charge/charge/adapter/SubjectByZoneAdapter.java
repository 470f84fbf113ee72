/*
 * Lists subjects by zone as single-choice buttons in a RecyclerView. The constructor clears every
 * item's selected flag. A tap clears them all again, selects the tapped item, calls the listener
 * and redraws. Selected rows show base_blue with white text, and all other rows gray_f7 with
 * black_4a text. The adapter works on the caller's list directly, so the selected flags are
 * visible to the caller.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;

import java.util.List;

public class SubjectByZoneAdapter extends RecyclerView.Adapter<SubjectByZoneAdapter.ViewHolder> {

    private List<SubjectByZoneBean> mData;
    private Context mContext;
    /**
     * The listener is public, so it can be assigned directly as well as through setOnTvItemClick.
     */
    public OnTvItemClick mListener;

    public void setOnTvItemClick(OnTvItemClick listener) {
        mListener = listener;
    }

    public SubjectByZoneAdapter(List<SubjectByZoneBean> data, Context context) {
        mData = data;
        mContext = context;
        initData();
    }

    /**
     * Sets selected to false on every item. It is called before each selection so that only one
     * item stays selected.
     */
    private void initData() {
        for (int i = 0; i < mData.size(); i ++) {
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
                // The position captured at bind time picks which item becomes selected.
                mData.get(position).setSelected(true);
                if (mListener != null) {
                    mListener.onTvItemClick(view, position);
                    // The redraw only happens when a listener is present. Without one, the flag
                    // changes but the colours stay as they were until the next rebind.
                    notifyDataSetChanged();
                }
            }
        });
        // Both colours are set in each branch, which keeps recycled holders from showing a stale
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
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTYpe;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTYpe = itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnTvItemClick{
        void onTvItemClick(View view,int position);
    }
}
