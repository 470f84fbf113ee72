/*
 * Shows the zone's device list, switches into an inventory-check mode, and filters the list by
 * install location, device name or a separate filter screen. onCreate binds the views and builds
 * the presenter, the database managers and a worker pool. initData then either asks the presenter
 * for devices and lookup tables when online, or reads devices from the local database when
 * offline. The presenter answers through the DeviceManagerView callbacks, which replace local
 * tables on the pool; check results either update the database or are saved as drafts. mListData
 * is the one list behind the adapter, replaced on the UI thread by every load and filter, and
 * isCheckDevice selects management or check mode.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceLevelVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.DeviceManagerAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.DeviceManagerPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceManagerView;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.ui.scancode.MipcaActivityCapture;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.SlideView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 设备管理
 * {@link DeviceManagerView}
 */
public class DeviceManagerActivity extends BaseProgressActivity implements DeviceManagerView, SlideView.OnSlideListener {
    @BindView(R.id.tv_current_result)
    TextView mTvCurrentResult;
    @BindView(R.id.rl_device_list_view)
    RelativeLayout mRlDeviceListView;
    @BindView(R.id.tv_empty_msg_filter)
    TextView tv_empty_msg_filter;
    @BindView(R.id.lv_device_list_slide)
    ListView mListViewSlide;
    @BindView(R.id.btn_foot_right)
    Button mFootRight;
    @BindView(R.id.btn_foot_left)
    Button btnFootLeft;
    @BindView(R.id.tv_empty_msg)
    TextView tv_empty_msg;
    @BindView(R.id.tv_device_manager_location)
    TextView mTopLocation;
    @BindView(R.id.tv_device_manager_deviceNameTop)
    TextView mTopDeviceName;
    @BindView(R.id.btn_finish_check)
    Button btn_finish_check;
    @BindView(R.id.ll_device_manager_bottom)
    LinearLayout mLlBottomLayout;
    @BindView(R.id.tv_add_draft)
    TextView mTvDraft;//草稿显示

    /**
     * Pool for database writes and filter queries, created in initThread and shut down in
     * onDestroy; under the AbortPolicy an execute call after shutdown throws
     * RejectedExecutionException.
     */
    private ThreadFactory mThreadFactory;
    private ExecutorService mThreadPool;

    /**
     * The request codes below tell onActivityResult which screen answered; the scan code is public
     * while the other three are private.
     */
    private static final int REQUEST_FOR_LOCATION = 300;
    private static final int REQUEST_FOR_NAME = 301;
    private static final int REQUEST_FOR_FILTER = 302;
    public static final int SCANNIN_GREQUEST_CODE = 100;
    /**
     * Set before every call to insertDraftDeviceCheck, either from the tapped row in onCheck or
     * from the id matched in checkResult.
     */
    private DeviceVO mDeviceVO;//当前盘点的设备

    /**
     * Rows currently shown; cleared and refilled by getDeviceList, both filter paths and
     * onDestroy, and passed to the adapter after each change.
     */
    private List<DeviceVO> mListData = new ArrayList<>();
    /**
     * True while in inventory-check mode; passed to the adapter and the filter screen, and it
     * makes back and the header arrow leave check mode instead of closing.
     */
    private boolean isCheckDevice = false;
    private DeviceManagerAdapter mManagerAdapter;
    /**
     * The row left open by the last slide, so onSlide can collapse it when a different row opens.
     */
    private SlideView mLastSlideViewWithStatusOn;
    private DeviceManagerPresenter mManagerPresenter;
    private DeviceDBManager mDBManager;//设备表操作
    private DeviceDBManager mDeviceDBManager;//设备 安装地点名称等表操作
    private DraftDbManager mDraftDbManager;//草稿表操作
    /**
     * Recounted from the draft table in each onResume.
     */
    private int deviceDraftSize;//设备草稿数量大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        // The window animation style is set on the window attributes before the views are bound.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);
        StatusBarUtils.setStatusBar(this);
        // Binding must follow setContentView, which inflates the views, and precede initView and
        // the list setup, which read the bound fields.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // The presenter and database managers are created before initData, which uses both on
        // either network branch.
        mManagerPresenter = new DeviceManagerPresenter(this);
        mDBManager = DeviceDBManager.init();
        mDeviceDBManager = DeviceDBManager.init();
        mDraftDbManager = DraftDbManager.init();
        initTitle();
        // The pool is built before initData and bindEvent, whose callbacks can submit jobs to it.
        initThread();
        initView();
        initListener();
        initListView();
        initData();
        bindEvent();
    }

    private void initTitle() {
        setTitle("设备管理");
        findViewById(R.id.header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In check mode the header arrow returns to management mode, matching the back key
                // in onKeyDown; otherwise the screen closes with its animation.
                if (isCheckDevice) {//返回设备管理界面
                    backToDeviceManager();
                } else {//finish界面
                    finishAnim();
                }
            }
        });
        setRightImg(R.drawable.iv_qr_code_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR-code manager screen is opened only while the network is connected.
                if (App.getApp().isNetworkConnected()) {
                    QRCodeManagerActivity.navTo(DeviceManagerActivity.this);
                } else {
                    T.showShort(MyError.CONNECT_EXCEPTION.msg);
                }

            }
        });
    }

    /**
     * Subscribes on the UI thread to two RxBus tags, a delete event carrying a device id and a
     * refresh event with any payload, and both reload through initData. Both subscriptions are
     * passed to addRxBus.
     */
    private void bindEvent() {
        //接收点击删除按钮事件.
        Subscription subscription = RxBus.getDefault().registOnUiThread("rx_bux_delete_device_success_event")
                .filter(new Func1<Object, Boolean>() {//过滤
                    @Override
                    public Boolean call(Object o) {
                        // Payloads that are not Long are dropped here, so the cast after this
                        // filter cannot fail.
                        return (o instanceof Long);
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
                    public void call(Long deviceId) {
                        // The local row is removed before the reload, so the offline branch of
                        // initData no longer lists the deleted device.
                        mDBManager.deleteDeviceById(deviceId);
                        initData();
                    }
                });
        Subscription subscription1 = RxBus.getDefault().registOnUiThread("rx_bux_device_manager_refresh_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                initData();
            }
        });
        addRxBus(subscription);
        addRxBus(subscription1);
    }

    private void initView() {
        // Needs btnFootLeft, so this must run after ButterKnife.bind.
        RippleUtil.init(btnFootLeft);
    }

    private void initListener() {

    }

    private void initThread() {
        mThreadFactory = new ThreadFactory() {
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
        // With an unbounded queue only the core thread runs, so database jobs execute one at a
        // time and execute() does not reject them while the pool is open.
        // initData alone can queue up to five database jobs per refresh.
        mThreadPool = new ThreadPoolExecutor(1, 3, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                mThreadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    private void initListView() {
        mManagerAdapter = new DeviceManagerAdapter(this, this);
        mListViewSlide.setAdapter(mManagerAdapter);
        mManagerAdapter.setOnItemCheckClickListener(new DeviceManagerAdapter.OnItemCheckClickListener() {
            @Override
            public void onCheck(DeviceVO device, String checkResult) {
                // The device is recorded before the network check because the offline draft path
                // reads mDeviceVO instead of taking the device as a parameter.
                mDeviceVO = device;
                if (App.getApp().isNetworkConnected()) {
                    mManagerPresenter.upDateDeviceLoseState(device.getId(), checkResult);
                } else {
                    insertDraftDeviceCheck(checkResult);//无网络保存到草稿箱
                }
            }
        });
    }

    /**
     * Online, this fires six presenter requests whose answers arrive through the callbacks below.
     * Offline, it shows the locally stored devices; a null or empty local list leaves the current
     * rows on screen unchanged.
     */
    private void initData() {
        if (App.getApp().isNetworkConnected()) {//网络请求
            mManagerPresenter.getDeviceList(LoginUtils.getInstance().getZoneId());
            mManagerPresenter.getAllDeviceLocation(LoginUtils.getInstance().getZoneId());//安装地点
            mManagerPresenter.getAllDeviceName(LoginUtils.getInstance().getZoneId());//设备名称
            mManagerPresenter.getAllDeviceType();//设备类型
            mManagerPresenter.getAllDeviceStatus();//设备状态
            mManagerPresenter.getAllDeviceLevel();//设备级别
        } else {
            //从数据库中获取数据展示
            List<DeviceVO> deviceVOList = mDBManager.queryDeviceList();
            if (deviceVOList != null && deviceVOList.size() > 0) {
                getDeviceList(deviceVOList);
            } else {
                T.showShort(MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    @Override
    public void checkResult(long deviceId, String checkType, Result result) {
        // On success the stored lost state is updated first, so offline views of the list match
        // the server.
        if (StringUtils.isResponseOK(result.code)) {
            //网络访问成功更新数据库and刷新界面
            mDBManager.updateLostState(deviceId, checkType);
            if (mManagerAdapter != null) {
                // checkType is parsed as an integer, and only 0 and 1 change beLost; for example
                // "1" sets beLost to 1 and "2" leaves it as it was.
                Integer integer = Integer.valueOf(checkType);
                // The device is looked up by the id of this response, so a later check does not
                // receive this result.
                for (DeviceVO vo : mListData) {
                    if (vo.getId() != deviceId) {
                        continue;
                    }
                    if (integer == 0) {
                        vo.beLost = 0;
                    } else if (integer == 1) {
                        vo.beLost = 1;
                    }
                }
                // The whole list is handed back to the adapter so the changed row is redrawn in
                // the current mode.
                mManagerAdapter.setData(mListData, isCheckDevice, true);
            }
        } else {
            // On failure the device is found again by the response id so the draft records that
            // device; if no row matches, mDeviceVO keeps its previous value.
            for (DeviceVO vo : mListData) {
                if (vo.getId() == deviceId) {
                    mDeviceVO = vo;
                }
            }
            insertDraftDeviceCheck(checkType);//网络访问失败保存到草稿箱
        }
    }

    /**
     * Saves a pending check as a draft. The endpoint path and four form fields (zone, user,
     * equipment id, check type) are stored as postUrl and a JSON postParams string, together with
     * fields copied from the device for display.
     */
    private void insertDraftDeviceCheck(String checkType) {
        Map<String, String> params = new HashMap<>(4);
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
        // mDeviceVO must be set before this call, because its id and details fill the draft.
        params.put("equipmentId", String.valueOf(mDeviceVO.id));
        params.put("checkType", checkType);
        DraftDeviceVO device = new DraftDeviceVO();
        device.typeAndName = mDeviceVO.typeAndName;
        device.model = mDeviceVO.model;
        device.deviceCode = mDeviceVO.code;
        device.zoneId = LoginUtils.getInstance().getZoneId();
        device.location = mDeviceVO.installLocation;
        device.operaName = "设备盘点";
        device.postUrl = StringUtils.url("equipment/checkEquipment.do");
        device.postParams = GsonUtils.toJson(params);
        DraftDbManager.init().insertDraftDevice(device);
        // The banner shows immediately; the next onResume replaces its text with the draft count.
        mTvDraft.setText("无网络,信息已保存到草稿箱点击查看!");
        mTvDraft.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDeviceList(final List<DeviceVO> deviceList) {
        mListData.clear();
        mListData.addAll(deviceList);
        // For example, with an empty result the list container is hidden, the empty message is
        // shown and the count reads 0; the filter-empty view is always reset because a full load
        // has no filter.
        setDataViewIsShow(mListData.size() > 0);
        updateViewAfterFilter(true);
        mTvCurrentResult.setText(String.format(getString(R.string.current_result), "" + deviceList.size()));
        //界面刷新
        if (mListData.size() > 0) {
            // The adapter is rebuilt only if it is missing; with zero rows the adapter is left
            // untouched because its container is hidden.
            if (mManagerAdapter == null) {
                mManagerAdapter = new DeviceManagerAdapter(this, this);
                mListViewSlide.setAdapter(mManagerAdapter);
            }
            mManagerAdapter.setData(mListData, isCheckDevice, true);
        }
        //插入or更新数据库
        if (App.getApp().isNetworkConnected() && (mListData.size() > 0)) {
            // This runs off the UI thread on a copy of mListData, so the UI thread may clear or
            // refill that list (filter, refresh event) while the job is iterating.
            final List<DeviceVO> snapshot = new ArrayList<>(mListData);
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Equal counts update the stored rows in place; otherwise the table is emptied
                    // and refilled, e.g. 12 devices from the server against 10 stored rows gives
                    // deleteAll and then 12 inserts.
                    if (snapshot.size() == mDBManager.getDeviceSize()) {//更新
                        mDBManager.updateDeviceList(snapshot);
                    } else {//删除更新
                        mDBManager.deleteAll();
                        mDBManager.insertDeviceList(snapshot);
                    }
                }
            });
        }
    }

    @Override
    public void getAllDeviceLocation(final List<DeviceAddressVO> locationVOList) {
        // Each lookup table is replaced whole, deleting then inserting inside one job; an empty
        // answer is skipped so the stored table is kept.
        if (App.getApp().isNetworkConnected() && (locationVOList.size() > 0)) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mDeviceDBManager.deleteAllLocation();
                    mDeviceDBManager.insertLocationList(locationVOList);
                }
            });
        }
    }

    @Override
    public void getAllDeviceName(final List<DeviceNameVO> deviceList) {
        // Same replace-whole rule for device names, run as its own pool job after any jobs already
        // queued.
        if (App.getApp().isNetworkConnected() && (deviceList.size() > 0)) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mDeviceDBManager.deleteAllName();
                    mDeviceDBManager.insertDeviceNameList(deviceList);
                }
            });
        }
    }

    @Override
    public void getAllDeviceType(final List<DeviceTypeVO> deviceList) {
        // Device types follow the same delete-then-insert rule; an empty answer keeps the old
        // rows.
        if (App.getApp().isNetworkConnected() && (deviceList.size() > 0)) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mDeviceDBManager.deleteAllType();
                    mDeviceDBManager.insertDeviceTypeList(deviceList);
                }
            });
        }
    }

    @Override
    public void getAllDeviceStatus(final List<DeviceStatusVO> deviceList) {
        // Device statuses follow the same rule.
        if (App.getApp().isNetworkConnected() && (deviceList.size() > 0)) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mDeviceDBManager.deleteAllStatus();
                    mDeviceDBManager.insertDeviceStatusList(deviceList);
                }
            });
        }
    }

    @Override
    public void getAllDeviceLevel(List<String> deviceList) {
        // Levels arrive as plain strings and are wrapped into DeviceLevelVO rows before storing;
        // the wrapping runs even when nothing is saved afterwards.
        final List<DeviceLevelVO> levelVOList = new ArrayList<>();
        for (String level : deviceList) {
            DeviceLevelVO deviceLevelVO = new DeviceLevelVO();
            deviceLevelVO.setValue(level);
            levelVOList.add(deviceLevelVO);
        }
        if (App.getApp().isNetworkConnected() && (deviceList.size() > 0)) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mDeviceDBManager.deleteAllLevel();
                    mDeviceDBManager.insertDeviceLevelList(levelVOList);
                }
            });
        }
    }

    /**
     * Switches between the list container and the "no data at all" message; updateViewAfterFilter
     * handles the separate "no filter match" message inside the container.
     */
    private void setDataViewIsShow(boolean isShow) {
        mRlDeviceListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_empty_msg.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void updateViewAfterFilter(boolean isShow) {
        mListViewSlide.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_empty_msg_filter.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 扫码
     * @param v
     */
    @OnClick(R.id.rl_top_scan_qr_code)
    public void clickTopScanCode(View v) {
        // The camera permission is requested first; the scanner opens only when it is granted,
        // with type 1 and a request code that onActivityResult matches.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setClass(DeviceManagerActivity.this, MipcaActivityCapture.class);
                        intent.putExtra("type", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        T.showShort("权限被拒绝,请去\"设置\"里开启权限");
                    }
                });
    }

    /**
     * 过滤
     * @param v
     */
    @OnClick(R.id.rl_top_filter)
    public void clickTopFilter(View v) {
        Intent intent = new Intent(this, DeviceFilterActivity.class);
        String loca = mTopLocation.getText().toString().trim();
        String name = mTopDeviceName.getText().toString().trim();
        // The header labels hold the placeholders "安装地点" and "设备名" when nothing is chosen, so only
        // real selections are passed to the filter screen.
        if (!"安装地点".equals(loca)) {
            intent.putExtra("location", loca);
        }
        if (!"设备名".equals(name)) {
            intent.putExtra("device_name", name);
        }
        intent.putExtra("FilterTitle", "设备管理");
        // The filter screen receives the current mode, so it can show the same check state.
        intent.putExtra("isCheck", isCheckDevice);
        startActivityForResult(intent, REQUEST_FOR_FILTER);
        //动画
        startAnim();
    }

    /**
     * 底部按钮 新增
     * @param v
     */
    @OnClick(R.id.btn_foot_left)
    public void clickFootAddDevice(View v) {
        DeviceAddActivity.navTo(this);
    }

    /**
     * 底部按钮 盘点
     * @param v
     */
    @OnClick(R.id.btn_foot_right)
    public void clickFootInventory(View v) {
        // Enters check mode without reloading: the bottom bar is hidden, the finish button is
        // shown, and the current rows are redrawn with isCheckDevice true.
        setTitle("设备管理");
        mLlBottomLayout.setVisibility(View.GONE);
        btn_finish_check.setVisibility(View.VISIBLE);
        isCheckDevice = true;
        T.showShort("盘点设备");
        //刷新列表显示
        if (mManagerAdapter == null) {
            mManagerAdapter = new DeviceManagerAdapter(this, this);
            mListViewSlide.setAdapter(mManagerAdapter);
        }
        mManagerAdapter.setData(mListData, isCheckDevice, true);
    }

    /**
     * 底部按钮 盘点结束
     * @param v
     */
    @OnClick(R.id.btn_finish_check)
    public void clickFootFinishInventory(View v) {
        backToDeviceManager();
    }

    /**
     * 顶部单选 安装地点
     * @param v
     */
    @OnClick(R.id.rl_top_install_address)
    public void clickTopInstallAddress(View v) {
        // Type 1 asks the picker for install locations; the answer returns under
        // REQUEST_FOR_LOCATION with the same type, which LocationOrNameFilter uses.
        Intent intent = new Intent(this, DeviceLocationOrNameActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("filterTitle", "设备管理");
        startActivityForResult(intent, REQUEST_FOR_LOCATION);
    }

    /**
     * 顶部单选 设备名称
     * @param v
     */
    @OnClick(R.id.rl_top_device_name)
    public void clickTopDeviceName(View v) {
        // Type 2 asks for device names and returns under REQUEST_FOR_NAME.
        Intent intent = new Intent(this, DeviceLocationOrNameActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("filterTitle", "设备管理");
        startActivityForResult(intent, REQUEST_FOR_NAME);
    }

    /**
     * 跳转草稿箱
     * @param view 页面
     */
    @OnClick(R.id.tv_add_draft)
    public void jumpToDraft(View view) {
        startActivity(new Intent(this, DraftListActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back is consumed only in check mode, where it returns to management mode; otherwise the
        // default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCheckDevice) {
            backToDeviceManager();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Reverses clickFootInventory and reloads through initData, so the list is refetched online or
     * reread from the database offline.
     */
    private void backToDeviceManager() {
        setTitle("设备管理");
        mLlBottomLayout.setVisibility(View.VISIBLE);
        btn_finish_check.setVisibility(View.GONE);
        isCheckDevice = false;
        T.showShort("设备管理");
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounted on every resume, so returning from the draft list updates or hides the banner
        // and replaces the no-network text.
        deviceDraftSize = mDraftDbManager.getDeviceDraftSize();//获取草稿箱设备数据大小
        if (deviceDraftSize > 0) {
            mTvDraft.setText("已有" + deviceDraftSize + "条信息存在草稿箱,请立即点击上传");
            mTvDraft.setVisibility(View.VISIBLE);
        } else {
            mTvDraft.setVisibility(View.GONE);
        }
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first; shutdown lets queued database jobs finish but accepts
        // no new ones.
        mManagerPresenter.onDestroy();
        mListData.clear();
        mThreadPool.shutdown();
        super.onDestroy();
    }

    @Override
    public void onSlide(View view, int status) {
        // When a different row starts sliding, the previously open row is collapsed, so at most
        // one tracked row stays open.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // Only an opening row is remembered, so a closed row never becomes the last open one.
        if (status == SlideView.SLIDE_STATUS_ON) {//滑动展开状态
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    public static void navTo(Context c) {
        c.startActivity(new Intent(c, DeviceManagerActivity.class));
    }

    public static void navTo(Context c, String deviceIds) {
        // The id string travels under the extra key "deivce_ids", spelled as here.
        c.startActivity(new Intent(c, DeviceManagerActivity.class).putExtra("deivce_ids", deviceIds));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK and a data intent are handled; cancelled screens
        // change nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == SCANNIN_GREQUEST_CODE) {//扫描二维码
                Bundle bundle = data.getExtras();
                String code = bundle.getString("result");
                // The scan text is read as &-separated key=value parts, e.g.
                // "biztype=device&zoneId=12&qrId=5&qrTitle=Pump" gives type "device", zoneId "12",
                // qrId "5" and qrTitle "Pump".
                String[] strings = code.split("&");
                String type = null;
                String zoneId = null;
                String qrId = null;
                String qrTitle = null;
                for (int i = 0; i < strings.length; i++) {
                    String s = strings[i];
                    if (s.contains("biztype=")) {
                        type = s.replace("biztype=", "");
                    }
                    if (s.contains("zoneId=")) {
                        zoneId = s.replace("zoneId=", "");
                    }
                    if (s.contains("qrId=")) {
                        qrId = s.replace("qrId=", "");
                    }
                    if (s.contains("qrTitle=")) {
                        qrTitle = s.replace("qrTitle=", "");
                    }
                }
                String zoneIDLocal = String.valueOf(LoginUtils.getInstance().getZoneId());
                // The code must be of type device and belong to the logged-in zone, compared as
                // strings; for example zone 12 against a code with zoneId=13 is rejected.
                if (!"device".equals(type)) {
                    T.showShort("二维码错误，请重新扫码");
                } else if (!zoneIDLocal.equals(zoneId)) {
                    T.showShort("非本小区设备二维码");
                } else {
                    Intent i = new Intent(DeviceManagerActivity.this, QRCodeScanResultActivity.class);
                    // qrId is passed on as an int, so Integer.parseInt runs on the parsed text.
                    i.putExtra("qrId", Integer.parseInt(qrId));
                    i.putExtra("qrTitle", qrTitle);
                    startActivity(i);
                }
            } else if (requestCode == REQUEST_FOR_LOCATION) {//安装地点
                Bundle bundle = data.getExtras();
                String condition = bundle.getString("condition");
                int type = bundle.getInt("type");
                LocationOrNameFilter(condition, type);
            } else if (requestCode == REQUEST_FOR_NAME) {//设备名称
                Bundle bundle = data.getExtras();
                String condition = bundle.getString("condition");
                int type = bundle.getInt("type");
                LocationOrNameFilter(condition, type);
            } else if (requestCode == REQUEST_FOR_FILTER) {//筛选
                // The filter screen returns a HashMap under "device_list"; an empty location or
                // name restores the placeholder label, so the next filter launch sends no value
                // for it.
                HashMap<String, Object> map = (HashMap<String, Object>) data.getExtras().getSerializable("device_list");
                String location = (String) map.get("location");
                String deviceName = (String) map.get("deviceName");
                mTopLocation.setText(StringUtils.isEmpty(location) ? "安装地点" : location);
                mTopDeviceName.setText(StringUtils.isEmpty(deviceName) ? "设备名" : deviceName);
                queryAndShowFilter(map);
            }
        }
    }

    /**
     * The filtered query runs on the pool and its rows are swapped into mListData on the UI
     * thread, where the wait view is also dismissed. With zero matches the list view is hidden and
     * the adapter is not updated.
     */
    private void queryAndShowFilter(final Map<String, Object> map) {
        reShowWait();
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final List<DeviceVO> deviceVOs = mDBManager.queryDeviceListByFilter(map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        mListData.clear();
                        mListData.addAll(deviceVOs);
                        updateViewAfterFilter(deviceVOs.size() > 0);
                        mTvCurrentResult.setText(String.format(getString(R.string.current_result),
                                "" + deviceVOs.size()));
                        //界面刷新
                        if (mListData.size() > 0) {
                            if (mManagerAdapter == null) {
                                mManagerAdapter = new DeviceManagerAdapter(DeviceManagerActivity.this, DeviceManagerActivity.this);
                                mListViewSlide.setAdapter(mManagerAdapter);
                            }
                            mManagerAdapter.setData(mListData, isCheckDevice, true);
                        }
                    }
                });
            }
        });
    }

    /**
     * 安装地点和设备名称切换过滤
     *
     * @param condition 条件
     * @param type      类型
     */
    private void LocationOrNameFilter(String condition, int type) {
        // A label containing "全部" or still showing its placeholder means "any"; for example
        // location "全部" with name "水泵" queries by name only. These queries run on the UI thread,
        // unlike queryAndShowFilter.
        if (type == 1) {//安装地点切换
            mTopLocation.setText(condition);
            List<DeviceVO> items = null;
            if (condition != null && condition.contains("全部")) {
                String name = mTopDeviceName.getText().toString();
                // The other label is read from the screen, so the previous selection on the other
                // axis still narrows this query.
                if ((StringUtils.isNotEmpty(name) && name.contains("全部")) || "设备名".equals(name)) {
                    items = mDBManager.queryDeviceList();
                } else {
                    items = mDBManager.queryDeviceListByName(name);
                }
            } else {
                String name = mTopDeviceName.getText().toString();
                if ((StringUtils.isNotEmpty(name) && name.contains("全部")) || "设备名".equals(name)) {
                    items = mDBManager.queryDeviceListByLocation(condition);
                } else {
                    items = mDBManager.queryDeviceListByNameAndLoc(name, condition);
                }
            }
            //界面刷新
            mListData.clear();
            mListData.addAll(items);
            //显示的更改
            updateViewAfterFilter(items.size() > 0);
            mTvCurrentResult.setText(String.format(getString(R.string.current_result),
                    "" + items.size()));
            if (mListData.size() > 0) {
                if (mManagerAdapter == null) {
                    mManagerAdapter = new DeviceManagerAdapter(this, this);
                    mListViewSlide.setAdapter(mManagerAdapter);
                }
                mManagerAdapter.setData(mListData, isCheckDevice, true);
            }
        } else if (type == 2) {//设备名称切换
            mTopDeviceName.setText(condition);
            List<DeviceVO> items = null;
            //安装地点的区分
            if (condition != null && condition.contains("全部")) {
                String location = mTopLocation.getText().toString();
                if ((StringUtils.isNotEmpty(location) && location.contains("全部")) || "安装地点".equals(location)) {
                    items = mDBManager.queryDeviceList();
                } else {
                    items = mDBManager.queryDeviceListByLocation(location);
                }
            } else {
                String location = mTopLocation.getText().toString();
                if ((StringUtils.isNotEmpty(location) && location.contains("全部")) || "安装地点".equals(location)) {
                    items = mDBManager.queryDeviceListByName(condition);
                } else {
                    items = mDBManager.queryDeviceListByNameAndLoc(condition, location);
                }
            }

            //界面刷新
            mListData.clear();
            mListData.addAll(items);
            updateViewAfterFilter(items.size() > 0);
            mTvCurrentResult.setText(String.format(getString(R.string.current_result),
                    "" + items.size()));
            if (mListData.size() > 0) {
                if (mManagerAdapter == null) {
                    mManagerAdapter = new DeviceManagerAdapter(this, this);
                    mListViewSlide.setAdapter(mManagerAdapter);
                }
                mManagerAdapter.setData(mListData, isCheckDevice, true);
            }
        }
    }
}
