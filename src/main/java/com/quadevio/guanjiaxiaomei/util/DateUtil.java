/*
 * Static date helpers built on Calendar and SimpleDateFormat. They read parts of the current time
 * and shift a date by a number of days, formatting the result either as month, day and weekday or
 * as year-month-day. They also convert "yyyy-MM-dd HH:mm" text to epoch seconds and count the days
 * between parsed strings. Shifting relies on Calendar's lenient normalization, where a DATE below
 * 1 or past the month's end rolls into neighbouring months and years. Each method builds its own
 * Calendar or formatter, so calls share no state.
 */
package com.quadevio.guanjiaxiaomei.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间帮助类
 *
 */
public class DateUtil {

    public static String getNowDate(String pattern) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern,
                Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 获取当前小时
     * @return
     */
    public static int getNowHour() {
        // "H" yields the hour from 0 to 23 with no padding, which parseInt always accepts.
        SimpleDateFormat formatter = new SimpleDateFormat("H",
                Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return Integer.parseInt(formatter.format(curDate));
    }

    /**
     * 获取当前分钟
     */
    public static int getNowMin() {
        Calendar c = Calendar.getInstance(); // 当时的日期和时间
        // Reads the minute, 0 to 59, in the default time zone.
        return c.get(Calendar.MINUTE);
    }

    /**
     * @param year   当前的年
     * @param month  当前的月
     * @param day    当前日
     * @param period 间隔天数
     * @return 返回间隔天数的月日和周几  例如：10月10日  周一
     */
    public static StringBuilder getPassDate(int year, int month, int day, int period) {
        Calendar c = Calendar.getInstance(); // 当时的日期和时间
        // The month argument is 1-based and is turned into Calendar's 0-based month. The time of
        // day stays at the current time.
        c.set(year, month - 1, day);
        // For example, 2016-03-02 with period 5 gives DATE -3, which normalizes to 2016-02-26
        // because February 2016 has 29 days. The result is "02月26日 周五".
        int passday = c.get(Calendar.DATE) - period;
        c.set(Calendar.DATE, passday);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK is always 1 (Sunday) through 7, so every value matches a case and the
        // default branch never runs.
        int mWeek = c.get(Calendar.DAY_OF_WEEK);// 获取指定日期转换成星期几(1~7)
        String week = "";
        switch (mWeek) {
            case Calendar.SUNDAY:
                week = "周日";
                break;
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
            default:
                break;
        }
        // Month and day are zero-padded to two digits, and a single space separates them from the
        // weekday.
        return new StringBuilder().append((mMonth + 1) < 10 ? "0" + (mMonth + 1) + "月" : (mMonth + 1) + "月").append(mDay < 10 ? "0" + mDay + "日" : mDay + "日").append(" ").append(week);
    }

    public static StringBuilder getBeforeOrAfterDate(boolean isbefore, int year, int month, int day, int period) {
        Calendar c = Calendar.getInstance(); // 当时的日期和时间
        // The month is again 1-based. isbefore true subtracts the period and false adds it.
        c.set(year, month - 1, day);
        int passday = 0;
        if (isbefore) {
            passday = c.get(Calendar.DATE) - period;
        } else {
            passday = c.get(Calendar.DATE) + period;
        }

        // For example, 2016-12-30 with isbefore false and period 5 gives DATE 35, which rolls to
        // 2017-01-04. The text is "2017-01-04 " with a trailing space.
        c.set(Calendar.DATE, passday);
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        return new StringBuilder().append(mYear).append("-").
                append((mMonth + 1) < 10 ? "0" + (mMonth + 1) + "-"
                        : (mMonth + 1) + "-").append(mDay < 10 ? "0" + mDay
                : mDay).append(" ");
    }

    /**
     * Same as the overload above, but it starts from today instead of a given date.
     */
    public static StringBuilder getBeforeOrAfterDate(boolean isbefore, int period) {
        Calendar c = Calendar.getInstance(); // 当时的日期和时间
        int passday = 0;
        if (isbefore) {
            passday = c.get(Calendar.DATE) - period;
        } else {
            passday = c.get(Calendar.DATE) + period;
        }

        c.set(Calendar.DATE, passday);
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        return new StringBuilder().append(mYear).append("-").
                append((mMonth + 1) < 10 ? "0" + (mMonth + 1) + "-"
                        : (mMonth + 1) + "-").append(mDay < 10 ? "0" + mDay
                : mDay).append(" ");
    }

    /**
     * @param period 间隔天数
     * @return 返回间隔天数的月日和周几  例如：10 月 10 日  周一
     */
    public static StringBuilder getBeforeOrAfterDate(int period) {
        Calendar c = Calendar.getInstance(); // 当时的日期和时间
        // The period is always subtracted, so a negative period moves forward in time.
        int passday = c.get(Calendar.DATE) - period;
        c.set(Calendar.DATE, passday);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int mWeek = c.get(Calendar.DAY_OF_WEEK);// 获取指定日期转换成星期几(1~7)
        String week = "";
        switch (mWeek) {
            case Calendar.SUNDAY:
                week = "周日";
                break;
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
            default:
                break;
        }
        // The unit characters carry a leading space, and two spaces come before the weekday. For
        // example, Monday October 10 gives "10 月10 日  周一".
        return new StringBuilder().append((mMonth + 1) < 10 ? "0" + (mMonth + 1) + " 月" : (mMonth + 1) + " 月").append(mDay < 10 ? "0" + mDay + " 日" : mDay + " 日").append("  ").append(week);
    }

    public static String getTimeStamp(String time) {
        String re_time = "";
        // Parses in the default locale and time zone. For example, "2016-10-10 08:30" becomes the
        // seconds since the epoch for that local time, as a string. Unparseable input returns an
        // empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = sdf.parse(time);
            long l = d.getTime() / 1000;
            re_time = String.valueOf(l);
        } catch (ParseException e) {
            L.e(e.toString());
        }
        return re_time;
    }

    /**
     * 日期转换  转换成指定格式字符串
     *
     * @param time
     * @param format
     * @return
     */
    public static String timeToString(long time,SimpleDateFormat format){
       // The caller's format, with its own time zone, decides the output; the time is in
       // milliseconds.
       return format.format(new Date(time));
    }

    /**
     * 判断两个日期是否是同一月份
     *
     * @param format    日期的格式
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return
     */
    public static boolean isMonth(DateFormat format, String startDate, String endDate) {
        // Dates more than 31 days apart are rejected before any months are compared. A negative
        // margin, where the end comes before the start, passes this check.
        if (margin(format, startDate, endDate) > 31)
            return false;
        // 获取开始时间和结束时间的月份信息
        int mSarttime = Integer.parseInt(startDate.substring(5, 7));
        // substring(5, 7) assumes the month sits at characters 5 and 6, as in "2016-10-31". For
        // example, "2016-10-01" to "2016-10-31" gives a margin of 30 and month 10 on both sides,
        // so the result is true.
        int mEndtime = Integer.parseInt(endDate.substring(5, 7));
        if (mSarttime == mEndtime)
            return true;
        else
            return false;
    }


    /**
     * 并返回两个日期之间的天数
     *
     * @param format
     * @param startDate ，如2016-10-10
     * @param endDate   结束时间,如2016-10-13
     * @return相差天数
     */

    public static int margin(DateFormat format, String startDate, String endDate) {
        // With a ParsePosition, parse returns null instead of throwing when a string does not
        // match. A null date then makes the getTime subtraction throw NullPointerException.
        ParsePosition pos = new ParsePosition(0);
        ParsePosition pos2 = new ParsePosition(0);
        Date ds = format.parse(startDate, pos);
        Date de = format.parse(endDate, pos2);
        // 此处ds,de要为Date类型
        long l = de.getTime() - ds.getTime();
        // 毫秒差换算成天数
        int margin = (int) (l / (1000 * 60 * 60 * 24));
        return margin;
    }

}
