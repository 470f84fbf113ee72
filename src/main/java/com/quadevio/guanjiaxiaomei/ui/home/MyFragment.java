/*
 * Shows the user's profile header, a menu list and an optional ranking card, and opens a screen
 * for each menu entry tapped. MyPresenter fetches data and calls back through the MyView methods.
 * getMenus shows fresh server menus, or falls back to the OtherCacheDbManager cache, and then asks
 * for corner marks and the ranking. getMyDot and getSort then update the list and the card. Menus
 * are requested again on each resume, on pull-down refresh and on two RxBus events, and both
 * events first clear the cached menus.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.MySortVO;
import com.quadevio.guanjiaxiaomei.data.greendao.OtherCacheDbManager;
import com.quadevio.guanjiaxiaomei.ui.approval.ApprovalListActivity;
import com.quadevio.guanjiaxiaomei.ui.base.BaseFragment;
import com.quadevio.guanjiaxiaomei.ui.comm.ClauseActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.SettingActivity;
import com.quadevio.guanjiaxiaomei.ui.home.adapter.MyMenuAdapter;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.MyPresenter;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.MyView;
import com.quadevio.guanjiaxiaomei.ui.performance.PerformanceListActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.ui.test.TestActivity;
import com.quadevio.guanjiaxiaomei.ui.web.WebViewActivity;
import com.quadevio.guanjiaxiaomei.ui.work.RecordActivity;
import com.quadevio.guanjiaxiaomei.ui.zone.ZoneActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.quadevio.guanjiaxiaomei.view.text.MFLiHeiTextView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyFragment extends BaseFragment implements MyView {
    public static final String MENU_LIST = "menu_list";
    @BindView(R.id.tv_user_name)
    TextView mTvName;
    @BindView(R.id.tv_user_mobile)
    TextView mTvMobile;
    @BindView(R.id.iv_user_head)
    CircleImageView mIvHead;
    @BindView(R.id.lv_user_info)
    LinearLayout mLLTopUserInfo;
    @BindView(R.id.lv_menu_list)
    ListView mMenuList;
    @BindView(R.id.rv_my_refresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.ll_sort_view)
    LinearLayout mSortView;
    @BindView(R.id.img_rank_bg)
    ImageView mScoreImg;
    @BindView(R.id.tv_up_ranking)
    MFLiHeiTextView mUpRanking;
    @BindView(R.id.tv_ranking_score)
    MFLiHeiTextView mRankScore;
    private View mMyView;
    private MyMenuAdapter mMenuAdapter;
    private MyPresenter mMyPresenter;
    /**
     * Local copy of the menu list. It is written after each non-empty server reply and read when a
     * reply is empty or there is no network.
     */
    private OtherCacheDbManager mCacheDbManager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubtitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter and cache are created before bindEvent so the event handlers it registers
        // always have both to call.
        mMyPresenter = new MyPresenter(this);
        mCacheDbManager = OtherCacheDbManager.init();
        bindEvent();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mMyView = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before setTitle, setTopInfo and initViews, since all three touch the
        // bound fields.
        ButterKnife.bind(this, mMyView);
        setTitle("我的", "");
        setTopInfo();
        initViews();
        return mMyView;
    }

    private void initViews() {
        // Only pull-down refresh is enabled. Load-more is off and no refresh starts on its own.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime holds the value saved in showLoading, so a recreated view keeps the
        // previous refresh time.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);

        mMenuAdapter = new MyMenuAdapter(getActivity());
        mMenuList.setAdapter(mMenuAdapter);
        // A pull-down requests the menus again. The refresh animation stops in hideLoading or
        // showError.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mMyPresenter.getMymenus();
            }
        });
        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuVO menu = mMenuAdapter.getItem(position);
                clickMenuItem(menu);
            }
        });
    }

    private void bindEvent() {
        // Zone-name event: only String payloads pass the filter. The handler signals the tools
        // menu, then drops the cached menus so that an empty reply in getMenus cannot fall back to
        // menus cached before the change.
        Subscription subscription3 = RxBus.getDefault().registOnUiThread("rx_bus_update_zone_name")
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return o instanceof String;
                    }
                })
                .cast(String.class)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                }).subscribe(new Action1<String>() {
                    @Override
                    public void call(String zone) {
                        RxBus.getDefault().postEvent("rx_bus_refresh_my_tools_menu_event");
                        mCacheDbManager.removeMyMenus();
                        mMyPresenter.getMymenus();
                    }
                });

        // Any payload on this event triggers the same clear-and-refetch, without the tools-menu
        // signal.
        Subscription subscription4 = RxBus.getDefault().registOnUiThread("rx_bus_refresh_my_menu_event").subscribe(
                new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mCacheDbManager.removeMyMenus();
                        mMyPresenter.getMymenus();
                    }
                });

        addRxBus(subscription3);
        addRxBus(subscription4);
    }

    @OnClick(R.id.rl_test)
    public void clickTest(View view) {
        TestActivity.navTo(getActivity());
    }

    private void setTopInfo() {
        // Header data comes from the logged-in user held by LoginUtils. It is set once per view
        // creation, not on resume.
        GUtils.get().loadImage(getContext(), LoginUtils.getInstance().getHeadImg(), R.drawable.iv_head, mIvHead);
        mTvName.setText(LoginUtils.getInstance().getUserName());
        mTvMobile.setText(LoginUtils.getInstance().getAccount());
    }

    protected void setTitle(String title, String subTitle) {
        mTvTitle.setText(title);
        mTvSubtitle.setText(subTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMUtils.end(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        // Pairs with UMUtils.end in onPause, both keyed by the simple class name.
        UMUtils.start(getClass().getSimpleName());
        // When offline, getMenus(null) goes straight to the cached menus. When online, the
        // presenter's reply arrives in getMenus later.
        if (App.getApp().isNetworkConnected()) {
            mMyPresenter.getMymenus();
        } else {
            getMenus(null);//如果没网络,从缓存中取去数据
        }
        super.onResume();
    }

    @Override
    public void getMenus(List<MenuVO> menuVOList) {
        // Null and empty replies are treated alike. A reply of zero items shows whatever is cached
        // and leaves the cache untouched, while a reply of three items is written to the cache and
        // then shown.
        if (menuVOList == null || menuVOList.size() == 0) { // 从服务器获取失败，则从本地缓存中拿去数据显示
            menuVOList = mCacheDbManager.getMyMenus();
        } else {
            mCacheDbManager.insertMyMenus(menuVOList);
        }
        mMenuAdapter.setData(menuVOList);
        // Marks and ranking are requested only online, and only after setData. getMyDot reads the
        // adapter's list, so it needs the menus already set.
        if (App.getApp().isNetworkConnected()) {
            mMyPresenter.getCornerMark();
            mMyPresenter.getMySort();
        }
    }

    @Override
    public void getSort(MySortVO response) {
        if (response.has > 0) {//我有绩效排名
            // The ranking card is switched to VISIBLE or GONE on every reply, so a card from an
            // earlier reply cannot linger. GONE also removes its space from the layout.
            mSortView.setVisibility(View.VISIBLE);
            GUtils.get().loadImage(getActivity(), response.sortBackgroundImg, mScoreImg);
            mRankScore.setText(response.sortNum);
            // For example, a lastSortNum of 5 gives the text 上月:第5名.
            mUpRanking.setText("上月:" + "第" + response.lastSortNum + "名");
        } else {
            mSortView.setVisibility(View.GONE);
        }
    }

    private void clickMenuItem(MenuVO menu) {
        // Only the thirteen MyMenuType values open a screen. Any other menuType opens nothing, but
        // startAnim still runs below.
        switch (menu.menuType) {
            case MyMenuType.MY_TAB_MORE:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case MyMenuType.MY_TAB_ZONE:
                startActivity(new Intent(getActivity(), ZoneActivity.class));
                break;
            case MyMenuType.MY_TAB_POST:
                startActivity(new Intent(getActivity(), ClauseActivity.class)
                        .putExtra("title", LoginUtils.getInstance().getJobName())
                        .putExtra("uid",
                                LoginUtils.getInstance().getUserId()));
                break;
            case MyMenuType.MY_TAB_DISPATCH_TASK:// 我发布的任务
                // Several entries share TaskListActivity and differ only in the title, the two
                // type strings and the flags passed.
                TaskListActivity.navTo(getActivity(), "我发布的任务", "TASK", "MY_LAUNCH", true);
                break;
            case MyMenuType.MY_TAB_DISPATCH_REPAIR://我发布的报修
                TaskListActivity.navTo(getActivity(), "我发布的报修", "REPAIR", "MY_LAUNCH", false);
                break;
            case MyMenuType.MY_TAB_DISPATCH_THING://我发布的报事
                TaskListActivity.navTo(getActivity(), "我发布的报事", "POST_THING", "MY_LAUNCH", false);
                break;
            case MyMenuType.MY_TAB_DISPATCH_APPROVAL://我发布的审批
                // This entry opens the functionUrl carried by the menu itself, with base
                // parameters appended, in a web view titled with the menu's name.
                WebViewActivity.navTo(getActivity(), StringUtils.appendBaseParamsForGet(menu.functionUrl), menu.name);
                break;
            case MyMenuType.MY_TAB_ATTENDANCE://考勤
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing RecordActivity to the front
                // instead of stacking a new one.
                startActivity(new Intent(getActivity(), RecordActivity.class).putExtra("uid", LoginUtils.getInstance().getUserId()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                break;
            case MyMenuType.MY_TAB_UNDONE_TASK://待完成任务
                TaskListActivity.navTo(getActivity(), "待完成任务", "TASK", "MY_NEED_DO", true, false, 0);
                break;
            case MyMenuType.MY_TAB_UNDONE_APPROVAL://待审批列表页面
                ApprovalListActivity.navTo(getActivity(), false);
                break;
            case MyMenuType.MY_TAB_COMPLAINTS://我收到的投诉
                TaskListActivity.navTo(getActivity(), "我收到的投诉", "COMPLAIN", "MY_RECEIVED", false);
                break;
            case MyMenuType.MY_TAB_PRAISE://我收到的表扬
                TaskListActivity.navTo(getActivity(), "我收到的表扬", "PRAISE", "MY_RECEIVED", false);
                break;
            case MyMenuType.MY_TAB_PERFORMANCE://绩效列表页面
                startActivity(new Intent(getActivity(), PerformanceListActivity.class));
                break;
        }
        startAnim();
    }

    /**
     * menuType values on MenuVO that clickMenuItem and getMyDot switch on.
     */
    public interface MyMenuType {
        int MY_TAB_MORE = 1; //设置
        int MY_TAB_ZONE = 2; //小区切换
        int MY_TAB_POST = 3; // 岗位说明书
        int MY_TAB_DISPATCH_TASK = 4;//我发布的任务
        int MY_TAB_DISPATCH_REPAIR = 5;//我发布的报修
        int MY_TAB_DISPATCH_THING = 6;// 我发布的报事
        int MY_TAB_DISPATCH_APPROVAL = 7;//我发布的审批
        int MY_TAB_ATTENDANCE = 8;//考勤
        int MY_TAB_UNDONE_TASK = 9;//待完成任务
        int MY_TAB_UNDONE_APPROVAL = 10;//待审批
        int MY_TAB_COMPLAINTS = 11;//投诉
        int MY_TAB_PRAISE = 12;//表扬
        int MY_TAB_PERFORMANCE = 13;//绩效
    }

    /**
     * 菜单角标小圆点
     */
    @Override
    public void getMyDot(MarkVO response) {
        // Entries are changed in place. Only the undone-task and undone-approval entries get a
        // count, and all others keep their cornerMark. The same list is then passed back to
        // setData so the adapter picks up the new marks.
        List<MenuVO> menus = mMenuAdapter.getData();
        if (menus != null) {
            for (int i = 0, len = menus.size(); i < len; i++) {
                MenuVO menu = menus.get(i);
                switch (menus.get(i).menuType) {
                    case MyMenuType.MY_TAB_UNDONE_TASK://待完成任务
                        menu.cornerMark = response.myTask;
                        break;
                    case MyMenuType.MY_TAB_UNDONE_APPROVAL://待审批列表页面
                        menu.cornerMark = response.myPendingApproval;
                        break;
                }
            }
        }
        mMenuAdapter.setData(menus);
    }


    @Override
    public void showLoading() {
        // No spinner is shown here. The call records the refresh view's last refresh time, which
        // initViews restores when the view is created again.
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
    }

    @Override
    public void showError(String code, String msg) {
        L.e("home", msg);
        mRefreshView.stopRefresh();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the fragment runs its own destroy.
        if (mMyPresenter != null) {
            mMyPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
