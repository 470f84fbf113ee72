/*
 * Shows HouseCarItemDO names as a single-choice list where the checked item is drawn blue with
 * white text and the others gray with dark text. The checked flag lives on the items themselves.
 * initData clears it for every item, both on construction and before each tap marks the tapped
 * item, so at most one item stays checked.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.brake.model.HouseCarItemDO;

import java.util.List;

public class SelectHouseParkAdapter extends RecyclerView.Adapter<SelectHouseParkAdapter.ViewHoler> {
    private List<HouseCarItemDO> mData;
    public OnTvItemClick mListener;

    public void setOnTvItemClick(OnTvItemClick onTvItemClick) {
        mListener = onTvItemClick;
    }

    private Context mContext;


    public SelectHouseParkAdapter(Context context, List<HouseCarItemDO> data) {
        mData = data;
        mContext = context;
        // Clears any selection already set on the caller's items, so the list starts with nothing
        // checked.
        initData();

    }

    @Override
    public SelectHouseParkAdapter.ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_subject_bean, parent, false);
        return new ViewHoler(view);
    }

    private void initData() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
    }

    @Override
    public void onBindViewHolder(SelectHouseParkAdapter.ViewHoler holder, final int position) {
        holder.tvTYpe.setText(mData.get(position).getName());
        holder.tvTYpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing before setting keeps a single selection: tapping index 2 after index 0
                // leaves only index 2 checked. The redraw through notifyDataSetChanged runs only
                // when a listener is set.
                initData();
                mData.get(position).setChecked(true);
                if (mListener != null) {
                    mListener.onTvItemClick(view, position);
                    notifyDataSetChanged();
                }

            }
        });
        // Both branches set background and text colour, so a recycled holder drops the previous
        // row's style.
        if (mData.get(position).isChecked()) {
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

    public static class ViewHoler extends RecyclerView.ViewHolder {
        private TextView tvTYpe;

        public ViewHoler(View itemView) {
            super(itemView);
            tvTYpe = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    public interface OnTvItemClick {
        void onTvItemClick(View view, int postion);
    }
}
