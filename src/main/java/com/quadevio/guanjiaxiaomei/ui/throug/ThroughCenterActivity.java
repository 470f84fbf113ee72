package com.quadevio.guanjiaxiaomei.ui.throug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseFragmentActivity;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.ThroughView;

import org.json.JSONObject;

/**
 * 出入管理
 */
public class ThroughCenterActivity extends BaseFragmentActivity {

    private PagerSlidingTabStrip tabs;
    private MyPagerAdapter adapter;
    /**
     * The pager is static so other classes can reach it. onDestroy sets it to null, so anyone
     * reading it must check for null.
     */
    public static ViewPager pager;
    /**
     * The static field keeps the last tab across activity instances. onPause saves it and onCreate
     * restores it.
     */
    private static int selected = 0;
    /**
     * Other screens set this flag to ask for the list pages to be rebuilt on the next onResume.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.through_center);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        setTitle("出入管理");
        pager.setAdapter(adapter);
        tabs.setIndicatorColor(getResources().getColor(R.color.base_blue));
        tabs.setTextSelectColor(getResources().getColor(R.color.base_blue));
        // Indicator height, tab line padding and left/right tab padding are passed as raw numbers
        // to the tab strip.
        tabs.setIndicatorHeight(4);
        tabs.setTablinePadding(20);
        tabs.setTabPaddingLeftRight(18);
        tabs.setViewPager(pager);
        pager.setCurrentItem(selected);
        View li_scan = findViewById(R.id.li_scan);
        View li_input = findViewById(R.id.li_input);
        li_scan.setOnClickListener(centerclick);
        li_input.setOnClickListener(centerclick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the scan started from li_scan. A successful scan opens the detail
        // screen with the scanned "result" as "code".
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    String code = data.getExtras().getString("result");
                    Intent i = new Intent(this, ThroughDetailActivity.class);
                    i.putExtra("code", code);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * Two pages. Position 0 is visitors and position 1 is goods. The position is passed to
     * ThroughListFragment.newInstance.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        /**
         * The number of titles sets getCount. getPageTitle indexes this array by position, so any
         * new page needs a title here.
         */
        private final String[] TITLES = {"访客通行", "物品放行"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return ThroughListFragment.newInstance(position);
        }
    }

    View.OnClickListener centerclick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.li_scan:
                    Intent intent = new Intent();
                    intent.setClass(ThroughCenterActivity.this, MipcaActivityCapture.class);
                    // Type 1 is passed to the scanner, and the result returns through request code
                    // 2 in onActivityResult.
                    intent.putExtra("type", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 2);
                    break;
                case R.id.li_input:
                    ThroughView throughView = new ThroughView(ThroughCenterActivity.this);
                    throughView.show();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Remember the current tab, so a new instance opens on the same page.
        selected = pager.getCurrentItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling setAdapter again makes the pager rebuild its pages, not just refresh titles. The
        // flag is cleared so this happens only once per request.
        if (needRefresh) {
            adapter.notifyDataSetChanged();
            pager.setAdapter(adapter);
            needRefresh = false;
        }
        // Runs on every resume, so the badge count stays current after returning from detail
        // screens.
        getDot();
    }

    /**
     * Fetches the number of goods waiting for confirmation and shows it as a badge on tab 1
     * (goods). When the code is not OK, the server message is shown.
     */
    public void getDot() {
        VolleyManager.RequestGet(StringUtils.url("accessManage/toBeConfirmedNumOfGoods.do?"), "get_article_count", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject one = new JSONObject(result);
                    if (StringUtils.isResponseOK(one.optString("code"))) {
                        // A missing "data" field gives optInt 0.
                        tabs.setBadge(1, one.optInt("data"));
                    } else {
                        T.showShort(one.optString("msg"));
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pager = null;
    }
}
