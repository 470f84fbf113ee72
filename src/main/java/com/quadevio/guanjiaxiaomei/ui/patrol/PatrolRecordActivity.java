/*
 * Screen that lists patrol records, either for the whole zone or for people picked in a chooser
 * screen. onCreate binds views, creates the presenter and starts the data request before it sets
 * up the pull-to-refresh view and item clicks. Data comes back through getPatrolRecord, which
 * switches between the list and the empty layout. showLoading, hideLoading and showError drive the
 * wait dialog and the refresh animation. The selected ids are kept in personIds, which decides
 * which presenter query initData makes and is refilled from the chooser's result.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolRecordVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.patrol.adapter.PatrolRecordAdapter;
import com.quadevio.guanjiaxiaomei.ui.patrol.mvp.PatrolRecordPresenter;
import com.quadevio.guanjiaxiaomei.ui.patrol.mvp.view.PatrolRecordView;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

/**
 * 巡更记录
 **/

public class PatrolRecordActivity extends BaseProgressActivity implements PatrolRecordView{

    @BindView(R.id.tv_select_patrol_person)
    TextView mSelectPerson;
    @BindView(R.id.lv_patrol_list)
    ListView mListView;
    @BindView(R.id.rv_patrol_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.li_empty)
    LinearLayout mEmptyLayout;
    @BindView(R.id.tv_empty_title)
    TextView mEmptyText;


    private PatrolRecordPresenter mRecordPresenter;
    private PatrolRecordAdapter mRecordAdapter;
    /**
     * The same list object the presenter last handed over; item positions index into it, and
     * initData clears it in place.
     */
    private List<PatrolRecordVO> mDataList;

    /**
     * Tags the chooser request so that onActivityResult handles only that result.
     */
    private final int REQUEST_CODE = 9999;
    /**
     * Extra key under which the chooser's result carries the selected ids.
     */
    public static final String IDS = "ids";
    /**
     * Empty means no person filter; otherwise the ids are passed as they are to the per-user
     * query.
     */
    private String personIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_record);
        // Must come before mEmptyText is used below, because the bound fields are null until this
        // call.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setSwipeBackEnable(false);
        setLeftBack();
        setTitle("巡更记录");
        mEmptyText.setText("当前没有巡更信息");
        mRecordPresenter = new PatrolRecordPresenter(this);
        // The request starts before initViews configures the refresh view.
        initData();
        initViews();
    }

    private void initData() {
        // mDataList is set only in getPatrolRecord, together with the adapter, so the adapter
        // exists here; clearing first empties the list on screen while the new request runs.
        if (mDataList != null){
            mDataList.clear();
            mRecordAdapter.setData(mDataList);
        }
        // TextUtils.isEmpty also covers null, for example when the chooser's result has no ids
        // extra, so that case falls back to the zone-wide query.
        if (TextUtils.isEmpty(personIds)){
            mRecordPresenter.getPatrolRecord(LoginUtils.getInstance().getZoneId());
        }else{
            mRecordPresenter.getPatrolRecordByUserId(personIds);
        }
    }

    private void initViews() {
        // The empty layout stays visible until getPatrolRecord receives at least one record.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.GONE);
        mRefreshView.setPullRefreshEnable(true);
        // Only pull-down is enabled, and each pull reloads everything through initData rather than
        // loading further pages.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                initData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into mDataList because the adapter is fed that same list.
                PatrolRecordVO recordVO = mDataList.get(position);
                PatrolCheckInActivity.navTo(PatrolRecordActivity.this, recordVO.id);
                startAnim();
            }
        });

    }

    @OnClick(R.id.tv_select_patrol_person)
    public void clickToSelectedPerson(View v){
        // Passes the current personIds along; the chooser's answer returns to onActivityResult
        // under REQUEST_CODE.
        PeopleChooseActivity.navTo(PatrolRecordActivity.this,false,personIds,"donePatrol","",false,REQUEST_CODE);
        startAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            personIds = data.getStringExtra(IDS);
            String names = data.getStringExtra("names");
            // An empty or missing names extra shows the 请选择 placeholder instead of a blank label.
            mSelectPerson.setText(TextUtils.isEmpty(names)?"请选择":names);
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getPatrolRecord(List<PatrolRecordVO> recordVOs) {
        // An empty result leaves mDataList as it was and only switches to the empty layout.
        if (recordVOs.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            mDataList = recordVOs;
            // The adapter is created and attached once, on the first non-empty result; later
            // results only replace its data.
            if(mRecordAdapter == null){
                mRecordAdapter = new PatrolRecordAdapter(this);
                mListView.setAdapter(mRecordAdapter);
            }
            mRecordAdapter.setData(mDataList);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRefreshView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        personIds = "";
        // Releases the presenter before the activity itself is torn down.
        mRecordPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Copies the refresh view's last refresh time into lastRefreshTime before showing the wait
        // dialog.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
        reShowWait();
    }

    @Override
    public void hideLoading() {
        // Also stops the pull-to-refresh animation, so a pull ends whichever way the request
        // finished.
        mRefreshView.stopRefresh();
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // The error path ends loading the same way hideLoading does, then logs msg and shows it as
        // a short toast.
        dismiss();
        mRefreshView.stopRefresh();
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below; both use getLocalClassName() as the key.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * Starts the screen with no extras, so it opens without a person filter and shows the whole
     * zone.
     */
    public static void navTo(Context context){
        Intent intent = new Intent(context,PatrolRecordActivity.class);
        context.startActivity(intent);
    }

}
