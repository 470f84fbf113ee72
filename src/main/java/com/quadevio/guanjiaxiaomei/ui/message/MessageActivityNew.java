/*
 * Message center screen with two swipeable tabs, one per fragment, titled from mTitles. onCreate
 * binds the views, styles the status bar, turns off swipe-back and sets the title bar, then fills
 * mFragments and attaches the pager adapter before linking the tab strip to the pager. The adapter
 * serves fragments straight from mFragments.
 */
package com.quadevio.guanjiaxiaomei.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MessageActivityNew extends BaseProgressActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    /**
     * Position i in this list pairs with title i in mTitles, since getPageTitle indexes the array
     * by the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private String[] mTitles = {"工作通知", "留言评论"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_activity_new);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setSwipeBackEnable(false);
        initTitle();
        initData();
    }

    private void initData() {
        // Fragments are added before the adapter is set so getCount already reports both pages
        // when the pager first asks.
        mFragments.add(MessageFragment.getInstance());
        mFragments.add(PostFragment.getInstance());
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    private void initTitle() {
        setLeftBack();
        setTitle("我的消息");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Static entry point that needs only a context and passes no extras.
     */
    public static void navTo(Context context) {
        Intent intent = new Intent(context, MessageActivityNew.class);
        context.startActivity(intent);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws if position runs past the title array, so mTitles needs one entry per
            // fragment.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating a new one on each call.
            return mFragments.get(position);
        }

        // Pages are never torn down, so each fragment keeps its view.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
