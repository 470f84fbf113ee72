/*
 * Shows a paged, pull-to-refresh list of sampling records that the user can filter by chosen
 * executors. The launch intent picks the mode. In sampling mode, the default when the extra is
 * absent, the header button and RxBus updates are enabled and the presenter first loads the task's
 * list. Otherwise, pages are requested with the "isDone" filter. SamplingPresenter answers through
 * the SampView callbacks getSamplingList, getSamplingStatus and stopSamplingForResult. mListData,
 * mCurrentPageNum and exeIdStr are shared state that each reload path resets before calling
 * initData.
 */
package com.quadevio.guanjiaxiaomei.ui.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingRxBusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.mission.adapter.SamplingListAdapter;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.SamplingPresenter;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.view.SampView;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 抽检首页
 */

public class SamplingActivity extends BaseProgressActivity implements SampView {

    //ids, names
    public static final String IDS = "ids";
    /**
     * IDS and NAMES are the extras read from the chooser's result in onActivityResult.
     */
    public static final String NAMES = "names";

    /**
     * Key for the task id extra; when it is absent, onCreate falls back to -1.
     */
    public static final String TASK_ID = "task_id";

    /**
     * 是否是从抽检进来的, 默认是抽检
     */
    private static final String IS_FROM_SAMPLING = "is_from_sampling";

    /**
     * Chooses the filter initData sends, whether RxBus events are handled, and whether the adapter
     * gets a result listener.
     */
    private boolean isFromSamp;

    @BindView(R.id.header_right)
    TextView mHeadRight;

    @OnClick(R.id.rl_selected_layout)
    public void clickToSelectedPerson(View v) {
        // Opens the people chooser with the current executor ids; the selection comes back to
        // onActivityResult under REQUEST_CODE.
        PeopleChooseActivity.navTo(this, false, exeIdStr, "all", "", false, REQUEST_CODE);
        startAnim();
    }

    /**
     * 本次抽检的条数
     */
    private int checkCount;

    /**
     * 本次抽检的总条数
     */
    private int totalCount;

    /**
     * Browse mode: IS_FROM_SAMPLING is false and no task id is sent, so taskId becomes -1.
     */
    public static void navTo(Context context) {
        Intent intent = new Intent(context, SamplingActivity.class);
        intent.putExtra(IS_FROM_SAMPLING, false);
        context.startActivity(intent);
    }

    /**
     * Sampling mode for the given task, which enables the header button and the RxBus updates.
     */
    public static void navTo(Context context, long taskId) {
        Intent intent = new Intent(context, SamplingActivity.class);
        intent.putExtra(IS_FROM_SAMPLING, true);
        intent.putExtra(TASK_ID, taskId);
        context.startActivity(intent);
    }

    @OnClick(R.id.header_right)
    public void clickStopSampling(View v) {
        // Example: with 3 of 5 checked, a dialog appears; its confirm button only dismisses, while
        // its cancel button stops sampling. At 5 of 5, or 0 of 0 before getSamplingStatus has run,
        // sampling stops at once.
        if (checkCount < totalCount) {
            DialogHelper.showBaseDialog(this, "确认", "抽检没有完成，确认终止?", "继续抽检", "异常终止", new TianLuoDialog.OnButtonClickListener() {
                @Override
                public void clickConfirm(TianLuoDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void clickCancel(TianLuoDialog dialog) {
                    stopSampling();
                    dialog.dismiss();
                }
            });
        } else {
            stopSampling();
        }
    }

    private void stopSampling() {
        // The outcome arrives later through stopSamplingForResult.
        mPresenter.stopSamplingForResult(taskId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Matches the people chooser's result in onActivityResult.
     */
    public static final int REQUEST_CODE = 9999;

    @BindView(R.id.lv_samp_list)
    ListView mListView;

    @BindView(R.id.rv_samp_list_refresh_view)
    XRefreshView mRefreshView;

    private SamplingListAdapter mListAdapter;
    private SamplingPresenter mPresenter;
    /**
     * Collects all loaded pages; the adapter is handed this same list on every update.
     */
    private List<SamplingVO> mListData = new ArrayList<>();
    private long taskId;
    /**
     * 执行人Id
     */
    private String exeIdStr = "";
    /**
     * 当前页码
     */
    private int mCurrentPageNum = 1;

    @BindView(R.id.tv_select_person)
    TextView mSelectNames;
    @BindView(R.id.li_empty)
    LinearLayout mEmptyLayout;
    @BindView(R.id.tv_empty_title)
    TextView mEmptyTxt;
    @BindView(R.id.tv_sampling_hint)
    TextView mSampHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampling);
        ButterKnife.bind(this);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        setTitle("抽检记录");
        mPresenter = new SamplingPresenter(this);
        Intent intent = getIntent();
        // Defaults to true, so an intent without the extra opens in sampling mode.
        isFromSamp = intent.getBooleanExtra(IS_FROM_SAMPLING, true);
        taskId = intent.getLongExtra(TASK_ID, -1);
        // Runs before any request so the refresh listener and item click handler exist when
        // results arrive.
        initViews();

        if (isFromSamp) {
            mHeadRight.setVisibility(View.VISIBLE);
            mHeadRight.setText("抽检完毕");
            mSampHint.setVisibility(View.GONE);
            // The first load in sampling mode goes by task id through getSamplingListFirst, not
            // through the paged initData.
            mPresenter.getSamplingListFirst(taskId, LoginUtils.getInstance().getZoneId());
            // The RxBus subscriptions are registered only in sampling mode.
            bindEvent();
        } else {
            mSampHint.setVisibility(View.GONE);
            // Browse mode starts directly with page 1 of the "isDone" records.
            initData();
        }
    }

    private void initViews() {
        mEmptyTxt.setText("没有抽检内容");
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // lastRefreshTime is captured in showLoading, so the header can show when the previous
        // load happened.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down clears the list and returns to page 1, so the reloaded page replaces
                // the old rows instead of being appended.
                mListData.clear();
                mCurrentPageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with page 2 shown, this requests page 3, and getSamplingList appends
                // its rows to mListData.
                ++mCurrentPageNum;
                initData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Clicks are skipped while mListData is empty, for example right after
                // onActivityResult has cleared it.
                if (mListData.size() > 0) {
                    SamplingVO item = mListData.get(position);
                    // Opens the detail screen with the task id, the record's doTaskId and
                    // evaluateLevel, and the current mode.
                    SamplingDetailActivity.navTo(SamplingActivity.this, taskId, item.doTaskId, item.evaluateLevel, isFromSamp);
                    startAnim();
                }
            }
        });
    }

    private void initData() {
        // Both modes send the current page and executor filter; only the last argument differs,
        // empty here versus "isDone" below.
        if (isFromSamp) {
            // 拉下一页的抽检记录
            mPresenter.getSamplingList(mCurrentPageNum, LoginUtils.getInstance().getZoneId(), exeIdStr, "");
        } else {
            // 拉下一页已经抽检成功的内容
            mPresenter.getSamplingList(mCurrentPageNum, LoginUtils.getInstance().getZoneId(), exeIdStr, "isDone");
        }
    }

    private void bindEvent() {
        // 抽检结果
        Subscription subscribe = RxBus.getDefault()
                .registOnUiThread("rx_bus_post_success_sampling_event")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        // Other objects posted on this event are dropped, so the cast below only
                        // sees SamplingRxBusVO.
                        return o instanceof SamplingRxBusVO;
                    }
                })
                .cast(SamplingRxBusVO.class)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                })
                .subscribe(new Action1<SamplingRxBusVO>() {
                    @Override
                    public void call(SamplingRxBusVO rxBusVO) {
                        // ind stays 0 when no record's taskId equals the event id, so the list
                        // then scrolls to the top. Only the first match is marked done with the
                        // new level.
                        int ind = 0;
                        for (int i = 0; i < mListData.size(); i++) {
                            SamplingVO vo = mListData.get(i);
                            if (vo.taskId == rxBusVO.id) {
                                mListData.get(i).evaluateLevel = rxBusVO.samplingLevel;
                                mListData.get(i).isDone = 1;
                                ind = i;
                                break;
                            }
                        }
                        // The adapter is null until a non-empty page has arrived; the count below
                        // still increases in that case.
                        if (mListAdapter != null) {
                            mListAdapter.setData(mListData);
                            final int finalInd = ind;
                            // post queues the scroll on the list's message queue, so it runs after
                            // this event handler has finished.
                            mListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListView.smoothScrollToPosition(finalInd);
                                }
                            });
                        }
                        // 提交抽检成功一次, 抽检的条数加1， 并把结果显示在TextView上面
                        checkCount++;
                        // Example: with 2 of 5 checked, one success makes it 3 and the hint
                        // reports 2 still missing.
                        setCheckCount();
                    }
                });
        // 刷新页面
        Subscription refreshSubscribe = RxBus.getDefault()
                .registOnUiThread("rx_bus_refresh_sampling_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(final Object o) {
                        // 清空集合
                        mListData.clear();
                        // Start again at page 1 so the reload matches the cleared list.
                        mCurrentPageNum = 1;
                        // Reloads from page 1 into the list that was just cleared.
                        initData();
                    }
                });
        // Both subscriptions are passed to addRxBus.
        addRxBus(subscribe);
        addRxBus(refreshSubscribe);
    }

    @Override
    public void getSamplingList(Page<SamplingVO> samplingVO) {
        // Takes the server's page number, so the next load more continues from that page.
        mCurrentPageNum = samplingVO.pageNum;
        // Load more stays enabled only while the server reports hasNextPage equal to 1.
        mRefreshView.setPullLoadEnable(samplingVO.hasNextPage == 1);
        mRefreshView.setLoadComplete(true);
        // A null or empty page changes neither the list nor the empty layout, so an empty result
        // after a filter change keeps the empty view visible.
        if (samplingVO.data != null && samplingVO.data.size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mListData.addAll(samplingVO.data);
            // The adapter is created lazily, on the first non-empty page only.
            if (mListAdapter == null) {
                mListAdapter = new SamplingListAdapter(this, isFromSamp);
                mListView.setAdapter(mListAdapter);
            }
            mListAdapter.setData(mListData);
            // In sampling mode, a result chosen in a row opens the detail screen with that result
            // as its level.
            if (isFromSamp) {
                mListAdapter.setOnSamplingResultListener(new SamplingListAdapter.OnSamplingResultListener() {
                    @Override
                    public void onSampling(int id, int doTaskID, int result) {
                        SamplingDetailActivity.navTo(SamplingActivity.this, taskId, doTaskID, result, isFromSamp);
                    }
                });
            }
        }
    }

    @Override
    public void getSamplingStatus(int checkCount, int totalCount, int status) {
        // Server counts replace the local ones, and the hint becomes visible only from here on.
        this.checkCount = checkCount;
        this.totalCount = totalCount;
        mSampHint.setVisibility(View.VISIBLE);
        setCheckCount();
    }

    private void setCheckCount() {
        // Uses >= so a count that reaches or passes the total, including 0 of 0, shows the
        // completed text.
        if (checkCount >= totalCount) {
            mSampHint.setText("已达到抽检条数");
        } else {
            mSampHint.setText("已抽检" + checkCount + "条,还差" + (totalCount - checkCount) + "条");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, results without data, and other request codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The new executor filter is used by every later initData and by the next chooser
            // launch.
            exeIdStr = data.getStringExtra(IDS);
            String names = data.getStringExtra(NAMES);
            // An empty selection shows the placeholder text instead of a blank label.
            mSelectNames.setText(TextUtils.isEmpty(names) ? "请选择" : names);
            // 先清空所有数据
            mListData.clear();
            if (mListAdapter != null) {
                mListAdapter.setData(mListData);
            }
            // The empty view stays visible until a non-empty page hides it in getSamplingList.
            mEmptyLayout.setVisibility(View.VISIBLE);
            // 拉第一页数据
            mCurrentPageNum = 1;
            initData();
        }
    }

    @Override
    public void stopSamplingForResult(int result) {
        // 1 means success: a task-detail refresh event is posted and the screen closes. Any other
        // value only shows a failure toast.
        if (1 == result) {
            T.showShort("抽检完毕");
            RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
            finishAnim();
        } else {
            T.showShort("操作失败");
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The only loading work here is recording the last refresh time, which initViews restores.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and load-more states, whichever one started the request.
        mRefreshView.stopLoadMore();
        mRefreshView.setLoadComplete(false);
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        // Ends the refresh states the same way hideLoading does and also shows the message as a
        // toast.
        L.e(msg);
        mRefreshView.stopLoadMore();
        mRefreshView.stopRefresh();
        mRefreshView.setLoadComplete(false);
        T.showShort(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // UMUtils.onPause and onResume each receive the activity's local class name.
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }
}
