/*
 * Shows the signed-in user's tools as a tappable menu list and opens the screen that matches the
 * tapped item's menuType. MyToolsPresenter loads the menu and corner-mark counts and calls back
 * into getTools and getToolsDot. Menus that come from the network are written to
 * OtherCacheDbManager, and that cache is shown when the device is offline. Loading is triggered by
 * onResume, by pull-to-refresh and by two RxBus events. menuSize records whether a menu is already
 * on screen, and that decides what onResume asks the presenter for.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.greendao.OtherCacheDbManager;
import com.quadevio.guanjiaxiaomei.ui.alarm.OneKeyAlarmListActivity;
import com.quadevio.guanjiaxiaomei.ui.approval.InitiateGeneralApprovalActivity;
import com.quadevio.guanjiaxiaomei.ui.bag.BagCenter2Activity;
import com.quadevio.guanjiaxiaomei.ui.base.BaseFragment;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeHistoryActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeOtherActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChargeWuYeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.PrePaymentActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.RefundRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.TemporaryParkActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.ShopsManagerListActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.ConsultActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivity;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.ui.employee.EmployeeInfoActivity;
import com.quadevio.guanjiaxiaomei.ui.energy.EnergyManagerActivity2;
import com.quadevio.guanjiaxiaomei.ui.guard.GuardHomeListActivity;
import com.quadevio.guanjiaxiaomei.ui.home.adapter.ToolsMenuAdapter;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.MyToolsPresenter;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.MyToolsView;
import com.quadevio.guanjiaxiaomei.ui.mission.SamplingActivity;
import com.quadevio.guanjiaxiaomei.ui.patrol.PatrolRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.plan.summary.PlanActivity;
import com.quadevio.guanjiaxiaomei.ui.quality.QualityManagerActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.ResidentInfoListActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.YuanListActivity;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.YuanPresenter;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.ui.scroe.AddDeductScoreActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.WorkInShiftActivity;
import com.quadevio.guanjiaxiaomei.ui.throug.ThroughCenterActivity;
import com.quadevio.guanjiaxiaomei.ui.verification.activity.VerificationActivity;
import com.quadevio.guanjiaxiaomei.ui.web.WebViewActivity;
import com.quadevio.guanjiaxiaomei.ui.work.PreviewFaceResultActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 主页-我的工具
 */

public class MyToolsFragment extends BaseFragment implements MyToolsView {

    @BindView(R.id.tv_title)
    TextView mTitle;


    @BindView(R.id.gv_list)
    ListView mListView;

    @BindView(R.id.rv_tools_refresh_view)
    XRefreshView mRefreshView;

    private ToolsMenuAdapter mToolsAdapter;
    private MyToolsPresenter mToolsPresenter;
    /**
     * Zero until getTools receives a non-empty list. After that, onResume only refreshes corner
     * marks instead of reloading the whole menu.
     */
    private int menuSize = 0;
    /**
     * Set in onCreateView, so it is not available before the view exists. onResume's offline
     * branch and getTools' network branch both depend on it.
     */
    private OtherCacheDbManager mCacheDbManager;

    private View mHomeView;

    /**
     * The presenter is created before bindEvent, because the RxBus callbacks call into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mToolsPresenter = new MyToolsPresenter(this);
        bindEvent();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mHomeView = inflater.inflate(R.layout.fragment_my_tools, container, false);
        ButterKnife.bind(this, mHomeView);
        mCacheDbManager = OtherCacheDbManager.init();
        setTitle(getResources().getString(R.string.txt_my_tools), "");
        initViews();
        return mHomeView;
    }

    /**
     * Subscribes to two app-wide events delivered on the UI thread. The refresh event reloads the
     * whole menu. The dot event only reloads corner marks. Both subscriptions are handed to the
     * base class through addRxBus.
     */
    private void bindEvent() {
        //注册刷新菜单广播
        Subscription refreshSubscription = RxBus.getDefault().registOnUiThread("rx_bus_refresh_my_tools_menu_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mToolsPresenter != null) {
                            mToolsPresenter.getTools();
                        }
                    }
                });

        //更新小红点
        Subscription dotSubscription = RxBus.getDefault().registOnUiThread("rx_bus_update_my_tools_dot_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mToolsPresenter.getCornerMark();
                    }
                });

        // Both subscriptions go to addRxBus. Any release of them is handled there, not here.
        addRxBus(refreshSubscription);
        addRxBus(dotSubscription);
    }

    /**
     * Chooses the lightest load that still shows a menu. Online with a menu already shown, only
     * the marks are refreshed. Online with no menu, the tools are fetched. Offline with no menu,
     * the cached list is shown. Offline with a menu, nothing is done.
     */
    @Override
    public void onResume() {
        if (App.getApp().isNetworkConnected()) {
            if (menuSize > 0) {
                mToolsPresenter.getCornerMark();
            } else {
                mToolsPresenter.getTools();
            }
        } else {
            if (menuSize == 0) {
                // Passing false marks the list as cached. getTools then neither writes it back to
                // the cache nor requests corner marks.
                getTools(mCacheDbManager.getHomeTools(), false);
            }
        }
        UMUtils.start(getClass().getSimpleName());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMUtils.end(getClass().getSimpleName());
    }

    /**
     * Only pull-down refresh is enabled, and it calls the same getTools as onResume. Load-more is
     * turned off because the menu is one complete list.
     */
    private void initViews() {
        mToolsAdapter = new ToolsMenuAdapter(getActivity());
        mListView.setAdapter(mToolsAdapter);
        mToolsAdapter.setMenuItemClickListener(new ToolsMenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuVO menuVO) {
                clickToolsItem(menuVO);
            }
        });
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(false);
        // lastRefreshTime is saved by showLoading. This keeps the "last refreshed" time when the
        // view is created again.
        mRefreshView.restoreLastRefreshTime(lastRefreshTime);
        mRefreshView.setMoveHeadWhenDisablePullRefresh(true);
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mToolsPresenter.getTools();
            }
        });
    }


    /**
     * Signed-out users with a user id of zero or less are sent to login whatever they tapped.
     * Otherwise menuType picks the destination. Most cases open their screen and then play
     * startAnim.
     */
    private void clickToolsItem(MenuVO tool) {
        int uid = LoginUtils.getInstance().getUserId();

        if (uid <= 0) {
            LoginActivity.navTo(getActivity());
        } else {
            // Cases 30 and 33 navigate without startAnim. Case 37 starts a scan instead of opening
            // a screen directly.
            switch (tool.menuType) {
                case 17://通用审批
                    startActivity(new Intent(getActivity(), InitiateGeneralApprovalActivity.class));
                    startAnim();
                    break;
                case 1://1==报修
                    TaskListActivity.navTo(getActivity(), "报修", "REPAIR", "REPAIR_CENTER", true);
                    startAnim();
                    break;
                case 2://2==报事
                    TaskListActivity.navTo(getActivity(), "报事", "POST_THING", "POST_THING_CENTER", true);
                    startAnim();
                    break;
                case 3://投诉
                    TaskListActivity.navTo(getActivity(), "投诉", "COMPLAIN", "COMPLAIN_CENTER", true);
                    startAnim();
                    break;
                case 4://表扬
                    TaskListActivity.navTo(getActivity(), "表扬", "PRAISE", "PRAISE_CENTER", true);
                    startAnim();
                    break;
                case 5://咨询
                    startActivity(new Intent(getActivity(), ConsultActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    startAnim();
                    break;

                case 6://我的班次
                    startActivity(new Intent(getActivity(), WorkInShiftActivity.class));
                    startAnim();
                    break;
                case 7://人员绩效
                    EmployeeInfoActivity.navTo(getActivity(), uid);
                    startAnim();
                    break;
                case 8://物业收费
                    ChargeWuYeActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 29://预缴费管理
                    startActivity(new Intent(getActivity(), PrePaymentActivity.class));
                    startAnim();
                    break;
                case 9://公共收费
                    startActivity(new Intent(getActivity(), ChargeOtherActivity.class));
                    startAnim();
                    break;
                case 10://能抄宝
                    startActivity(new Intent(getActivity(), EnergyManagerActivity2.class));
                    startAnim();
                    break;
                case 11://通行中心
                    startActivity(new Intent(getActivity(), ThroughCenterActivity.class));
                    startAnim();
                    break;
                case 12://福利中心
                    startActivity(new Intent(getActivity(), BagCenter2Activity.class));
                    startAnim();
                    break;
                case 13://业主认证
                    // This case does not navigate yet. The presenter looks up the current zone and
                    // answers through getYuanList, which chooses the screen.
                    YuanPresenter yuanPresenter = new YuanPresenter(this);
                    yuanPresenter.getIsHaveYuan(LoginUtils.getInstance().getZoneId());
                    startAnim();
                    break;
                case 14://任务中心
                    // Opens the task list with a return_status filter already applied.
                    Map<String, String> map = new HashMap<>(1);
                    map.put("return_status", "已领取");
                    TaskListActivity.navTo(getActivity(), "任务中心", "TASK", "TASK_CENTER", true, map, true, 0);
                    startAnim();
                    break;
                case 15://巡更
                    PatrolRecordActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 32://我的关注
                    TaskListActivity.navTo(getActivity(), "我的关注", "FOLLOW", null, true, false, 0);
                    startAnim();
                    break;
                case 16://抽检
                    SamplingActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 10001://数据中心
                    // The account, zone id and token are added with '&' separators. They extend
                    // whatever query string functionUrl already has, since no '?' is added here.
                    String dataUrl = new StringBuilder(tool.functionUrl)
                            .append("&mobile=").append(LoginUtils.getInstance().getAccount())
                            .append("&zoneId=").append(LoginUtils.getInstance().getZoneId())
                            .append("&token=").append(LoginUtils.getInstance().getToken())
                            .toString();
                    WebViewActivity.navTo(getActivity(), dataUrl, "数据中心");
                    startAnim();
                    break;
                case 18://加扣分
                    AddDeductScoreActivity.navTo(getActivity(), uid, 2);
                    startAnim();
                    break;
                case 19://计划总结
                    startActivity(new Intent(getActivity(), PlanActivity.class));
                    startAnim();
                    break;
                case 20://草稿箱
                    startActivity(new Intent(getActivity(), DraftListActivity.class));
                    startAnim();
                    break;
                case 21://一键报警
                    OneKeyAlarmListActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 22://智慧停车场
                    startActivity(new Intent(getActivity(), ParkManagerListActivity.class));
                    startAnim();
                    break;
                case 23://智慧门店
                    startActivity(new Intent(getActivity(), ShopsManagerListActivity.class));
                    startAnim();
                    break;
                case 24://智禹安防
                    GuardHomeListActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 25://智联设备
                    DeviceManagerActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 26://年度计划
                    TaskListActivity.navTo(getActivity(), "年度计划", "PLAN", "", true, false, 0);
                    startAnim();
                    break;
                case 27://人脸识别-新增人员
                    startActivity(new Intent(getActivity(), PreviewFaceResultActivity.class));
                    startAnim();
                    break;
                case 28://回访
                    Map<String, String> reMap = new HashMap<>(1);
                    reMap.put("return_status", "待回访");
                    TaskListActivity.navTo(getActivity(), "回访", "RETURN_VISIT", "", true, reMap, false, 0);
                    startAnim();
                    break;
                case 30://缴费历史记录
                    ChargeHistoryActivity.navTo(getActivity(), false);
                    break;
                case 31://品质管理
                    startActivity(new Intent(getActivity(), QualityManagerActivity.class));
                    startAnim();
                    break;
                case 33://收费首页
                    ChargeHomeActivity.navTo(getActivity());
                    break;
                case 34://退款记录
                    RefundRecordActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 35://临时车
                    TemporaryParkActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 36://车辆出入
                    ChargeRecordActivity.navTo(getActivity());
                    startAnim();
                    break;
                case 37://核销列表
                    openSacnCode();
                    break;
                // The two link types share one branch. Their URL goes through
                // appendBaseParamsForGet rather than the StringUtils.url used in the default
                // branch.
                case 10002://本地链接
                case 10003://网络链接
                    WebViewActivity.navTo(getActivity(), StringUtils.appendBaseParamsForGet(tool.functionUrl), tool.name);
                    startAnim();
                    break;
                default:
                    // Any menuType above 10000 that has no case of its own is opened as a web
                    // page. An unknown type of 10000 or below shows a toast asking the user to
                    // update the app.
                    if (tool.menuType > 10000) {
                        String url = StringUtils.url(tool.functionUrl);
                        WebViewActivity.navTo(getActivity(), url, tool.name);
                        startAnim();
                    } else {
                        T.showShort("请升级到最新版使用");
                    }
                    break;
            }
        }
    }

    /**
     * Handles the scan started by openSacnCode. The result is matched by request code 20001.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code must match, the intent must exist and a "result" extra must be present.
        // Any other result is ignored without a message.
        if (requestCode != 20001 || data == null || data.getStringExtra("result") == null) {
            return;
        }
        // The scanned text must split on '_' into at least three parts. The third part is the id:
        // "a_b_42" gives 42. A non-numeric third part is ignored.
        String[] res = data.getStringExtra("result").split("_");
        if (res.length < 3) {
            return;
        }
        int id;
        try {
            id = Integer.parseInt(res[2].trim());
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent(getActivity(), VerificationActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The scan is started from the hosting activity with request code 20001. The type extra 1 is
     * passed to the scanner.
     */
    public void openSacnCode() {
        getActivity().startActivityForResult(new Intent(getActivity(), MipcaActivityCapture.class).putExtra("type", 1)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 20001);
    }

    /**
     * Presenter callback, also used by onResume for cached data. A null or empty list changes
     * nothing, so the previous menu and menuSize stay as they were.
     */
    @Override
    public void getTools(List<Tools> tools, boolean hasNetWork) {
        if (null != tools && tools.size() > 0) {
            // Only a fresh network list is cached, and it is followed by a corner-mark request. A
            // cached list does neither.
            if (hasNetWork) {
                mCacheDbManager.insertTools(tools);
                mToolsPresenter.getCornerMark();
            }
            this.menuSize = tools.size();
            mToolsAdapter.setDataList(tools);
        }
    }

    /**
     * Can arrive whenever a mark request finishes. The null check covers a call before initViews
     * has created the adapter.
     */
    @Override
    public void getToolsDot(MarkVO markVO) {
        if (mToolsAdapter != null) {
            mToolsAdapter.setMark(markVO);
        }
    }

    /**
     * Only the main title is shown, and subTitle is ignored.
     */
    @Override
    public void setTitle(String title, String subTitle) {
        mTitle.setText(title);
    }

    /**
     * The presenter is told before the fragment is torn down. It is the same presenter the RxBus
     * callbacks use.
     */
    @Override
    public void onDestroy() {
        mToolsPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Loading does not show a spinner here. It records the refresh view's last refresh time so
     * initViews can restore it on a later view.
     */
    @Override
    public void showLoading() {
        lastRefreshTime = mRefreshView.getLastRefreshTime();
    }

    @Override
    public void hideLoading() {
        mRefreshView.stopRefresh();
    }

    /**
     * The error is only logged. Stopping the refresh keeps the pull-down header from staying open
     * after a failed load.
     */
    @Override
    public void showError(String code, String msg) {
        L.e(msg);
        mRefreshView.stopRefresh();
    }

    /**
     * Result of the lookup started in menu case 13. If hasZoneBlock equals 1, the zone blocks are
     * passed on as JSON. Any other value opens the resident list with -1.
     */
    @Override
    public void getYuanList(YuanListVo yuanList) {
        if (yuanList.hasZoneBlock == 1) {
            YuanListActivity.navTo(getActivity(), GsonUtils.toJson(yuanList.zoneBlocks), false);
        } else {
            ResidentInfoListActivity.navTo(getActivity(), -1, false);
        }
        startAnim();
    }
}
