/*
 * Shows the paged approval history for the current login zone in a pull-to-refresh list, or an
 * empty-state layout when the first page has nothing. The refresh view's listener sends requests
 * through the presenter and tracks the page in mCurrentPageNum. The presenter answers through the
 * ApprovalListView callbacks: getListPageNum for paging, getApprovalList for rows, and hideLoading
 * or showError to end the refresh state. onCreate must bind the views and create the presenter
 * before initViews installs listeners that use them.
 */
package com.quadevio.guanjiaxiaomei.ui.approval;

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

public class ApprovalHistoryListActivity extends BaseProgressActivity implements ApprovalListView {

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
     * One-based page counter: it is reset to 1 on refresh, raised on load-more, and then
     * overwritten by the page the presenter reports back.
     */
    private int mCurrentPageNum = 1;
    private ApprovalListPresenter mListPersenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        mListPersenter = new ApprovalListPresenter(this);
        setTitle("审批历史");
        initViews();
    }

    private void initViews(){
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // Reuses the time that showLoading stored in the inherited lastRefreshTime field, so the
        // header's last-refresh label carries over.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // onCreate sends no request of its own, so the first page is left to the onRefresh
        // callback below, with auto refresh turned on.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Rows are cleared before page 1 is requested, so fresh results are not shown
                // after stale ones. The adapter stays null until the first result that is shown.
                mCurrentPageNum = 1;
                if (mListAdapter != null){
                    mListAdapter.clear();
                }
                mListPersenter.getApprovalHistoryList(mCurrentPageNum, LoginUtils.getInstance().getZoneId());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: after page 1, load-more asks for page 2; the counter stays at 2 until
                // getListPageNum sets it from the reply.
                mCurrentPageNum++;
                mListPersenter.getApprovalHistoryList(mCurrentPageNum, LoginUtils.getInstance().getZoneId());
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Covers the time before any result has been shown, when no adapter exists yet.
                if (mListAdapter != null){
                    ApprovalListVO vo = mListAdapter.getItem(position);
                    GeneralApprovalDetailActivity.navTo(ApprovalHistoryListActivity.this, vo.approvalId);
                    startAnim();
                }
            }
        });
    }

    @Override
    public void getListPageNum(int currentPageNum, boolean hasNextPage) {
        // Takes the presenter's page number as the current page, and turns load-more off once
        // hasNextPage is false.
        mCurrentPageNum = currentPageNum;
        mRefreshView.setPullLoadEnable(hasNextPage);
        mRefreshView.setLoadComplete(true);
    }

    @Override
    public void getApprovalList(List<ApprovalListVO> listVO) {
        // The empty state is used only for a null or empty first page; an empty later page falls
        // through to setData with the list left visible.
        if ((null == listVO || listVO.size() == 0) && mCurrentPageNum == 1) {
            mRefreshView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyTxt.setText("暂时没有审批");
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRefreshView.setVisibility(View.VISIBLE);
            // The adapter is created lazily on the first shown result, which is why the other
            // callbacks null-check it.
            if (mListAdapter == null){
                mListAdapter = new ApprovalListAdapter(this);
                mListView.setAdapter(mListAdapter);
            }
            mListAdapter.setData(listVO);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        mListPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Stores the header's last refresh time in the inherited field that initViews restores
        // from.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        dismiss();
        // Both stop calls are made because this callback cannot tell whether a refresh or a
        // load-more was running.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
    }

    @Override
    public void showError(String code, String msg) {
        dismiss();
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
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
}
