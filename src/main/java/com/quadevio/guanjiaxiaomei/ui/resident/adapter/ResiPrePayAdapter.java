/*
 * Lists prepayment records showing the reason, time and amount of each. When the list is null or
 * empty, it instead shows a single placeholder row with a fixed empty-state message.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResPrePay;

import java.util.List;

public class ResiPrePayAdapter extends BaseAdapter {
    private List<ResPrePay> mPreList;
	private LayoutInflater mInflater;
    public ResiPrePayAdapter(Context c,List<ResPrePay> preList){
		mInflater = LayoutInflater.from(c);
		mPreList = preList;
    }
	public int getCount() {
		// Returns 1 for a null or empty list so that the single placeholder row is drawn.
		return mPreList != null&&mPreList.size() != 0 ? mPreList.size() : 1;
	}

	public ResPrePay getItem(int position) {
		// Returns null for the placeholder row, since it has no record behind it.
		return mPreList!=null&& mPreList.size()!=0?mPreList.get(position):null;
    }

	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no holder here; the three TextViews are looked up again on every call.
		if (mPreList != null && mPreList.size() != 0) {
			if (convertView == null)
				convertView = mInflater.inflate(
						R.layout.item_resident_pre_pay_view, null);
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			TextView tvMoney = (TextView) convertView
					.findViewById(R.id.tv_money);
			ResPrePay p = mPreList.get(position);
			tvName.setText(p.reason);
			tvTime.setText(p.time);
			tvMoney.setText(p.amount);
		} else {
			// The placeholder is inflated anew each time instead of reusing convertView, because
			// convertView may be a record row with a different layout.
			convertView = mInflater.inflate(R.layout.layout_empty, null);
			convertView.findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
			TextView tvEmptyTitle = (TextView) convertView
					.findViewById(R.id.tv_empty_title);
			tvEmptyTitle.setText("暂无预付款收费记录");
		}
		return convertView;
	}
}
