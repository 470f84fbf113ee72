/*
 * Lists payment history entries, each row showing a title, day, amount and payment-method icon.
 * When an entry has sub-payments, a divider follows with one plain text line per sub-payment.
 * setListData keeps the first list it receives and appends every later list to it, and clear
 * empties it for a fresh load. Rows are recycled through a holder stored as the view's tag.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiHistoryVO;
import com.quadevio.guanjiaxiaomei.util.GUtils;

import java.util.List;

/***
 * 自定义继承BaseAdapter的适配器
 */
public class ResiHistoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ResiHistoryVO> mListData;

	public ResiHistoryAdapter(Context cxt) {
		mInflater = LayoutInflater.from(cxt);
	}

	/**
	 * The first call keeps the caller's list as the backing list, and later calls addAll into it.
	 * For example, a page of 10 followed by a page of 10 gives 20 rows, so callers use clear
	 * before reloading.
	 */
	public void setListData(List<ResiHistoryVO> listData) {
		if (mListData == null)
			mListData = listData;
		else
			mListData.addAll(listData);

		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so the rows refresh only on the next setListData.
	 */
	public void clear() {
		if (mListData != null)
			mListData.clear();
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public ResiHistoryVO getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResiHistoryHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_resi_history_layout,
					null);
			mHolder = new ResiHistoryHolder(convertView);
		} else {
			mHolder = (ResiHistoryHolder) convertView.getTag();
		}
		mHolder.bindData(getItem(position));
		return convertView;
	}

	public class ResiHistoryHolder {
		// declare view
		private TextView tvName;
		private TextView tvTime;
		private TextView tvMoney;
		private ImageView ivIcon;
		private LinearLayout mListLayout;
		private Context mCxt;

		public ResiHistoryHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tv_name);
			tvTime = (TextView) view.findViewById(R.id.tv_time);
			tvMoney = (TextView) view.findViewById(R.id.tv_money);
			ivIcon = (ImageView) view.findViewById(R.id.iv_charge_icon);

			mListLayout = (LinearLayout) view
					.findViewById(R.id.ll_charge_list_layout);

			mCxt = view.getContext();

			view.setTag(this);
		}

		public void bindData(ResiHistoryVO history) {

			tvName.setText(history.title);
			tvTime.setText(history.day);
			tvMoney.setText(history.money);

			GUtils.get().loadImage(mCxt, history.payWayNameIcon, ivIcon);

			// Clears the sub-payment lines built for the row's earlier entry; without this, a
			// recycled row would keep adding lines on each bind.
			mListLayout.removeAllViews();

			if (history.subPaymentList != null
					&& !history.subPaymentList.isEmpty()) {

				// The divider is added only when at least one sub-payment line follows it.
				View line = mInflater.inflate(R.layout.layout_line, null);
				mListLayout.addView(line);

				for (ResiHistoryVO.SubPaymentDTO subPay : history.subPaymentList) {
					// Each line is a TextView built in code: setTextSize(16) is in sp, while the
					// padding values are raw pixels.
					TextView tvTitle = new TextView(mCxt);
					tvTitle.setTextColor(Color.parseColor("#333333"));
					tvTitle.setTextSize(16);
					tvTitle.setPadding(32, 20, 0, 20);
					tvTitle.setText(subPay.title);
					mListLayout.addView(tvTitle);
				}
			}

		}
	}
}
