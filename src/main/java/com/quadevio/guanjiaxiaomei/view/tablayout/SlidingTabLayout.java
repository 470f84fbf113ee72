/*
 * Links a scrolling tab row to a ViewPager. The tab titles are read once from the pager's adapter,
 * and the pager's current page starts out selected. Tapping a tab turns the pager to that page,
 * and a page change made by swiping selects the matching tab. Both directions end in
 * setCurrentTab, so the selected tab is scrolled into view either way.
 */
package com.quadevio.guanjiaxiaomei.view.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.quadevio.guanjiaxiaomei.view.tablayout.listener.CustomTabEntity;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.OnTabSelectListener;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.TabNameVO;

import java.util.ArrayList;

/**
 * 和 ViewPager 联动的标签栏：标签是各页的标题，点标签翻页，翻页选中标签
 */
public class SlidingTabLayout extends ScrollTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // A null adapter gives no tabs; a null page title becomes an empty string. Later changes
        // to the adapter are not picked up.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabs.add(new TabNameVO(title == null ? "" : title.toString()));
        }
        setTabData(tabs);
        setCurrentTab(viewPager.getCurrentItem());
        // Replaces any listener set earlier, because the inner layout keeps only one.
        setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Each call adds another page listener to the pager, and none is removed here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }
}
