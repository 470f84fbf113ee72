/*
 * Backs a ListView of alarm items, each row showing its 1-based position, the item's content and
 * the assigned names. The owner supplies the list through setData, which redraws the list; getView
 * reuses recycled rows and finds their child views through BaseViewHolder.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.alarm.AlarmItemVO;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.holder.BaseViewHolder;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class AlarmAdapter extends BaseAdapter {

	private Context mContext;
	private List<AlarmItemVO> malarmVOs;
	
	public AlarmAdapter(Context context){
		this.mContext = context;
	}
	/**
	 * Keeps the caller's list reference rather than a copy. Passing null empties the list, because
	 * getCount then returns 0.
	 */
	public void setData(List<AlarmItemVO> alarmVOs){
		this.malarmVOs = alarmVOs;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return malarmVOs==null?0:malarmVOs.size();
	}

	@Override
	public AlarmItemVO getItem(int position) {
		return malarmVOs == null ? null : malarmVOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlarmItemVO alarm = malarmVOs.get(position);
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.one_key_alarm_item, parent,false);
		}
		TextView mIndex = BaseViewHolder.get(convertView, R.id.tv_index);
        TextView mContent = BaseViewHolder.get(convertView, R.id.tv_content);
        TextView mNames = BaseViewHolder.get(convertView, R.id.tv_names);
        
        // Position 0 displays as "1", and position 4 as "5".
        mIndex.setText(String.valueOf(position+1));
        mContent.setText(alarm.content);
        // When names is empty, a fixed prompt takes its place and is drawn in red; otherwise the
        // names show in black_3. Both text and color are set on every bind so that a recycled row
        // does not keep the previous item's state.
        mNames.setText(StringUtils.isEmpty(alarm.names)?"请指派人员":alarm.names);
        mNames.setTextColor(StringUtils.isEmpty(alarm.names)?
        		mContent.getResources().getColor(R.color.red):mContent.getResources().getColor(R.color.black_3));
		return convertView;
	}

}
