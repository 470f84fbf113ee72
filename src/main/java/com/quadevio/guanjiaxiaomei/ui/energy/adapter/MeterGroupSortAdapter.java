/*
 * Backs a RecyclerView of meter-reading groups that can be reordered by dragging and deleted while
 * in edit mode. setEditStatus switches modes and rebinds every row so the delete icons appear or
 * hide. Drag callbacks arrive through MoveInterface: onMove reorders mGroupList in place, and
 * onLoneSelected and clearView restyle the dragged row. The current group order is read back as a
 * JSON list of group ids with getSortGroupJson. Clicks and delete taps are passed to the
 * ClickItemListener, which decides what to do with them.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.holder.MeterGroupSortHolder;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.move.MoveInterface;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 抄表分组适配器
 */
public class MeterGroupSortAdapter extends RecyclerView.Adapter<MeterGroupSortHolder> implements MoveInterface {

    private LayoutInflater mInflater;
    private boolean isEditStatus=false;//是否为编辑状态
    /**
     * The caller's list object, mutated in place by remove and onMove.
     */
    private List<MeterGroupVO> mGroupList;
    private ClickItemListener mItemListener;

    public MeterGroupSortAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 获取GroupId排序JSON
     * @return
     */
    public String getSortGroupJson(){
        // Collects group ids in the list's current order, so after a drag the JSON reflects the
        // new order. A null list gives an empty list to serialize.
        List<Integer> item=new ArrayList<Integer>();
        if (mGroupList != null){
            for(MeterGroupVO m:mGroupList){
                item.add(m.groupId);
            }
        }
        return GsonUtils.toJson(item);
    }

    /**
     * 设置编辑状态
     * @param hasEdit
     */
    public void setEditStatus(boolean hasEdit){
        this.isEditStatus = hasEdit;
        notifyDataSetChanged();
    }

    /**
     * 是否为编辑状态
     * @return
     */
    public boolean isEditStatus() {
        return isEditStatus;
    }

    /**
     * 删除列表中某一项
     */
    public void remove(int index){
        // Removes the item and redraws the whole list. This only happens when the listener calls
        // back, because the delete icon only reports an index.
        if (mGroupList != null && index < mGroupList.size()) {
            mGroupList.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置点击事件监听
     * @param itemListener
     */
    public void setClickItemListener(ClickItemListener itemListener){
        this.mItemListener = itemListener;
    }

    public void setGroupList(List<MeterGroupVO> groupList) {
        this.mGroupList = groupList;
        notifyDataSetChanged();
    }

    @Override
    public MeterGroupSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, so the row gets the RecyclerView's
        // layout params without being added twice.
        MeterGroupSortHolder viewHolder =
                new MeterGroupSortHolder(mInflater.inflate(R.layout.meter_batch_item, parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MeterGroupSortHolder holder, final int position) {
        // The item is captured for the click handler below; onMove only reports a move and does
        // not rebind, so the captured object still matches the row.
        final MeterGroupVO item = mGroupList.get(position);
        holder.bindData(item);

        //删除
        holder.ivDelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer bound to a row, for example right
                // after a data reset, so the tap is dropped.
                if (mItemListener != null && current != RecyclerView.NO_POSITION) {
                    mItemListener.removeItem(current);
                }
            }
        });

        //非编辑状态下点击条目
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows only respond to a click outside edit mode, so clickItem is always given
                // false for isEditStatus.
                if( !isEditStatus && mItemListener != null ){
                    mItemListener.clickItem(isEditStatus,item);
                }
            }
        });
        // Visibility is set on every bind because holders are recycled between edit and normal
        // mode.
        holder.ivDelIcon.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    /**
     * 拖动监听
     * @param currentPosition
     * @param targetPosition
     */
    @Override
    public void onMove(int currentPosition, int targetPosition) {
        // Drags are ignored outside edit mode, so the list and the screen stay unchanged.
        if(isEditStatus) {
            // Example for moving 3 to 1: the swap exchanges indices 1 and 3, then the sublist
            // below covers indices 2 and 3. For moving 1 to 3, the sublist covers indices 1 and 2.
            // Both sublists are views, so changes made through ListUtils write straight into
            // mGroupList.
            Collections.swap(mGroupList, currentPosition, targetPosition);
            if (targetPosition < currentPosition) {
                //向右位移
                List<MeterGroupVO> subList = mGroupList.subList(targetPosition + 1, currentPosition + 1);
                ListUtils.rightStepList(0, subList);
            } else {
                //向左位移
                List<MeterGroupVO> subList = mGroupList.subList(currentPosition, targetPosition);
                ListUtils.leftStepList(0, subList);
            }
            // Only the move is reported; click listeners read the holder's current adapter
            // position.
            notifyItemMoved(currentPosition, targetPosition);
        }
    }

    /**
     * 选中状态
     * @param viewHolder
     */
    @Override
    public void onLoneSelected(RecyclerView.ViewHolder viewHolder) {
        MeterGroupSortHolder holder = (MeterGroupSortHolder)viewHolder;
        // Highlights the row picked up for dragging. clearView restores the grey text and border
        // when the drag ends.
        holder.tvName.setTextColor(Color.parseColor("#ff6aa7f7"));
        holder.mItemView.setBackgroundResource(R.drawable.shape_reac_2_boder_6a);
    }

    /**
     * 未选中状态
     * @param viewHolder
     */
    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {
        MeterGroupSortHolder holder = (MeterGroupSortHolder)viewHolder;
        holder.tvName.setTextColor(Color.parseColor("#ff9b9b9b"));
        holder.mItemView.setBackgroundResource(R.drawable.shape_reac_2_boder_9b);
    }

    /**
     * @desc 点击、删除监听
     */
    public interface ClickItemListener{
        void removeItem(int index);
        void clickItem(boolean isEditStatus,MeterGroupVO groupVO);
    }
}
