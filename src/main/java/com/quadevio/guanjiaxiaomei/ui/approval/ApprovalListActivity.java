/*
 * Lists approvals for the current login zone in one of two modes chosen by the IS_MY_INITIATE
 * extra. When the extra is true, pages come from getMyinitiateApprovalLsit with load-more. When
 * false, one getMyPendingApproval request is made and load-more stays off. onCreate binds the
 * views, creates the presenter and adapter, makes the first request and subscribes to a bus event
 * that reloads from page 1. Replies arrive through the ApprovalListView callbacks, which switch
 * between the list and an empty-state layout and end the refresh state. initViews must run before
 * initData, because getApprovalList uses the adapter without a null check.
 */
package com.quadevio.guanjiaxiaomei.ui.approval;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalListVO;
import com.quadevio.guanjiaxiaomei.ui.approval.adapter.ApprovalListAdapter;
import com.quadevio.guanjiaxiaomei.ui.approval.mvp.ApprovalListPresenter;
import com.quadevio.guanjiaxiaomei.ui.approval.mvp.view.ApprovalListView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 审批列表
 */

public class ApprovalListActivity extends BaseProgressActivity implements ApprovalListView {

    /**
     * Intent extra key for the mode; when the extra is missing, onCreate reads it as true.
     */
    public final static String IS_MY_INITIATE = "is_my_initiate";
    private ApprovalListAdapter mListAdapter;
    @BindView(R.id.lv_approval_list)
    ListView mListView;
    @BindView(R.id.rv_approval_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.li_empty)
    LinearLayout mEmptyLayout;
    @BindView(R.id.tv_empty_title)
    TextView mEmptyTxt;
    /**
     * One-based page number; only the true-mode request sends it.
     */
    private int mCurrentPageNum = 1;
    private boolean isMyinitiate;
    private ApprovalListPresenter mListPersenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        mListPersenter = new ApprovalListPresenter(this);
        isMyinitiate = getIntent().getBooleanExtra(IS_MY_INITIATE, true);
        setTitle(isMyinitiate ? "我发起的审批":"待我审批");
        // Only the false mode gets a right-hand button, which opens ApprovalHistoryListActivity.
        if (!isMyinitiate){
            setRight("历史记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ApprovalListActivity.this, ApprovalHistoryListActivity.class));
                }
            });
        }
        initViews();
        initData();
        bindEvent();
    }

    private void bindEvent(){
        // Each post of this event restarts from page 1 with cleared rows, the same steps as a
        // pull-down refresh.
        Subscription subscription = RxBus.getDefault().registOnUiThread("rx_bus_refresh_approval_list_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                mCurrentPageNum = 1;
                if (mListAdapter != null){
                    mListAdapter.clear();
                }
                initData();
            }
        });
        addRxBus(subscription);
    }

    private void initData(){
        // The false-mode request carries no page number, which is why load-more is only possible
        // in the true mode.
        if (isMyinitiate){
            mListPersenter.getMyinitiateApprovalLsit(mCurrentPageNum, LoginUtils.getInstance().getZoneId());
        }else {
            mListPersenter.getMyPendingApproval(LoginUtils.getInstance().getZoneId());
        }
    }

    private void initViews(){
        mRefreshView.setPullRefreshEnable(true);
        // Load-more starts enabled only in the true mode, and getListPageNum keeps it off in the
        // false mode.
        mRefreshView.setPullLoadEnable(isMyinitiate);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh is off because onCreate calls initData directly for the first page.
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPageNum = 1;
                if (mListAdapter != null){
                    mListAdapter.clear();
                }
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Without a network the counter is not raised, so an attempt made offline does not
                // skip a page number.
                if (App.getApp().isNetworkConnected()) {
                    mCurrentPageNum++;
                    initData();
                }
            }
        });
        // The adapter exists before any data arrives, so getApprovalList and item clicks use it
        // without null checks.
        mListAdapter = new ApprovalListAdapter(this);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApprovalListVO vo = mListAdapter.getItem(position);
                GeneralApprovalDetailActivity.navTo(ApprovalListActivity.this, vo.approvalId);
                startAnim();
            }
        });
    }

    @Override
    public void getListPageNum(int currentPageNum, boolean hasNextPage) {
        mCurrentPageNum = currentPageNum;
        // Example: in the false mode, hasNextPage true still leaves load-more disabled, because
        // isMyinitiate is false.
        mRefreshView.setPullLoadEnable(isMyinitiate && hasNextPage);
        mRefreshView.setLoadComplete(false);
    }

    @Override
    public void getApprovalList(List<ApprovalListVO> listVO) {
        // The empty state is used only for a null or empty first page; an empty later page goes to
        // setData with the list kept visible.
        if ((null == listVO || listVO.size() == 0) && mCurrentPageNum == 1) {
            mRefreshView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyTxt.setText("暂时没有审批");
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            mListAdapter.setData(listVO);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down.
        mListPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Both stop calls are made because the callback does not know whether a refresh or a
        // load-more was active.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(true);
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        dismiss();
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(true);
        T.showShort(msg);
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


    /**
     * Opens this screen in the chosen mode: true selects the paged getMyinitiateApprovalLsit list,
     * false selects the getMyPendingApproval list.
     */
    public static void navTo(Context c, boolean isMyInitiate){
        Intent intent = new Intent(c, ApprovalListActivity.class);
        intent.putExtra(IS_MY_INITIATE, isMyInitiate);
        c.startActivity(intent);
    }
}
