/*
 * Test screen that sets a title, an output text view and a scrolling tab strip, then wires five
 * buttons to manual checks: opening other activities, showing split and date results in the text
 * view, and launching task completion with location flagged. Click handlers are attached by
 * ButterKnife.bind in onCreate, so onCreate must finish before any click works. Loading and error
 * callbacks of the view contract do nothing, and pause and resume report the screen name through
 * UMUtils.
 */
package com.quadevio.guanjiaxiaomei.ui.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.EnergyManagerActivity2;
import com.quadevio.guanjiaxiaomei.ui.quality.RectificationPlanAddActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.TaskCompleteActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.bean.SubmitIntentVO;
import com.quadevio.guanjiaxiaomei.ui.test.mvp.TestPresenter;
import com.quadevio.guanjiaxiaomei.ui.test.mvp.TestView;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.tablayout.ScrollTabLayout;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.TabNameVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TestActivity extends BaseProgressActivity implements TestView {


    private TestPresenter mTestPresenter;
    private SimpleDateFormat mDateFormat;
    private TextView mEditText;
    private ScrollTabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // bind must follow setContentView, since it looks up the click views in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        mTestPresenter = new TestPresenter(this);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        setLeftBack();
        setTitle("测试");
        mEditText = (TextView) findViewById(R.id.et_input);

        mTabLayout = (ScrollTabLayout) findViewById(R.id.stl_scroll_tab);
        // Capacity 20 is only a sizing hint; the loop adds ten tabs, numbered 0 to 9 in their
        // names.
        ArrayList<TabNameVO> tabs = new ArrayList<>(20);
        for (int i = 0; i < 10; i++) {
            tabs.add(new TabNameVO("标签标签标签" + i));
        }
        mTabLayout.setTabData(tabs);
        // Selects the first tab after the data is set, so selection refers to an existing tab.
        mTabLayout.setCurrentTab(0);
    }

    @OnClick(R.id.click1)
    public void click1(View v) {
        startActivity(new Intent(this, EnergyManagerActivity2.class));
        startAnim();
    }

    @OnClick(R.id.click2)
    public void click2(View v) {
        // split drops trailing empty strings, so "0,1,2,3," yields four items and the text shows a
        // length of 4.
        String[] item = "0,1,2,3,".split(",");
        mEditText.setText("总长度: " + item.length);
    }

    @OnClick(R.id.click3)
    public void click3(View v) {
        String str = "robin, 我的心那么小, 你一直住在这里, 别人再也不会进来了??" + DateUtil.margin(mDateFormat, "2018-07-23", mDateFormat.format(new Date()));
        mEditText.setText(str);
    }

    @OnClick(R.id.click4)
    public void click4(View v) {
        SubmitIntentVO intent = new SubmitIntentVO();
        // Only hasGetLocation is set; every other SubmitIntentVO field keeps its default value.
        intent.hasGetLocation = true;
        TaskCompleteActivity.navTo(this, intent);
    }

    @OnClick(R.id.click5)
    public void click5(View v) {
        startActivity(new Intent(this, RectificationPlanAddActivity.class));
    }

    public static void navTo(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorCode, String msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // getLocalClassName gives the name relative to the package, and the same name is used in
        // onResume so the two reports pair up.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

}
