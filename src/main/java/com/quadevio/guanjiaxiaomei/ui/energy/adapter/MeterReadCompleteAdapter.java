/*
 * Shows completed meter readings in a RecyclerView and reports taps on each row's reading view by
 * list position. setListData swaps the data and rebinds every row. The owner can look up the
 * tapped item with getItem.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.holder.MeterReadCompleteHolder;

import java.util.List;

/**
 * @desc 抄表完成
 */
public class MeterReadCompleteAdapter extends RecyclerView.Adapter<MeterReadCompleteHolder> {

    private List<MeterItemVO> listData;
    private LayoutInflater mInflater;

    public MeterReadCompleteAdapter(Context cxt) {
        mInflater = LayoutInflater.from(cxt);
    }

    public void setListData(List<MeterItemVO> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * Optional; when it is null, taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MeterItemVO getItem(int position){
        // A null list gives null. An out-of-range position still throws from List.get.
        return listData == null ? null : listData.get(position);
    }

    @Override
    public MeterReadCompleteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeterReadCompleteHolder(mInflater.inflate(R.layout.meter_read_complete_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MeterReadCompleteHolder holder, final int position) {
        // getItem only returns null when the list is null, and then getItemCount is 0, so a bound
        // row always has an item.
        holder.bindData(getItem(position));
        holder.mMeterReadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is captured at bind time. It stays correct because data changes
                    // go through setListData, which rebinds every row.
                    itemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }
}
