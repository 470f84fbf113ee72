/*
 * Feeds a ListView of people in which some entries are section headings. getView checks each
 * Person's isTitle flag and inflates either a heading row or a person row. Person rows are
 * recycled through the ViewHoler stored as the row view's tag, and ViewHoler.bindData fills in the
 * avatar, name, job title and work status. setData keeps the list by reference, so clear() empties
 * the caller's own list as well.
 */
package com.quadevio.guanjiaxiaomei.ui.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.Person;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

import java.util.List;

public class EmployeeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Person> mListdata;

	public EmployeeAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}


	/**
	 * Stores the given list itself, not a copy, then asks the attached ListView to redraw.
	 */
	public void setData(List<Person> listdata){
		this.mListdata = listdata;
		notifyDataSetChanged();
	}

	public void clear(){
		if (mListdata!=null) mListdata.clear();
	}

	@Override
	public int getCount() {
		// A null list, as before setData is first called, counts as empty instead of throwing.
		return mListdata == null ? 0 : mListdata.size();
	}

	@Override
	public Person getItem(int position) {
		return mListdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Person p = getItem(position);

		// Heading rows are inflated anew on every call and never get a tag. They show the name and
		// the isOnJob value followed by 人.
		if (p.isTitle) {
			convertView = mInflater.inflate(R.layout.item_point_title, null);
			((TextView)convertView.findViewById(R.id.tv_title)).setText(p.name);
			((TextView)convertView.findViewById(R.id.tv_all)).setText(p.isOnJob + "人");
		}else {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_company, null);
				new ViewHoler(convertView);
			}
			// A convertView recycled from a heading row carries no ViewHoler tag, so vh is null
			// and a fresh person row is inflated in its place.
			ViewHoler vh = (ViewHoler) convertView.getTag();
			if (vh == null) {
				convertView = mInflater.inflate(R.layout.item_company, null);
				vh = new ViewHoler(convertView);
			}
			vh.bindData(p);
		}

		return convertView;
	}

	public static class ViewHoler {
		private CircleImageView mHeadImg;
		private TextView mName;
		private TextView mJobName;
		private TextView mJobStatus;

		public ViewHoler(View v) {
			mHeadImg = (CircleImageView) v.findViewById(R.id.worker_avtar);
			mName = (TextView) v.findViewById(R.id.tv_name);
			mJobName = (TextView) v.findViewById(R.id.tv_post);
			mJobStatus = (TextView) v.findViewById(R.id.tv_work);

			v.setTag(this);
		}

		public void bindData(Person p) {

			GUtils.get().loadImage(App.getApp(), p.avatarUrl, R.drawable.iv_head, mHeadImg);
			mName.setText(p.name);
			mJobName.setText(p.jobTitleName);
			mJobStatus.setText(p.workStatusName);
		}
	}
}
