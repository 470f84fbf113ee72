/*
 * Paged list of quality events with pull-to-refresh, automatic load-more and a create button.
 * mPageNum is shared state: pull-to-refresh and the RxBus refresh event reset it to 1, load-more
 * increments it, going offline undoes an increment, and each returned page overwrites it. onCreate
 * creates the presenter before initListView, because initListView immediately asks the presenter
 * whether creating events is allowed. The presenter answers through getQualityCheck, which shows
 * or hides the create button, and through getQualityEventList, which fills the adapter and toggles
 * load-more. The refresh event is the one CreateQualityEventActivity posts, so the list reloads
 * after each creation attempt.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.QualityEventEntity;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.quality.adapter.QualityEventAdapter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter.QualityListPresenter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.QualityListView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 物业品检的事件列表
 */
public class QualityEventListActivity extends BaseProgressActivity implements QualityListView {


    @BindView(R.id.lv_quality_event_list)
    ListView mListView;
    @BindView(R.id.rv_quality_event_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.btn_create)
    Button mBtnCreate;
    /**
     * The page to request, 1-based. It is changed locally by refresh and load-more, then replaced
     * by the page number the server returns.
     */
    private int mPageNum = 1;

    private QualityListPresenter mQualityPresenter;
    private QualityEventAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_event_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        mQualityPresenter = new QualityListPresenter(this);

        setLeftBack();
        setTitle("品检事件列表");
        initListView();
        initData();
        bindEvent();
    }

    private void bindEvent() {
        // The subscription is handed to addRxBus so it is held with the activity's other RxBus
        // subscriptions.
        Subscription subscription = RxBus.getDefault().registOnUiThread("rx_bus_refresh_quality_list_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {

                        // Same reset as a pull-to-refresh: the rows held so far are dropped, and
                        // page 1 is requested again.
                        mPageNum = 1;
                        if (mAdapter!=null){
                            mAdapter.clear();
                        }
                        initData();
                    }
                });
        addRxBus(subscription);
    }


    private void initData() {
        if (App.getApp().isNetworkConnected()) {
            // The current mPageNum is requested, so callers must set it before calling initData.
            mQualityPresenter.getDeviceTypeList(mPageNum);
        } else {
            T.showShort("请检查网络");
            // Offline, both indicators are stopped and the page advanced by a load-more is undone.
            if (mPageNum > 1) {
                // For example, a load-more from page 2 raises mPageNum to 3; offline it drops back
                // to 2, so the next load-more asks for page 3 again. A refresh keeps page 1.
                mPageNum--;
            }
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
        }

    }

    private void initListView() {
        // Asks for the count that getQualityCheck later uses to show or hide the create button.
        mQualityPresenter.getQualityCheckCanDo();
        mRefreshView.setPullRefreshEnable(true);
        // Reuses the lastRefreshTime that showLoading saved from the refresh view.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // With auto load-more, onLoadMore fires when the user nears the end of the list, but only
        // while setPullLoadEnable is on.
        mRefreshView.setAutoLoadMore(true);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNum = 1;
                if (mAdapter!=null){
                    mAdapter.clear();
                }
                initData();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with page 2 shown, mPageNum becomes 3 and page 3 is requested;
                // initData reverts this when offline.
                mPageNum++;
                initData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the first page arrives there is no adapter, so taps are ignored.
                if (mAdapter != null) {
                    QualityEventEntity entity = mAdapter.getItem(position);
                    if (entity != null) {
                        // Opens the detail screen for the tapped event's qc id with the "ALL"
                        // argument.
                        CheckEventDetailActivity.navTo(QualityEventListActivity.this, entity.getQcId(), "ALL");
                        startAnim();
                    }
                }
            }
        });
    }


    @Override
    public void showLoading() {
        reShowWait();
        // The refresh view's time is saved into lastRefreshTime, which initListView passes back to
        // the view.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Both indicators are stopped, because either a refresh or a load-more may be the one that
        // finished.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        // On error both indicators are stopped as well, so neither keeps spinning.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
        T.showShort(msg);
    }

    @OnClick(R.id.btn_create)
    public void clickCreateQuality(View view) {
        startActivity(new Intent(this, CreateQualityEventActivity.class));
        startAnim();
    }

    @Override
    public void getQualityEventList(Page<QualityEventEntity> page) {
        // The server's page number replaces the local counter, so local increments stay in step
        // with what was actually loaded.
        mPageNum = page.pageNum;
        // Load-more is enabled only when hasNextPage is 1; any other value turns it off.
        mRefreshView.setPullLoadEnable(page.hasNextPage == 1);
        // The adapter is created lazily with the first page, which is why the other handlers check
        // it for null.
        if (mAdapter==null){
            mAdapter=new QualityEventAdapter(this);
            mListView.setAdapter(mAdapter);
        }

        mAdapter.setData(page.data);
    }

    @Override
    public void getQualityCheck(Integer count) {
        // A count above 0 shows the create button; 0 or a negative count removes it from the
        // layout.
        mBtnCreate.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
