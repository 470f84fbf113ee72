/*
 * Shows one store's payment history as a paged, pull-to-refresh list grouped by day. onCreate
 * reads the store id from the intent and asks the presenter for page 1. A pull-down refresh resets
 * the paging state and fetches page 1 again, while load-more increments pageNum and fetches the
 * next page. Each result page arrives in getStorePaymentList, which appends rows to the shared
 * mListData and shows either the list or the empty layout. showError rolls back a failed page
 * increment, and tapping a payment row opens its charge detail.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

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
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.HistoryCharge;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ChargeHistoryAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.StorePayRecordPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StorePayRecordView;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class StorePaymentRecordActivity extends BaseProgressActivity implements StorePayRecordView{

    private int mStoreId;
    private StorePayRecordPresenter mRecordPresenter;
    /**
     * The page to request next, starting at 1. Load-more increments it before requesting, and
     * pull-down refresh resets it.
     */
    private int pageNum = 1;
    @BindView(R.id.rv_store_pay_refresh_view) XRefreshView mRefreshView;
    @BindView(R.id.pts_list) ListView mListView;
    @BindView(R.id.bt_store_payment_empty) LinearLayout mEmptyLayout;
    @BindView(R.id.tv_empty_title)TextView mTvEmpty;
    private ChargeHistoryAdapter mRecordAdapter;
    /**
     * The day of the last header row added. It is carried across pages so that a day split over
     * two pages gets only one header. Example: page 1 ends with day A and page 2 starts with day
     * A, so no second header for A is added.
     */
    private String preData = "";
    /**
     * Accumulates the rows of every page loaded since the last refresh, header rows included.
     */
    private List<HistoryCharge> mListData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_payment_record);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBar(this);


        setLeftBack();
        setTitle("支付记录");

        // Falls back to 0 when the intent carries no id extra.
        mStoreId = getIntent().getIntExtra("id", 0);

        mRecordPresenter = new StorePayRecordPresenter(this);
        initViews();
        initData();
    }

    private void initViews() {
        mRecordAdapter = new ChargeHistoryAdapter(this, false);
        mListView.setAdapter(mRecordAdapter);

        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // lastRefreshTime is inherited; showLoading stores the view's latest refresh time into it.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        //刷新上拉和下拉
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Resetting all three values lets the next page-1 result rebuild the list from
                // scratch, including its first day header.
                pageNum = 1;
                mListData.clear();
                preData = "";
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                pageNum++;
                initData();
            }
        });
        //设置item点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListData.size() > 0){
                    HistoryCharge c = mListData.get(position);
                    // Header rows are built locally with id -1 and isTitle set, so only real
                    // payment rows open the detail screen.
                    if (!c.isTitle){
                        ChargeDetailActivity.navTo(StorePaymentRecordActivity.this, c.id, false);
                    }
                }
            }
        });

    }

    private void initData() {
        mRecordPresenter.getStorePaymentList(pageNum, mStoreId);
    }

    @Override
    public void getStorePaymentList(Page<ChargeHistoryDayVO> page) {
        // Load-more stays enabled only while the server reports hasNextPage as 1.
        mRefreshView.setPullLoadEnable(page.hasNextPage == 1);
        mRefreshView.setLoadComplete(true);
        // Adopts the page number the server returned, so later increments continue from it.
        pageNum = page.pageNum;
        for (ChargeHistoryDayVO dayVO:page.data) {
            // A header row is added only when the day changes. The day's payments are always
            // appended after it.
            if (!preData.equals(dayVO.day)){
                preData = dayVO.day;
                HistoryCharge charge = new HistoryCharge();
                // The header row carries the day as its title and the day's total money.
                charge.id = -1;
                charge.isTitle = true;
                charge.title = dayVO.day;
                charge.money = dayVO.money;
                mListData.add(charge);
            }
            mListData.addAll(dayVO.paymentList);
        }

        // If a page-1 result contains no days, the list is empty and the "no bills" message shows
        // instead of the list.
        if (mListData != null && mListData.size() > 0){
            mRefreshView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            mRecordAdapter.setData(mListData);
        }else{
            mRefreshView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mTvEmpty.setText("暂时没有账单");
        }

    }

    @Override
    protected void onDestroy() {
        mRecordPresenter.onDestroy();
        super.onDestroy();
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
    public void showLoading() {
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
    }

    @Override
    public void showError(String code, String msg) {
        // A failed load-more undoes its increment, so the next attempt asks for the same page. The
        // check keeps pageNum from dropping below 1.
        if (pageNum > 1) {
            pageNum--;
        }
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        mRefreshView.stopRefresh();
        T.showShort(msg);
    }
}
