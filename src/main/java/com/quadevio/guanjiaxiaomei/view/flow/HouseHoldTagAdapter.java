/*
 * Feeds household labels to a flow layout as tag views, keeping an add-button entry as the last
 * item. Each label is drawn blue or yellow according to its group type. hasShowAddView lets
 * callers recognise the trailing add slot.
 */
package com.quadevio.guanjiaxiaomei.view.flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldMessageEntity;

import java.util.ArrayList;
import java.util.List;

public class HouseHoldTagAdapter extends TagAdapter {

	private LayoutInflater mInflater;
	private Context mContext;

	public HouseHoldTagAdapter(Context cxt, List<HouseHoldMessageEntity.LabelDTO> groupVOS) {
		super(groupVOS);
		mInflater = LayoutInflater.from(cxt);
		mContext = cxt;

	}

	public void setTagDatas(List<HouseHoldMessageEntity.LabelDTO> datas) {
		mTagDatas = datas;
		notifyDataChanged();
	}

	/**
	 * Each new label is inserted just before the last entry, so [A, add] becomes [A, B, add]. A
	 * null list is first seeded with the add-button sentinel. A list passed to setTagDatas keeps
	 * this order only if it ends with that sentinel.
	 */
	public void addTagItem(HouseHoldMessageEntity.LabelDTO meter) {
		if (mTagDatas == null) {
			mTagDatas = new ArrayList<>();
			//最后一条数据为添加按钮
			HouseHoldMessageEntity.LabelDTO addTab = new HouseHoldMessageEntity.LabelDTO();
			addTab.hasAddTabBtn = true;
			mTagDatas.add(addTab);
		}

		mTagDatas.add(mTagDatas.size() - 1,meter);
		notifyDataChanged();
	}

	@Override
	public int getCount() {
		return mTagDatas.size();
	}

	@Override
	public View getView(FlowLayout parent, int position, Object o) {
		final HouseHoldMessageEntity.LabelDTO group = (HouseHoldMessageEntity.LabelDTO) mTagDatas.get(position);
		TextView tv = null;
		View view = null;
		// The sentinel gets the add layout and no text. For other labels, groupType 1 picks blue
		// and any other value picks yellow.
		if(group.hasAddTabBtn){
			view = mInflater.inflate(R.layout.item_house_tag_add, null);
		} else {
			if (group.getGroupType() == 1) {//蓝色的
				tv = (TextView) mInflater.inflate(R.layout.item_house_tag_body_blue, null);
				view = tv;
			} else {
				tv = (TextView) mInflater.inflate(R.layout.item_house_tag_body_yellow, null);
				view = tv;
			}
			tv.setText(group.getLabelName());
		}
		return view;
	}


	public boolean hasShowAddView(int index) {
		return index == mTagDatas.size() - 1;
	}

}
