/*
 * Renders one week row of a calendar as seven cells, each with a day-number title, a tip label and
 * a clickable background view, all looked up in parallel order from an inflated layout. The
 * constructor numbers the cells from index `space` onward, counting up from `startday` and
 * stopping at `endday` or the last cell. `setMap` then attaches a single click listener to all
 * seven cells and styles each day that has a `Cal` entry. Clicks and today's cell are reported
 * through `CalendarInterface`, tagged with `which` so the receiver can tell rows apart and later
 * restore a cell with `clearBackGround`.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.Cal;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 包含一个星期的日历显示区域
 *      在这个日历显示view里设置点击显示当天具体签到信息.
 */
public class DateView extends LinearLayout {
    /**
     * Callback to the owner of the rows; `click` receives this view's `which`, the cell's `Cal`
     * (may be null), the cell index 0-6 as its third argument and the day number.
     */
    public interface CalendarInterface{
        void click(int which, Cal cal, int row,  int day);
        void clearBackGround();
    }
    /**
     * Identifier passed back unchanged on every callback so the receiver knows which `DateView`
     * fired.
     */
    private int which;
    /**
     * Index of the first cell that gets a day number; cells before it keep whatever title the
     * layout gives them.
     */
    private int space;
    /**
     * Together with `endday`, the inclusive range of day numbers written into this row.
     */
    private int startday;
    private int endday;
    /**
     * The three lists are parallel and indexed 0-6 by cell, so one position addresses a cell's
     * title, tip and background together.
     */
    private List<TextView> titles;
    private List<TextView> tips;
    private List<View> lines;
    private CalendarInterface calendarInterface;
    /**
     * Everything, including the initial numbering, happens during construction, so a row is fully
     * numbered before `setMap` is called.
     */
    public DateView(Activity context, int which, int space, int startday, int endday, CalendarInterface calendarInterface)
    {
        super(context);
        Init(context, which, space, startday, endday,calendarInterface);
    }

    private void Init(Activity cxt, int which, int space, int startday, int endday, CalendarInterface calendarInterface)
    {
        this.calendarInterface=calendarInterface;
        this.which=which;
        this.space=space;
        this.startday=startday;
        this.endday=endday;
        // Inflating with `this` as root attaches the layout's children to this view, which is why
        // the later `findViewById` calls on `this` find them.
        LayoutInflater inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_date,this);

        TextView tv_title1=(TextView)findViewById(R.id.tv_title1);
        TextView tv_title2=(TextView)findViewById(R.id.tv_title2);
        TextView tv_title3=(TextView)findViewById(R.id.tv_title3);
        TextView tv_title4=(TextView)findViewById(R.id.tv_title4);
        TextView tv_title5=(TextView)findViewById(R.id.tv_title5);
        TextView tv_title6=(TextView)findViewById(R.id.tv_title6);
        TextView tv_title7=(TextView)findViewById(R.id.tv_title7);
        // Insertion order fixes the index of each title, and every other method relies on index i
        // meaning the i-th cell.
        titles=new ArrayList<>();
        titles.add(tv_title1);
        titles.add(tv_title2);
        titles.add(tv_title3);
        titles.add(tv_title4);
        titles.add(tv_title5);
        titles.add(tv_title6);
        titles.add(tv_title7);

        TextView tv_tip1=(TextView)findViewById(R.id.tv_tip1);
        TextView tv_tip2=(TextView)findViewById(R.id.tv_tip2);
        TextView tv_tip3=(TextView)findViewById(R.id.tv_tip3);
        TextView tv_tip4=(TextView)findViewById(R.id.tv_tip4);
        TextView tv_tip5=(TextView)findViewById(R.id.tv_tip5);
        TextView tv_tip6=(TextView)findViewById(R.id.tv_tip6);
        TextView tv_tip7=(TextView)findViewById(R.id.tv_tip7);
        tips=new ArrayList<>();
        tips.add(tv_tip1);
        tips.add(tv_tip2);
        tips.add(tv_tip3);
        tips.add(tv_tip4);
        tips.add(tv_tip5);
        tips.add(tv_tip6);
        tips.add(tv_tip7);

        View li_1=findViewById(R.id.li_1);
        View li_2=findViewById(R.id.li_2);
        View li_3=findViewById(R.id.li_3);
        View li_4=findViewById(R.id.li_4);
        View li_5=findViewById(R.id.li_5);
        View li_6=findViewById(R.id.li_6);
        View li_7=findViewById(R.id.li_7);
        lines=new ArrayList<>();
        lines.add(li_1);
        lines.add(li_2);
        lines.add(li_3);
        lines.add(li_4);
        lines.add(li_5);
        lines.add(li_6);
        lines.add(li_7);
        // Example: space=3, startday=1, endday=31 writes 1, 2, 3, 4 into cells 3 to 6; with
        // space=0, startday=29, endday=30 only cells 0 and 1 are filled and the loop breaks.
        int day=startday;
        for(int i=space;i<7;i++){
            titles.get(i).setText(String.valueOf(day));
            if(day==endday) {
                break;
            }
            day=day+1;
        }
    }

    /**
     * Expects `maps` keyed by day number; a missing key means that day has no record and is shown
     * with the plain border.
     */
    public void setMap(final Map<Integer,Cal> maps)
    {
        //绑定每一天的点击事件
        OnClickListener click=new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch has the same shape: read the cell's displayed day, ignore the click
                // if the title is empty, otherwise look the day up and pass the entry (or null)
                // with the cell index to `setBackGround`.
                switch (view.getId())
                {
                    case R.id.li_1:
                        // The day is recovered from the title text rather than computed, so it
                        // always matches what the cell currently displays.
                        String day =  titles.get(0).getText().toString();
                        if(!StringUtils.isEmpty(day)) {
                            int d = Integer.parseInt(day);
                            // The lookup autoboxes the int day, so a title showing 12 finds the
                            // entry stored under Integer 12.
                            if (maps.get(d) != null) {
                                setBackGround(maps.get(d), 0,d);
                            } else {
                                setBackGround(null, 0,d);
                            }
                        }
                        break;
                    case R.id.li_2:
                        String day2 =  titles.get(1).getText().toString();
                        if(!StringUtils.isEmpty(day2)) {
                            int d2 = Integer.parseInt(day2);
                            if (maps.get( d2) != null) {
                                setBackGround(maps.get( d2), 1,d2);
                            } else {
                                setBackGround(null, 1,d2);
                            }
                        }
                        break;
                    case R.id.li_3:
                        String day3 =  titles.get(2).getText().toString();
                        if(!StringUtils.isEmpty(day3))
                        {
                            int d3=Integer.parseInt(day3);
                            if(maps.get( d3)!=null)
                            {
                                setBackGround(maps.get( d3),2,d3);
                            }else{
                                setBackGround(null,2,d3);
                            }
                        }
                        break;
                    case R.id.li_4:
                        String day4 =  titles.get(3).getText().toString();
                        if(!StringUtils.isEmpty(day4))
                        {
                            int d4=Integer.parseInt(day4);
                            if(maps.get( d4)!=null)
                            {
                                setBackGround(maps.get( d4),3,d4);
                            }else{
                                setBackGround(null,3,d4);
                            }
                        }
                        break;
                    case R.id.li_5:
                        String day5 =  titles.get(4).getText().toString();
                        if(!StringUtils.isEmpty(day5))
                        {
                            int d5=Integer.parseInt(day5);
                            if(maps.get( d5)!=null)
                            {
                                setBackGround(maps.get( d5),4,d5);
                            }else{
                                setBackGround(null,4,d5);
                            }
                        }
                        break;
                    case R.id.li_6:
                        String day6 =  titles.get(5).getText().toString();
                        if(!StringUtils.isEmpty(day6))
                        {
                            int d6=Integer.parseInt(day6);
                            if(maps.get( d6)!=null)
                            {
                                setBackGround(maps.get( d6),5,d6);
                            }else{
                                setBackGround(null,5,d6);
                            }
                        }
                        break;
                    case R.id.li_7:
                        String day7 =  titles.get(6).getText().toString();
                        if(!StringUtils.isEmpty(day7))
                        {
                            int d7=Integer.parseInt(day7);
                            if(maps.get( d7)!=null)
                            {
                                setBackGround(maps.get( d7),6,d7);
                            }else{
                                setBackGround(null,6,d7);
                            }
                        }
                        break;
                }
            }
        };
        // The same listener instance serves all seven cells; it tells them apart only by view id.
        lines.get(0).setOnClickListener(click);
        lines.get(1).setOnClickListener(click);
        lines.get(2).setOnClickListener(click);
        lines.get(3).setOnClickListener(click);
        lines.get(4).setOnClickListener(click);
        lines.get(5).setOnClickListener(click);
        lines.get(6).setOnClickListener(click);
        // Repeats the constructor's numbering and also styles each day that has an entry, so a
        // call to `setMap` both refreshes titles and applies record state.
        int day=startday;
        for(int i=space;i<7;i++){
            titles.get(i).setText(String.valueOf(day));
            Cal cal=maps.get(day);
            if(cal!=null)
            {
                setDateStyle(cal,i,day);
            }
            if(day==endday) {
                break;
            }
            day=day+1;
        }
    }

    /**
     * Marks today's cell with the "今天" tip, and in both branches a status of 1 switches the cell
     * to a worked background with white text.
     */
    private void setDateStyle(Cal cal, int position , int day){
        if(cal.isToday()){
            tips.get(position).setText("今天");
            // Reports today as clicked while rendering, so the receiver starts with today selected
            // without a user tap.
            calendarInterface.click(which, cal, position,day);
            if(cal.getStatus()==1){
                // A check size of exactly 1 picks the red worked border; any other value picks the
                // normal worked border.
                lines.get(position).setBackgroundResource(cal.getCheckSize()!=1?R.drawable.boder_date_worked:R.drawable.boder_date_worked_red);
                titles.get(position).setTextColor(getResources().getColor(R.color.white));
                tips.get(position).setTextColor(getResources().getColor(R.color.white));
            }
        }else{
            if(cal.getStatus()==1){
                lines.get(position).setBackgroundResource(cal.getCheckSize()!=1?R.drawable.boder_date_worked:R.drawable.boder_date_worked_red);
                titles.get(position).setTextColor(getResources().getColor(R.color.white));
                tips.get(position).setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Handles a tap: sets the tapped cell's border from its record, where status 1 gives the
     * worked border (red when check size is 1) and anything else or null gives the plain border.
     */
    private void setBackGround(Cal cal, int position , int day){
        if(cal!=null) {
            if (cal.getStatus() == 1) {
                lines.get(position).setBackgroundResource(cal.getCheckSize() == 1 ? R.drawable.boder_date_worked_red : R.drawable.boder_date_worked);
            } else {
                lines.get(position).setBackgroundResource(R.drawable.boder_date);
            }
        }else{
            lines.get(position).setBackgroundResource(R.drawable.boder_date);
        }
        // The receiver is told to clear earlier selections before the new click is reported, so
        // its handler can reset old cells and then record this one.
        calendarInterface.clearBackGround();
        calendarInterface.click(which, cal, position,day);
    }

    /**
     * Called from outside to undo a selection; `cal` is dereferenced at once, so callers must pass
     * a non-null record.
     */
    public void clearBackGround(Cal cal, int position){
        if(cal.getStatus()==1){
            // Status 1 restores a worked look (red when check size is 1, circle-style otherwise)
            // instead of the bordered look used while selected.
            lines.get(position).setBackgroundResource(cal.getCheckSize()==1? R.drawable.boder_date_worked_red :R.drawable.circle_date_worked);
        }else{
            // A colour resource id is accepted by `setBackgroundResource`, giving a plain white
            // cell.
            lines.get(position).setBackgroundResource(R.color.white);
        }
    }

    /**
     * 根据索引号得到指定的日期
     */
    public int getDay(int i) {
        // Throws `NumberFormatException` when the cell's title does not hold a number, for example
        // a cell before `space` if its title is blank.
        return Integer.parseInt(titles.get(i).getText().toString());
    }
}
