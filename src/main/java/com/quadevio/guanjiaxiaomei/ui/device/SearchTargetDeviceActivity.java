/*
 * Lists the distinct installation locations or device names from the local device database, lets
 * the user narrow them by typing, and returns the chosen or typed value as an activity result.
 * Intent extras pick locations or names, filter or "all" mode, and an optional device type.
 * onCreate binds views and builds the thread pool before initData, because initData sets the input
 * text and submits a dedupe task to the pool. That task fills mLocationListData or mNameListData
 * on a worker thread, then copies it into the filtered list and adapter on the UI thread. Typing
 * rebuilds the filtered list by substring, and a list tap or the footer button finishes with a
 * "condition" extra.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.DeviceNameAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.LocationAdapter;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.other.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 设备安装地点过滤或者点击全部的实现界面
 */
public class SearchTargetDeviceActivity extends BaseProgressActivity {
    @BindView(R.id.et_device_marching)
    EditText etInput;
    @BindView(R.id.tv_empty_msg)
    TextView mTvEmptyMsg;
    @BindView(R.id.lv_show_matching_result)
    ListView mListView;
    @BindView(R.id.btn_foot_save)
    Button btn_foot_save;
    private boolean isLocation;//true 表示 安装地点 否则是 设备名称
    private boolean isFromFilter;//true 表示 过滤 否则是 点击全部
    DeviceNameAdapter deviceNameAdapter;
    private LocationAdapter locationAdapter;//安装地点适配器
    private long deviceTypeId;//过滤器得到的类型
    private List<String> mLocationListData = new ArrayList<>();//  从数据库的到的数据
    private List<String> mFilterLocationList = new ArrayList<>();//新list用于存放过滤后的数据
    private List<String> mNameListData = new ArrayList<>();//  从数据库的到的数据
    private List<String> mFilterNameList = new ArrayList<>();//新list用于存放过滤后的数据
    private DeviceDBManager mDeviceDBManager;
    private ThreadPoolExecutor mThreadPool;
    private ThreadFactory mThreadFactory;
    /**
     * One dialog is shared by uniquList and uniquNameList, created on first use and dismissed in
     * onDestroy if still showing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_target_device);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);
        StatusBarUtils.setStatusBar(this);
        // Binding must come before initData, which calls etInput.setText.
        ButterKnife.bind(this);
        setLeftBack();
        mDeviceDBManager = DeviceDBManager.init();

        // The pool has to exist before initData, because both dedupe methods submit work to it.
        initThread();
        initData();
        initListView();
        initListener();
    }

    /**
     * One core thread, at most three, and a queue of four, so at most seven tasks fit at once and
     * AbortPolicy throws on any further one. Each screen submits only one dedupe task.
     */
    private void initThread() {
        mThreadFactory = new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
        //                核心线程数     最大线程数    等待任务的存活时间    等待时间的单位             等待队列
        mThreadPool = new ThreadPoolExecutor(1, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(4),
                mThreadFactory, new ThreadPoolExecutor.AbortPolicy());

    }

    private void initListener() {
        etInput.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // contains("") is true for every entry, so clearing the field restores the full
                // list. The size checks skip filtering until the background dedupe has filled the
                // source list.
                if (isLocation) {
                    if (mLocationListData.size() > 0) {
                        uniquListNoDialog(mLocationListData, s.toString());
                    }
                } else {
                    if (mNameListData.size() > 0) {
                        uniquNameListNoDialog(mNameListData, s.toString());
                    }
                }

            }
        });


        // The footer button appears when the soft keyboard opens and is hidden when it closes, so
        // the typed-text submit is offered only while typing.
        Utils.setKeyBoardChangeListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btn_foot_save.setVisibility(View.VISIBLE);

            }

            @Override
            public void keyBoardHide(int height) {
                btn_foot_save.setVisibility(View.GONE);

            }
        });

    }

    private void initData() {
        // With no extras, these default to false, false and 0, which means names mode, "all" mode
        // and no type filter.
        isLocation = getIntent().getBooleanExtra("is_location", false);
        isFromFilter = getIntent().getBooleanExtra("boolean_from_filter", false);
        deviceTypeId = getIntent().getLongExtra("deviceType", 0L);
        List<DeviceAddressVO> deviceLocationList = null;
        List<DeviceNameVO> deviceNameList = null;
        setTitle(isLocation ? "安装地点" : "设备名");
        // The text watcher is added later, in initListener, so this reset does not trigger
        // filtering.
        etInput.setText("");
        if (isLocation) {
            // 在区分型号的情况下 初始化地址的数据
            if (deviceTypeId > 0) {
                deviceLocationList = mDeviceDBManager.queryDeviceLocationListByType(deviceTypeId);
                if (deviceLocationList != null && deviceLocationList.size() > 0) {
                    getAllDeviceLocation(deviceLocationList);
                }
            } else {
                deviceLocationList = mDeviceDBManager.queryLocationList();
                if (deviceLocationList != null && deviceLocationList.size() > 0) {
                    getAllDeviceLocation(deviceLocationList);
                }
            }

        } else {//设备名
            if (deviceTypeId > 0) {
                deviceNameList = mDeviceDBManager.queryDeviceNameListByType(deviceTypeId);
                if (deviceNameList != null && deviceNameList.size() > 0) {
                    getAllDeviceName(deviceNameList);
                }
            } else {
                deviceNameList = mDeviceDBManager.queryDeviceNameList();
                if (deviceNameList != null && deviceNameList.size() > 0) {
                    getAllDeviceName(deviceNameList);
                }
            }
        }
    }

    private void initListView() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isLocation) { // 安装地点
                    // The position indexes mFilterLocationList, the same list last passed to the
                    // adapter's setData, so the tapped row and the value agree.
                    String locationVO = mFilterLocationList.get(position);
                    if (isFromFilter) {//true表示 过滤
                        Intent intent = new Intent();
                        intent.putExtra("condition", locationVO);
                        SearchTargetDeviceActivity.this.setResult(RESULT_OK, intent);
                        startAnim();
                        SearchTargetDeviceActivity.this.finish();
                    } else { // 点击全部
                        // In "all" mode the result also carries a "type" extra, set in
                        // LocationOrNameFilter.
                        LocationOrNameFilter(locationVO);
                    }

                } else { // 设备名
                    String deviceNameVO = mFilterNameList.get(position);
                    if (isFromFilter) {//true表示 过滤
                        Intent intent = new Intent();
                        intent.putExtra("condition", deviceNameVO);
                        SearchTargetDeviceActivity.this.setResult(RESULT_OK, intent);
                        finishAnim();
                    } else { // 点击全部
                        LocationOrNameFilter(deviceNameVO);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_foot_save)
    public void clickComplete(View view) {
        // The text is trimmed, so whitespace-only input shows the toast instead of finishing. The
        // typed text is returned even if it matches no list entry.
        String backText = etInput.getText().toString().trim();
        if (backText.isEmpty()) {
            T.showShort("请输入内容");
        } else {
            Intent intent = new Intent();
            intent.putExtra("condition", backText);
            SearchTargetDeviceActivity.this.setResult(RESULT_OK, intent);
            finishAnim();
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
        // The dialog is dismissed first so its window is not left attached to a destroyed
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // shutdownNow interrupts the worker and makes isShutdown true, so a UI callback still
        // pending from a dedupe returns early instead of touching destroyed views.
        mThreadPool.shutdownNow();
        super.onDestroy();

    }


    public void getAllDeviceLocation(List<DeviceAddressVO> locationVOList) {
        uniquList(locationVOList);
    }

    /**
     * Values are deduplicated on the pool thread, keeping the first-seen order. For example,
     * values A, B, A become [A, B]. The non-cancellable dialog blocks the screen until the
     * UI-thread step dismisses it. Each contains call scans the list, so the cost grows with the
     * square of the input size.
     */
    private void uniquList(final List<DeviceAddressVO> locationVOList) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage("请稍后...");

        progressDialog.show();
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps a rerun from appending to old results.
                mLocationListData.clear();
                for (DeviceAddressVO deviceNameVO : locationVOList) {
                    if (!mLocationListData.contains(deviceNameVO.getValue())) {
                        mLocationListData.add(deviceNameVO.getValue());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mThreadPool.isShutdown()) {
                            return;
                        }
                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // If no values came back, the dialog is still dismissed but the list keeps
                        // no adapter.
                        if (mLocationListData.size() > 0) {
                            mFilterLocationList.clear();
                            mFilterLocationList.addAll(mLocationListData);
                            if (locationAdapter == null) {

                                locationAdapter = new LocationAdapter(SearchTargetDeviceActivity.this);
                            }
                            mListView.setAdapter(locationAdapter);
                            locationAdapter.setData(mFilterLocationList);
                        }
                    }
                });
            }
        });

    }

    /**
     * Runs on the UI thread with no dialog. For example, ["Room 101", "Hall"] filtered by "10"
     * gives ["Room 101"]. When nothing matches, the list keeps showing its previous contents
     * rather than going empty.
     */
    private void uniquListNoDialog(List<String> locationVOList, String s) {
        ArrayList<String> locationList = new ArrayList<>();
        for (String deviceNameVO : locationVOList) {
            if (deviceNameVO.contains(s)) {
                locationList.add(deviceNameVO);
            }
        }
        if (locationList.size() > 0) {
            if (locationAdapter == null) {

                locationAdapter = new LocationAdapter(SearchTargetDeviceActivity.this);
            }
            mListView.setAdapter(locationAdapter);

            mFilterLocationList.clear();
            mFilterLocationList.addAll(locationList);
            locationAdapter.setData(mFilterLocationList);
        }
    }

    /**
     * Mirrors uniquList for device names, filling mNameListData and mFilterNameList and using
     * deviceNameAdapter.
     */
    private void uniquNameList(final List<DeviceNameVO> locationVOList) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mNameListData.clear();
                for (DeviceNameVO deviceNameVO : locationVOList) {
                    if (!mNameListData.contains(deviceNameVO.getValue())) {
                        mNameListData.add(deviceNameVO.getValue());
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mThreadPool.isShutdown()) {
                            return;
                        }
                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (mNameListData.size() > 0) {
                            mFilterNameList.clear();
                            mFilterNameList.addAll(mNameListData);
                            if (deviceNameAdapter == null) {

                                deviceNameAdapter = new DeviceNameAdapter(SearchTargetDeviceActivity.this);
                            }
                            mListView.setAdapter(deviceNameAdapter);
                            deviceNameAdapter.setData(mFilterNameList);
                        }
                    }
                });
            }
        });

    }

    /**
     * Name version of uniquListNoDialog: a substring match on the UI thread. If nothing matches,
     * the list is left unchanged.
     */
    private void uniquNameListNoDialog(List<String> locationVOList, String s) {
        ArrayList<String> nameList = new ArrayList<>();
        for (String deviceNameVO : locationVOList) {
            if (deviceNameVO.contains(s)) {
                nameList.add(deviceNameVO);
            }
        }
        if (nameList.size() > 0) {
            if (deviceNameAdapter == null) {

                deviceNameAdapter = new DeviceNameAdapter(SearchTargetDeviceActivity.this);
            }
            mListView.setAdapter(deviceNameAdapter);
            mFilterNameList.clear();
            mFilterNameList.addAll(nameList);
            deviceNameAdapter.setData(mFilterNameList);
        }
    }

    /**
     * Loads names through the same dialog-and-pool path as locations.
     */
    public void getAllDeviceName(List<DeviceNameVO> deviceList) {
        uniquNameList(deviceList);
    }

    private void LocationOrNameFilter(String condition) {
        // "type" is 1 for a location and 2 for a device name. For example, tapping a name sends
        // condition plus type 2.
        setResult(RESULT_OK, new Intent().putExtra("condition", condition).putExtra("type", isLocation ? 1 : 2));
        finishAnim();
    }

}
