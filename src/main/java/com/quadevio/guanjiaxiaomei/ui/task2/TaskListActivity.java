/*
 * Shows a paged list of tasks of one list type, with optional status tabs, loaded through
 * TaskList2Presenter, which calls back into the TaskList2View methods here. The launch intent
 * fixes the type, source, optional post or change id, house, user ids and default filter, and the
 * navTo helpers build that intent. With tabs shown, the status list is fetched first and its
 * callback starts the first page load; without tabs the page loads directly. mPageNum, mSatusCode,
 * mSearchParams and toHistoryList are shared state that initData reads, so every caller sets them
 * before calling it. For the MY_NEED_DO source, pages and their details are stored through
 * TaskDBManager and statuses through ACache, and offline loads are served from these.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.cache.ACache;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskStatus;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.plan.rect.RectifyPlanAddActivity;
import com.quadevio.guanjiaxiaomei.ui.quality.RectificationPlanAddActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.adapter.TaskList2Adapter;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.ComplaintFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.FollowFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.PostFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.QualityPlanFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.ReturnVisitFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.filter.TaskFilterActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.TaskList2Presenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.TaskList2View;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.other.AppManager;
import com.quadevio.guanjiaxiaomei.view.tablayout.ScrollTabLayout;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class TaskListActivity extends BaseProgressActivity implements TaskList2View {

    /**
     * Request code for the filter screens; onActivityResult reads filter results only when they
     * come back with this code.
     */
    private static final int TASK_FILTER_REQUEST_CODE = 0x114;

    @BindView(R.id.rv_task_list_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_task_list)
    ListView mListView;
    @BindView(R.id.stl_task_scroll_tab)
    ScrollTabLayout mTabLayout;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.header_right)
    TextView mHeadRight;

    private TaskList2Presenter mListPresenter;
    private TaskList2Adapter mListAdapter;
    private ACache mCache;
    private List<TaskStatus> mStatusList;


    /**
     * mSatusCode holds the statusCode of the selected tab and is sent with every list and status
     * request; it stays null until a status list arrives or a tab is picked.
     */
    private String mListType,
            mTaskFrom,
            mTitle,
            mSatusCode,
            userIds;
    /**
     * Filter key-value pairs sent with every request. It is null until a default filter or a
     * filter result is parsed, and it is cleared by the reset event and when leaving history.
     */
    private HashMap<String, String> mSearchParams;
    /**
     * mPageNum is the page to request, starting at 1, and getTaskList overwrites it with the page
     * number the reply reports. mStatusTabIndex picks the tab and starts from the intent.
     */
    private int mHouseId,
            mPageNum = 1,
            mStatusTabIndex,
            qcId;

    /**
     * When either id is above zero, initData ignores type, status and filter and loads the post or
     * change list for that id; the post id is checked first.
     */
    private long mPostThingId,
            mChangeId;

    private TaskDBManager mDBManager;
    /**
     * toHistoryList makes MY_NEED_DO requests use the MY_HISTORY source. hasRefresh stops
     * getTaskStatusList from starting its own page load. hasNextPage decides whether load-more
     * requests another page.
     */
    private boolean toHistoryList = false,
            hasShowStatus = true,
            hasRefresh = false,//是否刷新过列表
            hasNextPage = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        AppManager.getAppManager().removeActivity(TaskListActivity.this, 10);
        mDBManager = TaskDBManager.init();
        // The presenter must exist before initViews, which may call it at once for the quality
        // check or the status list.
        mListPresenter = new TaskList2Presenter(this);
        initViews(getIntent());
        bindEvent();
    }

    /**
     * Each subscription runs on the UI thread and is handed to addRxBus. The reset event only
     * clears the filter without reloading, so the empty filter takes effect on the next load.
     */
    private void bindEvent() {
        //获取Rx事件
        Subscription rxBusSub = RxBus.getDefault()
                .registOnUiThread("rx_bus_reset_task_list_search_event").subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        //重置查询条件
                        if (mSearchParams != null) {
                            mSearchParams.clear();
                        }
                    }
                });
        // Reloads from page 1 with the current tab and filter.
        Subscription rxBusRefreshSub = RxBus.getDefault()
                .registOnUiThread("rx_bus_refresh_task_list_event").subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        clearList();
                        mPageNum = 1;
                        initData();
                    }
                });

        // Only FOLLOW lists react to this event; other list types ignore it.
        Subscription rxBusRefreshNotifySub = RxBus.getDefault()
                .registOnUiThread("rx_bus_refresh_notify_list_event").subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if ("FOLLOW".equals(mListType)) {
                            clearList();
                            mPageNum = 1;
                            initData();
                        }
                    }
                });

        addRxBus(rxBusSub);
        addRxBus(rxBusRefreshSub);
        addRxBus(rxBusRefreshNotifySub);
    }


    /**
     * Reads the launch extras into fields, sets up the header, adapter and refresh view, and
     * starts the first load. It then installs the refresh, item-click and tab listeners, which all
     * reload through initData.
     */
    private void initViews(Intent intent) {

        mTitle = intent.getStringExtra("title");
        setTitle(mTitle);
        mListType = intent.getStringExtra("type");
        userIds = intent.getStringExtra("user_ids");
        mTaskFrom = intent.getStringExtra("task_from");
        mPostThingId = intent.getLongExtra("post_thing_id", 0);
        mChangeId = intent.getLongExtra("change_id", 0);
        mHouseId = intent.getIntExtra("house_id", 0);
        mStatusTabIndex = intent.getIntExtra("status_tab_index", 0);
        qcId = intent.getIntExtra("qcId", 0);
        String defSearchStr = intent.getStringExtra("def_search_params");
        hasShowStatus = intent.getBooleanExtra("has_show_status", true);
        // The cache name joins type, source and tab index, so each combination keeps its own
        // cached statuses; for example, type TASK, source MY_NEED_DO and tab 0 give
        // task_list_status_TASK_MY_NEED_DO_0.
        mCache = ACache.get(this, "task_list_status_" + mListType + "_" + mTaskFrom + "_" + mStatusTabIndex);
        // An empty string or the JSON of an empty map leaves mSearchParams null, so requests go
        // out without a filter.
        if (StringUtils.isNotEmpty(defSearchStr) && !"{}".equals(defSearchStr)) {
            mSearchParams = GsonUtils.parse(defSearchStr, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        // An RP list opened without a change id keeps the submit button hidden until
        // getQualityCheck reports a count above zero, while a PLAN list shows it at once.
        if ("RP".equals(mListType)) {
            if (mChangeId == 0) {
                mListPresenter.getQualityCheckCanDo();
            }
        } else if ("PLAN".equals(mListType)) {//整改计划

            mSubmit.setVisibility(View.VISIBLE);
        }

        boolean hasShowRight = intent.getBooleanExtra("has_show_right", true);
        if (hasShowRight) {
            mHeadRight.setVisibility(View.VISIBLE);
            // MY_NEED_DO gets the history label, matching the history switch in clickHeadRight;
            // every other source gets the filter label.
            mHeadRight.setText("MY_NEED_DO".equals(mTaskFrom) ? "历史记录" : "筛选");
        } else {
            mHeadRight.setVisibility(View.GONE);
        }
        mListAdapter = new TaskList2Adapter(this);
        mListView.setAdapter(mListAdapter);
        mRefreshView.setPullRefreshEnable(true);
        // showLoading later copies the refresh view's last refresh time back into lastRefreshTime.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        // With tabs, the first page is loaded from getTaskStatusList once statuses arrive; without
        // tabs it is loaded here.
        if (hasShowStatus) {
            mTabLayout.setVisibility(View.VISIBLE);
            mListPresenter.getStatusList(this, mListType, mSatusCode, mSearchParams, mTaskFrom, userIds, mHouseId, qcId);
        } else {
            mTabLayout.setVisibility(View.GONE);
            initData();
        }

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down restarts at page 1 and drops cached statuses while online. hasRefresh
                // is set before the status request returns, so getTaskStatusList only redraws the
                // tabs and does not load the page a second time.
                clearList();
                mPageNum = 1;
                if (App.getApp().isNetworkConnected()) {
                    mCache.clear();
                }
                initData();
                hasRefresh = true;
                if (hasShowStatus) {
                    mListPresenter.getStatusList(TaskListActivity.this, mListType, mSatusCode, mSearchParams, mTaskFrom,
                            userIds, mHouseId, qcId);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (hasNextPage) {
                    mPageNum++;
                    initData();
                    // Back to the last page received until the reply sets it, so a failed
                    // load-more asks for the same page again. Offline, the cached page has
                    // already set it to 1.
                    if (mPageNum > 1) {
                        mPageNum--;
                    }
                } else {
                    // With no further page, only the load-more indicator is stopped and no request
                    // is made.
                    mRefreshView.stopLoadMore();
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mListAdapter != null) {
                    TaskItemVO item = mListAdapter.getItem(position);
                    if (item != null) {
                        // Return-visit items open their own detail screen with just the biz id.
                        if ("RETURN_VISIT".equals(item.bizType)) {
                            ReturnVisitDetailActivity.navTo(TaskListActivity.this, item.bizId);
                        } else {

                            // Joins biz type and id with a plus, for example TASK and 42 give
                            // TASK+42, and TaskIntent carries this key to the detail screen.
                            StringBuilder sb = new StringBuilder(item.bizType).append("+").append(item.bizId);
                            String dbKey = sb.toString();

                            TaskDetailActivity.navTo(TaskListActivity.this, new TaskIntent(item.bizId, item.bizType, dbKey));
                        }

                        startAnim();
                    }
                }
            }
        });

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab picked before any status list has arrived is ignored.
                if (mStatusList != null) {
                    mStatusTabIndex = position;
                    TaskStatus status = mStatusList.get(position);
                    mSatusCode = status.statusCode;
                    // A tab whose count is zero disables pull-refresh and skips loading, so the
                    // list stays cleared; for example, count 0 leaves an empty list, while count 3
                    // clears the list and requests mPageNum for that status.
                    mRefreshView.setPullRefreshEnable(status.count > 0);
                    mRefreshView.setAutoRefresh(status.count > 0);
                    clearList();
                    if (status.count > 0) {
                        initData();
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {

        // Post and change lists go straight to the presenter without checking the network.
        if (mPostThingId > 0) {
            mListPresenter.getPostList(this, mPageNum, mPostThingId);
        } else if (mChangeId > 0) {
            mListPresenter.getChangeList(this, mPageNum, mChangeId);
        } else {

            if (App.getApp().isNetworkConnected()) {
                // The history source is used only for MY_NEED_DO; other sources ignore
                // toHistoryList.
                if (toHistoryList && "MY_NEED_DO".equals(mTaskFrom)) {

                    mListPresenter.getTaskList(this, mPageNum, mListType, mSatusCode, mSearchParams,
                            "MY_HISTORY", userIds, mHouseId, qcId);
                }
                else {
                    mListPresenter.getTaskList(this, mPageNum, mListType, mSatusCode, mSearchParams, mTaskFrom, userIds,
                            mHouseId, qcId);
                }
            } else {
                // Offline, only the MY_NEED_DO list outside history has local data: cached
                // statuses fill the tabs and the stored task list fills the list. Every other case
                // just shows a toast asking the user to check the network.
                if ("MY_NEED_DO".equals(mTaskFrom) && !toHistoryList) {
                    ArrayList<TaskStatus> statuses = (ArrayList<TaskStatus>) mCache.getAsObject("task_list_status");
                    if (statuses != null) {
                        // hasRefresh is forced to true for this call, so getTaskStatusList only
                        // redraws the tabs instead of calling initData again, which would loop
                        // back here; the old value is restored afterwards.
                        boolean refreshed = hasRefresh;
                        hasRefresh = true;
                        getTaskStatusList(statuses);
                        hasRefresh = refreshed;
                    }

                    // The stored page goes through the same callback as a network reply, so it
                    // also resets mPageNum and hasNextPage from its own fields.
                    getTaskList(mDBManager.getTaskList());
                } else {
                    T.showShort("请检查网络");
                }
                // Offline, no presenter reply arrives to stop the indicators, so they are stopped
                // here.
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        }
    }


    /**
     * Presenter callback for one page. It takes the paging state from the page and fills the
     * adapter. For MY_NEED_DO while online, it also stores the tasks and requests their details by
     * id.
     */
    @Override
    public void getTaskList(Page<TaskItemVO> taskItemVOs) {
        // Only the value 1 means another page exists; any other value turns load-more off.
        hasNextPage = taskItemVOs.hasNextPage == 1;
        mRefreshView.setPullLoadEnable(hasNextPage);
        mRefreshView.setAutoLoadMore(hasNextPage);

        // The reply's page number becomes the current page, and onLoadMore increments it from
        // there.
        mPageNum = taskItemVOs.pageNum;

        if (taskItemVOs != null && taskItemVOs.data.size() > 0) {
            if (mListAdapter == null) {
                mListAdapter = new TaskList2Adapter(TaskListActivity.this);
                mListView.setAdapter(mListAdapter);
            }
            mListAdapter.setListData(taskItemVOs.data);
            // 如果是我的待办，需要将获取到的数据入库
            if ("MY_NEED_DO".equals(mTaskFrom) && App.getApp().isNetworkConnected()) {
                mDBManager.insertTaskList(taskItemVOs.data);
                // Writes each bizId followed by a comma, for example 5,8,13, and passes that
                // string with a comma to StringUtils.subLastChar before sending the result to
                // getTaskDetails.
                StringBuilder sb = new StringBuilder();
                for (TaskItemVO t : taskItemVOs.data) {
                    sb.append(t.bizId).append(",");
                }
                String ids = StringUtils.subLastChar(sb.toString(), ",");
                mListPresenter.getTaskDetails(mListType, ids);
            }
        } else {
            // 初始化加载空布局
            if (mPageNum == 1) {
                View view = View.inflate(TaskListActivity.this, R.layout.layout_empty, null);
                TextView emptyTitle = (TextView) view.findViewById(R.id.tv_empty_title);
                emptyTitle.setText("暂无数据");
                view.findViewById(R.id.li_empty).setVisibility(View.VISIBLE);
                mListView.setEmptyView(view);
            }
            hideLoading();
        }
    }

    /**
     * 获取状态列表成功
     */
    @Override
    public void getTaskStatusList(ArrayList<TaskStatus> statuses) {
        // mStatusTabIndex must be a valid index into the new list, because the selected tab and
        // mSatusCode follow it; for example, index 2 selects the third status and its code.
        mStatusList = statuses;
        if (mStatusList != null && mStatusList.size() > 0) {
            mTabLayout.setTabData(statuses);
            mTabLayout.setCurrentTab(mStatusTabIndex);
            mSatusCode = mStatusList.get(mStatusTabIndex).statusCode;
            // Loads the page only while hasRefresh is false. onActivityResult sets it back to
            // false so that a new filter reloads the page here.
            if (!hasRefresh) {
                clearList();
                initData();
            }
        }
        // 展示状态的接口需要进行缓存，便于离线时获取数据
        // 只有我的待办使用离线数据
        mCache.put("task_list_status", statuses, 86400);
    }

    /**
     * 获取任务详情信息成功
     */
    @Override
    public void getTaskDetails(Map<Integer, TaskDetailVO> taskDetailVOMap) {
        // Copies the map's values into a list in the map's iteration order and stores them; the
        // keys are not kept.
        List<TaskDetailVO> taskDetailVOList = new ArrayList<>(taskDetailVOMap.size());
        Iterator iterator = taskDetailVOMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, TaskDetailVO> entry = (Map.Entry<Integer, TaskDetailVO>) iterator.next();
            taskDetailVOList.add(entry.getValue());
        }
        mDBManager.insertTaskDetailList(taskDetailVOList);
    }

    // 我是否有整改计划要操作
    @Override
    public void getQualityCheck(Integer integer) {

        // Only a count above zero changes anything; zero or less leaves the button as it was.
        if (integer > 0) {
            mSubmit.setVisibility(View.VISIBLE);
        }
    }

    // 整改计划要操作
    @OnClick(R.id.submit)
    public void clickAddPlanBtn(View view) {
        // RP lists open RectificationPlanAddActivity; PLAN and any other type open
        // RectifyPlanAddActivity.
        if ("RP".equals(mListType)) {
            startActivity(new Intent(this, RectificationPlanAddActivity.class));
        } else {
            startActivity(new Intent(this, RectifyPlanAddActivity.class));
        }
        startAnim();
    }

    @OnClick(R.id.header_left)
    public void clickHeadLeft(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The list is cleared in both branches, including just before the screen finishes.
        clearList();
        // Back from history returns to the normal list: it resets to page 1, clears the filter,
        // drops cached statuses while online, restores the title and the right button, and
        // reloads.
        if (toHistoryList) {
            toHistoryList = false;
            mPageNum = 1;
            if (mSearchParams != null) {
                mSearchParams.clear();
            }
            if (App.getApp().isNetworkConnected()) {
                mCache.clear();
            }
            setTitle(mTitle);
            mHeadRight.setVisibility(View.VISIBLE);
            initData();
        } else {
            finishAnim();
        }
    }

    @OnClick(R.id.header_right)
    public void clickHeadRight(View view) {

        // For MY_NEED_DO, switches into history mode and requests the MY_HISTORY source directly;
        // back leaves this mode.
        if ("MY_NEED_DO".equals(mTaskFrom)) {

            clearList();
            mPageNum = 1;
            setTitle("历史记录");
            toHistoryList = true;
            mHeadRight.setVisibility(View.GONE);

            mListPresenter.getTaskList(this, mPageNum, mListType, mSatusCode, mSearchParams,
                    "MY_HISTORY", userIds, mHouseId, qcId);
        } else {
            Intent intent = null;
            // The JSON is forwarded below only when it is not empty and not the text null, so
            // otherwise the filter screen opens without prior values.
            String json = GsonUtils.toJson(mSearchParams);
            // Each list type picks its filter screen, and a flag tells paired types apart. Any
            // type not named here uses ReturnVisitFilterActivity.
            if ("TASK".equals(mListType)) {
                intent = new Intent(this, TaskFilterActivity.class);
                intent.putExtra("has_task", true);
            } else if ("PLAN".equals(mListType)) {
                intent = new Intent(this, TaskFilterActivity.class);
                intent.putExtra("has_task", false);
            } else if ("POST_THING".equals(mListType)) {
                intent = new Intent(this, PostFilterActivity.class);
                intent.putExtra("has_post", true);
            } else if ("REPAIR".equals(mListType)) {
                intent = new Intent(this, PostFilterActivity.class);
                intent.putExtra("has_post", false);
            } else if ("COMPLAIN".equals(mListType)) {
                intent = new Intent(this, ComplaintFilterActivity.class);
                intent.putExtra("has_comp", true);
            } else if ("PRAISE".equals(mListType)) {
                intent = new Intent(this, ComplaintFilterActivity.class);
                intent.putExtra("has_comp", false);
            } else if ("FOLLOW".equals(mListType)) {
                intent = new Intent(this, FollowFilterActivity.class);
            } else if ("RP".equals(mListType)) {
                intent = new Intent(this, QualityPlanFilterActivity.class);
            } else {
                intent = new Intent(this, ReturnVisitFilterActivity.class);
            }

            if (intent != null) {
                if (StringUtils.isNotEmpty(json) && !"null".equals(json)) {
                    intent.putExtra("search_params", json);
                }
                startActivityForResult(intent, TASK_FILTER_REQUEST_CODE);
                startAnim();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //RESULT_OK = -1
        if (resultCode == RESULT_OK) {
            // mSearchParams is replaced by whatever is parsed, but a null or empty result does not
            // reload the list.
            if (requestCode == TASK_FILTER_REQUEST_CODE && data != null) {
                String json = data.getStringExtra("filter_params");
                mSearchParams = GsonUtils.parse(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (mSearchParams != null && mSearchParams.size() > 0) {
                    mPageNum = 1;
                    hasRefresh = false;
                    // With tabs, counts are fetched again and getTaskStatusList loads page 1,
                    // because hasRefresh is now false; without tabs the page is requested
                    // directly.
                    if (hasShowStatus) {
                        mListPresenter.getStatusList(this, mListType, mSatusCode, mSearchParams, mTaskFrom, userIds,
                                mHouseId, qcId);
                    } else {
                        clearList();
                        mListPresenter.getTaskList(this, mPageNum, mListType, mSatusCode, mSearchParams, mTaskFrom,
                                userIds, mHouseId, qcId);
                    }

                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // UMUtils receives this activity and its local class name on pause and on resume.
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // The presenter is told about the destroy, and the adapter reference is dropped so that
        // clearList does nothing afterwards.
        if (mListPresenter != null) {
            mListPresenter.onDestroy();
        }
        mListAdapter = null;
        super.onDestroy();
    }

    @Override
    public void clearList() {
        if (mListAdapter != null) {
            mListAdapter.clear();
        }
    }

    @Override
    public void showLoading() {
        // The wait dialog and the cache clear run only for page 1 while lastRefreshTime is still 0
        // and the device is online; other loads rely on the refresh view's own indicator.
        if (1 == mPageNum && 0 == lastRefreshTime) {
            if (App.getApp().isNetworkConnected()) {
                reShowWait();
                // 只有我的待办使用离线数据
                mCache.clear();
            }
        }
        // After this, page-1 loads skip the block above unless the refresh view reports 0.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Called when a load finishes; it stops both refresh-view indicators and closes the wait
        // dialog.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        // Same teardown as hideLoading, plus a toast with the message; the paging state is left
        // unchanged.
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
        dismiss();
        T.showShort(errorMsg);
    }

    /**
     * Delegates with an empty user-id string; with no tab extras, initViews shows tabs and starts
     * at tab 0.
     */
    public static void navTo(Context context, String title, String type, String taskFrom, boolean hasShowRight) {
        navToFromUsers(context, title, type, taskFrom, "", hasShowRight);
    }

    public static void navTo(Context context, String title, String type, String taskFrom, boolean hasShowRight,
                             boolean hasShowStatus, int statusTabIndex) {
        context.startActivity(new Intent(context, TaskListActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("task_from", taskFrom)
                .putExtra("has_show_right", hasShowRight)
                .putExtra("has_show_status", hasShowStatus)
                .putExtra("status_tab_index", statusTabIndex));
    }

    /**
     * The default filter travels as JSON, and initViews ignores it when it is empty or {}.
     */
    public static void navTo(Context context, String title, String type, String taskFrom, boolean hasShowRight,
                             Map<String, String> defSearchParams, boolean hasShowStatus, int statusTabIndex) {
        context.startActivity(new Intent(context, TaskListActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("task_from", taskFrom)
                .putExtra("has_show_right", hasShowRight)
                .putExtra("has_show_status", hasShowStatus)
                .putExtra("status_tab_index", statusTabIndex)
                .putExtra("def_search_params", GsonUtils.toJson(defSearchParams)));
    }

    /**
     * The user ids are sent with every list and status request.
     */
    public static void navToFromUsers(Context context, String title, String type, String taskFrom, String userIds,
                                      boolean hasShowRight) {
        context.startActivity(new Intent(context, TaskListActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("task_from", taskFrom)
                .putExtra("has_show_right", hasShowRight)
                .putExtra("user_ids", userIds));
    }

    /**
     * The house id is sent with every list and status request.
     */
    public static void navToFromHouse(Context context, String title, String type, String taskFrom, int houseId,
                                      boolean hasShowRight) {
        context.startActivity(new Intent(context, TaskListActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("task_from", taskFrom)
                .putExtra("has_show_right", hasShowRight)
                .putExtra("house_id", houseId));
    }

    /**
     * The source is fixed to POST_THING_CENTER, with no tabs and no right button; the post id
     * makes initData use getPostList.
     */
    public static void navToFromPost(Context context, String title, String type, long postThingLogId) {
        context.startActivity(new Intent(context, TaskListActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("task_from", "POST_THING_CENTER")
                .putExtra("has_show_right", false)
                .putExtra("has_show_status", false)
                .putExtra("post_thing_id", postThingLogId));
    }

    /**
     * The source is empty, with no tabs; the change id makes initData use getChangeList and stops
     * RP lists from asking for the quality check.
     */
    public static void navToFromChangeDetail(Context context, String title, String type, long changeId) {
        context.startActivity(new Intent(context, TaskListActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("task_from", "")
                .putExtra("has_show_right", false)
                .putExtra("has_show_status", false)
                .putExtra("change_id", changeId));
    }

}
