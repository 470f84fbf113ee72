/*
 * Shows a list of strings in a popup one third of the screen wide, less 30 pixels, either dropped
 * below an anchor or placed above it. The constructor inflates the layout and binds the inner
 * adapter to its list. setPopupDatas then feeds strings to that adapter, and each row is drawn in
 * the colours given at construction.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;

import java.util.List;

public class MenuPopupWindow extends PopupWindow {

	private int popupWidth;
	private int popupHeight;
	private ListView mListView;
	private MenuPopupAdapter mPopupAdapter;

	private int mItemBackColor;
	private int mItemTextColor;
	/**
	 * itemBackColor and itemTextColor are colour resource ids, not ARGB values: each is resolved
	 * through Resources.getColor every time a row is drawn.
	 */
	public MenuPopupWindow(Activity context, int itemBackColor, int itemTextColor) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mItemBackColor = itemBackColor;
		mItemTextColor = itemTextColor;


		View view = inflater.inflate(R.layout.menu_popup_window, null);

		mListView = (ListView) view.findViewById(R.id.lv_toptitle_menu);

		mPopupAdapter = new MenuPopupAdapter(context);
		mListView.setAdapter(mPopupAdapter);
		// On a display 1080 pixels wide the popup is 1080 / 3 - 30 = 330 pixels wide, and its
		// height follows the list content.
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(w / 3 - 30);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// Measures the content with unspecified bounds, so popupWidth and popupHeight hold its
		// natural size rather than the size set above.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		popupHeight = view.getMeasuredHeight();
		popupWidth = view.getMeasuredWidth();
	}

	public void setPopupDatas(List<String> list) {
		mPopupAdapter.setData(list);
	}

	/**
	 * Closes any open popup before the listener is swapped, so the new handler applies from the
	 * next show.
	 */
	public void setOnItemPopupClickListener(AdapterView.OnItemClickListener PopupItemClickListener) {
		dismiss();
		mListView.setOnItemClickListener(PopupItemClickListener);
	}

	// 下拉式弹出菜单，已显示时关闭
	public void showDown(View parent) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(parent);

		}
	}

	// 上拉式弹出菜单，位置相对v偏移，已显示时关闭
	public void showUp(View v, int moveX, int moveY) {
		if (isShowing()) {
			dismiss();
		} else {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			// Gravity 0 uses raw screen coordinates: moveX shifts the popup right and moveY lifts
			// it, so an anchor at (40, 800) with moveX 10 and moveY 200 lands at (50, 600).
			showAtLocation(v, 0, location[0] + moveX, location[1] - moveY);
		}
	}

	/**
	 * A non-static inner class, so getView can read the enclosing window's colour ids.
	 */
	class MenuPopupAdapter extends BaseAdapter {
		private List<String> mList;
		private LayoutInflater inflater;

		public MenuPopupAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setData(List<String> list) {
			mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// With no data set yet, the list shows as empty instead of failing.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public String getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) inflater.inflate(R.layout.menu_popup_window_item, null);
			textView.setBackgroundColor(textView.getResources().getColor(mItemBackColor));
			textView.setTextColor(textView.getResources().getColor(mItemTextColor));
			textView.setText(getItem(position));
			return textView;
		}

	}

}
