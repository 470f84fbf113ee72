/*
 * Renders a list of KvVO rows, picking one of four layouts per row from the item's flags: a group
 * title, an operator line, a remark with a grid of tappable images, or a key/value pair. setData
 * swaps in a new list and asks the list view to redraw. getCount reports zero until a list is set.
 * getView inflates a new view on every call and never reuses convertView, so rows of different
 * kinds never share a recycled view.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailAdapter extends BaseAdapter {

	private Activity act;
	/**
	 * Held by reference, not copied; changes the caller makes to this list are drawn only after
	 * the next notifyDataSetChanged.
	 */
	private List<KvVO> mListData;
	public HistoryDetailAdapter(Activity c){
		this.act = c;
	}
	
	public void setData(List<KvVO> listData){
		this.mListData = listData;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mListData != null? mListData.size() : 0;
	}

	@Override
	public KvVO getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when setData reorders the
		// list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		KvVO detail = getItem(position);
		// The flags are tested in a fixed order, so hasTitle beats hasOperator, which beats
		// hasRemark; an item with none of them falls through to the key/value layout.
		if(detail.hasTitle){
			convertView = LayoutInflater.from(act).inflate(R.layout.park_manager_list_item_title, null);
			TextView tvGName = (TextView) convertView.findViewById(R.id.tv_group_name);
			tvGName.setText(detail.text);
		}else if(detail.hasOperator){
			convertView = LayoutInflater.from(act).inflate(R.layout.park_detail_list_operator_view, null);
			// The operator_name string resource is used as a format string and receives
			// detail.value as its argument.
			String operator = String.format(act.getString(R.string.operator_name), detail.value);
			TextView tvGName = (TextView) convertView.findViewById(R.id.tv_operator_name);
			tvGName.setText(operator);
		}
		else if(detail.hasRemark){
			convertView = LayoutInflater.from(act).inflate(R.layout.park_rent_detail_list_item_remark, null);
			String s = detail.text;
			// Keeps only what follows the first colon, e.g. "Remark:leaks" shows as "leaks"; text
			// with no colon is shown whole.
			if (s.contains(":"))
				s = detail.text.substring(detail.text.indexOf(":") + 1,detail.text.length());
			TextView remark = (TextView) convertView.findViewById(R.id.tv_remark);
			remark.setText(s);
			GridLayout mGridLayout = (GridLayout) convertView.findViewById(R.id.ll_detail_images);
			mGridLayout.removeAllViews();
			// One list is shared by every click listener in this row; by the time a tap happens it
			// holds all of the row's URLs, so the browser gets the full set and the tapped index.
			final ArrayList<String> urls=new ArrayList<String>();
			// Usable width is the screen width minus 32dp in pixels, e.g. a 1080px screen at
			// density 3 gives 1080 - 96 = 984px.
			int width = ScreenUtils.getScreenWidth(act) - DensityUtil.dip2px(act,32);
			for(int i = 0 ; i < detail.images.size(); i++){
				// A final copy of the loop counter is needed so the anonymous listener below can
				// capture it.
				final int  index = i;
				String url = detail.images.get(i);
				urls.add(url);
				ImageView mImage = ViewUtils.createImageView(act, width, 4);
				// The iv_reading drawable is shown in the ImageView while the URL loads.
				GUtils.get().loadImage(act, url, R.drawable.iv_reading, mImage);
				mGridLayout.addView(mImage);
				mImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						BrowseUtil.imageBrower(act,index,5,urls);
					}
				});
			}
			
		}else{
			convertView = LayoutInflater.from(act).inflate(R.layout.kv_list_item_view, null);
			TextView tvKey = (TextView) convertView.findViewById(R.id.tv_key);
			tvKey.setText(detail.text);
			TextView tvValue = (TextView) convertView.findViewById(R.id.tv_value);
			tvValue.setText(detail.value);
		}
		return convertView;
	}

}
