/*
 * Plain holder for one cell of the calendar grid. The calendar fills in the type, the pressed and
 * selected flags, and either a date or a week-day title. Both date and weekTitle start null until
 * set.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar;

import java.util.Date;

/**
 * One cell of the calendar grid: a day (types 1 to 3) or a week-day title (type 4).
 */
public class DateInfo {
    /**
     * Stored as given, with no range check.
     */
    private int type;
    /**
     * Kept separate from selected, so a cell can be pressed and selected at the same time.
     */
    private boolean pressed;
    private boolean selected;
    private Date date;
    private String weekTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getWeekTitle() {
        return weekTitle;
    }

    public void setWeekTitle(String weekTitle) {
        this.weekTitle = weekTitle;
    }
}
