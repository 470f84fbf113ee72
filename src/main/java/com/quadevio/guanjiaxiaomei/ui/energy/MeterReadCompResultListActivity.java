/*
 * Shows the meter readings of one batch group as a list and lets the user narrow that list with a
 * filter screen. onCreate reads the batch ID, group ID and title from the launching Intent, sets
 * up the list and asks the presenter for data. The presenter answers through
 * getMeterCompleteReadList, which fills the adapter. The 筛选 button sends the current filter map as
 * JSON to MeterResultFilterActivity, and onActivityResult turns the JSON it returns back into
 * mSearchParams and queries again. mSearchParams is shared by the filter button, the query, the
 * reset event and onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.adapter.MeterReadCompleteAdapter;
import com.quadevio.guanjiaxiaomei.ui.energy.filter.MeterResultFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter.MeterReaCompleteListPresenter;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterResultView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.recyline.DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 抄表结果查询界面
 */
public class MeterReadCompResultListActivity extends BaseProgressActivity implements MeterResultView {

    /**
     * onActivityResult checks this request code, so only results from the filter screen started
     * here reload the list.
     */
    private static final int TASK_FILTER_REQUEST_CODE = 280;
    private RecyclerView mRecyclerView;

    private MeterReadCompleteAdapter mCompleteAdapter;
    private MeterReaCompleteListPresenter mCompleteListPresenter;

    /**
     * Both default to 0 when the Intent lacks the extra, and both are sent unchanged with every
     * query.
     */
    private int mBatchId, mGroupId; //抄表批次ID、分组ID
    private String title;  //当前列表的标题

    /**
     * Null until the filter screen first returns. After that it holds the last conditions
     * returned, including the keys energy_has_unusual and energy_tab_name that initData reads.
     */
    private HashMap<String, String> mSearchParams; //抄表数据筛选的查询参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_read_complete_list);
        ButterKnife.bind(this);
        setLeftBack();

        mRecyclerView = (RecyclerView)findViewById(R.id.rv_meter_read_comp_list);
        mCompleteListPresenter = new MeterReaCompleteListPresenter(this);

        Intent intent = getIntent();
        // These keys match the extras that MeterReadDetailGroupActivity puts when a group of a
        // finished batch is clicked.
        mBatchId = intent.getIntExtra("BATCH_ID", 0);
        mGroupId = intent.getIntExtra("GROUP_ID", 0);
        title = intent.getStringExtra("TITLE");
        setTitle(title);

        initView();
        setRight("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serialised on every click, so the filter screen opens with the conditions
                // already chosen.
                String jsonParams = GsonUtils.toJson(mSearchParams);
                Intent intent = new Intent(MeterReadCompResultListActivity.this, MeterResultFilterActivity.class);
                intent.putExtra("search_title", title);
                // The extra is left out when serialisation gives an empty string or the text
                // "null", so the filter screen then receives no search_params.
                if (StringUtils.isNotEmpty(jsonParams) && !"null".equals(jsonParams)) { //传递查询已经选择的条件过去
                    intent.putExtra("search_params", jsonParams);
                }
                startActivityForResult(intent, TASK_FILTER_REQUEST_CODE);
                startAnim();
            }
        });
        bindEvent();
    }

    /**
     * Listens on the UI thread for the reset event and passes the subscription to addRxBus.
     */
    private void bindEvent() {
        Subscription subscription = RxBus.getDefault().registOnUiThread("rx_bus_reset_meter_result_search_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // This only empties the map and does not query again. The next initData or
                        // filter click then behaves as if no filter had been chosen.
                        if (mSearchParams != null) {
                            mSearchParams.clear();
                        }
                    }
                });

        addRxBus(subscription);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mCompleteAdapter = new MeterReadCompleteAdapter(this);
        mRecyclerView.setAdapter(mCompleteAdapter);

        // The first query runs here while mSearchParams is still null, so it takes the unfiltered
        // branch.
        initData();
    }

    /**
     * 查询符合条件的抄表数据
     */
    private void initData() {
        // With a non-empty map, a missing key comes back from get as null and is passed to the
        // presenter as null. A null or empty map sends two empty strings instead.
        if (mSearchParams != null && mSearchParams.size() > 0) {
            String tabVal = mSearchParams.get("energy_has_unusual");
            String tabName = mSearchParams.get("energy_tab_name");
            mCompleteListPresenter.getMeterListByBatchGroup(mBatchId, mGroupId, 2, tabVal, tabName);
        } else {
            mCompleteListPresenter.getMeterListByBatchGroup(mBatchId, mGroupId, 2, "", "");
        }

    }

    @Override
    public void getMeterCompleteReadList(List<MeterItemVO> rslist) {
        // Presenter callback that replaces the adapter contents with the fetched list.
        mCompleteAdapter.setListData(rslist);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results for other request codes go straight to super and leave the
        // filter untouched.
        if (RESULT_OK == resultCode && requestCode == TASK_FILTER_REQUEST_CODE) {
            if (data != null) {
                String searchParams = data.getStringExtra("filter_params");
                //将筛选参数还原为map集合
                mSearchParams = GsonUtils.parse(searchParams, new TypeToken<HashMap<String, String>>() {}.getType());
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate has created the presenter.
        if (mCompleteListPresenter != null) mCompleteListPresenter.onDestroy();
        if (mSearchParams != null) mSearchParams.clear();
        super.onDestroy();
    }
}
