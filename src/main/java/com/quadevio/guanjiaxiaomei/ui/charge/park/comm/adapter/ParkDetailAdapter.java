/*
 * Renders a list of KvVO rows in one of three layouts: a group title, a remark, or a key/value
 * pair, chosen per row from the item's flags. setData replaces the list and triggers a redraw, and
 * getCount reports zero while no list is set.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

public class ParkDetailAdapter extends BaseAdapter {

	private Context 		         mContext;
	private List<KvVO>	       mListData;
	public ParkDetailAdapter(Context c){
		this.mContext = c;
	}
	
	public void setData(List<KvVO> listData){
		this.mListData = listData;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws nothing before setData is called.
		return mListData != null? mListData.size() : 0;
	}

	@Override
	public KvVO getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KvVO detail = getItem(position);
		// hasTitle is checked before hasRemark, and hasOperator is not checked here, so an item
		// marked only with hasOperator shows as a plain key/value row.
		if(detail.hasTitle){
			// A new view is inflated on each call and convertView is ignored, which keeps title,
			// remark and key/value rows from being mixed up by recycling.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.park_manager_list_item_title, null);
			TextView tvGName = (TextView) convertView.findViewById(R.id.tv_group_name);
			tvGName.setText(detail.text);
		}
		else if(detail.hasRemark){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.park_detail_list_item_remark, null);
			TextView remark = (TextView) convertView.findViewById(R.id.tv_park_remark);
		    	// Unlike the key/value branch, only the item's text is shown here; detail.value is
		    	// not used.
		    	remark.setText(detail.text);
		}
		else{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.kv_list_item_view, null);
			TextView tvKey = (TextView) convertView.findViewById(R.id.tv_key);
			tvKey.setText(detail.text);
			TextView tvValue = (TextView) convertView.findViewById(R.id.tv_value);
			tvValue.setText(detail.value);
		}
		return convertView;
	}

}
