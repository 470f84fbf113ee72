/*
 * Feeds house-list labels to a flow layout as text tags, blue for group type 1 and yellow for any
 * other type. The list keeps a trailing placeholder slot: addTagItem inserts before it, and
 * hasShowAddView reports its index.
 */
package com.quadevio.guanjiaxiaomei.view.flow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.HouseHoldTagEntity;

import java.util.ArrayList;
import java.util.List;

public class HoussListTagAdapter extends TagAdapter {

	private LayoutInflater mInflater;
	private Context mContext;

	public HoussListTagAdapter(Context cxt, List<HouseHoldTagEntity.LabelEntity> groupVOS) {
		super(groupVOS);
		mInflater = LayoutInflater.from(cxt);
		mContext = cxt;

	}

	public void setTagDatas(List<HouseHoldTagEntity.LabelEntity> datas) {
		mTagDatas = datas;
		notifyDataChanged();
	}

	/**
	 * A null list is seeded with one default LabelEntity as its last slot, so new labels land
	 * before it: [A, p] becomes [A, B, p].
	 */
	public void addTagItem(HouseHoldTagEntity.LabelEntity meter) {
		if (mTagDatas == null) {
			mTagDatas = new ArrayList<>();
			mTagDatas.add(new HouseHoldTagEntity.LabelEntity());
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
		// Every entry, the placeholder included, is drawn as a label tag; this adapter has no
		// separate add layout.
		final HouseHoldTagEntity.LabelEntity group = (HouseHoldTagEntity.LabelEntity) mTagDatas.get(position);
		TextView tv = null;
		if (group.groupType == 1) {
			tv = (TextView) mInflater.inflate(R.layout.item_tag_list_blue, null);
		} else {
			tv = (TextView) mInflater.inflate(R.layout.item_tag_list_yellow, null);
		}

		tv.setText(group.labelName);

		return tv;
	}


	public boolean hasShowAddView(int index) {
		return index == mTagDatas.size() - 1;
	}

}
