/*
 * Lists the meter groups of one reading batch in a RecyclerView. While each row is bound, its
 * group is looked up through MeterDBManager with the batch id and group id, and the result goes to
 * the holder together with the group. Taps on a row's group view are reported by position to
 * OnItemClickListener. The batch id is fixed at construction, so a different batch needs a new
 * adapter.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchGroupVO;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.holder.MeterReadDetailGroupHolder;

import java.util.List;

/**
 *  抄表组（表分组）
 */
public class MeterReadDetailGroupAdapter extends RecyclerView.Adapter<MeterReadDetailGroupHolder> {

    private LayoutInflater mInflater;
    private List<MeterBatchGroupVO> mBatchGroupList;
    private String mMeterType;
    /**
     * Passed with each group id to MeterDBManager.getShowWaitUpload when a row is bound.
     */
    private int mBatchId;
    private OnItemClickListener mItemClickListener;
    private MeterDBManager mMeterDBManager;//记录管理

    public MeterReadDetailGroupAdapter(Context context,String tableType,int batchId) {
        mInflater = LayoutInflater.from(context);
        this.mMeterType = tableType;
        this.mBatchId = batchId;
        // Obtained once and reused for every row binding.
        mMeterDBManager = MeterDBManager.init();
    }

    /**
     * 设置数据
     * @param list
     */
    public void setListData(List<MeterBatchGroupVO> list){
        this.mBatchGroupList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     * @param position
     * @return
     */
    public MeterBatchGroupVO getItem(int position){
        // A null list gives null. An out-of-range position still throws from List.get.
        return mBatchGroupList == null ? null: mBatchGroupList.get(position);
    }

    /**
     * 设置监听器
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public MeterReadDetailGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeterReadDetailGroupHolder(
                mInflater.inflate(R.layout.meter_read_detail_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MeterReadDetailGroupHolder holder, final int position) {
        final MeterBatchGroupVO group = mBatchGroupList.get(position);
        // The database lookup runs on every bind, so the value passed to the holder is re-read
        // each time the row is shown or the data is reset.
        holder.bindData(group,mMeterDBManager.getShowWaitUpload(mBatchId,group.groupId));
        holder.mReadGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener !=null){
                    // Reports the position captured at bind time. The list only changes through
                    // setListData, which rebinds every row.
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBatchGroupList == null ? 0 :mBatchGroupList.size();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
