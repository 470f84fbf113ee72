/*
 * Hosts the app's three bottom tabs and switches among cached fragments inside one frame layout.
 * It also runs attendance clock-in and clock-out, and routes scanned codes to detail screens.
 * Clock-in starts when an RxBus event triggers openCamera; the cropped photo is uploaded on a
 * worker thread in postImg, and the result is passed through handler to workOnOff, which calls the
 * attendance endpoint and flips App.work_status. A scan result arrives in onActivityResult, is
 * split on "_", and goes to getChangeResult either directly or through the presenter's zone
 * change. The onCreate/initViews path must create the presenter and tab state before onResume uses
 * them.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.permission.PermissionGrantedListener;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.FileUploadUtil;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.service.UpgradeManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseFragment;
import com.quadevio.guanjiaxiaomei.ui.base.BasePhotoCropActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.activity.AdjustMentActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.comm.LoginActivity;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.MainPresenter;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.MainView;
import com.quadevio.guanjiaxiaomei.ui.image.helper.CropHelper;
import com.quadevio.guanjiaxiaomei.ui.image.view.CropParams;
import com.quadevio.guanjiaxiaomei.ui.resident.MainHouseInfoActivity;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.ui.subpic.MissionActivity;
import com.quadevio.guanjiaxiaomei.ui.subpic.SubmitActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.AcceptedComplaintActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskChooseActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskDetailActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.TaskListActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.entity.TaskIntent;
import com.quadevio.guanjiaxiaomei.util.AliPushUtils;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.BadgeUtil;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.ThreadUtil;
import com.quadevio.guanjiaxiaomei.util.other.BroadReceiver;
import com.quadevio.guanjiaxiaomei.util.other.HandlerInterface;
import com.quadevio.guanjiaxiaomei.util.other.MyHandler;
import com.quadevio.guanjiaxiaomei.view.NoticeView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements MainView so MainPresenter can hand corner-mark counts and zone-change results back to
 * this activity.
 */
public class MainActivity extends BasePhotoCropActivity implements MainView {
    /**
     * Request code of the scanner started by openSacnCode; onActivityResult parses the "result"
     * extra only for this code.
     */
    private static final int HOME_SCAN_REQUEST_CODE = 297;

    @BindView(R.id.framelayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.tab_working)
    RelativeLayout mTabWorking;
    @BindView(R.id.tab_tools)
    RelativeLayout mTabTools;
    @BindView(R.id.tab_my)
    RelativeLayout mTabMy;
    @BindView(R.id.tv_tool_dot)
    TextView mToolDot;
    @BindView(R.id.tv_my_dot)
    TextView mMyDot;
    private  CropParams mCropParams;
    /**
     * Selected tab view. The click listener compares clicked ids against it, and onResume
     * re-applies it through setTab.
     */
    RelativeLayout mCurrentTab;
    /**
     * Fragment currently shown in the frame layout; callFragment hides it before showing another
     * one.
     */
    Fragment mCurrentFragment;
    /**
     * Fragments cached by their layout resource id, so switching back to a tab reuses the same
     * instance.
     */
    Map<Integer,BaseFragment> mFragmentMap = new HashMap<>();
    /**
     * Refreshed on every onResume and sent as employee_id when a photo is cropped.
     */
    private int uid;
    /**
     * Carries upload results from the worker thread: what 1 brings the uploaded image list, what 3
     * signals a failed upload.
     */
    private MyHandler handler;
    private LocalBroadcastManager mBroadcastManager;
    private MainPresenter mMainPresenter;
    private MainReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        StatusBarUtils.setStatusBar(this);
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        initViews(savedInstanceState);
        bindEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCurrentTab != null) {
            setTab(mCurrentTab.getId());
        }
        uid = LoginUtils.getInstance().getUserId();
        if (uid <= 0) {
            LoginActivity.navTo(this);
        }
        mMainPresenter.getCornerMark();
        // Both permission callbacks are empty, so granting or denying does not change what this
        // screen does next.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions("android.permission.INTERNET", "android.permission.VIBRATE")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
    }

    /**
     * Three RxBus subscriptions, each handed to addRxBus: finish this page, start the clock-in
     * camera, and return to the work tab.
     */
    private void bindEvent(){
        Subscription subscribe1 =  RxBus.getDefault().registOnUiThread("rx_bus_finish_main_page_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        finishAnim();
                    }
                });
        Subscription subscribe3 = RxBus.getDefault().registOnUiThread("rx_bus_click_up_down_work_event")
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        openCamera();
                    }
                });
        // Deselects whatever tab is current before setTab selects the work tab, because setTab
        // itself never clears the old selection. isDestroyed needs API 17, hence the annotation.
        Subscription subscribe4 = RxBus.getDefault().registOnUiThread("rx_bus_setting_home_event")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    @TargetApi(17)
                    public void call(Object o) {
                        if (!isDestroyed()) {
                            mCurrentTab.setSelected(false);
                            setTab(R.id.tab_working);
                        }
                    }
                });
        addRxBus(subscribe1);
        addRxBus(subscribe3);
        addRxBus(subscribe4);
    }

    private void initViews(Bundle savedInstanceState) {
        // The presenter is created here because onResume calls mMainPresenter.getCornerMark right
        // after onCreate.
        dismiss();
        mMainPresenter = new MainPresenter(this);
        AliPushUtils.bindPush();
        mReceiver = new MainReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("cn.itianluo.pushsend");
        mBroadcastManager.registerReceiver(mReceiver, filter);
        mTabWorking.setOnClickListener(mClickListener);
        mTabTools.setOnClickListener(mClickListener);
        mTabMy.setOnClickListener(mClickListener);
        // The work tab is the initial selection, so a later onResume re-shows the home fragment.
        mCurrentTab = mTabWorking;
        mCurrentTab.setSelected(true);
        // On a fresh start the home fragment is created here. Fragments restored from saved state
        // are not in mFragmentMap, so they are removed and onResume creates the home fragment.
        if (savedInstanceState == null) {
            callFragment(R.layout.fragment_home2);
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == R.id.framelayout) {
                    ft.remove(f);
                }
            }
            ft.commit();
        }
        // Stores the screen's pixel width and height in AppConfig for use elsewhere.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        AppConfig.getInstance().setAndroidWidth(mDisplayMetrics.widthPixels);
        AppConfig.getInstance().setAndroidHeight(mDisplayMetrics.heightPixels);
        UpgradeManager.getInstance().checkUpdate(this,false);
        handler = new MyHandler(new HandlerInterface() {
            @Override
            public void handleMessage(Message msg) {
                // Runs the clock-in request once the image list arrives. Any what other than 1 or
                // 3 is ignored.
                switch (msg.what) {
                    case 1:
                        List<ServerImgVo> imgUrls = (List<ServerImgVo>) msg.obj;
                        workOnOff(imgUrls);
                        break;
                    case 3:
                        dismiss();
                        showError("", "打卡失败，请稍后再试");
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void getCornerMark(MarkVO mark) {
        mToolDot.setVisibility(mark.toolTab>0?View.VISIBLE:View.GONE);
        mToolDot.setText(mark.toolTab>99?"99+":String.valueOf(mark.toolTab));
        mMyDot.setVisibility(mark.myTab>0?View.VISIBLE:View.GONE);
        mMyDot.setText(mark.myTab>99?"99+":String.valueOf(mark.myTab));
        if (mark.desktop > 0) {
            BadgeUtil.setBadgeCount(this, mark.desktop);
        } else{
            BadgeUtil.resetBadgeCount(this);
        }
    }

    /**
     * Only the first uploaded image's file path is sent. An empty or null list stops here with a
     * failure toast.
     */
    private void workOnOff(final List<ServerImgVo> imgUrls) {
        if (imgUrls == null || imgUrls.size() == 0) {
            T.showShort("打卡失败");
            return;
        }
        StringBuilder sb = new StringBuilder("attendance/goAttendance.do?");
        // The requested type is the opposite of the current state: work_status 0 (off duty) sends
        // type=1 to clock in, and any other value sends type=0.
        sb.append("type=" + (App.work_status == 0 ? "1" : "0"));
        sb.append("&image=" + StringUtils.UrlEncode(imgUrls.get(0).file));
        VolleyManager.RequestGet(StringUtils.url(sb.toString()), "work_on_off", new VolleyInterface(this, true) {
            @Override
            public void onMySuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // Any exception while parsing the response, including a missing data object,
                    // falls into the catch below and is reported as a network error.
                    if (StringUtils.isResponseOK(result.optString("code"))) {
                        JSONObject data = result.optJSONObject("data");
                        int taskCount = data.optInt("getTaskCount");
                        // The server's returned type becomes the new App.work_status, and it
                        // chooses which notice is shown.
                        App.work_status = data.optInt("type");
                        switch (App.work_status) {
                            case 0:
                                new NoticeView(MainActivity.this, "下班成功").show();
                                RxBus.getDefault().postEvent("rx_bus_record_deal_work_status_event");
                                RxBus.getDefault().postEvent("rx_bus_record_back_to_day_event");
                                break;
                            case 1:
                                Intent intent = null;
                                // A task-list intent is attached only when tasks were assigned.
                                // For example, taskCount 3 shows "3 new tasks" and opens "my
                                // tasks" on tap, while 0 shows the notice without an intent.
                                if (taskCount > 0) {
                                    intent = new Intent(MainActivity.this, TaskListActivity.class);
                                    intent.putExtra("title", "我的任务");
                                    intent.putExtra("type", "TASK");
                                    intent.putExtra("task_from", "MY_NEED_DO");
                                }
                                new NoticeView(MainActivity.this, "上班成功", "获取新任务" + taskCount + "条", intent).show();
                                RxBus.getDefault().postEvent("rx_bus_record_deal_work_status_event");
                                RxBus.getDefault().postEvent("rx_bus_record_back_to_day_event");
                                break;
                            default:
                                new NoticeView(MainActivity.this, "打卡失败，请稍后重试").show();
                                break;
                        }
                        // Refreshes the home fragment after any OK response, including the
                        // unexpected-type branch.
                        RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
                        dismiss();
                    } else {
                        new NoticeView(MainActivity.this, "打卡失败，请稍后重试").show();
                        dismiss();
                    }
                } catch (Exception e) {
                    setFailed("网络出错，请稍后再试");
                    L.e(e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                dismiss();
                new NoticeView(MainActivity.this, "打卡失败，请稍后重试").show();
                L.e(error.toString());
            }
        });
    }


    // Only the first of overlapping clicks switches the tab
    private AtomicInteger tag = new AtomicInteger(0);
    /**
     * Clicks on the already selected tab do nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() != mCurrentTab.getId()){
                // When leaving a non-home fragment for the work tab, the home fragment is shown
                // first. The later setTab call then finds it already current and does no second
                // transaction.
                if (v.getId()==mTabWorking.getId()&&
                        !(mCurrentFragment instanceof Home2Fragment)) {
                    callFragment(R.layout.fragment_home2);
                }
                // A lone click raises the counter from 0 to 1 and switches the tab; the decrement
                // below always brings it back.
                int count = tag.incrementAndGet();
                if (count == 1) {
                    mCurrentTab.setSelected(false);
                    v.setSelected(true);
                    mCurrentTab = (RelativeLayout) v;
                    setTab(v.getId());
                }
                tag.decrementAndGet();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        mBroadcastManager.unregisterReceiver(mReceiver);
        mMainPresenter.onDestroy();
        UpgradeManager.getInstance().removeUpgrade();
        super.onDestroy();
    }

    @Override
    public CropParams getCropParams() {
        return  mCropParams;
    }

    @Override
    public void setUri(Uri uri) {
        mCropParams.uri = uri;
    }

    /**
     * After permission is granted, it requests server time, creates fresh crop parameters, and
     * starts the camera writing to their uri. The cropped result comes back through
     * onPhotoCropped.
     */
    public void openCamera() {
        checkPermission(new PermissionGrantedListener() {
            @Override
            public void onGranted() {
                getServerTime();
                mCropParams = new CropParams(200);
                Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
            }
        });

    }

    @Override
    public void onPhotoCropped(final Uri uri) {
        Map<String, String> params = new ArrayMap<>();
        params.put("employee_id", String.valueOf(uid));
        params.put("zone_id", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("device_type", "1");
        params.put("app_version", AppConfig.getInstance().getVersionName());
        final String path = uri.getPath();
        reshowWait();
        ThreadUtil.executeMore(new Runnable() {
            @Override
            public void run() {
                postImg(path,StringUtils.getUploadImgURL());
            }
        });
    }


    /**
     * Synchronized on the activity, so overlapping uploads from the thread pool run one at a time.
     */
    private synchronized void postImg(final String imagePath, String url) {
        List<String> paths = new ArrayList<>();
        paths.add(imagePath);
            FileUploadUtil.uploadFile(url, "img", paths,
                    MediaType.parse("image/*"), 0, new FileUploadUtil.ResponseCallback() {
                        @Override
                        public void response(Integer fileKey,
                                             Result<List<ServerImgVo>> response) {
                            // Results are posted to handler rather than touching views from the
                            // upload callback. The local photo is deleted only after a successful
                            // upload; a failed upload keeps the file and sends message 3.
                            if (StringUtils.isResponseOK(response.code)) {
                                List<ServerImgVo> server_imgs = response.data;

                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                msg.obj = server_imgs;
                                handler.sendMessage(msg);

                                File file = new File(imagePath);
                                file.delete();
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        }
                    });
    }

    /**
     * Shorthand for a cached fragment with no argument bundle.
     */
    public void callFragment(int fragmentLayout) {
        callFragment(fragmentLayout,true,"",0);
    }

    /**
     * Looks up the cached fragment and creates a new one when none is cached or isCache is false;
     * only cached requests are stored back in the map.
     */
    public void callFragment (int fragmentLayout, boolean isCache, String argumentKey, int argumentVal){

        BaseFragment fragment = mFragmentMap.get(fragmentLayout);
        if (fragment == null || !isCache) {
            switch (fragmentLayout) {
                case R.layout.fragment_home2:
                    fragment = new Home2Fragment();
                    break;
                case R.layout.fragment_my:
                    fragment = new MyFragment();
                    break;
                case R.layout.fragment_my_tools:
                    fragment = new MyToolsFragment();
                    break;
                default:
                    break;
            }
            if (isCache) {
                mFragmentMap.put(fragmentLayout, fragment);
            }
        }

        // Arguments are attached only before the fragment is added. For example, the tools tab
        // gets uid on its first show, and later shows reuse the cached fragment without updating
        // the bundle.
        if (StringUtils.isNotEmpty(argumentKey) && !fragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt(argumentKey,argumentVal);
            fragment.setArguments(bundle);
        }

        // A transaction is built only when the target differs from the current fragment. The old
        // fragment is hidden rather than removed, so its state survives tab switches.
        if (mCurrentFragment == null || mCurrentFragment != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
                ft.hide(mCurrentFragment);
            }

            if (!fragment.isAdded()) {
                ft.add(R.id.framelayout, fragment);
            }

            ft.show(fragment);

            mCurrentFragment = fragment;
            // Allowing state loss lets a tab switch commit even if it happens after the activity's
            // state has been saved.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Marks the tab selected and shows its fragment; tools and my also receive the current user id
     * as "uid". Callers are responsible for deselecting the previous tab.
     */
    private void setTab(int tabId) {
        switch (tabId) {
            case R.id.tab_working:
                mCurrentTab = mTabWorking;
                mCurrentTab.setSelected(true);
                callFragment(R.layout.fragment_home2);
                break;
            case R.id.tab_tools:
                mCurrentTab = mTabTools;
                mCurrentTab.setSelected(true);
                callFragment(R.layout.fragment_my_tools,true,"uid",LoginUtils.getInstance().getUserId());
                break;
            case R.id.tab_my:
                mCurrentTab = mTabMy;
                mCurrentTab.setSelected(true);
                callFragment(R.layout.fragment_my,true,"uid",LoginUtils.getInstance().getUserId());
                break;
            default:
                break;

        }
    }

    @Override
    public void getChangeResult(ZoneVO result, String[] res) {
        if(result != null){
            AliPushUtils.switchZoneUnsubscribe(this,result);
        }
        // Four-part codes carry a kind in res[1] and an id or sub-kind in res[2]; res[0] is not
        // read. For example, "x_house_12_5" opens house 12, "x_publish_repair_5" opens the repair
        // chooser, and "x_PAYMENT_8_5" opens charge record 8.
        if (res.length == 4) {
            String type = res[1];
            if ("house".equals(type)) {
                int houseid = Integer.valueOf(res[2]);
                MainHouseInfoActivity.navTo(this, houseid);
            } else if ("publish".equals(type)) {
                String pubType = res[2];
                // The publish sub-kind is first mapped to an index and then dispatched; an unknown
                // sub-kind leaves the index at -1 and opens nothing.
                int index = -1;
                switch (pubType) {
                    case "task":
                        index = 0;
                        break;
                    case "postThing":
                        index = 1;
                        break;
                    case "repair":
                        index = 2;
                        break;
                    case "complain":
                        index = 3;
                        break;
                    case "appraisal":
                        index = 4;
                        break;
                    default:
                        break;
                }
                switch (index) {
                    case 0:
                        MissionActivity.navTo(this);
                        break;
                    case 1:
                        SubmitActivity.navTo(this, "报事", "输入报事内容", StringUtils.url("postThing/launch.do"), "", 160, "POST_THING_PUBLISH");
                        break;
                    case 2:
                        TaskChooseActivity.navTo(this, "", "", false);
                        break;
                    case 3:
                        AcceptedComplaintActivity.navTo(this, 2);
                        break;
                    case 4:
                        AcceptedComplaintActivity.navTo(this, 1);
                        break;
                    default:
                        break;
                }
            } else if(type.equalsIgnoreCase("PAYMENT")){//缴费
                Intent intent = new Intent(this, ChargeRecordActivity.class);
                intent.putExtra("fragment_from_tag","ChargeTotalDetailFragment");
                intent.putExtra("id", Integer.valueOf(res[2]));
                startActivity(intent);
            } else {
                String taskType = "";
                // res[2] is parsed before the kind is checked. When called from onActivityResult,
                // a non-numeric id ends in its NumberFormatException handler.
                int id = Integer.valueOf(res[2]);
                int index = -1;
                switch (type) {
                    case "task":
                        index = 0;
                        taskType = "TASK";
                        break;
                    case "postThing":
                        index = 1;
                        taskType = "POST_THING";
                        break;
                    case "repair":
                        index = 2;
                        taskType = "REPAIR";
                        break;
                    case "complain":
                        index = 3;
                        taskType = "COMPLAIN";
                        break;
                    case "appraisal":
                        index = 4;
                        taskType = "PRAISE";
                        break;
                    default:
                        break;
                }
                // Every known kind opens the same detail screen with its own type tag. For
                // example, "x_complain_30_5" opens task 30 as COMPLAIN, and appraisal maps to
                // PRAISE.
                switch (index) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        TaskDetailActivity.navTo(this, new TaskIntent(id, taskType));
                        break;
                    default:
                        break;
                }
            }
        } else if (res.length == 5) {
            // Five-part adjustment codes open the adjustment record whose id is in res[2]. Other
            // five-part kinds open nothing.
            if(res[1].equalsIgnoreCase("ADJUST")) {//调账记录
                AdjustMentActivity.navTo(this, Integer.valueOf(res[2]));
            }
        }
        // Runs after every branch, including codes that matched no screen.
        startAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a scan, res[3] is the record's zone. A code from the current zone is handled at
        // once; otherwise the presenter is asked to change zone and is given res. Lengths other
        // than 4 or 5, and unparsable numbers, both show "record does not exist".
        if (data != null && RESULT_OK == resultCode && HOME_SCAN_REQUEST_CODE == requestCode) {
            String result = data.getStringExtra("result");
            String[] res = result.split("_");
            try {
            if (res.length == 4) {
                int targetZoneId = Integer.valueOf(res[3]);
                if (targetZoneId == LoginUtils.getInstance().getZoneId()) {
                    getChangeResult(null, res);
                } else {
                    mMainPresenter.changeZone(targetZoneId,res);
                }
            } else if(res.length == 5){
                // A five-part code also carries a user id in res[4], and only that user may open
                // it. Any other user sees a refusal toast before the zone is even checked.
                if (LoginUtils.getInstance().getUserId() == Integer.valueOf(res[4])) {
                    if(Integer.valueOf(res[3])== LoginUtils.getInstance().getZoneId()){
                        getChangeResult(null, res);
                    }else{
                        mMainPresenter.changeZone(Integer.valueOf(res[3]),res);
                    }
                } else {
                    T.showShort("非本人不可调账!");
                }
            }
            else {
                T.showShort("该记录不存在");
            }
            } catch (NumberFormatException e) {
                T.showShort("该记录不存在");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }else if(data != null && resultCode == RESULT_OK && requestCode == 20001){
            if(mCurrentFragment != null && mCurrentFragment instanceof MyToolsFragment ){
                mCurrentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the scanner in mode 1. Its result returns through onActivityResult under
     * HOME_SCAN_REQUEST_CODE.
     */
    public void openSacnCode() {
        startActivityForResult(new Intent(this, MipcaActivityCapture.class)
                .putExtra("type", 1).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), HOME_SCAN_REQUEST_CODE);
    }

    public static void navTo(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void showError(String code, String msg) {
        L.e("home",msg);
        T.showShort(msg);
    }

    /**
     * Local-broadcast receiver registered in initViews and removed in onDestroy. The push-send
     * action refreshes the home page and rebinds push.
     */
    private class MainReceiver extends BroadReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("cn.itianluo.pushsend")){
                RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
                AliPushUtils.bindPush();
            }
        }
    }
}
