/*
 * Shows ParkItemVO entries as either group title rows or park rows in a list view. Title rows are
 * inflated fresh on every call and carry no tag. Park rows are reused through a ViewHolder stored
 * in the view's tag, and bindData writes the item's four text fields. setData replaces the list
 * and triggers a redraw.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkItemVO;

import java.util.List;

public class ParkManagerAdapter extends BaseAdapter {

	private Context 		           mContext;
	private List<ParkItemVO>	  mParkDatas;
	
	public ParkManagerAdapter(Context c){
		this.mContext = c;
	}
	
	public void setData(List<ParkItemVO> listData){
		this.mParkDatas = listData;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty until setData supplies one.
		return mParkDatas != null ? mParkDatas.size() : 0;
	}

	@Override
	public ParkItemVO getItem(int position) {
		return mParkDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParkItemVO item = getItem(position);
		if(item.hasTitle){
			// A title view is never given a holder tag, which is why the park branch below must
			// check for a missing holder.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.park_manager_list_item_title, null);
			TextView tvGName = (TextView) convertView.findViewById(R.id.tv_group_name);
			tvGName.setText(item.title);
		}else{
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.park_manager_list_item_view, null);
				new ViewHolder(convertView);
			}
			
			// convertView may be a recycled title view. In that case the null check above skipped
			// inflating a new view, so its tag is null here.
			ViewHolder holder = (ViewHolder) convertView.getTag();
          // Example: a title view from position 0 is handed back for a park row at position 5;
          // getTag returns null, so a fresh item view with its own holder replaces it.
          if(holder==null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.park_manager_list_item_view, null);
            holder = new ViewHolder(convertView);
          }
			holder.bindData(item);
		}
		return convertView;
	}
	
	public class ViewHolder{
		private TextView mParkNum;
		private TextView mParkStates;
		private TextView mParkHouseNum;
		private TextView mParkPhone;
		
		public ViewHolder(View v){
			mParkNum = (TextView) v.findViewById(R.id.tv_park_num);
			mParkStates = (TextView) v.findViewById(R.id.tv_park_status);
			mParkHouseNum = (TextView) v.findViewById(R.id.tv_park_house_num);
			mParkPhone = (TextView) v.findViewById(R.id.tv_park_user_phone);
			// Storing the holder in the tag is how getView finds it again when the view is reused.
			v.setTag(this);
		}
		
		/**
		 * All four fields are overwritten on every bind, so a reused row never keeps text from the
		 * item it showed before.
		 */
		public void bindData(ParkItemVO item){
			mParkNum.setText(item.parkingName);
			mParkStates.setText(item.ownerType);
			mParkHouseNum.setText(item.houseCode);
			mParkPhone.setText(item.contactMobile);
		}
	}

}
