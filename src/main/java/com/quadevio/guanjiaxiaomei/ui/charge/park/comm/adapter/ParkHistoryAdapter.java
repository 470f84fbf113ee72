/*
 * Lists HistoryItemVO entries using a single row layout, reusing row views through a holder. The
 * ViewHolder constructor stores itself in the view's tag, and getView reads it back with getTag
 * and calls bindData for the current item. setData replaces the list and triggers a redraw.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.park.HistoryItemVO;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class ParkHistoryAdapter extends BaseAdapter {

	private Context 		              mContext;
	private List<HistoryItemVO>	  mListData;
	
	public ParkHistoryAdapter(Context c){
		this.mContext = c;
	}
	
	public void setData(List<HistoryItemVO> historyList){
		this.mListData = historyList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested before setData.
		return mListData != null? mListData.size() : 0;
	}

	@Override
	public HistoryItemVO getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.park_history_list_item, null);
			// The result is not kept here because the constructor has already stored the holder in
			// the view's tag, where the next line reads it.
			new ViewHolder(convertView);
		}
		
		// There is only one layout, so any convertView handed back came from this method and
		// already carries its holder.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.bindData(getItem(position));
		return convertView;
	}
	
	public class ViewHolder{
		private TextView mParkNum;
		private TextView mParkTime;
		private TextView mParkInfo;
		
		public ViewHolder(View v){
			mParkNum = (TextView) v.findViewById(R.id.tv_park_num);
			mParkTime = (TextView) v.findViewById(R.id.tv_park_time);
			mParkInfo = (TextView) v.findViewById(R.id.tv_park_history_info);
			v.setTag(this);
		}
		
		public void bindData(HistoryItemVO item){
			mParkNum.setText(item.parkingName);
			mParkTime.setText(item.time);
			
			// The info line is hidden when rentInfo is empty so the row has no blank gap. The text
			// is still set on every bind, so a reused row never keeps the previous item's text.
			mParkInfo.setVisibility(StringUtils.isNotEmpty(item.rentInfo) ? View.VISIBLE : View.GONE);
			mParkInfo.setText(item.rentInfo);
		}
	}

}
