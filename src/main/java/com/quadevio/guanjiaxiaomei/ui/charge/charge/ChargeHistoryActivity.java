/*
 * Shows a paged list of charge records grouped under day headers, either ordinary or pre-payment
 * records, chosen by the has_pre_payment launch extra. onCreate builds the presenter and asks for
 * page 1. Pull-to-refresh, load-more and a filter result each choose one of three presenter
 * queries, based on that flag and on whether filter params exist. The presenter answers through
 * getChargeHistory, which turns each day into a title row followed by its payments. The filter
 * screen returns its params as JSON in onActivityResult, and an RxBus reset event empties them.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.HistoryCharge;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ChargeHistoryAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeHistoryPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeHistoryView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 收费记录的列表
 */
public class ChargeHistoryActivity extends BaseProgressActivity implements ChargeHistoryView {

    @BindView(R.id.header_right)
    TextView mHeadRight;
    @BindView(R.id.lv_charge_history_list)
    ListView mListView;
    @BindView(R.id.rv_history_refresh_view)
    XRefreshView mRefreshView;

    private ChargeHistoryPresenter mHistoryPersenter;

    private ChargeHistoryAdapter mHistoryAdapter;
    /**
     * The page counter is shared by refresh, load-more and the filter reload, and showLoading
     * reads it to decide whether to show the wait dialog.
     */
    private int pageNum = 1;
    //是否是预收专用
    private boolean hasPrePayment;
    //筛选参数
    private HashMap<String, String> mSearchParams;
    /**
     * This request code ties the filter screen's result back to onActivityResult.
     */
    private final static int FILTER_REQUEST_CODE = 271 + 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_history);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        mHistoryPersenter = new ChargeHistoryPresenter(this);
        // The flag is read before initViews because the adapter is built with it.
        hasPrePayment = getIntent().getBooleanExtra("has_pre_payment", false);
        setTitle(hasPrePayment ? "预付款收费记录" : "收费记录");
        initViews();
        if (hasPrePayment) {
            // Pre-payment loads always pass the filter map, which is still null on this first
            // call.
            mHistoryPersenter.getPreChargeHistoryByPage(pageNum, mSearchParams);
        } else {
            mHistoryPersenter.getChargeHistoryByPage(pageNum);
        }
        bindEvent();
    }
    private void bindEvent() {
        // The subscription is handed to the base class through addRxBus.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_reset_task_list_search_event").subscribe(
                new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (mSearchParams != null) {
                            mSearchParams.clear();
                        }
                    }
                }
        );
        addRxBus(subscribe);
    }

    private void initViews() {
        mHeadRight.setVisibility(View.VISIBLE);
        mHeadRight.setText("筛选");
        //下列两个方法,设置xrfreshview状态
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // lastRefreshTime is the inherited field that showLoading updates.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        //设置数据adapter
        mHistoryAdapter = new ChargeHistoryAdapter(this,hasPrePayment);
        mListView.setAdapter(mHistoryAdapter);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Resetting to page 1 and clearing the adapter makes the refreshed data replace
                // the old rows instead of following them.
                pageNum = 1;
                if (mHistoryAdapter != null) {
                    mHistoryAdapter.clear();
                }
                if (hasPrePayment) {
                    mHistoryPersenter.getPreChargeHistoryByPage(pageNum, mSearchParams);
                } else {
                    if (mSearchParams != null) {
                        mHistoryPersenter.getSearchPaymentList(pageNum, "HOUSE_INFO",mSearchParams);
                    } else {
                        mHistoryPersenter.getChargeHistoryByPage(pageNum);
                    }
                }

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter moves ahead before the request, and getChargeHistory later
                // overwrites it with the page number the server reports.
                pageNum++;
                if (hasPrePayment) {
                    mHistoryPersenter.getPreChargeHistoryByPage(pageNum, mSearchParams);
                } else {
                    if (mSearchParams != null) {
                        mHistoryPersenter.getSearchPaymentList(pageNum, "HOUSE_INFO",mSearchParams);
                    } else {
                        mHistoryPersenter.getChargeHistoryByPage(pageNum);
                    }
                }

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HistoryCharge ch = mHistoryAdapter.getItem(position);
                // Day header rows carry isTitle and id -1, so only payment rows open the detail
                // screen.
                if (!ch.isTitle && ch.id != -1) {
                    ChargeDetailActivity.navTo(ChargeHistoryActivity.this,ch.id,hasPrePayment);
                    startAnim();
                }
            }
        });
    }

    @Override
    public void getChargeHistory(Page<ChargeHistoryDayVO> historyList) {
        // A success with no data arrives as a null page: it adds no rows and ends load-more.
        if (historyList != null) {
            // The counter takes the page number the server reports.
            pageNum = historyList.pageNum;
        }
        // Load-more stays on only while the page reports hasNextPage as 1, so a null page turns it
        // off.
        mRefreshView.setPullLoadEnable(historyList != null && historyList.hasNextPage == 1);
        mRefreshView.setLoadComplete(true);
        List<HistoryCharge> item = new ArrayList<>();
        // This is the day header already on screen, so a day split across two pages is not given a
        // second header.
        String lastTitle = mHistoryAdapter.getLastTitle();
        if (historyList != null) {
            if (historyList.data != null) {
                int s = historyList.data.size();
                for (int i = 0; i < s; i++) {
                    ChargeHistoryDayVO dayVO = historyList.data.get(i);
                    // Example: page 1 ends with day D and page 2 starts with day D, so page 2's
                    // payments for D are added without a header. Only the first day of a page is
                    // checked against the last title. Every other day gets a header row holding
                    // the day as title and the day's money total.
                    if (i == 0 && lastTitle.equals(dayVO.day)) {
                        item.addAll(dayVO.paymentList);
                    } else {
                        HistoryCharge charge = new HistoryCharge();
                        charge.id = -1;
                        charge.isTitle = true;
                        charge.title = dayVO.day;
                        charge.money = dayVO.money;
                        item.add(charge);
                        item.addAll(dayVO.paymentList);
                    }
                }
            }
        }
        mHistoryAdapter.setData(item);
    }
    @OnClick(R.id.header_right)
    public void clickHeadRight(View v) {
        Intent intent = new Intent(this, ChargeHistoryFilterActivity.class);
        intent.putExtra("has_pre_payment",hasPrePayment);
        if (mSearchParams != null) {
            // The current filter goes out as JSON under the same key that onActivityResult reads
            // back.
            intent.putExtra("charge_filter", GsonUtils.toJson(mSearchParams));
        }
        startActivityForResult(intent, FILTER_REQUEST_CODE);
        startAnim();
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the filter request that carries data is handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == FILTER_REQUEST_CODE && data != null) {
                String json = data.getStringExtra("charge_filter");
                mSearchParams = (HashMap<String, String>) GsonUtils.parse(json, new TypeToken<HashMap<String,
                        String>>() {
                }.getType());
                // A parse that gives an empty map still replaces mSearchParams but starts no
                // reload.
                if (mSearchParams != null && mSearchParams.size() > 0) {
                    pageNum = 1;
                    if (mHistoryAdapter != null) {
                        mHistoryAdapter.clear();
                    }
                    if (hasPrePayment) {
                        mHistoryPersenter.getPreChargeHistoryByPage(pageNum, mSearchParams);
                    } else {
                        // A non-pre-payment filter result always uses the search query, unlike
                        // refresh, which checks for null first.
                        mHistoryPersenter.getSearchPaymentList(pageNum, "HOUSE_INFO",mSearchParams);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // The presenter is told first, before the base class tears the screen down.
        if (mHistoryPersenter != null) {
            mHistoryPersenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Storing the refresh time in the inherited field lets initViews restore it on a later
        // creation.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
        // The wait dialog shows only for the first page, and load-more relies on the list footer.
        if (1 == pageNum) {
            reShowWait();
        }
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        dismiss();
    }

    @Override
    public void showError(String code, String msg) {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        // An error resets the refresh view the same way hideLoading does, and code and msg are not
        // shown.
        mRefreshView.setLoadComplete(false);
        dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This analytics call is paired with the one in onResume, and both pass the local class
        // name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }



    /**
     * navTo puts the flag under has_pre_payment, the key onCreate reads.
     */
    public static void navTo(Context context, boolean hasPrePayment) {
        context.startActivity(new Intent(context, ChargeHistoryActivity.class).putExtra("has_pre_payment",hasPrePayment));

    }
}
