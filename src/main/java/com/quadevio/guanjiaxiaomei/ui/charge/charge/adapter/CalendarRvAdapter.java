/*
 * Drives a calendar grid in which the first seven positions are week-day headers and each later
 * position maps to dateList at position minus 7. Every cell is a CalendarCell filled through
 * ItemViewSetDataFunction.setData. Taps on date cells select a range: the first tap marks a start,
 * the second marks an end and selects every date between, and a third clears all marks and starts
 * again. The click handler changes the DateInfo pressed and selected flags directly and reports
 * the tapped date index to OnClickItem; it makes no notify call of its own.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar.BaseItemViewHolder;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar.CalendarCell;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar.DateInfo;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar.ItemViewSetDataFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历控件Calendar
 * 日历控件adapter
 */

public class CalendarRvAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<DateInfo> dateList = new ArrayList<>();

	public void setmListener(OnClickItem mListener) {
		this.mListener = mListener;
	}

	private OnClickItem mListener;

	public List<DateInfo> getDateList() {
		return dateList;
	}

	public CalendarRvAdapter(Context context, List<DateInfo> dateList) {
		this.context = context;
		this.dateList = dateList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BaseItemViewHolder(new CalendarCell(context));
	}

	private int num = 0;//点击计数：为1时记录起点，为2时记录终点，超过2时重置并重新记录起点
	/**
	 * Start and end of the range, stored as dateList indexes with the 7 header slots already
	 * removed.
	 */
	private int firstNum = 0;
	private int secondNum = 0;
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Positions 0 to 6 are header cells; for example, position 9 binds dateList.get(2).
		if (position >= 7) {
			((ItemViewSetDataFunction) holder.itemView).setData(dateList.get(position - 7));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					num++;
					// A third tap resets the count to 1 and clears pressed and selected on every
					// date, so this tap becomes the new start.
					if(num > 2){
						num = 1;
						firstNum = 0;
						secondNum = 0;
						for (int i = 7; i < getItemCount(); i++) {
							dateList.get(i - 7).setPressed(false);
							dateList.get(i - 7).setSelected(false);
						}
					}
					if(num == 1){
						firstNum = position - 7;
						dateList.get(position - 7).setPressed(true);
					}else if(num == 2){
						dateList.get(position - 7).setPressed(true);
						secondNum = position - 7;
						// Selects the indexes from firstNum to secondNum inclusive. If the end
						// comes before the start, for example 10 then 4, no index meets both
						// bounds and only the two tapped dates are marked pressed.
						for (int i = 7; i < getItemCount(); i++) {
							if(((i - 7) >= firstNum) && ((i - 7) <= secondNum)){
								dateList.get(i - 7).setSelected(true);
							}
						}
					}
					if(mListener != null){
						mListener.onClickItem(v,position-7);
					}
				}
			});
		} else {
			//星期标题格
			DateInfo dateInfo = new DateInfo();
			dateInfo.setType(4);
			dateInfo.setWeekTitle(getWeekSuffix(position));
			((ItemViewSetDataFunction) holder.itemView).setData(dateInfo);
		}
	}


	/**
	 * Maps header columns 0 to 6 to day characters, beginning with 日; any other value gives an
	 * empty suffix.
	 */
	private String getWeekSuffix(int position) {
		String suffix = "";
		switch (position) {
			case 0:
				suffix = "日";
				break;
			case 1:
				suffix = "一";
				break;
			case 2:
				suffix = "二";
				break;
			case 3:
				suffix = "三";
				break;
			case 4:
				suffix = "四";
				break;
			case 5:
				suffix = "五";
				break;
			case 6:
				suffix = "六";
				break;
		}
		return suffix;
	}

	@Override
	public int getItemCount() {
		// Adds seven for the header row placed before the dates.
		return dateList.size() + 7;
	}

	public interface OnClickItem {
		void onClickItem(View view, int position);
	}
}
