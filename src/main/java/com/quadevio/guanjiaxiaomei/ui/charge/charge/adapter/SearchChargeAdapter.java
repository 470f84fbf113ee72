/*
 * Lists search results by name. A tap on a name passes the view and the row's current position to
 * an optional listener, which decides what to open.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;

import java.util.List;

/**
 * Search results of charge objects by name; a tap on a name goes to the listener with its
 * position.
 */
public class SearchChargeAdapter extends RecyclerView.Adapter<SearchChargeAdapter.ViewHolder> {
    private List<SearchChargeObject> mData;
    /**
     * Optional. While it is unset, taps on names do nothing.
     */
    private OnItemClick mListener;

    public interface OnItemClick {
        void onItemViewClick(View view, int position);
    }

    public SearchChargeAdapter(List<SearchChargeObject> data) {
        this.mData = data;
    }

    /**
     * Can be set before or after binding, because the click handler reads mListener only when a
     * tap happens.
     */
    public void setmListener(OnItemClick listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_search_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mData.get(position).getName());
        // Only the name text takes the tap, not the whole row.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, not captured at bind, so it stays right
                    // after items move. It can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
                    mListener.onItemViewClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name_search);
        }
    }
}
