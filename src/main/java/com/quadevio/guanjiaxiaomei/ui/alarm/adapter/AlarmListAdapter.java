/*
 * Backs a ListView of MenuVO entries, showing each entry's icon, loaded from its URL through
 * GUtils, and its name. Data arrives through setData, which stores the list and redraws; getView
 * reuses recycled rows.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.holder.BaseViewHolder;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MenuVO> malarmVOs;
	
	public AlarmListAdapter(Context context){
		this.mContext = context;
	}
	/**
	 * Stores the given list reference itself. Null yields an empty list, because getCount then
	 * returns 0.
	 */
	public void setData(List<MenuVO> alarmVOs){
		this.malarmVOs = alarmVOs;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return malarmVOs==null?0:malarmVOs.size();
	}

	@Override
	public MenuVO getItem(int position) {
		return malarmVOs == null ? null : malarmVOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MenuVO alarm = malarmVOs.get(position);
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.alarm_list_item, parent,false);
		}
		ImageView mAlarmIcon = BaseViewHolder.get(convertView, R.id.iv_alarm_icon);
        TextView mAlarmName = BaseViewHolder.get(convertView, R.id.tv_alarm_name);
        
		// The icon is loaded again on every bind so that a recycled row shows this entry's image
		// rather than the one from its previous position.
		GUtils.get().loadImage(mContext, alarm.iconUrl,mAlarmIcon);
		mAlarmName.setText(alarm.name);
		return convertView;
	}

}
