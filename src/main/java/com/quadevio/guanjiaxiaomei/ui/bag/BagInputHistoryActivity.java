/*
 * Shows a paged list of bag input records with pull-to-refresh and automatic load-more. The
 * presenter is given this activity as its InputListView, and results come back through
 * getBagInputList, showLoading, hideLoading and showError. mPageNum is shared between the refresh
 * listener and those callbacks. The listener resets it to 1 on pull-down or raises it on
 * load-more, and the callbacks overwrite it with the server's page number or step it back after an
 * error. Tapping a row opens the detail screen for that record's id.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInputHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.ui.bag.adapter.BagInputListAdapter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.BagInputListPresenter;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.InputListView;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * 录件记录
 */
public class BagInputHistoryActivity extends BaseProgressActivity implements InputListView {
    @BindView(R.id.rv_bag_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_bag_list)
    ListView mListView;

    /**
     * Page to request next; the value 1 also decides whether showLoading shows the blocking wait.
     */
    private int mPageNum = 1;

    // adapter
    private BagInputListAdapter mBagAdapter;

    // presenter
    private BagInputListPresenter mInputListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bag_input_history);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("录件记录");

        initView();
    }

    private void initView() {
        mInputListPresenter = new BagInputListPresenter(this);
        mBagAdapter = new BagInputListAdapter(this);
        mListView.setAdapter(mBagAdapter);

        mRefreshView.setPullRefreshEnable(true);
        // lastRefreshTime is inherited from the base class, and showLoading saves the view's time
        // into it.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoLoadMore(true);

        // The first page is requested before the listener is attached, so this initial load does
        // not pass through onRefresh.
        mInputListPresenter.getBagInputList(mPageNum);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNum = 1;
                // The adapter is emptied before the response arrives, so the list is blank while
                // page 1 loads again.
                if (mBagAdapter != null) mBagAdapter.clear();
                mInputListPresenter.getBagInputList(mPageNum);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter is raised before the request. If the request fails, showError lowers
                // it again, so 2 becomes 3 and then falls back to 2 and the next load-more retries
                // page 3.
                mPageNum++;
                mInputListPresenter.getBagInputList(mPageNum);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mBagAdapter != null) {
                    BagInputHistoryVO bag = mBagAdapter.getItem(position);

                    // Rows with no item behind them open nothing.
                    if (bag != null) BagDetailActivity2.navTo(BagInputHistoryActivity.this, bag.id, false);
                }
            }
        });
    }

    @Override
    public void getBagInputList(Page<BagInputHistoryVO> page) {
        // Load-more stays enabled only while the server reports hasNextPage as exactly 1. Any
        // other value turns it off, which stops auto load-more on the last page.
        mRefreshView.setPullLoadEnable(page.hasNextPage == 1);
        // Taking pageNum from the response keeps the counter equal to the page the server says it
        // returned, even if that differs from the one requested.
        mPageNum = page.pageNum;

        mBagAdapter.setBagList(page.data);
    }

    @Override
    public void showLoading() {
        // Only a first-page load, whether the initial one or a pull-down, shows the wait; later
        // pages show none here.
        if (1 == mPageNum) reShowWait();

        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Both are stopped because this one callback ends either a pull-down refresh or a
        // load-more.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // A failed load-more must ask for the same page again next time.
        if (mPageNum > 1) mPageNum--;
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView has created the presenter.
        if (mInputListPresenter != null) mInputListPresenter.onDestroy();

        super.onDestroy();
    }
}
