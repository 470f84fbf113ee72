/*
 * Drives the home screen: a header bar with a title, a message badge and a shortcut menu, over a
 * pull-to-refresh list. The list's header view holds a banner, a notice marquee, a clock-in button
 * and a day-control summary, followed by task rows. onCreateView binds the views, builds the
 * header view, configures the list, loads data and subscribes to a refresh event. initData asks
 * HomePresenter when online and otherwise shows the MainDataVO cached by TaskDBManager; the
 * presenter answers through the HomeView callbacks, and getHomeData fills the header, the adapter
 * and the cache. Taps on tasks, day-control cells and menu items open other screens chosen by type
 * codes.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.home.DayControlVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTaskVo;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainTopVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.approval.GeneralApprovalDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.base.BaseFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ToFaceChargeActivity;
import com.quadevio.guanjiaxiaomei.ui.chat.ChatActivity;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.ui.home.adapter.HomeAdapter;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.HomePresenter;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.HomeView;
import com.quadevio.guanjiaxiaomei.ui.message.GongGaoListActivity;
import com.quadevio.guanjiaxiaomei.ui.message.MessageActivityNew;
import com.quadevio.guanjiaxiaomei.ui.resident.NewApproveActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.MissionActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.SubmitActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.AcceptedComplaintActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskChooseActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.ui.throug.ThroughDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.web.WebViewActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.PopupWindowUtils;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.HomeCacheDialog;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;
import com.quadevio.guanjiaxiaomei.view.image.BannerLayout;
import com.quadevio.guanjiaxiaomei.view.image.img.MarkImageView;
import com.quadevio.guanjiaxiaomei.view.text.marqueue.ITextBannerItemClickListener;
import com.quadevio.guanjiaxiaomei.view.text.marqueue.TextBannerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class Home2Fragment extends BaseFragment implements HomeView {
    @BindView(R.id.rl_head_view)
    RelativeLayout mHeadView;
    @BindView(R.id.img_msg_num)
    MarkImageView mMsgMarkNum;
    @BindView(R.id.iv_head_right_add)
    ImageView mHeadRightAdd;
    /**
     * Both popups are built lazily on first use, and each click handler dismisses the other, so
     * only one is open at a time.
     */
    private PopupWindow mHeadRightPopup;
    private LinearLayout mHeadRightPopupLayout;
    private LinearLayout mOperatorMoreLayout;
    private PopupWindow mOperatorMorePopup;
    /**
     * Shortcut menu entries from the last home data; they supply both the popup rows and the ids
     * that clickHeadPopupItem switches on.
     */
    private List<MenuVO> mRightDatas;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_subtitle)
    TextView mSubTitle;
    @BindView(R.id.x_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.lv_home_list)
    ListView mListView;
    private View mTopView;
    private HomePresenter mHomePresenter;
    private HomeAdapter mHomeAdapter;
    /**
     * Scroll distance over which the header fades from transparent to opaque.
     */
    private float mBannerHeight;
    private Drawable mHeadViewBg;
    /**
     * True until the first showLoading, so that the blocking wait dialog appears only for the
     * initial load.
     */
    private boolean loadFirst;
    private FrameLayout mAllCountLayout;
    private BannerLayout mTopBanner;
    private RelativeLayout rlDayControl;
    private LinearLayout controlView;
    private TextView tvControlName, tvAllCount;
    private ImageView imgHitCard;
    private FrameLayout mListTitleLayout;
    private TextBannerView tvMarqueue;
    private TaskDBManager mTaskDBManager;
    /**
     * The last bound header data; the banner and day-control click listeners read it when tapped.
     */
    private MainTopVO mTopVO;
    private HomeCacheDialog mCacheDialog;
    private SimpleDateFormat mDateFormat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View mHomeView = inflater.inflate(R.layout.fragment_home2, container, false);
        // Must run before any bound field is used below.
        ButterKnife.bind(this, mHomeView);
        mHomePresenter = new HomePresenter(this);
        mTaskDBManager = TaskDBManager.init();
        // Lets the first presenter request show the wait dialog; pull refreshes do not.
        loadFirst = true;
        // The header view is added to the list here, before initView sets the adapter, which older
        // list implementations require.
        initTopView();
        initView();
        initData();
        bindEvent();
        return mHomeView;
    }

    private void bindEvent() {
        // Any post of this event reloads the home data through the same online/offline path as the
        // first load.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_refresh_main_home_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        initData();
                    }
                });
        // Handing the subscription to the base fragment keeps a reference to it alongside the
        // fragment's other bus subscriptions.
        addRxBus(subscribe);
    }

    private void initView() {
        setTitle("管家小美", "");
        // Used by clickDayControlByType to build today's date filters.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The header is given an opaque color and its drawable's alpha is then set to 0, so it
        // starts transparent over the banner and the scroll listener fades it in.
        mHeadView.setBackgroundColor(getResources().getColor(R.color.base_blue));
        mHeadViewBg = mHeadView.getBackground();
        mHeadViewBg.setAlpha(0);
        mBannerHeight = getActivity().getResources().getDimension(R.dimen.main_top_banner_height);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime is saved in showLoading, so a recreated view shows the time of the
        // previous refresh.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mHomeAdapter = new HomeAdapter(getActivity());
        mListView.setAdapter(mHomeAdapter);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // When offline the refresh is ended at once, so the indicator does not wait for a
                // request that is never sent.
                if (App.getApp().isNetworkConnected()) {
                    mHomePresenter.getHomeData();
                } else {
                    mRefreshView.stopRefresh();
                }
            }
        });
        mHomeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MainTaskVo item) {
                clickTaskItem(item);
            }
        });
        mRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Alpha maps scroll 0 to mBannerHeight onto 0 to 255; for example, with a 300
                    // px banner and 150 px scrolled, 150*255/300 gives 127.
                    int scroll = getScrollY();
                    if (scroll < mBannerHeight) {
                        mHeadViewBg.setAlpha((int) (scroll * 255 / mBannerHeight));
                    } else {
                        // Once past the banner, the solid color is applied again instead of
                        // computing an alpha.
                        mHeadView.setBackgroundColor(getResources().getColor(R.color.base_blue));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only recomputed while the header view or the first row is at the top; further
                // down, the header keeps its last state.
                if (firstVisibleItem < 2) {
                    int scroll = getScrollY();
                    if (scroll < mBannerHeight) {
                        mHeadViewBg.setAlpha((int) (scroll * 255 / mBannerHeight));
                    } else {
                        mHeadView.setBackgroundColor(getResources().getColor(R.color.base_blue));
                    }
                }
            }
        });
    }

    /**
     * Estimates how far the list has scrolled. At position 0 the second term is multiplied by
     * zero, so the result is just -top of the header view; for example, top -120 gives 120.
     * Further down, each earlier position counts as mBannerHeight; for example, position 2 with
     * top -10 and a 300 px banner gives 10 + 600 = 610.
     */
    public int getScrollY() {
        int scrollY = 0;
        View firstChild = mListView.getChildAt(0);
        if (firstChild != null) {
            int firstVisiblePosition = mListView.getFirstVisiblePosition();
            int top = firstChild.getTop();
            if (firstVisiblePosition > 0) {
                scrollY = (int) ((-top) + (firstVisiblePosition) * mBannerHeight);
            } else {
                scrollY = (-top) + firstChild.getHeight() * firstVisiblePosition;
            }
        }
        return scrollY;
    }

    @Override
    public void getHomeData(MainDataVO home) {
        // Reset even when home is null, so a reload always starts with a transparent header.
        mHeadViewBg.setAlpha(0);
        if (home == null) {
            return;
        }
        setTitle(home.userName, home.subTitle);
        mMsgMarkNum.setNumber(home.noticeNum);
        // The shortcut button appears only when there is at least one menu entry.
        mHeadRightAdd.setVisibility(home.commonlyUsedFunctions.size() > 0 ? View.VISIBLE : View.GONE);
        mRightDatas = home.commonlyUsedFunctions;
        // Stored before bindTopViewData, which reads it to pick the clock-in icon.
        App.work_status = home.workStatus;
        if (mHomeAdapter == null) {
            mHomeAdapter = new HomeAdapter(getActivity());
            mListView.setAdapter(mHomeAdapter);
        }
        if (home.notices != null && home.notices.size() > 0) {
            tvMarqueue.setVisibility(View.VISIBLE);
            tvMarqueue.setDatas(home.getHomeNoticesStr());
        } else {
            tvMarqueue.setVisibility(View.GONE);
        }
        bindTopViewData(new MainTopVO(home.dcs, home.banners));
        // An empty job list gets one item typed EMPTY_TASK, so the adapter receives a single row
        // instead of none, and the list title is hidden.
        if (home.jobContent.isEmpty()) {
            MainTaskVo taskNull = new MainTaskVo();
            taskNull.type = "EMPTY_TASK";
            home.jobContent.add(taskNull);
            mListTitleLayout.setVisibility(View.GONE);
        } else {
            mListTitleLayout.setVisibility(View.VISIBLE);
        }
        mHomeAdapter.setListData(home.jobContent);
        // Only data received while online is written to the cache; cached data shown offline in
        // initData comes back here and is not stored again.
        if (App.getApp().isNetworkConnected()) {
            mTaskDBManager.insertMainData(home);
        }

    }

    /**
     * Fills the list's header view from the banner list and the day-control summary, rebuilding
     * the day-control cells on every call.
     */
    private void bindTopViewData(MainTopVO mTopVO) {
        this.mTopVO = mTopVO;
        if (mTopVO.bannsers != null && mTopVO.bannsers.size() > 0) {
            mTopBanner.setViewUrls(mTopVO.bannsers);
        } else {
            // With no banners, a single entry whose image is not an http URL is shown, so
            // displayImage loads the default banner drawable; taps on it do nothing because
            // mTopVO.bannsers is empty.
            List<MainTopVO.BannerVO> item = new ArrayList<>(1);
            MainTopVO.BannerVO bannerVO = new MainTopVO.BannerVO();
            bannerVO.image = "itianluo://test";
            item.add(bannerVO);
            mTopBanner.setViewUrls(item);
        }
        // A work status of 1 selects the iv_work_down image; any other value selects iv_work_up.
        imgHitCard.setImageResource(App.work_status == 1 ? R.drawable.iv_work_down : R.drawable.iv_work_up);
        rlDayControl.setVisibility(mTopVO.mDayControlVO.isShow ? View.VISIBLE : View.GONE);
        tvControlName.setText(mTopVO.mDayControlVO.title);
        // A null stand list counts as zero and hides both the total line and the cell row.
        int size = mTopVO.mDayControlVO.dayControlStands == null ? 0 : mTopVO.mDayControlVO.dayControlStands.size();
        mAllCountLayout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        controlView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        // The unfinished count is wrapped in red markup by StringUtils and rendered with
        // Html.fromHtml; the total is plain text.
        String htm = "未完成(" + StringUtils.textColorFormat(getResources().getColor(R.color.red), mTopVO.mDayControlVO.unfinished) + ")总量(" + mTopVO.mDayControlVO.total + ")";
        tvAllCount.setText(Html.fromHtml(htm));
        // At most five cells share the screen width; for example, with a 1080 px screen, 3 stands
        // give 360 px cells and 7 stands give 216 px cells.
        int controllLine = size > 5 ? 5 : size;
        if (size > 0) {
            // Cleared first so that repeated refreshes replace the cells instead of adding more.
            controlView.removeAllViews();
            int itemW = ScreenUtils.getScreenWidth(getActivity()) / controllLine;
            for (int i = 0; i < size; i++) {
                // Final so the click listener captures this cell's own stand.
                final DayControlVO.DayControl c = mTopVO.mDayControlVO.dayControlStands.get(i);
                LinearLayout child = (LinearLayout) View.inflate(getActivity(), R.layout.item_home_control_view, null);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemW, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.weight = 1;
                child.setLayoutParams(param);
                if (i == 0) {
                    // The first child of the first cell is hidden; later cells keep theirs.
                    child.getChildAt(0).setVisibility(View.GONE);
                }
                LinearLayout textLayout = (LinearLayout) child.getChildAt(1);
                String str = StringUtils.textColorFormat(getResources().getColor(R.color.red), c.unfinished) + "/" + c.total;
                ((TextView) textLayout.getChildAt(0)).setText(Html.fromHtml(str));
                ((TextView) textLayout.getChildAt(1)).setText(c.text);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickDayControlByType(c.type);
                    }
                });
                controlView.addView(child);
            }
        }
    }


    /**
     * Inflates the list's header view, looks up its child views and attaches their listeners.
     * Because the header view sits at list position 0, getScrollY and the firstVisibleItem check
     * in the scroll listener measure the banner fade from it.
     */
    private void initTopView() {
        mTopView = View.inflate(getActivity(), R.layout.item_home_top_view, null);
        mTopBanner = (BannerLayout) mTopView.findViewById(R.id.main_top_banner);
        tvMarqueue = (TextBannerView) mTopView.findViewById(R.id.tv_top_marqueue);
        tvMarqueue.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
                // Every marquee item opens the same notice list, whatever item was tapped.
                startActivity(new Intent(getActivity(), GongGaoListActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_bottom, 0);
            }
        });
        mTopBanner.setImageLoader(new BannerLayout.ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // http paths load from the network with the default banner as the placeholder; any
                // other path shows only the default drawable.
                if (StringUtils.isHttp(path)) {
                    GUtils.get().loadImage(context, path, R.drawable.iv_default_banner, imageView);
                } else {
                    GUtils.get().loadImage(context, R.drawable.iv_default_banner, imageView);
                }
            }
        });
        mTopBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes the current mTopVO.bannsers, and navigation is
                // skipped when there are no real banners.
                if (mTopVO.bannsers == null || mTopVO.bannsers.size() == 0) {
                    return;
                }
                MainTopVO.BannerVO bannerVO = mTopVO.bannsers.get(position);
                if (bannerVO != null) {
                    WebViewActivity.navTo(getActivity(), bannerVO.url, bannerVO.title);
                }
            }
        });
        imgHitCard = (ImageView) mTopView.findViewById(R.id.iv_on_or_off_work);
        imgHitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment only posts the clock-in event on the bus.
                RxBus.getDefault().postEvent("rx_bus_click_up_down_work_event");
            }
        });
        rlDayControl = (RelativeLayout) mTopView.findViewById(R.id.rl_day_control);
        tvControlName = (TextView) mTopView.findViewById(R.id.tv_control_name);
        rlDayControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopVO != null) {
                    String url = mTopVO.mDayControlVO.dayControlStandsUrl;
                    // userId is appended with ? or & depending on whether the URL already has a
                    // query; for example, "a/b" becomes "a/b?userId=5" and "a?x=1" becomes
                    // "a?x=1&userId=5".
                    String urlControl = url + (url.contains("?") ? "&" : "?") + "userId=" + LoginUtils.getInstance().getUserId();
                    WebViewActivity.navTo(getActivity(), urlControl, mTopVO.mDayControlVO.title);
                }

            }
        });
        controlView = (LinearLayout) mTopView.findViewById(R.id.ll_day_control_view);
        tvAllCount = (TextView) mTopView.findViewById(R.id.tv_all_count);
        mListTitleLayout = (FrameLayout) mTopView.findViewById(R.id.fl_list_title_layout);
        mAllCountLayout = (FrameLayout) mTopView.findViewById(R.id.fl_all_count_layout);
        mTopView.findViewById(R.id.ll_2_draft_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShowOperaDialog(v);
            }
        });
        mListView.addHeaderView(mTopView);
    }

    /**
     * Maps the day-control type codes 1 to 6 to list screens. Types 1, 2, 3 and 5 pass start and
     * end filters both set to today's date; types 4 and 6 open their screens without filters. Any
     * other code opens nothing but still runs startAnim.
     */
    private void clickDayControlByType(int type) {
        String time = mDateFormat.format(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>(4);
        switch (type) {
            case 1:
                map.put("task_need_start", time);
                map.put("task_need_end", time);
                TaskListActivity.navTo(getActivity(), "任务中心", "TASK", "TASK_CENTER", true, map, true, 1);
                break;
            case 2:
                map.put("post_pub_start", time);
                map.put("post_pub_end", time);
                TaskListActivity.navTo(getActivity(), "报修", "REPAIR", "REPAIR_CENTER", true, map, true, 3);
                break;
            case 3:
                map.put("comp_start", time);
                map.put("comp_end", time);
                TaskListActivity.navTo(getActivity(), "投诉", "COMPLAIN", "COMPLAIN_CENTER", true, map, true, 2);
                break;
            case 4:
                TaskListActivity.navTo(getActivity(), "表扬", "PRAISE", "PRAISE_CENTER", true);
                break;
            case 5:
                map.put("post_pub_start", time);
                map.put("post_pub_end", time);
                TaskListActivity.navTo(getActivity(), "报事", "POST_THING", "POST_THING_CENTER", true, map, true, 2);
                break;
            case 6:
                TaskListActivity.navTo(getActivity(), "回访", "RETURN_VISIT", "", true);
                break;
        }
        startAnim();
    }

    @Override
    protected void setTitle(String title, String subTitle) {
        mTitle.setText(title);
        mSubTitle.setText(subTitle);
    }

    /**
     * Chooses between a network request and the cached data. Offline with nothing cached, it goes
     * through showError, which only stops the refresh and logs.
     */
    private void initData() {
        if (App.getApp().isNetworkConnected()) {
            // The presenter is recreated here in case this runs when none exists.
            if (mHomePresenter == null) {
                mHomePresenter = new HomePresenter(this);
            }
            mHomePresenter.getHomeData();
        } else {
            MainDataVO caCheData = mTaskDBManager.getMainData();
            if (caCheData != null) {
                getHomeData(caCheData);
            } else {
                showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    /**
     * Routes a task row by its type string. Several types share one detail screen under a
     * different category. EMPTY_TASK and unknown types match no case, so only startAnim runs.
     */
    private void clickTaskItem(MainTaskVo task) {
        switch (task.type) {
            case "consultingTask":
                // Chat is opened with the resident's id, name, address, house and avatar taken
                // from task.extra, which this case requires to be present.
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra("uid", task.extra.userId)
                        .putExtra("name", task.extra.userName)
                        .putExtra("nameSmall", task.extra.userHouseInfo.getAddress())
                        .putExtra("houseId", task.extra.houseInfoId)
                        .putExtra("head_url", task.extra.userAvatar)
                        .putExtra("needRefresh", true));
                break;
            case "complaintTask":
                TaskDetailActivity.navTo(getActivity(), new TaskIntent(task.id, "COMPLAIN", task.cacheKey));
                break;
            case "urgentTask":
            case "temporaryTask":
            case "emergency":
                TaskDetailActivity.navTo(getActivity(), new TaskIntent(task.id, "TASK", task.cacheKey));
                break;
            case "indoorRepairServiceTask":
            case "publicServiceTask":
                TaskDetailActivity.navTo(getActivity(), new TaskIntent(task.id, "REPAIR", task.cacheKey));
                break;
            case "postThingTask":
                TaskDetailActivity.navTo(getActivity(), new TaskIntent(task.id, "POST_THING", task.cacheKey));
                break;
            case "praiseTask":
                TaskDetailActivity.navTo(getActivity(), new TaskIntent(task.id, "PRAISE", task.cacheKey));
                break;
            case "dailyTask":
                TaskDetailActivity.navTo(getActivity(), new TaskIntent(task.id, "TASK", task.cacheKey));
                break;
            case "approval":
                GeneralApprovalDetailActivity.navTo(getActivity(), task.id);
                break;
            case "goodsPass":
                startActivity(new Intent(getActivity(), ThroughDetailActivity.class)
                        .putExtra("id", task.id)
                        .putExtra("type", 1));
                break;
            case "householdCa":
                NewApproveActivity.navTo(getActivity(), task.id);
                break;
            case "planTask":
                TaskDetailActivity.navTo(getActivity(), new TaskIntent(task.id, "PLAN", task.cacheKey));
                break;
        }
        startAnim();
    }

    @OnClick(R.id.img_msg_num)
    public void clickMsgMarkNum(View v) {
        MessageActivityNew.navTo(getActivity());
    }

    @OnClick(R.id.iv_head_right_add)
    public void clickHeadRightAdd(View v) {
        // The other popup is closed first so the two never overlap.
        if (mOperatorMorePopup != null) {
            mOperatorMorePopup.dismiss();
        }
        if (null == mHeadRightPopup) {
            mHeadRightPopupLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_linearlayout_layout, null);
            mHeadRightPopup = new PopupWindow(mHeadRightPopupLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // A non-null background drawable lets the popup react to outside touches and the back
            // key on older platform versions.
            mHeadRightPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mHeadRightPopup.setTouchable(true);
            mHeadRightPopup.setOutsideTouchable(true);
            mHeadRightPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // With no menu data received yet, the button shows nothing.
        if (mRightDatas != null) {
            int childCounte = mRightDatas.size();
            if (mHeadRightPopupLayout.getChildCount() != childCounte) {
                mHeadRightPopupLayout.removeAllViews();
                for (int i = 0; i < childCounte; i++) {
                    final MenuVO menu = mRightDatas.get(i);
                    TextView tv = new TextView(getActivity());
                    tv.setText(menu.name);
                    // The view id carries menuType, which clickHeadPopupItem switches on.
                    tv.setId(menu.menuType);
                    tv.setTextSize(16);
                    tv.setPadding(12, 14, 12, 12);
                    tv.setTextColor(getResources().getColor(R.color.gray_9b));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mHeadRightPopup.dismiss();
                            clickHeadPopupItem(v);
                        }
                    });
                    mHeadRightPopupLayout.addView(tv);
                    // A thin line separates each pair of rows, so n entries give n-1 lines.
                    if (i < childCounte - 1) {
                        LinearLayout.LayoutParams linePar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linePar.height = 3;
                        linePar.leftMargin = 14;
                        linePar.rightMargin = 14;
                        View line = new TextView(getActivity());
                        line.setBackgroundResource(R.color.gray_f5);
                        mHeadRightPopupLayout.addView(line, linePar);
                    }
                    // Measuring gives the layout a width for the drop-down offset below.
                    mHeadRightPopupLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                }
            }
            // The x offset is the anchor width minus the popup width plus 30, so the popup ends
            // near the anchor's right edge; for example, a 60 px anchor and a 200 px popup give
            // -110.
            mHeadRightPopup.showAsDropDown(v, v.getWidth() - mHeadRightPopupLayout.getMeasuredWidth() + 30, 0);
        }
    }

    /**
     * Builds the draft and cache-download popup once, then places it relative to the tapped view
     * on each call.
     */
    private void clickShowOperaDialog(View v) {
        if (mHeadRightPopup != null) {
            mHeadRightPopup.dismiss();
        }
        if (mOperatorMorePopup == null) {
            mOperatorMoreLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_operator_more_popup_layout, null);
            mOperatorMorePopup = new PopupWindow(mOperatorMoreLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mOperatorMorePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            mOperatorMorePopup.setTouchable(true);
            mOperatorMorePopup.setOutsideTouchable(true);
            mOperatorMorePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mOperatorMorePopup.setAnimationStyle(R.anim.in_from_right);
            mOperatorMoreLayout.findViewById(R.id.iv_draft_upload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOperatorMorePopup.dismiss();
                    startActivity(new Intent(getActivity(), DraftListActivity.class));
                }
            });
            mOperatorMoreLayout.findViewById(R.id.iv_cache_pic_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOperatorMorePopup.dismiss();
                    click2CacheDownload(v);
                }
            });
        }
        // The position from PopupWindowUtils is shifted left by the anchor width plus 40 and up by
        // the anchor height plus 18.
        int[] pos = PopupWindowUtils.calculatePopWindowPos(v, mOperatorMoreLayout);
        int xOffest = v.getWidth() + 40;
        int yOffest = v.getHeight() + 18;
        mOperatorMorePopup.showAtLocation(v, Gravity.START | Gravity.TOP, pos[0] - xOffest, pos[1] - yOffest);
    }

    /**
     * Requests the cache labels, then opens the download dialog, asking for confirmation first
     * when not on Wi-Fi. When offline, it only shows a toast.
     */
    private void click2CacheDownload(View v) {
        if (App.getApp().isNetworkConnected()) {
            // The label request is sent before any confirmation, so it still runs when the user
            // cancels the download.
            mHomePresenter.getCacheLabel();
            // 1 is the Wi-Fi network type; other types ask before downloading over mobile data
            if (1 != App.getApp().getNetType()) {
                Drawable warning = getResources().getDrawable(R.drawable.iv_warning);
                DialogHelper.showIconDialog(getActivity(), "您当前正在使用手机数据流量, 是否确认下载",
                        warning, "确认下载", "取消下载", new TianLuoDialog.OnButtonClickListener() {
                            @Override
                            public void clickConfirm(TianLuoDialog dialog) {
                                dialog.dismiss();
                                showDownloadCacheDialog();
                            }

                            @Override
                            public void clickCancel(TianLuoDialog dialog) {
                                dialog.dismiss();
                            }
                        });
            } else {
                showDownloadCacheDialog();
            }
        } else {
            T.showShort(MyError.CONNECT_EXCEPTION.msg);
        }
    }

    /**
     * The first call only creates and shows the dialog; later calls reset its status to 1 and
     * start a download before showing it again.
     */
    private void showDownloadCacheDialog() {
        if (mCacheDialog == null) {
            mCacheDialog = new HomeCacheDialog(getActivity());
        } else {
            mCacheDialog.setStatus(1);
            mCacheDialog.startDownload();
        }
        mCacheDialog.show();
    }

    /**
     * Handles a shortcut menu row by the menuType stored as its view id; codes 1 to 7 are known
     * and any other only runs startAnim.
     */
    private void clickHeadPopupItem(View v) {
        switch (v.getId()) {
            case 1:
                MissionActivity.navTo(getActivity());
                break;
            case 2:
                SubmitActivity.navTo(getActivity(), "报事", "输入报事内容", StringUtils.url("postThing/launch.do"), "", 160, "POST_THING_PUBLISH");
                break;
            case 3:
                TaskChooseActivity.navTo(getActivity(), "", "", false);
                break;
            case 4:
                AcceptedComplaintActivity.navTo(getActivity(), 2);
                break;
            case 5:
                AcceptedComplaintActivity.navTo(getActivity(), 1);
                break;
            case 6:
                startActivity(new Intent(getActivity(), ToFaceChargeActivity.class));
                break;
            case 7:
                ((MainActivity) getActivity()).openSacnCode();
                break;
        }
        startAnim();
    }

    @Override
    public void onResume() {
        // The analytics page timer starts before super.onResume and ends after super.onPause,
        // keyed by this class's simple name.
        UMUtils.start(this.getClass().getSimpleName());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMUtils.end(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, both popups, the cache dialog and the adapter, and nulls the
        // fields so later null checks skip them.
        mHomePresenter.onDestroy();
        if (mHeadRightPopup != null) {
            mHeadRightPopup.dismiss();
            mHeadRightPopup = null;
        }
        if (mOperatorMorePopup != null) {
            mOperatorMorePopup.dismiss();
            mOperatorMorePopup = null;
        }
        if (mCacheDialog != null) {
            mCacheDialog.onDestroy();
            mCacheDialog = null;
        }
        if (mTopView != null) {
            mTopView = null;
        }
        if (mHomeAdapter != null) {
            mHomeAdapter.onDestroy();
            mHomeAdapter = null;
        }
        ThreadUtil.close();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The blocking wait dialog appears only for the first load; later loads rely on the
        // pull-to-refresh header.
        if (loadFirst) {
            reShowWait(getActivity());
            loadFirst = false;
        }
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        // Both hideLoading and showError dismiss the wait dialog and end the refresh, so either
        // callback leaves the list ready for another pull.
        dismiss();
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        dismiss();
        mRefreshView.stopRefresh();
        // Errors are only logged; nothing is shown to the user.
        L.e("home", msg);
    }
}
