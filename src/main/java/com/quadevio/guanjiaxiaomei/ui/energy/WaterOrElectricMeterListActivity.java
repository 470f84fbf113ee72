/*
 * Shows the meters of one type, water or electric as chosen by the METER_TYPE extra, with one tab
 * per group and a list of that group's meters. Each onResume asks the presenter for the group
 * tabs; the getMeterGroupTabList callback builds or refreshes the tabs and then requests the
 * current group's meters, which arrive in getMeterList. mSearchParams is set from the filter
 * screen's result and cleared by an RxBus reset event. It feeds both requests and, together with
 * the tab index, decides the adapter's flag and whether a new order is sent. Selecting a tab or
 * receiving an RxBus group id changes mCurrentTabIndex and mGroupId and reloads the list.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.MeterListSortAdapter;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.move.ItemDragTouchCallBack;
import com.quadevio.guanjiaxiaomei.ui.energy.filter.MeterListFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.MeterListPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterListView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.recyline.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 功能说明：水、电表 列表Activity
 */

public class WaterOrElectricMeterListActivity extends BaseProgressActivity implements MeterListView {

    @BindView(R.id.stl_meter_scroll_tab)
    TabLayout mTabLayout;
    @BindView(R.id.lv_meter_list)
    RecyclerView mRecyclerView;

    /**
     * Matched in onActivityResult to pick out the filter screen's result.
     */
    private static final int TASK_FILTER_REQUEST_CODE = 280;


    private MeterListSortAdapter mMeterListAdapter;

    private MeterListPresenter mMeterPresenter;


    /**
     * Position in both mGroupTabList and the tab strip; index 0 never allows sorting, since every
     * sort check needs it above 0.
     */
    private int mCurrentTabIndex = 0;
    /**
     * 当前分组id
     */
    private int mGroupId;
    /**
     * 当前列表的筛选条件
     */
    private HashMap<String, String> mSearchParams;

    /**
     * 当前水表 or 电表
     */
    private String mMeterType;

    /**
     * Kept in tab order, so a tab position indexes straight into this list.
     */
    private ArrayList<MeterGroupVO> mGroupTabList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_water_or_electric_meter_list);
        mMeterPresenter = new MeterListPresenter(this);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        setLeftBack();

        // Any value other than "WATER", including a missing extra, is titled as electric.
        mMeterType = getIntent().getStringExtra("METER_TYPE");
        setTitle("WATER".equals(mMeterType) ? "水表" : "电表");

        setRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current filter is handed to the filter screen as JSON, and left out when
                // that text is empty or the literal "null".
                String itemNew = GsonUtils.toJson(mSearchParams);
                Intent intent = new Intent(WaterOrElectricMeterListActivity.this, MeterListFilterActivity.class);
                intent.putExtra("search_title", "WATER".equals(mMeterType) ? "水表" : "电表");
                if (StringUtils.isNotEmpty(itemNew) && !"null".equals(itemNew)) {
                    intent.putExtra("search_params", itemNew);
                }
                startActivityForResult(intent, TASK_FILTER_REQUEST_CODE);
                startAnim();
            }
        });

        initView();
        bindEvent();
    }

    private void bindEvent() {
        //重置筛选条件
        Subscription resetSubscribe = RxBus.getDefault().registOnUiThread("rx_bus_reset_meter_list_search_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Cleared in place rather than dropped, so later loads see size 0, run
                        // unfiltered, and sorting is allowed again on tabs after the first.
                        if (mSearchParams != null) {
                            mSearchParams.clear();
                        }
                    }
                });
        //切换到指定分组的Tab
        Subscription changeTabSubscribe = RxBus.getDefault().registOnUiThread("rx_bus_change_meter_tab_event")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object obj) {
                        // Only Integer payloads get through, so the cast below cannot fail.
                        return obj instanceof Integer;
                    }
                })
                .cast(Integer.class)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer groupId) {
                        if (mGroupTabList != null) {
                            for (int i = 0; i < mGroupTabList.size(); i++) {
                                MeterGroupVO m = mGroupTabList.get(i);
                                // The Integer is unboxed for the comparison; the first group with
                                // that id wins, and if none matches nothing changes.
                                if (groupId == m.groupId) {
                                    tabScrollToIndex(i);
                                    // tabScrollToIndex only reloads data, so the tab strip's
                                    // indicator is moved here to match.
                                    mTabLayout.setScrollPosition(i, 0, true);
                                    return;
                                }
                            }
                        }
                    }
                });
        addRxBus(resetSubscribe);
        addRxBus(changeTabSubscribe);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // mCurrentTabIndex is still 0 here, so the adapter starts with the flag false;
        // getMeterList passes the current value on each load. Example: tab 2 with no filter gives
        // true, while tab 0 or any non-empty filter gives false.
        mMeterListAdapter = new MeterListSortAdapter(this,mCurrentTabIndex > 0 && (mSearchParams == null || mSearchParams.size() == 0));
        mRecyclerView.setAdapter(mMeterListAdapter);

        ItemDragTouchCallBack callBack = new ItemDragTouchCallBack(mMeterListAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callBack);
        touchHelper.attachToRecyclerView(mRecyclerView);

        mMeterListAdapter.setMoveItemListener(new MeterListSortAdapter.MoveItemListener() {
            @Override
            public void moveItem() {
                // The new order is sent under the same rule that enables dragging.
                if (mCurrentTabIndex > 0 && (mSearchParams == null || mSearchParams.size() == 0)) {
                    mMeterPresenter.adjustMeterListSort(mMeterListAdapter.adjustSortKvJson());
                }
            }

            @Override
            public void clickItem(MeterVO meter) {
                startActivity(new Intent(WaterOrElectricMeterListActivity.this, MeterDetailActivity.class)
                        .putExtra("METER_ID", meter.id));
                startAnim();
            }
        });

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mGroupTabList != null) {
                    int index = tab.getPosition();
                    // Tab positions match mGroupTabList indexes because the tabs are added in list
                    // order.
                    tabScrollToIndex(index);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void tabScrollToIndex(int index) {
        mCurrentTabIndex = index;
        // index must lie within mGroupTabList, or get throws IndexOutOfBoundsException.
        MeterGroupVO group = mGroupTabList.get(index);
        mGroupId = group.getGroupId();
        // Old meters are dropped before the new group's request, so the list stays empty until
        // getMeterList delivers.
        mMeterListAdapter.clear();
        initMeterList();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the filter screen, so tabs and list
        // reload with any new filter; onActivityResult has already run by then.
        initMeterTab();
        super.onResume();
    }

    @Override
    public void getMeterGroupTabList(ArrayList<MeterGroupVO> groupList) {
        // A null or empty group list changes nothing, so the old tabs and list stay.
        if (groupList != null && groupList.size() > 0) {
            // Only a change in group count rebuilds the tabs; with the same count the groups are
            // taken as the same ones in the same order and only counts are copied by index. E.g. 4
            // groups before and 4 now keeps the selected tab; 4 before and 3 now rebuilds and
            // returns to tab 0.
            if (mGroupTabList.size() != groupList.size()) {
                mGroupTabList.clear();
                // The list is filled before tabs are added, so a selection callback fired while
                // adding still finds its group.
                mGroupTabList.addAll(groupList);

                mTabLayout.removeAllTabs();
                for (int i = 0, s = groupList.size(); i < s; i++) {
                    mTabLayout.addTab(mTabLayout.newTab().setText(mGroupTabList.get(i).getTabTitle()).setTag(i));
                }

                // The old index may not exist in the new list, so selection restarts at the first
                // tab.
                mCurrentTabIndex = 0;
                mTabLayout.setScrollPosition(mCurrentTabIndex, 0, true);
            } else {
                for (int i = 0, s = mGroupTabList.size(); i < s; i++) {
                    MeterGroupVO g = mGroupTabList.get(i);
                    //保持数量最新
                    g.count = groupList.get(i).count;
                    // The title is rebuilt from the group after its count is updated.
                    mTabLayout.getTabAt(i).setText(g.getTabTitle());
                }
            }
            // mCurrentTabIndex is a valid index in both branches: reset to 0, or unchanged with an
            // unchanged size.
            mGroupId = mGroupTabList.get(mCurrentTabIndex).getGroupId();

            initMeterList();
        }
    }

    @Override
    public void getMeterList(List<MeterVO> meterList) {
        // The flag is recomputed on each load, since the tab and the filter may have changed since
        // the adapter was made.
        mMeterListAdapter.setMeterList(meterList, mCurrentTabIndex > 0 && (mSearchParams == null || mSearchParams.size() == 0));
    }

    /**
     * 按筛选条件加载当前分组的表计列表
     */
    private void initMeterList() {
        // Keys missing from the map come through as null; an empty or missing zhuti id becomes 0,
        // and a non-numeric one makes Integer.valueOf throw NumberFormatException.
        if (mSearchParams != null && mSearchParams.size() > 0) {
            String typeCode = mSearchParams.get("energy_wuye_type_code");
            String zhutiId = mSearchParams.get("energy_zhuti_id");
            String tableName = mSearchParams.get("energy_tab_name");
            mMeterPresenter.getMeterListByGroup(mMeterType, mGroupId, typeCode,
                    Integer.valueOf(StringUtils.isEmpty(zhutiId) ? "0" : zhutiId), tableName);
        } else {
            // Without a filter, empty strings and 0 are sent for the three conditions.
            mMeterPresenter.getMeterListByGroup(mMeterType, mGroupId, "", 0, "");
        }
    }

    /**
     * 按筛选条件加载分组Tab
     */
    private void initMeterTab() {
        // Same filter handling as initMeterList but without a group id, since this request yields
        // the groups themselves.
        if (mSearchParams != null && mSearchParams.size() > 0) {
            String typeCode = mSearchParams.get("energy_wuye_type_code");
            String zhutiId = mSearchParams.get("energy_zhuti_id");
            String tableName = mSearchParams.get("energy_tab_name");
            mMeterPresenter.getMeterGroupTabList(mMeterType, typeCode,
                    Integer.valueOf(StringUtils.isEmpty(zhutiId) ? "0" : zhutiId), tableName);
        } else {
            mMeterPresenter.getMeterGroupTabList(mMeterType, "", 0, "");
        }
    }

    @OnClick(R.id.btn_create_energy_consumption)
    public void clickCreateEnergyConsumption(View v) {
        // Unlike clickItem, which passes the tapped meter's id, this passes 0 along with the
        // current meter type.
        startActivity(new Intent(this, MeterCreateEditActivity.class)
                .putExtra("METER_TYPE", mMeterType)
                .putExtra("METER_ID", 0));
        startAnim();
    }


    @OnClick(R.id.iv_arrow_bottom)
    public void clickShowGroupSort(View v) {
        startActivity(new Intent(this, MeterLocalGroupSortActivity.class)
                .putExtra("METER_TYPE", mMeterType));
        // Slides the sort screen in from the bottom with no exit animation for this screen.
        overridePendingTransition(R.anim.in_from_bottom, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Other results, cancelled ones, or a missing intent leave the current filter
            // unchanged.
            if (requestCode == TASK_FILTER_REQUEST_CODE && data != null) {//筛选结束
                String str = data.getStringExtra("filter_params");
                // The parsed map replaces the old filter entirely rather than merging with it.
                mSearchParams = GsonUtils.parse(str, new TypeToken<HashMap<String, String>>() {
                }.getType());
                //清空列表，onResume时按新的筛选值重新加载Tab
                mMeterListAdapter.clear();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        super.reShowWait();
    }

    @Override
    public void hideLoading() {
        super.dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // The error code is not used; only the message is shown and logged.
        T.showShort(msg);
        L.e(msg);
    }

    @Override
    protected void onDestroy() {
        if (mMeterPresenter != null) {
            // The presenter is released before the filter map is cleared and dropped.
            mMeterPresenter.onDestroy();
        }
        if (mSearchParams != null) {
            mSearchParams.clear();
            mSearchParams = null;
        }
        super.onDestroy();
    }
}
