/*
 * ListView adapter for a charge history in which title rows (isTitle, showing title and money) are
 * mixed with detail rows. Detail rows show a pay-way icon, the paid name, the amount, an optional
 * title and a strip of info icons. setData stores the first list it gets and appends later lists
 * to it, and clear empties it. getLastTitle finds the last heading row. An unset or empty list
 * reports one item, which renders an empty-state view. hasShowOnly is fixed at construction and
 * hides the title on detail rows.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.HistoryCharge;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

/**
 * 收费历史列表
 */
public class ChargeHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HistoryCharge> mHistoryList;
	private Context mContext;
	/**
	 * When true, detail rows hide mChargeName instead of showing the charge title.
	 */
	private boolean hasShowOnly;

	public ChargeHistoryAdapter(Context context,boolean hasShowOnly) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.hasShowOnly = hasShowOnly;
	}

	public void setData(List<HistoryCharge> history) {
		// The first call keeps the caller's list object itself, and later calls addAll into it.
		// Later pages and clear therefore change that same list.
		if (mHistoryList == null) {
			mHistoryList = history;
		} else {
			mHistoryList.addAll(history);
		}
		notifyDataSetChanged();

	}

	public void clear() {
		if (mHistoryList != null) {
			mHistoryList.clear();
			notifyDataSetChanged();
		}
	}

	public String getLastTitle() {
		String strTitle = "";
		if (mHistoryList!=null&&mHistoryList.size()>0){
			int last = mHistoryList.size()-1;
			// Scans backward so the heading nearest the end wins; if no title row exists, the
			// initial empty string is returned.
			for (int i = last ; i>=0; i--){
				HistoryCharge c = mHistoryList.get(i);
				if (c.isTitle){
					strTitle = c.title;
					break;
				}
			}
		}
		return strTitle;
	}

	@Override
	public int getCount() {
		// Reports 1 for an empty list so that one placeholder row is drawn; getItem then returns
		// null, and getView uses that null to choose the empty layout.
		return mHistoryList != null && mHistoryList.size() != 0 ?
				mHistoryList.size() : 1;
	}

	@Override
	public HistoryCharge getItem(int position) {
		return mHistoryList != null && mHistoryList.size() > 0 ? mHistoryList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryCharge charge = getItem(position);
		if (charge == null) {
			convertView = mInflater.inflate(R.layout.layout_empty,null);
			((TextView)convertView.findViewById(R.id.tv_empty_title)).setText("暂时没有收费记录");
			return convertView;
		}
		if (charge.isTitle) {
			// Title rows are inflated fresh each time and carry no tag, so getView never treats
			// them as reusable detail rows.
			convertView = mInflater.inflate(R.layout.charge_history_list_item_title, null);
			((TextView)convertView.findViewById(R.id.tv_charge_time)).setText(charge.title);
			((TextView)convertView.findViewById(R.id.tv_charge_value)).setText(String.format(mContext.getString(R.string.charge_value), charge.money));
		}else {
			ViewHolder holder;
			if (convertView == null){
				convertView = mInflater.inflate(R.layout.charge_history_list_item, null);
				holder = new ViewHolder(convertView);
			}else {
				// A recycled view without a tag came from a title or empty row, so a detail layout
				// is inflated in its place.
				holder = (ViewHolder)convertView.getTag();
				if (holder == null){
					convertView = mInflater.inflate(R.layout.charge_history_list_item, null);
					holder = new ViewHolder(convertView);
				}
			}
			holder.bindData(charge);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView mIconCharge;
		TextView mAddress;
		TextView mChargeName;
		TextView mMoney;
		LinearLayout mAddView;

		public ViewHolder(View v) {
			mAddView = ((LinearLayout)v.findViewById(R.id.ll_add_views));
			mIconCharge = ((ImageView) v.findViewById(R.id.iv_charge_icon));
			mAddress = ((TextView) v.findViewById(R.id.tv_history_address));
			mChargeName = ((TextView) v.findViewById(R.id.tv_charge_name));
			mMoney = ((TextView) v.findViewById(R.id.tv_charge_value));
			// The tag is how getView recognizes a detail row it can reuse.
			v.setTag(this);
		}

		public void bindData(HistoryCharge charge){
			GUtils.get().loadImage(mContext, charge.payWayNameIcon, mIconCharge);
			mAddress.setText(charge.paymentPaidName);
			mMoney.setText(String.format(mContext.getString(R.string.charge_value), charge.money));
			if (hasShowOnly){
				mChargeName.setVisibility(View.GONE);
			}else {
				mChargeName.setVisibility(View.VISIBLE);
				mChargeName.setText(charge.title);
			}
			// Removes icons left by an earlier binding before adding this charge's icons.
			mAddView.removeAllViews();
			if (charge.infoIcon!=null&&charge.infoIcon.size()>0){
				for (String url : charge.infoIcon) {
					ImageView img = new ImageView(mContext);
					// Each info icon is 24dp square with a 4dp left margin, converted to pixels by
					// DensityUtil.dip2px.
					LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext,24),
							DensityUtil.dip2px(mContext,24));
					mLp.setMargins(DensityUtil.dip2px(mContext,4),0,0,0);
					img.setLayoutParams(mLp);
					GUtils.get().loadImage(img.getContext(), url, img);
					mAddView.addView(img);
				}
			}

		}
	}
}
