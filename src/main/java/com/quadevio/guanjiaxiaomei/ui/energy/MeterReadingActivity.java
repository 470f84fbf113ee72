package com.quadevio.guanjiaxiaomei.ui.energy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.filter.MeterResultFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.fragment.AlreadyReadMeterFragment;
import com.quadevio.guanjiaxiaomei.ui.energy.fragment.UnReadMeterFragment;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Hosts two tabs, unread and already-read meters, for one batch and estate. Filter results from
 * the filter screen are pushed to both tabs at once.
 */
public class MeterReadingActivity extends BaseProgressActivity implements ILCEView {

    @BindView(R.id.st_meter_read_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Index 0 must be UnReadMeterFragment and index 1 AlreadyReadMeterFragment. onActivityResult
     * casts by these positions, and the adapter titles follow the same order.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);

    private static final int TASK_FILTER_REQUEST_CODE = 0x118;
    private int mCurrentFragment = 0;//筛选对应的是哪个Fragment

    private HashMap<String, String> mSearchParams; //搜索条件

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_reading);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setSwipeBackEnable(false);
        setLeftBack();

        Intent intent = getIntent();
        // Missing extras default to 0, and that 0 is passed on to both fragments unchanged.
        int mBathcId = intent.getIntExtra("BATCH_ID",0);
        int mEstateId = intent.getIntExtra("GROUP_ID",0);
        title = intent.getStringExtra("TITLE");
        setTitle(title);
        // Both fragments are added before the adapter is set, so the first getCount already sees
        // two pages.
        mFragments.add(UnReadMeterFragment.getInstance(mBathcId,mEstateId));
        mFragments.add(AlreadyReadMeterFragment.getInstance(mBathcId,mEstateId));
        mViewPager.setAdapter(new MeterReadAdapter(getSupportFragmentManager()));
        // The tab layout is bound only after the pager has its adapter, because the tabs read
        // their titles from it.
        mTabLayout.setViewPager(mViewPager);

        setRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至筛选页面
                mCurrentFragment = mViewPager.getCurrentItem();
                Intent intent = new Intent(MeterReadingActivity.this, MeterResultFilterActivity.class);
                intent.putExtra("search_title", title);
                // Gson turns a null map into the text "null". That text and empty text are not
                // sent, so the filter screen opens with no prior conditions.
                String paramsString = GsonUtils.toJson(mSearchParams);
                if (StringUtils.isNotEmpty(paramsString) && !"null".equals(paramsString)){
                    intent.putExtra("search_params",paramsString);
                }
                startActivityForResult(intent, TASK_FILTER_REQUEST_CODE);
                startAnim();
            }
        });

        bindEvent();
    }

    private void bindEvent() {
        // A reset broadcast empties the stored conditions on the UI thread. The map object is
        // kept, so the next filter open sends "{}".
        Subscription subscription = RxBus.getDefault().registOnUiThread("rx_bus_reset_meter_result_search_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (mSearchParams != null){
                    mSearchParams.clear();
                }
            }
        });
        // Registered through the base class so the subscription is released together with the
        // activity.
        addRxBus(subscription);
    }

    @Override
    public void showLoading() {
        reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String errorType, String errorMsg) {

    }

    private class MeterReadAdapter extends FragmentPagerAdapter {
        /**
         * The two titles match the two fragments. Adding a third page would overflow this array in
         * getPageTitle.
         */
        private String[] mTitles = new String[]{"未抄","已抄"};
        public MeterReadAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results and other request codes are ignored, and the previous conditions stay
        // as they are.
        if (resultCode == RESULT_OK) {
            // 从筛选页面返回
            if (requestCode == TASK_FILTER_REQUEST_CODE) {
                if (data != null) {
                    String filterJson = data.getStringExtra("filter_params");
                    // The returned conditions replace the stored ones entirely. If the result is
                    // null or an empty map, the tabs keep their current filter.
                    mSearchParams = GsonUtils.parse(filterJson, new TypeToken<HashMap<String, String>>(){}.getType());
                    if (mSearchParams != null && mSearchParams.size() > 0) {
                        // 取出筛选条件的值
                        String inRead = mSearchParams.get("energy_has_unusual");   //是否只看异常
                        String inputName = mSearchParams.get("energy_tab_name");


                            UnReadMeterFragment unReadMeterFragment = (UnReadMeterFragment) mFragments.get(0);
                            AlreadyReadMeterFragment alreadyReadMeterFragment = (AlreadyReadMeterFragment) mFragments.get(1);
                            // Both tabs get the same two values. Either value is null when its key
                            // is absent from the result.
                            unReadMeterFragment.setSearchParams(inRead,inputName);
                            alreadyReadMeterFragment.setSearchParams(inRead,inputName);

                    }
                }
            }

        }
        // Called for every result, whether handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
