/*
 * Shows a date popup with year, month and optional day wheels. Their indices mean the year minus
 * mStartYear, month 0 to 11, and day minus 1. Changing the year or month rebuilds the day list to
 * that month's length, and setTime selects year, month and day in that order for the same reason.
 * Submit passes the date built from the wheels to the listener.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.OnWheelChangedListener;
import com.quadevio.guanjiaxiaomei.view.pickerview.lib.WheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 底部弹出的日期选择器（年月日或年月），确定后回调选中的日期
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date) throws ParseException;
    }

    private static final int DEFAULT_START_YEAR = 1990;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView mYear;
    private final WheelView mMonth;
    private final WheelView mDay;
    private final View mBtnSubmit;
    private int mStartYear = DEFAULT_START_YEAR;
    private int mEndYear = DEFAULT_END_YEAR;
    private OnTimeSelectListener mListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        setFocusable(true);
        View root = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
        mBtnSubmit = root.findViewById(R.id.btnSubmit);
        mBtnSubmit.setOnClickListener(this);
        root.findViewById(R.id.btnCancel).setOnClickListener(this);
        mYear = (WheelView) root.findViewById(R.id.year);
        mMonth = (WheelView) root.findViewById(R.id.month);
        mDay = (WheelView) root.findViewById(R.id.day);
        // The labels are stored now and appended whenever each wheel's adapter is set.
        mYear.setLabel("年");
        mMonth.setLabel("月");
        mDay.setLabel("日");
        // YEAR_MONTH hides the day wheel, and getDate then uses the 1st.
        mDay.setVisibility(type == Type.YEAR_MONTH ? View.GONE : View.VISIBLE);
        mMonth.setAdapter(new WheelView.ListAdapter(numbers(1, 12)));
        OnWheelChangedListener daysFollow = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        mYear.addChangingListener(daysFollow);
        mMonth.addChangingListener(daysFollow);
        setContentView(root);
        setTime(new Date());
    }

    /** 可选的年份范围 */
    public void setRange(int startYear, int endYear) {
        // The date must be read before the range changes, because the year index is relative to
        // mStartYear.
        Date current = getDate();
        mStartYear = startYear;
        mEndYear = endYear;
        setTime(current);
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        mYear.setAdapter(new WheelView.ListAdapter(numbers(mStartYear, mEndYear)));
        // For example, the range 2000 to 2010 with the year 2024 gives index 24, which the wheel
        // clamps to 10, that is 2010.
        mYear.setCurrentItem(c.get(Calendar.YEAR) - mStartYear);
        // Calendar.MONTH is zero-based, like the month list that starts at January.
        mMonth.setCurrentItem(c.get(Calendar.MONTH));
        // Days are rebuilt before the day index is set, so a 31st is kept only in a 31-day month.
        updateDays();
        mDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() leaves just the chosen year, month and day 1, which every month has. Year 2024
        // with month index 1 gives a maximum of 29.
        c.clear();
        c.set(mStartYear + mYear.getCurrentItem(), mMonth.getCurrentItem(), 1);
        mDay.setAdapter(new WheelView.ListAdapter(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH))));
    }

    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Built after clear(), so the time is midnight in the default time zone.
        int day = mDay.getVisibility() == View.VISIBLE ? mDay.getCurrentItem() + 1 : 1;
        c.set(mStartYear + mYear.getCurrentItem(), mMonth.getCurrentItem(), day);
        return c.getTime();
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit && mListener != null) {
            try {
                mListener.onTimeSelect(getDate());
            } catch (ParseException e) {
                L.e(e.toString());
            }
        }
        dismiss();
    }
}
