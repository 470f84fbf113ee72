/*
 * Builds a bottom popup from the layout_time_select layout and shows it anchored to a
 * caller-supplied container view. The constructor stores the context and container, then initView
 * inflates the layout and posts a task to the container. That task builds the AnnPopWindow and
 * shows it. Because the popup is created inside the posted task, it exists only once the
 * container's message queue has run that task.
 */
package com.quadevio.guanjiaxiaomei.view.popwindow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quadevio.guanjiaxiaomei.R;

import java.util.Calendar;
import java.util.Locale;

public class SelectTimePopWindow {

    /**
     * The constructor writes these fields, which hold the context, container and popup of this instance.
     */
    private Context mContext;
    /**
     * Stays null until the task posted in initView runs, since that task is the only place it is
     * assigned.
     */
    private AnnPopWindow timeSelectPop;
    /**
     * Used both as the target of post and as the anchor passed to showAtLocation.
     */
    private View containterView;

    public SelectTimePopWindow(Context mContext, View containerView) {
        this.mContext = mContext;
        this.containterView = containerView;
        initView();
    }

    private void initView() {

        // Inflated with a null parent, so the popup size comes from the builder's size call rather
        // than from a parent container.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_time_select, null);

        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);


        // Posting defers building and showing until the container is attached and laid out,
        // because showAtLocation needs the anchor to belong to a window.
        containterView.post(new Runnable() {
            @Override
            public void run() {
                // MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM with 0,0 offsets
                // place a full-width sheet flush with the bottom of the anchor's window.
                timeSelectPop = new AnnPopWindow.PopupWindowBuilder(mContext)
                        .setView(view)
                        .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                        .setBgDarkAlpha(0.5f) // 控制亮度
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setAnimationStyle(android.R.style.Animation_Dialog)
                        .setOutsideTouchable(true)
                        .create()
                        .showAtLocation(containterView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private static class CalendarViewPagerAdapter extends PagerAdapter {

        private Calendar currentCalendar;

        public CalendarViewPagerAdapter(){
            // Captures the current time in the China locale once, at construction.
            currentCalendar = Calendar.getInstance(Locale.CHINA);
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return false;
        }



    }
}
