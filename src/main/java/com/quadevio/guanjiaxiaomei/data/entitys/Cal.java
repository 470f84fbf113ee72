/*
 * Holds one day of an attendance calendar: the day number, a today flag, a status, and the
 * clock-in records, which setTimes rebuilds from a JSON array and getCheckSize counts.
 */
package com.quadevio.guanjiaxiaomei.data.entitys;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤日历的一天: whether it is today, its clock-in status and that day's clock-in records.
 */
public class Cal {
    private int day;
    private boolean today;
    /** 1: 已打卡 */
    private int status;
    private List<CheckIn> times = new ArrayList<>();

    /** 一条打卡记录 */
    public static class CheckIn {
        public String title;
        public String img;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CheckIn> getTimes() {
        return times;
    }

    /** 打卡次数 */
    public int getCheckSize() {
        return times.size();
    }

    /** Reads the day's attendanceLog entries ({title, img}). */
    public void setTimes(JSONArray array) {
        // Replaces the list rather than appending to it, so calling setTimes twice keeps only the
        // second array's records.
        times = new ArrayList<>();
        // A null array leaves an empty list and null entries are skipped; optString turns a
        // missing title or img into the empty string.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject one = array.optJSONObject(i);
            if (one != null) {
                CheckIn c = new CheckIn();
                c.title = one.optString("title");
                c.img = one.optString("img");
                times.add(c);
            }
        }
    }
}
