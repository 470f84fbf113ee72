/*
 * Lists the zone's devices so the user can pick some to link to the QR code id passed in the
 * launch intent, then submits the picks. With network, the presenter fetches the device list plus
 * the location, name, type, status and level tables; each callback fills the screen or rewrites
 * its local database table on a small worker pool. Without network, the list is read from the
 * local database instead. Selection arrives as two bus events that adjust `linkNum` and
 * `deviceIds`, and the right footer button sends them with `qrId`. The location, name and filter
 * header rows start child screens whose results re-query the database and replace the shown list.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.QrLinkToDeviceAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.QRCodeLinkEquipPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeLinkEquipView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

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

/**
 * 二维码下面关联设备
 */

public class QRCodeLinkEquipmentActivity extends BaseProgressActivity implements QRCodeLinkEquipView{

    /**
     * Request codes that `onActivityResult` matches to decide which child screen's result it is
     * handling.
     */
    private static final int REQUEST_FOR_LOCATION = 100;
    private static final int REQUEST_FOR_NAME = 101;
    private static final int REQUEST_FOR_FILTER = 103;

    @BindView(R.id.tv_current_result)
    TextView tvCurrentResult;
    @BindView(R.id.lv_device_list_slide_scan)
    ListView mListView;
    @BindView(R.id.btn_foot_left)
    Button btnFootLeft;
    @BindView(R.id.btn_foot_right)
    Button btnFootRight;
    @BindView(R.id.tv_empty_msg)
    TextView tv_empty_msg;
    @BindView(R.id.tv_empty_msg_filter)
    TextView tv_empty_msg_filter;
    @BindView(R.id.rl_device_list_view)
    RelativeLayout rl_device_list_view;
    @BindView(R.id.tv_device_manager_location)
    TextView tvTopLocation;
    @BindView(R.id.tv_device_manager_deviceNameTop)
    TextView tvTopDeviceName;
    /**
     * `qrId` comes from the launch intent. `linkNum` counts the selected devices and is shown on
     * the left footer button.
     */
    private int qrId, linkNum;

    /**
     * The one list instance handed to the adapter; each reload clears it and refills it in place.
     */
    private List<DeviceVO> mListData = new ArrayList<>();

    private QrLinkToDeviceAdapter mManagerAdapter;
    private QRCodeLinkEquipPresenter mQRCodeLinkEquipPresenter;
    private ThreadFactory mThreadFactory;
    private ExecutorService mThreadPool;
    /**
     * Both managers come from `DeviceDBManager.init()`. This one serves the device list and its
     * queries, and `onDestroy` nulls it.
     */
    private DeviceDBManager mDBManager;
    /**
     * Used for the lookup tables (location, name, type, status, level).
     */
    private DeviceDBManager mDeviceDBManager;
    private ProgressDialog progressDialog;
    /**
     * Ids of the selected devices, in the order their link events arrived.
     */
    private ArrayList<Integer> deviceIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_link_equipment);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);
        StatusBarUtils.setStatusBar(this);
        // Binding must follow `setContentView`, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSwipeBackEnable(false);

        mQRCodeLinkEquipPresenter = new QRCodeLinkEquipPresenter(this);
        mDBManager = DeviceDBManager.init();
        mDeviceDBManager = DeviceDBManager.init();

        initView();
        initTitle();
        // `initThread` must run before `initData`: presenter callbacks and the offline path reach
        // `getDeviceList`, which may submit work to the pool.
        initThread();
        initListView();
        initData();
        bindEvent();

    }

    private void initView() {
        RippleUtil.init(btnFootRight);
    }

    private void bindEvent() {
        // Each link event carries a device id as a `Long`; other payload types are filtered out
        // before the cast.
        Subscription subscribe = RxBus.getDefault()
                .registOnUiThread("rx_bux_device_link_qrid_event")
                .filter(o -> o instanceof Long)
                .cast(Long.class)
                .doOnError(throwable -> {
                    L.e(throwable.toString());
                })
                .subscribe(deviceId -> {
                    linkNum++;
                    btnFootLeft.setText("已选择(" + linkNum + ")");
                    // The id is converted to an `Integer` through its decimal text, so ids must
                    // fit in the `int` range or parsing throws.
                    Integer integer = Integer.valueOf("" + deviceId);
                    deviceIds.add(integer);
                });
        Subscription subscribe1 = RxBus.getDefault()
                .registOnUiThread("rx_bux_device_unlink_qrid_event")
                .filter(o -> o instanceof Long)
                .cast(Long.class)
                .doOnError(throwable -> {
                    L.e(throwable.toString());
                })
                .subscribe(deviceId -> {
                    // Mirror of the link handler, undoing one selection.
                    linkNum--;
                    btnFootLeft.setText("已选择(" + linkNum + ")");
                    Integer integer = Integer.valueOf("" + deviceId);
                    // Because `integer` is a boxed object, `remove` deletes the first equal
                    // element rather than treating the value as an index.
                    deviceIds.remove(integer);
                });
        // Registered with the base activity, which owns the subscriptions' lifetime.
        addRxBus(subscribe);
        addRxBus(subscribe1);
    }

    private void initData() {
        // Defaults to 0 when the extra is missing.
        qrId = getIntent().getIntExtra("qrId", 0);

        if (App.getApp().isNetworkConnected()) {
            //必须调接口去拿所以设备
            mQRCodeLinkEquipPresenter.getDeviceList(LoginUtils.getInstance().getZoneId());
            mQRCodeLinkEquipPresenter.getAllDeviceLocation(LoginUtils.getInstance().getZoneId());
            mQRCodeLinkEquipPresenter.getAllDeviceName(LoginUtils.getInstance().getZoneId());
            mQRCodeLinkEquipPresenter.getAllDeviceType();
            mQRCodeLinkEquipPresenter.getAllDeviceStatus();
            mQRCodeLinkEquipPresenter.getAllDeviceLevel();

        } else {
            // Offline, the cached device list stands in for the server result and goes through the
            // same display path.
            List<DeviceVO> deviceVOs = mDBManager.queryDeviceList();
            if (deviceVOs != null && deviceVOs.size() > 0) {
                getDeviceList(deviceVOs);
            } else {
                T.showShort(MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    private void initListView() {

    }

    private void initTitle() {
        setTitle("二维码关联设备");
        setLeftBack();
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

    /**
     * Sends whatever ids are currently selected, possibly none. The result comes back as
     * `linkSuccess` or `showError`.
     */
    @OnClick(R.id.btn_foot_right)
    public void clickFootInventory(View view){
        if (App.getApp().isNetworkConnected()) {
            mQRCodeLinkEquipPresenter.deviceLinkToQR(qrId, deviceIds);
        } else {
            T.showShort(MyError.CONNECT_EXCEPTION.msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first, so no further callbacks land on this closing screen.
        mQRCodeLinkEquipPresenter.onDestroy();
        mDBManager = null;
        mListData.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // `shutdown` lets queued database writes finish but refuses new tasks. The filter callback
        // checks `isShutdown` to skip view updates after this point.
        mThreadPool.shutdown();
        deviceIds.clear();
        super.onDestroy();
    }

    /**
     * Entry point; the QR code id travels as the "qrId" extra read in `initData`.
     */
    public static void navTo(Context c, int qrId) {
        Intent intent = new Intent(c, QRCodeLinkEquipmentActivity.class);
        intent.putExtra("qrId", qrId);
        c.startActivity(intent);
    }

    /**
     * 根据是否获取到数据显示
     *
     * @param isShow
     */
    private void setDataViewIsShow(boolean isShow) {
        // Toggles the whole list area against the "no data" message; used after the full load.
        rl_device_list_view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_empty_msg.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 筛选数据显示
     *
     * @param isShow
     */
    private void updateViewAfterFilter(boolean isShow) {
        // Toggles only the list inside that area against the "nothing matches" message; used after
        // filtering, so the header rows stay visible.
        mListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_empty_msg_filter.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getDeviceList(List<DeviceVO> deviceList) {
        // The incoming list replaces the shown one, and its size fills the count text; for
        // example, 12 devices put "12" into `current_result`.
        mListData.clear();
        mListData.addAll(deviceList);
        setDataViewIsShow(deviceList.size() > 0);
        tvCurrentResult.setText(String.format(getString(R.string.current_result), "" + deviceList.size()));
        if (mListData.size() > 0) {
            // The adapter is created once, on the first non-empty result. An empty result leaves
            // its old rows in place but hides the container.
            if (mManagerAdapter == null) {
                mManagerAdapter = new QrLinkToDeviceAdapter(this);
                mListView.setAdapter(mManagerAdapter);
            }
            mManagerAdapter.setData(mListData, false);
        }
        if (App.getApp().isNetworkConnected() && mListData.size() > 0) {
            // The worker gets a copy, so a later clear and refill of `mListData` on the UI thread
            // cannot change what is written.
            final List<DeviceVO> snapshot = new ArrayList<>(mListData);
            final DeviceDBManager dbManager = mDBManager;
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    int s1 = snapshot.size();
                    int s2 = dbManager.getDeviceSize();
                    // An equal count updates rows in place. Otherwise the table is rebuilt: 10
                    // cached against 12 fetched deletes all rows and inserts the 12.
                    if (s1 == s2) {
                        dbManager.updateDeviceList(snapshot);
                    } else {
                        dbManager.deleteAll();
                        dbManager.insertDeviceList(snapshot);
                    }
                }
            });
        }

    }

    @Override
    public void linkSuccess() {
        T.showShort("关联成功");
        // Tells other screens listening for this event to reload their QR link data before this
        // screen closes.
        RxBus.getDefault().postEvent("rx_bux_quid_link_changed_refresh_event");
        finishAnim();
    }

    @Override
    public void getAllDeviceLocation(List<DeviceAddressVO> locationVOList) {
        // An empty result leaves the cached table untouched instead of wiping it.
        if (App.getApp().isNetworkConnected() && locationVOList.size() > 0) {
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
    public void getAllDeviceName(List<DeviceNameVO> deviceList) {
        if (App.getApp().isNetworkConnected() && deviceList.size() > 0) {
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
    public void getAllDeviceType(List<DeviceTypeVO> deviceList) {
        if (App.getApp().isNetworkConnected() && deviceList.size() > 0) {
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
    public void getAllDeviceStatus(List<DeviceStatusVO> deviceList) {
        if (App.getApp().isNetworkConnected() && deviceList.size() > 0) {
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
        // Level strings are wrapped as `DeviceLevelVO` rows before being stored; the wrapping runs
        // even when nothing is written.
        List<DeviceLevelVO> levelVOList = new ArrayList<>();
        for (String level : deviceList) {
            DeviceLevelVO deviceLevelVO = new DeviceLevelVO();
            deviceLevelVO.setValue(level);
            levelVOList.add(deviceLevelVO);
        }
        if (App.getApp().isNetworkConnected() && deviceList.size() > 0) {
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
     * The pool keeps 1 core thread, queues up to 4 tasks, then grows to at most 3 threads. With
     * zero keep-alive, extra threads end as soon as they go idle. A task submitted while 3 run and
     * 4 wait is rejected by `AbortPolicy` with `RejectedExecutionException`. The six startup
     * callbacks submit at most one task each, within that capacity of 7.
     */
    private void initThread() {
        mThreadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
        //参数定义为：核心线程数，最大线程数，线程空闲销毁时间（默认是毫秒），时间单位，缓存队列，线程工厂，拒绝策略
        mThreadPool = new ThreadPoolExecutor(1, 3, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(4),
                mThreadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    @OnClick(R.id.rl_top_install_address)
    public void clickTopInstallAddress(View view) {
        // Type 1 opens the shared picker in location mode; the same picker with type 2 serves
        // device names.
        Intent intent = new Intent(this, DeviceLocationOrNameActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("filterTitle", "二维码关联设备");
        startActivityForResult(intent, REQUEST_FOR_LOCATION);
    }

    @OnClick(R.id.rl_top_device_name)
    public void clickTopDeviceName(View view) {
        Intent intent = new Intent(this, DeviceLocationOrNameActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("filterTitle", "二维码关联设备");
        startActivityForResult(intent, REQUEST_FOR_NAME);
    }

    @OnClick(R.id.rl_top_filter)
    public void clickTopFilter(View view) {
        Intent intent = new Intent(this, DeviceFilterActivity.class);
        // The placeholder labels mean no choice has been made yet, so only real choices are passed
        // to the filter screen.
        String loca = tvTopLocation.getText().toString().trim();
        String name = tvTopDeviceName.getText().toString().trim();
        if (!"安装地点".equals(loca)) {
            intent.putExtra("location", loca);
        }
        if (!"设备名".equals(name)) {
            intent.putExtra("device_name", name);
        }
        intent.putExtra("FilterTitle", "二维码关联设备");
        startActivityForResult(intent, REQUEST_FOR_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location and name results share one handler, which branches on the returned "type"
        // rather than on the request code.
        if (requestCode == REQUEST_FOR_LOCATION && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            String cond = extras.getString("condition");
            int type = extras.getInt("type");
            LocationOrNameFilter(cond, type);

        } else if (requestCode == REQUEST_FOR_NAME && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            String cond = extras.getString("condition");
            int type = extras.getInt("type");
            LocationOrNameFilter(cond, type);

        } else if (requestCode == REQUEST_FOR_FILTER && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String location = bundle.getString("location");
            String deviceName = bundle.getString("device_name");
            // The filter screen's conditions go straight to the database query as a map.
            HashMap<String, Object> map = (HashMap<String, Object>) bundle.getSerializable("device_list");

            // A missing value restores the placeholder label, so later filters treat that
            // dimension as unset.
            if (location != null) {
                tvTopLocation.setText(location);
            } else {
                tvTopLocation.setText("安装地点");
            }
            if (deviceName != null) {
                tvTopDeviceName.setText(deviceName);
            } else {
                tvTopDeviceName.setText("设备名");
            }
            queryAndShowFilter(map);
        }
    }

    private void queryAndShowFilter(Map<String, Object> map) {
        // The dialog is made once and cannot be cancelled, so the user waits for the query to
        // finish.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage("请稍后...");
        progressDialog.show();

        // A local copy is captured because `onDestroy` nulls `mDBManager` while the query may
        // still be running.
        final DeviceDBManager dbManager = mDBManager;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<DeviceVO> deviceVOs = dbManager.queryDeviceListByFilter(map);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A shut-down pool means the screen was destroyed, so its views are left
                        // alone.
                        if (mThreadPool.isShutdown()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        mListData.clear();
                        mListData.addAll(deviceVOs);
                        updateViewAfterFilter(deviceVOs.size() > 0);
                        tvCurrentResult.setText(String.format(getString(R.string.current_result), "" + deviceVOs.size()));
                        if (mListData.size() > 0) {
                            if (mManagerAdapter == null) {
                                mManagerAdapter = new QrLinkToDeviceAdapter(QRCodeLinkEquipmentActivity.this);
                                mListView.setAdapter(mManagerAdapter);
                            }
                            mManagerAdapter.setData(mListData, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the query synchronously on the UI thread, combining the new choice with the other
     * header's label. A label containing "全部" or still showing its placeholder leaves that
     * dimension unfiltered. With `&&` binding tighter than `||`, the test reads (non-empty and
     * contains "全部") or equals the placeholder. Example: picking location X while the name label
     * still reads "设备名" calls `queryDeviceListByLocation(X)`.
     */
    private void LocationOrNameFilter(String cond, int type) {
        List<DeviceVO> deviceVOs;
        if (type == 1) {//安装地点
            // The label is set first, so a later name pick reads this location back from the view.
            tvTopLocation.setText(cond);
            if (cond != null && cond.contains("全部")) {
                String name = tvTopDeviceName.getText().toString();
                if (StringUtils.isNotEmpty(name) && name.contains("全部") || "设备名".equals(name)) {
                    deviceVOs = mDBManager.queryDeviceList();
                } else {
                    deviceVOs = mDBManager.queryDeviceListByName(name);
                }
            } else {
                String name = tvTopDeviceName.getText().toString();
                if (StringUtils.isNotEmpty(name) && name.contains("全部") || "设备名".equals(name)) {
                    deviceVOs = mDBManager.queryDeviceListByLocation(cond);
                } else {
                    deviceVOs = mDBManager.queryDeviceListByNameAndLoc(name, cond);
                }
            }
            mListData.clear();
            mListData.addAll(deviceVOs);
            updateViewAfterFilter(deviceVOs.size() > 0);
            tvCurrentResult.setText(String.format(getString(R.string.current_result), "" + deviceVOs.size()));
            if (mListData.size() > 0) {
                if (mManagerAdapter == null) {
                    mManagerAdapter = new QrLinkToDeviceAdapter(this);
                    mListView.setAdapter(mManagerAdapter);
                }
                mManagerAdapter.setData(mListData, false);
            }
        } else if (type == 2) {//设备名
            // Mirror of the location branch, with the roles of name and location swapped.
            tvTopDeviceName.setText(cond);
            if (cond != null && cond.contains("全部")) {
                String l2 = tvTopLocation.getText().toString();
                if (StringUtils.isNotEmpty(l2) && l2.contains("全部") || "安装地点".equals(l2)) {
                    deviceVOs = mDBManager.queryDeviceList();
                } else {
                    deviceVOs = mDBManager.queryDeviceListByLocation(l2);
                }
            } else {
                String l2 = tvTopLocation.getText().toString();
                if (StringUtils.isNotEmpty(l2) && l2.contains("全部") || "安装地点".equals(l2)) {
                    deviceVOs = mDBManager.queryDeviceListByName(cond);
                } else {
                    deviceVOs = mDBManager.queryDeviceListByNameAndLoc(cond, l2);
                }
            }
            mListData.clear();
            mListData.addAll(deviceVOs);
            updateViewAfterFilter(deviceVOs.size() > 0);
            tvCurrentResult.setText(String.format(getString(R.string.current_result), "" + deviceVOs.size()));
            if (mListData.size() > 0) {
                if (mManagerAdapter == null) {
                    mManagerAdapter = new QrLinkToDeviceAdapter(this);
                    mListView.setAdapter(mManagerAdapter);
                }
                mManagerAdapter.setData(mListData, false);
            }
        }
    }
}
