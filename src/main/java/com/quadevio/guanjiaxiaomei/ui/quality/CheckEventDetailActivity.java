/*
 * Shows one quality-check event as a list: a header with the title, pass rate, colored score bar
 * and waiting/done counts, a row of category tabs, and the paged items. Every reload goes through
 * CheckDetailPresenter.getCheckDetailList with the shared state qcId, mPageNum, type and checked.
 * Tab clicks, the waiting/done switch, pull-to-refresh and an RxBus event first reset mPageNum to
 * 1 and clear the adapter, while load-more increments it. The presenter answers through the
 * CheckDetailView callbacks: getCheckEventDetail fills the list, getCheckDetailTop redraws the
 * header, and showError undoes a failed load-more page.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.CheckDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.quality.adapter.CheckDetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter.CheckDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.CheckDetailView;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.MultiColorBar;
import com.quadevio.guanjiaxiaomei.view.SegmentedGroup;

import rx.Subscription;
import rx.functions.Action1;

public class CheckEventDetailActivity extends BaseProgressActivity implements CheckDetailView {
    @BindView(R.id.rv_check_event_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_check_event_list)
    ListView mListView;
    @BindView(R.id.mt_tab_layout)
    LinearLayout mPageTabLayout;
    @BindView(R.id.hsv_tab_layout)
    HorizontalScrollView mTabScrollView;
    private CheckDetailPresenter mCheckDetailPresenter;
    private CheckDetailAdapter mDetailAdapter;
    private View mHideListHeadView;
    MultiColorBar mBladeBar;
    TextView mQcTitle;
    TextView mPassRate;
    RadioButton mWaitQuality;
    RadioButton mAlreadyQuality;
    SegmentedGroup mSegmentedGroup;

    /**
     * Read from the qc_id extra, 0 when absent. It is sent with every request and passed on to the
     * add and detail screens.
     */
    private int qcId;
    private LayoutInflater mInflater;

    /**
     * 0 selects the waiting list and 1 the done list. Only the two radio buttons change it.
     */
    private int checked = 0;
    /**
     * 1-based page number, replaced by the server's pageNum on each response.
     */
    private int mPageNum = 1;
    /**
     * True only between onLoadMore and the next response or error, so showError knows whether to
     * undo the page increment.
     */
    private boolean mLoadingMore;
    /**
     * Category sent with list requests. It starts as the biz_type extra and is replaced by
     * getTabType when a tab is clicked.
     */
    private String type;
    /**
     * Tab row inside the list header. initTop uses its child count to decide between building the
     * tabs and relabelling them.
     */
    private LinearLayout mHeadTabLayout;
    /**
     * Set by getQualityCheck and handed to the adapter with every page that arrives.
     */
    private boolean hasOperater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_event_detail);
        // Binding must come before initViews, which uses the bound mListView and mRefreshView.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("品检事件详情");
        StatusBarUtils.setStatusBar(this);

        mCheckDetailPresenter = new CheckDetailPresenter(this);
        mInflater = LayoutInflater.from(this);

        Intent i = getIntent();
        qcId = i.getIntExtra("qc_id", 0);
        type = i.getStringExtra("biz_type");
        // The answer arrives in getQualityCheck and decides whether the add button is shown.
        mCheckDetailPresenter.getQualityCheckCanDo();
        initViews();
        bindEvent();
    }

    private void bindEvent() {
        // Any post under this key reloads page 1 with the current type and checked filter.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_refresh_check_event_detail_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                clearList();
                mPageNum = 1;
                mCheckDetailPresenter.getCheckDetailList(qcId, mPageNum, type, checked);
            }
        });
        // Gives the subscription to the base class through addRxBus.
        addRxBus(subscribe);
    }

    private void initViews() {
        // Inflated without a parent so that it can be added as a ListView header.
        mHideListHeadView = mInflater.inflate(R.layout.check_event_list_top_view, null);
        mQcTitle = (TextView) mHideListHeadView.findViewById(R.id.tv_qc_title);
        mPassRate = (TextView) mHideListHeadView.findViewById(R.id.tv_pass_rate);
        mBladeBar = (MultiColorBar) mHideListHeadView.findViewById(R.id.m_blade_bar);
        mSegmentedGroup = (SegmentedGroup) mHideListHeadView.findViewById(R.id.segmented_group_quality);
        mWaitQuality = (RadioButton) mHideListHeadView.findViewById(R.id.btn_wait_quality);
        mAlreadyQuality = (RadioButton) mHideListHeadView.findViewById(R.id.btn_already_quality);
        mSegmentedGroup.check(mWaitQuality.getId());

        // The two headers occupy list positions 0 and 1, which is the threshold the scroll
        // listener compares against.
        mListView.addHeaderView(mHideListHeadView);
        HorizontalScrollView tabScrollView = (HorizontalScrollView) mInflater.inflate(R.layout.check_event_tab_view, null);
        mHeadTabLayout = (LinearLayout) tabScrollView.findViewById(R.id.ll_tab_layout);
        mListView.addHeaderView(tabScrollView);

        mDetailAdapter = new CheckDetailAdapter(this);
        // Both headers are added before setAdapter, because older platform versions reject
        // addHeaderView once an adapter is set.
        mListView.setAdapter(mDetailAdapter);
        mRefreshView.setPullRefreshEnable(true);
        // Restores the time that showLoading saved into the inherited lastRefreshTime.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoLoadMore(true);

        // The first request is sent only after the adapter exists, because its response writes
        // into the adapter.
        mCheckDetailPresenter.getCheckDetailList(qcId, mPageNum, type, checked);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                clearList();
                mPageNum = 1;
                mCheckDetailPresenter.getCheckDetailList(qcId, mPageNum, type, checked);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request. showError decrements it if the request fails,
                // and a successful response overwrites it with the server's page number.
                mPageNum++;
                mLoadingMore = true;
                mCheckDetailPresenter.getCheckDetailList(qcId, mPageNum, type, checked);
            }
        });
        mRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Show the pinned tab bar once the list's own tab header has scrolled away
                mTabScrollView.setVisibility(firstVisibleItem > 1 ? View.VISIBLE : View.GONE);
            }
        });

        mWaitQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the waiting list and reloads it from page 1. The other button does
                // the same with checked = 1.
                checked = 0;
                mPageNum = 1;
                clearList();
                mSegmentedGroup.check(mWaitQuality.getId());
                mCheckDetailPresenter.getCheckDetailList(qcId, mPageNum, type, checked);
            }
        });
        mAlreadyQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = 1;
                mPageNum = 1;
                clearList();
                mSegmentedGroup.check(mAlreadyQuality.getId());
                mCheckDetailPresenter.getCheckDetailList(qcId, mPageNum, type, checked);
            }
        });
        mDetailAdapter.setOnCheckSwipeListener(new CheckDetailAdapter.OnCheckSwipeListener() {
            @Override
            public void onItemClick(String bizType, long bizId) {
                TaskIntent taskIntent=new TaskIntent(bizId,bizType);
                taskIntent.qcId=qcId;
                // True on the waiting list and false on the done list, so the detail screen only
                // offers checking for items that are still waiting.
                taskIntent.hasCheckCanDo=checked!=1;
                TaskDetailActivity.navTo(CheckEventDetailActivity.this,taskIntent);
            }

            @Override
            public void onClickDelete(String bizType, long bizId) {
                // The outcome comes back through delCheckItemById.
                mCheckDetailPresenter.deleteBizDataFromQc(qcId,bizType,bizId);
            }
        });
    }
    @Override
    public void delCheckItemById(Result<Boolean> booleanResult,long bizId){
        // On success the row is removed locally and only the header is fetched again, so the
        // counts and pass rate update without reloading the list. On failure the server message is
        // shown.
        if(booleanResult.data){
            if(mDetailAdapter!=null)
                mDetailAdapter.delItemById(bizId);
            mCheckDetailPresenter.getCheckDetailTop(qcId, checked);
        }else {
            T.showShort(booleanResult.msg);
        }
    }

    @Override
    public void getCheckEventDetail(CheckDetailVO checkDetailVO) {
        mLoadingMore = false;
        // Tested before mPageNum is overwritten below, so the header is redrawn only for a
        // first-page response, such as after a refresh or a tab change.
        if (mPageNum == 1) {
            initTop(checkDetailVO);
        }
        if (checkDetailVO.pageData != null) {
            // The server marks more pages with 1. Any other value, for example 0, disables
            // load-more, so auto-loading stops at the last page.
            boolean hasNextPage = checkDetailVO.pageData.hasNextPage == 1;
            mRefreshView.setPullLoadEnable(hasNextPage);
            // Taking the server's page number means the next onLoadMore asks for that page + 1.
            mPageNum = checkDetailVO.pageData.pageNum;
            mDetailAdapter.setListData(checkDetailVO.pageData.data,checked);
            mDetailAdapter.setHasOperater(hasOperater);
        }
    }

    @Override
    public void getCheckDetailTop(CheckDetailVO checkDetailVO) {
        initTop(checkDetailVO);
    }

    private void initTop(CheckDetailVO detailVO) {
        mQcTitle.setText(detailVO.qcTitle);
        // Each blade becomes one colored segment weighted by its score. For example, scores 3 and
        // 1 give the first color three quarters of the bar. Color.parseColor throws
        // IllegalArgumentException on an unparseable color string.
        if (detailVO.bladeList != null && detailVO.bladeList.size() > 0) {
            mBladeBar.setVisibility(View.VISIBLE);
            int size = detailVO.bladeList.size();
            int[] colors = new int[size];
            float[] weights = new float[size];
            for (int i = 0; i < size; i++) {
                TaskBlade blade = detailVO.bladeList.get(i);
                colors[i] = Color.parseColor(blade.backgroundColor);
                weights[i] = blade.score;
            }
            mBladeBar.setColors(colors, weights);
        } else {
            mBladeBar.setVisibility(View.GONE);
        }
        // When the value is empty, the pass-rate view keeps its previous text.
        if (StringUtils.isNotEmpty(detailVO.qualifiedValue)) {
            mPassRate.setText("合格率:" + detailVO.qualifiedValue + "%");
        }
        mWaitQuality.setText("待品检 " + detailVO.needCount);
        mAlreadyQuality.setText("已品检 " + detailVO.doneCount);
        int dip2px = DensityUtil.dip2px(this, 12);
        // The screen width minus 12dp is the width shared among the visible tabs.
        int screenWidth = ScreenUtils.getScreenWidth(this) - dip2px;
        if (detailVO.cmList != null && detailVO.cmList.size() > 0) {
            int size = detailVO.cmList.size();
            // Tabs are built only while the list header is empty. An empty cmList is skipped
            // above.
            if (mHeadTabLayout.getChildCount() == 0) {
                mHeadTabLayout.removeAllViews();
                mPageTabLayout.removeAllViews();
                // At most 6 tabs share the visible width; the rest scroll horizontally
                int itemWidth = screenWidth / (size > 6 ? 6 : size);
                // Example: with 1044 px left and 9 names, each tab is 1044 / 6 = 174 px wide and
                // three scroll off. With 4 names, each tab is 261 px.
                for (int i = 0; i < size; i++) {
                    String text = detailVO.cmList.get(i);
                    LinearLayout tabItem = (LinearLayout) mInflater.inflate(R.layout.check_detail_tab_item, null);
                    // Each name is inflated twice, once for the list-header row and once for the
                    // pinned bar. Both copies share the tag and listener, so a click on either
                    // copy updates both rows.
                    LinearLayout tabItem2 = (LinearLayout) mInflater.inflate(R.layout.check_detail_tab_item, null);
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    tabItem.setLayoutParams(params);
                    tabItem2.setLayoutParams(params);
                    ((TextView) tabItem.getChildAt(0)).setText(text);
                    ((TextView) tabItem2.getChildAt(0)).setText(text);
                    // Child 1 is the selection indicator, and the first tab starts selected.
                    tabItem.getChildAt(1).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    tabItem2.getChildAt(1).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    tabItem.setTag(i);
                    tabItem2.setTag(i);
                    tabItem.setOnClickListener(mTabClickListener);
                    tabItem2.setOnClickListener(mTabClickListener);
                    mHeadTabLayout.addView(tabItem, i);
                    mPageTabLayout.addView(tabItem2, i);
                }
            } else {
                // Relabels the existing tabs by index. This expects both rows to already hold at
                // least size children.
                for (int i = 0; i < size; i++) {
                    String text = detailVO.cmList.get(i);
                    ((TextView) ((LinearLayout) mHeadTabLayout.getChildAt(i)).getChildAt(0)).setText(text);
                    ((TextView) ((LinearLayout) mPageTabLayout.getChildAt(i)).getChildAt(0)).setText(text);
                }
            }
        }
    }

    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tab's position, set in initTop.
            int index = (int) v.getTag();
            int s = mHeadTabLayout.getChildCount();
            for (int i = 0; i < s; i++) {
                ((TextView) ((LinearLayout) mHeadTabLayout.getChildAt(i)).getChildAt(0)).setTextColor(getResources().getColor(i == index ? R.color.base_blue : R.color.black_3));
                ((TextView) ((LinearLayout) mPageTabLayout.getChildAt(i)).getChildAt(0)).setTextColor(getResources().getColor(i == index ? R.color.base_blue : R.color.black_3));
                ((LinearLayout) mHeadTabLayout.getChildAt(i)).getChildAt(1).setVisibility(i == index ? View.VISIBLE : View.GONE);
                ((LinearLayout) mPageTabLayout.getChildAt(i)).getChildAt(1).setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
            // Paging is reset and the list cleared before the new category is requested, so rows
            // from the old tab never mix with the new ones.
            mPageNum = 1;
            clearList();
            type = getTabType(index);
            mCheckDetailPresenter.getCheckDetailList(qcId, mPageNum, type, checked);
        }
    };

    /**
     * Maps a tab position to the category string sent to the server, for example 3 gives COMPLAIN.
     * Any position outside 0–6 falls back to ALL.
     */
    private String getTabType(int index) {
        String tab = "ALL";
        switch (index) {
            case 0:
                tab = "ALL";
                break;
            case 1:
                tab = "REPAIR";
                break;
            case 2:
                tab = "POST_THING";
                break;
            case 3:
                tab = "COMPLAIN";
                break;
            case 4:
                tab = "PRAISE";
                break;
            case 5:
                tab = "SAMPLING";
                break;
            case 6:
                tab = "TASK";
                break;
        }
        return tab;
    }

    @Override
    public void clearList() {
        // The adapter is null until initViews has run.
        if (mDetailAdapter != null) {
            mDetailAdapter.clear();
        }
    }

    @OnClick(R.id.btn_add_quality)
    public void clickAddQualityItem(View view) {
        QualityEventAddActivity.navTo(this, qcId);
        startAnim();
    }

    @Override
    public void showLoading() {
        reShowWait();
        // Saves the refresh time so that initViews can restore it the next time the screen opens.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
    }

    @Override
    public void showError(String code, String message) {
        // Undoes the load-more increment. For example, a failed page 2 sets mPageNum back to 1, so
        // the next load-more asks for page 2 again.
        if (mLoadingMore) {
            mLoadingMore = false;
            mPageNum--;
        }
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
        T.showShort(message);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears down.
        if (mCheckDetailPresenter != null) {
            mCheckDetailPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The extra keys match the ones onCreate reads.
     */
    public static void navTo(Context cxt, int qcId, String bizType) {
        cxt.startActivity(new Intent(cxt, CheckEventDetailActivity.class)
                .putExtra("qc_id", qcId)
                .putExtra("biz_type", bizType));
    }

    @Override
    public void getQualityCheck(Integer integer) {
        // A count above 0 shows the add button and sets hasOperater, which reaches the adapter
        // with the next page that arrives.
        findViewById(R.id.btn_add_quality).setVisibility(integer > 0 ? View.VISIBLE : View.GONE);
        hasOperater=integer>0;
    }
}
