/*
 * Shows a paged, checkable list of items of one type, lets the user filter it, and attaches the
 * checked ids to the quality check given by qcId. onCreate reads the caller's extras and builds
 * the presenter. initViews then requests page 1, and the presenter reports back through
 * getQualityList, showLoading, hideLoading, showError and addBizDataToQc. mPageNum and
 * mLoadingMore are shared between the refresh listener and those callbacks, so a failed load-more
 * can step the page back. The filter map goes to the filter screens as JSON, comes back in
 * onActivityResult, and is passed with every list request. Two RxBus subscriptions can clear that
 * filter or drop a listed item.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.quality.adapter.AddQualityItemAdapter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter.AddQualityListPresenter;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.AddQualityListView;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.ComplaintFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.PostFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.ReturnVisitFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.TaskFilterActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.other.AppManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 添加品检项列表(指定哪些单据)
 */
public class AddQualityItemListActivity extends BaseProgressActivity implements AddQualityListView {
    /**
     * Marks the filter screen's result so that onActivityResult reacts only to it.
     */
    private static final int TASK_FILTER_REQUEST_CODE = 0x114;

    @BindView(R.id.rv_quality_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_quality_list)
    ListView mListView;
    @BindView(R.id.tv_total_quality_count)
    TextView mTotalCount;
    @BindView(R.id.header_right)
    TextView mHeadRight;
    @BindView(R.id.cb_check_all)
    CheckBox mCheckAll;

    private AddQualityItemAdapter mListAdapter;
    /**
     * Page most recently requested or received. It starts at 1, is raised before a load-more
     * request, is replaced by the server's pageNum on success, and is lowered again when a
     * load-more fails.
     */
    private int mPageNum = 1;
    /**
     * True only between a load-more request and its result or error, so showError knows whether to
     * undo the page increment.
     */
    private boolean mLoadingMore;
    private AddQualityListPresenter mAddQualityPresenter;
    private String type, mTaskFrom;
    /**
     * Stays null until a filter result arrives; it is passed to the presenter as is, null
     * included.
     */
    private HashMap<String, String> mSearchParams;
    private int qcId;  //品检项Id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quality_item_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        AppManager.getAppManager().removeActivity(this, 10);
        mAddQualityPresenter = new AddQualityListPresenter(this);
        setLeftBack();
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        type = intent.getStringExtra("type");
        mTaskFrom = intent.getStringExtra("task_from");
        qcId = intent.getIntExtra("qcId", 0);
        mHeadRight.setText("筛选");
        // The filter button shows only when the caller passed has_show_right as true.
        mHeadRight.setVisibility(intent.getBooleanExtra("has_show_right", false) ? View.VISIBLE : View.GONE);
        initViews();
        bindEvent();
    }

    private void bindEvent() {
        // A reset event empties the filter map in place without reloading, so the next refresh or
        // load-more is sent unfiltered.
        Subscription resetSubscription = RxBus.getDefault().registOnUiThread("rx_bus_reset_task_list_search_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (mSearchParams != null) {
                            mSearchParams.clear();
                        }
                    }
                });
        // Only Long payloads pass the filter; anything else posted on this key is dropped before
        // the cast.
        Subscription removeSubscription = RxBus.getDefault().registOnUiThread("rx_bus_add_quality_remove_event")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof Long;
                    }
                })
                .cast(Long.class)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long id) {
                        if (mListAdapter != null) {
                            mListAdapter.removeItem(id);
                        }
                    }
                });
        addRxBus(resetSubscription);
        addRxBus(removeSubscription);
    }

    private void initViews() {
        mListAdapter = new AddQualityItemAdapter(this);
        mListView.setAdapter(mListAdapter);
        mRefreshView.setPullRefreshEnable(true);
        // lastRefreshTime is the base-class field that showLoading updates, so the header shows
        // the previous refresh time.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoLoadMore(true);
        // The first page is requested before the listener is attached, so this initial load does
        // not go through onRefresh.
        mAddQualityPresenter.getQualityList(this, mPageNum, type, mSearchParams, mTaskFrom, qcId);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-to-refresh empties the list and the count, then restarts from page 1 with
                // the current filter.
                clearList();
                mPageNum = 1;
                mAddQualityPresenter.getQualityList(AddQualityItemListActivity.this, mPageNum, type, mSearchParams, mTaskFrom, qcId);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is raised before the request; showError lowers it again if this request
                // fails.
                mPageNum++;
                mLoadingMore = true;
                mAddQualityPresenter.getQualityList(AddQualityItemListActivity.this, mPageNum, type, mSearchParams, mTaskFrom, qcId);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListAdapter != null) {
                    TaskItemVO vo = mListAdapter.getItem(position);
                    if (vo != null) {
                        // The detail screen gets the item's bizId, this list's type and qcId, with
                        // the quality-add option turned on.
                        TaskIntent taskIntent = new TaskIntent(vo.bizId, type);
                        taskIntent.qcId = qcId;
                        taskIntent.hasShowQualityAdd = true;
                        TaskDetailActivity.navTo(AddQualityItemListActivity.this, taskIntent);
                        startAnim();
                    }
                }
            }
        });
        mListAdapter.setOnItemCheckListener(new AddQualityItemAdapter.OnItemCheckListener() {
            @Override
            public void checkItem() {
                // The total is the size of the adapter's checked set, recomputed on every check
                // change.
                mTotalCount.setText(String.format(getString(R.string.total_quality_count),
                        String.valueOf(mListAdapter.getChecked().size())));
            }
        });
    }

    @OnClick(R.id.header_view)
    public void clickTitleView(View view) {
        // Scrolls to the top only when at least one row is loaded.
        if (mListAdapter != null && mListAdapter.getCount() > 0) {
            mListView.smoothScrollToPosition(0);
        }
    }

    @OnClick(R.id.cb_check_all)
    public void clickCheckAll(CheckBox checkBox) {
        if (mListAdapter != null) {
            mListAdapter.clickCheckAll(checkBox.isChecked());
            // The total here is the adapter's full count when checked, or 0 when not; for example,
            // with 20 rows loaded, checking gives 20.
            mTotalCount.setText(String.format(getString(R.string.total_quality_count), String.valueOf(checkBox.isChecked() ?
                    mListAdapter.getCount() : 0)));
        }
    }

    @OnClick(R.id.header_right)
    public void clickHeadRight(View view) {
        Intent intent = null;
        // The current filter is sent as JSON so the filter screen can show it. It is skipped below
        // when it is empty or the literal text null.
        String params = GsonUtils.toJson(mSearchParams);
        // The type picks the filter screen and its flags. TASK and PLAN open TaskFilterActivity,
        // POST_THING and REPAIR open PostFilterActivity, and COMPLAIN and PRAISE open
        // ComplaintFilterActivity. Any other type, null included, opens ReturnVisitFilterActivity
        // with no flags.
        if ("TASK".equals(type)) {
            intent = new Intent(this, TaskFilterActivity.class);
            intent.putExtra("has_task", true);
            intent.putExtra("has_show_status", true);
        } else if ("PLAN".equals(type)) {
            intent = new Intent(this, TaskFilterActivity.class);
            intent.putExtra("has_task", false);
            intent.putExtra("has_show_status", true);
        } else if ("POST_THING".equals(type)) {
            intent = new Intent(this, PostFilterActivity.class);
            intent.putExtra("has_post", true);
            intent.putExtra("has_show_status", true);
        } else if ("REPAIR".equals(type)) {
            intent = new Intent(this, PostFilterActivity.class);
            intent.putExtra("has_post", false);
            intent.putExtra("has_show_status", true);
        } else if ("COMPLAIN".equals(type)) {
            intent = new Intent(this, ComplaintFilterActivity.class);
            intent.putExtra("has_comp", true);
            intent.putExtra("has_show_status", true);
        } else if ("PRAISE".equals(type)) {
            intent = new Intent(this, ComplaintFilterActivity.class);
            intent.putExtra("has_comp", false);
            intent.putExtra("has_show_status", true);
        } else {
            intent = new Intent(this, ReturnVisitFilterActivity.class);
        }
        if (intent != null) {
            if (StringUtils.isNotEmpty(params) && !"null".equals(params)) {
                intent.putExtra("search_params", params);
            }
            startActivityForResult(intent, TASK_FILTER_REQUEST_CODE);
            startAnim();
        }
    }

    @OnClick(R.id.btn_add_quality)
    public void clickBtnAddQuality(View view) {
        if (mListAdapter != null) {
            Set<Long> ids = mListAdapter.getChecked();
            // With nothing checked, a toast is shown and no request is sent.
            if (ids.size() < 1) {
                T.showShort("请选择品检项");
                return;
            }
            // The ids are joined with a comma after each one, so {3, 7} gives "3,7,". That text is
            // then passed to subLastChar with the separator, and the result goes to the presenter.
            // The order follows the set's iteration.
            StringBuilder sb = new StringBuilder();
            for (long id : ids) {
                sb.append(id).append(",");
            }
            String bizIds = sb.toString();
            if (StringUtils.isNotEmpty(bizIds)) {
                bizIds = StringUtils.subLastChar(bizIds, ",");
            }
            mAddQualityPresenter.addBizDataToQc(qcId, type, bizIds);
        }
    }

    @Override
    public void addBizDataToQc(Result<Boolean> result) {
        // Success needs both an OK code and a true data flag. Only then is the quality detail
        // screen told to refresh and this screen closed; otherwise the server message is shown.
        if (StringUtils.isResponseOK(result.code)) {
            if (result.data) {
                RxBus.getDefault().postEvent("rx_bus_refresh_check_event_detail_event");  //刷新品检详情
                finishAnim();
            } else {
                T.showShort(result.msg);
            }
        } else {
            T.showShort(result.msg);
        }
    }

    @Override
    public void getQualityList(Page<TaskItemVO> page) {
        // Any result ends a load-more, so a later error is not taken as a failed load-more.
        mLoadingMore = false;
        if (page != null) {
            // Loading more stays enabled only while the server reports hasNextPage as 1.
            mRefreshView.setPullLoadEnable((page.hasNextPage == 1));
            // The server's page number replaces the local counter.
            mPageNum = page.pageNum;
            if (mListAdapter == null) {
                mListAdapter = new AddQualityItemAdapter(this);
                mListView.setAdapter(mListAdapter);
            }
            // The check-all box is unticked whenever a page arrives.
            mCheckAll.setChecked(false);
            mListAdapter.setListData(page.data);
        }
    }

    @Override
    public void clearList() {
        if (mListAdapter != null) {
            mListAdapter.clear();
        }
        // The count text is reset to 0 even when there is no adapter.
        mTotalCount.setText(String.format(getString(R.string.total_quality_count), "0"));
    }

    @Override
    public void showLoading() {
        reShowWait();
        // The refresh time is saved before the request so initViews can restore it next time.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
    }

    @Override
    public void showError(String appCode, String msg) {
        // A failed load-more steps the page back. For example, a failed request for page 2 resets
        // the counter to 1, so the next load-more asks for page 2 again.
        if (mLoadingMore) {
            mLoadingMore = false;
            mPageNum--;
        }
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
        L.e(msg);
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        if (mAddQualityPresenter != null) {
            mAddQualityPresenter.onDestroy();
        }
        // The filter map is emptied before the base class tears down.
        if (mSearchParams != null) {
            mSearchParams.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the filter request code is handled; everything else passes
        // straight to the base class.
        if (resultCode == RESULT_OK && requestCode == TASK_FILTER_REQUEST_CODE) {
            if (data != null) {
                String params = data.getStringExtra("filter_params");
                Type mapType = new TypeToken<HashMap<String, String>>() {
                }.getType();
                // The parsed map replaces the filter even when it is null or empty, but the list
                // is reloaded from page 1 only when it holds at least one entry.
                mSearchParams = (HashMap<String, String>) GsonUtils.parse(params, mapType);
                if (mSearchParams != null && mSearchParams.size() > 0) {
                    clearList();
                    mTotalCount.setText(String.format(getString(R.string.total_quality_count), "0"));
                    mPageNum = 1;
                    mAddQualityPresenter.getQualityList(this, mPageNum, type, mSearchParams, mTaskFrom, qcId);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each extra here is read back in onCreate under the same key; qcId falls back to 0 and
     * has_show_right to false when missing.
     */
    public static void navTo(Context context, String title, String type, String taskFrom, boolean show, int qcId) {
        context.startActivity(new Intent(context, AddQualityItemListActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("task_from", taskFrom)
                .putExtra("has_show_right", show)
                .putExtra("qcId", qcId));   //品检Id
    }
}
