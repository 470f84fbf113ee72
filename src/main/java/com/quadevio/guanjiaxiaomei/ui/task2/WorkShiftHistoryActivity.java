/*
 * Shows a paged history list for the logged-in user's zone, loaded through WorkShiftPresenter,
 * which calls back into this view. onCreate binds views, builds the presenter before initViews
 * because the adapter takes it, then requests page 1. Pull-down clears the adapter and starts
 * again at page 1, while pull-up asks for the page after mPageNum. Each page response updates
 * mPageNum, turns load-more on or off from hasNextPage and hands the rows to the adapter.
 * hideLoading and showError both end the refresh view's spinners.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.WorkHistoryVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.adapter.WorkShiftHistoryAdapter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.WorkShiftPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.WorkShiftView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

/**
 * 描述: 历史记录
 */

public class WorkShiftHistoryActivity extends BaseProgressActivity implements WorkShiftView {
    private WorkShiftPresenter mWorkPersenter;
    private WorkShiftHistoryAdapter mHistoryAdapter;
    /**
     * Page number of the last page received; load-more requests the page after it, and it is
     * overwritten by the server's pageNum when a page arrives.
     */
    private int mPageNum = 1;
    @BindView(R.id.lv_new_work_detail_list)
    ListView mListView;
    @BindView(R.id.rv_work_shift_refresh_view)
    XRefreshView mRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shift_history);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        // Must exist before initViews, which passes it to the adapter, and before the first
        // request below.
        mWorkPersenter = new WorkShiftPresenter(this);
        setLeftBack();
        setTitle("历史记录");
        initViews();
        mWorkPersenter.getWorkHistoryList(mPageNum, LoginUtils.getInstance().getZoneId());
    }

    private void initViews() {
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mHistoryAdapter = new WorkShiftHistoryAdapter(this, mWorkPersenter);
        mListView.setAdapter(mHistoryAdapter);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Clearing before the request means page 1 replaces the old rows rather than
                // following them.
                mHistoryAdapter.clear();
                mPageNum = 1;
                mWorkPersenter.getWorkHistoryList(mPageNum, LoginUtils.getInstance().getZoneId());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The next page is requested without moving the counter; only a page response
                // sets it, so a failed request is simply asked for again.
                mWorkPersenter.getWorkHistoryList(mPageNum + 1, LoginUtils.getInstance().getZoneId());
            }
        });
    }

    @Override
    public void getWorkShiftHistoryList(Page<WorkHistoryVO> pageData) {
        mPageNum = pageData.pageNum;
        // Load-more stays enabled only while the server reports hasNextPage as 1; any other value
        // turns it off.
        mRefreshView.setPullLoadEnable(pageData.hasNextPage == 1);
        mRefreshView.setLoadComplete(true);
        // The row count before the new data is the position of the first new row; e.g. with 20
        // rows shown, the list scrolls to position 20 once page 2 arrives.
        final int index = mHistoryAdapter.getCount();
        mHistoryAdapter.setListData(pageData.data);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // 列表更新后再滚动到新加载数据的起始位置
                mListView.smoothScrollToPosition(index);
            }
        });
    }

    @Override
    public void workShiftSuccess() {

    }

    @Override
    public void cancelWorkShiftSuccess() {
        // After a cancel succeeds, the list is reloaded from page 1 in the same way as a pull-down
        // refresh.
        mHistoryAdapter.clear();
        mPageNum = 1;
        mWorkPersenter.getWorkHistoryList(mPageNum, LoginUtils.getInstance().getZoneId());
    }

    @Override
    protected void onDestroy() {
        mWorkPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // 保存最后一次刷新时间
        lastRefreshTime = mRefreshView.getLastRefreshTime();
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

    @Override
    public void hideLoading() {
        dismiss();
        // Both header and footer spinners are stopped, so neither stays running once a request
        // finishes.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
    }

    @Override
    public void showError(String errCode, String errorInfo) {
        // Same teardown as hideLoading, so a failed request also leaves no spinner running before
        // errorInfo is passed on.
        dismiss();
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        T.showShort(errorInfo);
    }
}
