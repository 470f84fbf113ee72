/*
 * Shows the blocks of a zone as a list. They come either from a JSON list in the launching intent
 * or, when none is passed, from YuanPresenter using the zone id from LoginUtils. Presenter results
 * arrive in getYuanList, and an RxBus refresh event repeats the request. Tapping a block opens
 * ResidentInfoListActivity for its zoneBlockId, passing on the filter flag from the intent. Pause
 * and resume are reported to UMUtils.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanVo;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.adapter.YuanListAdapter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.YuanPresenter;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.YuanView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 小区
 */

public class YuanListActivity extends BaseProgressActivity implements YuanView{

    @BindView(R.id.lv_yuan)
    ListView mListView;

    private YuanPresenter mYuanPersenter;
    private YuanListAdapter mAdapter;
    /**
     * Holds the parsed intent list or the latest presenter result, and is null until one of them
     * arrives.
     */
    private List<YuanVo> mDataList;
    /**
     * These intent extra keys are shared by navTo and onCreate.
     */
    private static final String YUAN_NAMES = "yuan_names";
    private static final String FILTER_NO_ARREARS = "filter_no_arrears";
    // 是否需要筛选欠费的
    private boolean hasFilterNoArrears;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        mYuanPersenter = new YuanPresenter(this);
        setTitle("住宅管理");
        setLeftBack();
        Intent intent = getIntent();
        // Defaults to false when absent; this screen never reads it except to pass it on to
        // ResidentInfoListActivity.
        hasFilterNoArrears = intent.getBooleanExtra(FILTER_NO_ARREARS, false);
        String jsonListYuan = intent.getStringExtra(YUAN_NAMES);
        initData(jsonListYuan);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while no blocks are loaded.
                if (null == mDataList || mDataList.size() == 0) {
                    return;
                }
                YuanVo yuanVo = mDataList.get(position);
                ResidentInfoListActivity.navTo(YuanListActivity.this, yuanVo.zoneBlockId, hasFilterNoArrears);
            }
        });
        bindEvent();
    }

    /**
     * Subscribed on the UI thread to "rx_bus_refresh_yuan_list_event". Each event repeats the
     * presenter request for the current zone, and addRxBus gives the subscription to the base
     * activity.
     */
    private void bindEvent() {
        //收到抛出的事件
        Subscription eventSubscription = RxBus.getDefault().registOnUiThread("rx_bus_refresh_yuan_list_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mYuanPersenter.getIsHaveYuan(LoginUtils.getInstance().getZoneId());
                    }
                });
        addRxBus(eventSubscription);
    }


    private void initData(String jsonListYuan) {
        // An empty or missing extra means the caller passed no list, so the blocks are fetched
        // instead and the answer comes through getYuanList.
        if (StringUtils.isEmpty(jsonListYuan)) {
           mYuanPersenter.getIsHaveYuan(LoginUtils.getInstance().getZoneId());
        } else {
            // The JSON is parsed straight into YuanVo objects through a TypeToken for
            // List<YuanVo>. hideLoading is then called because no request is made on this path.
            mDataList = GsonUtils.parse(jsonListYuan, new TypeToken<List<YuanVo>>() {}.getType());
            hideLoading();
            mAdapter = new YuanListAdapter(this, mDataList);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        mYuanPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String errorCode, String message) {
        T.showShort(message);
    }

    public static void navTo(Context context, String jsonListYuan, boolean filterNoArrears ) {
        Intent intent = new Intent(context, YuanListActivity.class);
        intent.putExtra(YUAN_NAMES, jsonListYuan);
        intent.putExtra(FILTER_NO_ARREARS, filterNoArrears);
        context.startActivity(intent);
    }

    @Override
    public void getYuanList(YuanListVo yuanListVo) {
        // The adapter is created on the first result only; later results, such as after a refresh
        // event, reuse it through setDataList.
        mDataList = yuanListVo.zoneBlocks;
        if ( mAdapter == null) {
            mAdapter = new YuanListAdapter(this, mDataList);
            mListView.setAdapter(mAdapter);
        }
        mAdapter.setDataList(mDataList);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to UMUtils in matching pairs under the same local class
        // name.
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }
}
