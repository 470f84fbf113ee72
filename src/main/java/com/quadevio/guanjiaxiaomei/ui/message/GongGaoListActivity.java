/*
 * Notice list screen with keyword search and paging: a presenter loads pages and calls back into
 * getNoticeList with each page, and into the loading and error hooks. mCurrentPage is shared by
 * the refresh, load-more, search and error paths: refresh and search reset it to 1 and clear the
 * adapter, load-more increments it, a failure steps it back, and a reply overwrites it with the
 * page number the server returned. The search box text goes with every request.
 */
package com.quadevio.guanjiaxiaomei.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.message.adapter.GongGaoAdapter;
import com.quadevio.guanjiaxiaomei.ui.message.mvp.GongGaoPresenter;
import com.quadevio.guanjiaxiaomei.ui.message.mvp.GongGaoView;
import com.quadevio.guanjiaxiaomei.util.T;

/**
 * Describe:消息中心 公告
 */
public class GongGaoListActivity extends BaseProgressActivity implements GongGaoView {

    private GongGaoAdapter mGongGaoAdapter;
    @BindView(R.id.rv_notices_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_notice_list)
    ListView mListView;
    @BindView(R.id.et_input)
    EditText etInput;

    private GongGaoPresenter mGongGaoPresenter;
    /**
     * Page number of the latest request; pages start at 1.
     */
    private int mCurrentPage = 1;
    /**
     * Set from each page reply, together with whether pull-up loading is enabled.
     */
    private boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_gao_list);
        ButterKnife.bind(this);
        mGongGaoPresenter = new GongGaoPresenter(this);
        initView();
    }

    private void initView() {
        mGongGaoAdapter = new GongGaoAdapter(this);
        mListView.setAdapter(mGongGaoAdapter);
        // The first request goes out before the refresh listener is attached, using page 1 and
        // whatever the search box holds.
        initData();
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Clears the shown items and resets paging before asking for page 1 again.
                mGongGaoAdapter.clear();
                mCurrentPage = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request so initData sends the next page number.
                mCurrentPage++;
                initData();
            }
        });
    }

    private void initData() {
        String str = etInput.getText().toString().trim();
        mGongGaoPresenter.getGongGaoListByPage(mCurrentPage, str);
    }

    @Override
    public void getNoticeList(Page<HomeNoticeVO> page) {
        // The server flags a further page with the integer 1; any other value turns off both
        // pull-up loading and automatic loading at the list end.
        hasNextPage = page.hasNextPage == 1;
        mRefreshView.setPullLoadEnable(hasNextPage);
        mRefreshView.setAutoLoadMore(hasNextPage);
        // Syncs the counter to the page number the reply reports.
        mCurrentPage = page.pageNum;
        mGongGaoAdapter.setDatas(page.data);
    }

    @OnClick(R.id.iv_search_icon)
    public void clickSearch(View v) {
        mCurrentPage = 1;
        // A new search starts over from page 1 with the current text, dropping the old results
        // first.
        mGongGaoAdapter.clear();
        initData();
    }

    @OnClick(R.id.fl_title_layout)
    public void clickTitleClose(View v) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation; the closing screen slides out downward.
        this.overridePendingTransition(0, R.anim.out_to_bottom);
    }


    @Override
    protected void onDestroy() {
        if (mGongGaoPresenter != null) {
            mGongGaoPresenter.onDestroy();
        }
        mGongGaoAdapter = null;
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The blocking wait dialog shows only when page 1 is requested, lastRefreshTime is still 0
        // and the network is connected.
        if (1 == mCurrentPage && lastRefreshTime == 0 && App.getApp().isNetworkConnected()) {
            reShowWait();
        }
        // Stores the refresh view's last refresh time at each load start; the check above reads it
        // on the next call.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Both the pull-down and pull-up indicators are stopped, since either may have started the
        // request.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
    }

    @Override
    public void showError(String errCode, String msg) {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
        // A failed load-more leaves the counter one page ahead; step it back so the retry asks
        // for the same page. Refresh and search requests always use page 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        T.showShort(msg);
    }

}
