/*
 * Lists the alarm types in a grid and opens OneKeyAlarmActivity for the tapped type. onCreate
 * shows the list kept in an ACache store when that list is non-empty, and otherwise asks
 * AlarmListPresenter for it. Either way the list goes through getAlarmList, which fills the
 * adapter and writes the list to the cache again. Like the detail screen, this screen finishes
 * itself when the dispatch-success event arrives on RxBus.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.cache.ACache;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.ui.alarm.adapter.AlarmListAdapter;
import com.quadevio.guanjiaxiaomei.ui.alarm.mvp.AlarmListPresenter;
import com.quadevio.guanjiaxiaomei.ui.alarm.mvp.view.AlarmListView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class OneKeyAlarmListActivity extends BaseProgressActivity implements AlarmListView {

    @BindView(R.id.gv_alarm_list)
    GridView mGridView;

    private AlarmListAdapter mAlarmAdapter;
    private AlarmListPresenter mAlarmPersenter;
    /**
     * This is the key under which the menu list is stored in the "alarm_list_cache" store.
     */
    public static final String ALARM_CACHE_NAME = "alarm_cache_name";
    /**
     * Holds the list most recently passed to getAlarmList; grid positions index into it.
     */
    private List<MenuVO> mAlarmVOs;
    private ACache mCache;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_list_alarm);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("应急事件");
        StatusBarUtils.setStatusBar(this);
        mCache = ACache.get(this, "alarm_list_cache");
        mAlarmPersenter = new AlarmListPresenter(this);
        // getAsObject returns a plain Object, so the element type cannot be checked at runtime. A
        // value of another type stored under this key would fail this cast.
        @SuppressWarnings("unchecked")
        ArrayList<MenuVO> vos = (ArrayList<MenuVO>) mCache.getAsObject(ALARM_CACHE_NAME);
        // A cached non-empty list skips the presenter request entirely.
        if (vos != null && vos.size() > 0) {
            getAlarmList(vos);
        } else {
            mAlarmPersenter.getAramList();
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before any list has arrived are ignored.
                if (mAlarmVOs != null) {
                    MenuVO menuVO = mAlarmVOs.get(position);
                    if (menuVO != null) {
                        // menuType becomes the detail screen's alarm type, which that screen uses
                        // to request the rows for this type.
                        OneKeyAlarmActivity.navTo(OneKeyAlarmListActivity.this, menuVO.name, menuVO.menuType);
                        startAnim();
                    }
                }
            }
        });
        bindEvent();
    }

    /**
     * 绑定事件
     */
    private void bindEvent() {
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_finish_alarm_dispatch_success_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                //关闭所有页面
                OneKeyAlarmListActivity.this.finishAnim();
            }
        });
        addRxBus(subscribe);
    }

    @Override
    public void getAlarmList(ArrayList<MenuVO> vos) {
        mAlarmVOs = vos;
        // The adapter is created on the first delivery and reused for every later one.
        if (mAlarmAdapter == null) {
            mAlarmAdapter = new AlarmListAdapter(this);
            mGridView.setAdapter(mAlarmAdapter);
        }
        // Lists read from the cache also come through here. Opening the screen from the cache
        // therefore writes the list back with a fresh 12 * 60 * 60 = 43200 time argument.
        mAlarmAdapter.setData(mAlarmVOs);
        // cached for 12 hours
        mCache.put(ALARM_CACHE_NAME, vos, 12 * 60 * 60);
    }

    @Override
    protected void onDestroy() {
        // The presenter's onDestroy runs before the base activity's onDestroy.
        if (mAlarmPersenter != null) {
            mAlarmPersenter.onDestroy();
        }
        super.onDestroy();
    }

    public static void navTo(Context c) {
        c.startActivity(new Intent(c, OneKeyAlarmListActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
