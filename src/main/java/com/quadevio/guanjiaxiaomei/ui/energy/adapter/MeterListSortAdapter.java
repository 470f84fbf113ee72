/*
 * Backs a RecyclerView of meters that can optionally be reordered by dragging, controlled by
 * hasDrag. onMove rearranges mMeterList in place, and adjustSortKvJson reads the new order back as
 * a JSON list of meter ids. The highlight from onLoneSelected is reset in clearView, which also
 * tells MoveItemListener through moveItem so the owner can act on the finished drag. Row clicks
 * pass the bound MeterVO to the same listener.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterVO;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.holder.MeterListSortHolder;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.move.MoveInterface;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  抄表列表适配器
 */
public class MeterListSortAdapter  extends RecyclerView.Adapter<MeterListSortHolder> implements MoveInterface{

    /**
     * The caller's list object. getList returns it and clear empties it, so both affect the
     * caller's list too.
     */
    private List<MeterVO> mMeterList;
    private LayoutInflater mInflater;
    private boolean hasDrag;
    private MoveItemListener mMoveListener;

    public List<MeterVO> getList(){
        return  mMeterList;
    }

     /*排序数值Json
    */
    public String adjustSortKvJson(){
        // Ids are taken in current list order; a null list yields an empty list.
        List<Integer> indexlist=new ArrayList<>();
        if(mMeterList!=null){
            for(MeterVO m:mMeterList){
                indexlist.add(m.id);
            }
        }
        return  GsonUtils.toJson(indexlist);
    }

    /**
     * 设置列表点击、移动事件监听
     * @param moveListener
     */
    public void setMoveItemListener(MoveItemListener moveListener){
        this.mMoveListener = moveListener;
    }

    public MeterListSortAdapter( Context context , boolean hasDrag) {
        mInflater = LayoutInflater.from(context);
        this.hasDrag = hasDrag;
    }

    /**
     * Also resets whether dragging is allowed, so each data load decides it anew.
     */
    public void setMeterList( List<MeterVO> meterList ,boolean hasDrag){
        this.mMeterList = meterList;
        this.hasDrag = hasDrag;
        notifyDataSetChanged();
    }

    /**
     * 清空
     */
    public void clear(){
        // A null list is left alone with no redraw. An existing list is emptied in place, not
        // replaced.
        if(mMeterList !=null){
            mMeterList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public MeterListSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeterListSortHolder(mInflater.inflate(R.layout.meter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MeterListSortHolder holder, int position) {
        // The meter is captured at bind time. Moves don't rebind, but the same object travels with
        // its row, so the click still reports the right meter.
        final MeterVO meter = mMeterList.get(position);
        holder.bindData(meter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMoveListener !=null){
                    mMoveListener.clickItem(meter);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMeterList == null ? 0 : mMeterList.size();
    }


    @Override
    public void onMove(int currentPosition, int targetPosition) {
        // Nothing changes when dragging is off.
        if(hasDrag) {
            // Example for moving 4 to 2: after the swap, the sublist covers indices 3 and 4. For
            // moving 2 to 4, it covers indices 2 and 3. Both sublists are views, so ListUtils
            // changes write straight into mMeterList.
            Collections.swap(mMeterList, currentPosition, targetPosition);
            if (targetPosition < currentPosition) {
                //向右位移
                List<MeterVO> subList = mMeterList.subList(targetPosition + 1, currentPosition + 1);
                ListUtils.rightStepList(0, subList);
            } else {
                //向左位移
                List<MeterVO> subList = mMeterList.subList(currentPosition, targetPosition);
                ListUtils.leftStepList(0, subList);
            }
            // Only the move is reported, so other rows are not rebound.
            notifyItemMoved(currentPosition, targetPosition);
        }
    }

    /**
     * 选中状态
     * @param viewHolder
     */
    @Override
    public void onLoneSelected(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundResource(R.color.gray_b2);
    }

    /**
     * 未选中状态
     * @param viewHolder
     */
    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {
        // Resets the background whether or not hasDrag is set. moveItem is then sent on every
        // call, even if no move took place.
        viewHolder.itemView.setBackgroundResource(R.color.white);
        if(mMoveListener !=null){
            mMoveListener.moveItem();
        }
    }

    /**
     * 点击、移动监听
     */
    public interface MoveItemListener{
        void moveItem();
        void clickItem(MeterVO meterVO);
    }

}
