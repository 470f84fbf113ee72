/*
 * Supplies group tags to a FlowLayout, one bordered text view per group followed by a separate
 * "add" tag. The add entry is a MeterGroupVO built with true and is kept as the last element.
 * addTagItem inserts new groups in front of it, and hasShowAddView treats only the last index as
 * the add tag.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 分组标签展示适配器
 */
public class MeterGroupTagAdapter extends TagAdapter {

    private LayoutInflater mInflater;

    public MeterGroupTagAdapter(Context cxt, List<MeterGroupVO> groupVOS){
        super(groupVOS);
        mInflater = LayoutInflater.from(cxt);
    };

    public void setTagDatas( List<MeterGroupVO> datas){
        // Replaces the inherited data. The list should end with the add entry, because
        // hasShowAddView treats whatever is last as the add tag.
        mTagDatas = datas;
        notifyDataChanged();
    }

    /**
     * 新增一组分组
     * @param meter
     */
    public void addTagItem(MeterGroupVO meter){
        // With no data yet, a fresh list is started that holds only the add entry, so the insert
        // below has a slot before it.
        if(mTagDatas == null){
            mTagDatas = new ArrayList<>();
            mTagDatas.add(new MeterGroupVO(true));
        }
        // Inserting at size-1 keeps the add entry last. For example, [A, add] has size 2, so B
        // goes in at 1 and gives [A, B, add].
        mTagDatas.add(mTagDatas.size()-1,meter);
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        return mTagDatas == null ? 0 :mTagDatas.size();
    }

    @Override
    public View getView(FlowLayout parent, int position, Object item) {
        // Reads from mTagDatas by position, not from the item argument.
        MeterGroupVO group = (MeterGroupVO) mTagDatas.get(position);
        View view;
        if(group.isHasAddTabBtn()){
            view = mInflater.inflate(R.layout.item_tag_meter_group_add_view, null);
        }else{
            TextView textView = (TextView) mInflater.inflate(R.layout.item_tag_text_boder_view, null);
            view = textView;
            textView.setText(group.groupName);
        }
        return  view;
    }

    /**
     * 是否展示增添抄表Tab
     * @param index
     * @return
     */
    public boolean hasShowAddView(int index){
        // Throws if mTagDatas is null, so only call it once data has been set.
        return index == (mTagDatas.size() -1);
    }
}
