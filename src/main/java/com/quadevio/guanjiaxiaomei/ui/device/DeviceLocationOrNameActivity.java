/*
 * Shows a searchable list of distinct device install locations (type 1) or device names (type 2)
 * read from the local device database, optionally narrowed to one device type. onCreate binds the
 * views and builds a small thread pool. initData then loads the rows, removes duplicates on a
 * worker thread while a progress dialog is up, and posts back to the UI thread to fill an adapter.
 * Typing filters that cached distinct list by substring on the UI thread. Picking an entry or the
 * "all" row sets a RESULT_OK intent with the choice under "condition" and closes. The type extra
 * is added only when the page was not opened from a filter.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.DeviceNameAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.adapter.LocationAdapter;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 设备安装地点或设备名过滤页面
 */

public class DeviceLocationOrNameActivity extends BaseProgressActivity
{
    @BindView(R.id.tv_popup_window_location_title)
    TextView tvAllLocationTitle;
    @BindView(R.id.et_device_marching)
    EditText etInput;
    @BindView(R.id.tv_empty_msg)
    TextView mTvEmptyMsg;
    @BindView(R.id.lv_show_matching_result)
    ListView mListView;
    @BindView(R.id.ll_locationOrNameBlack)
    LinearLayout ll_locationOrNameBlack;
    @BindView(R.id.tv_all_location_or_name)
    TextView tvAllLocation;

    /**
     * Created the first time a list is shown and reused for both full and filtered location
     * results.
     */
    private LocationAdapter locationAdapter;
    private DeviceDBManager mDeviceDBManager;
    /**
     * Distinct location values, filled by the worker thread and later read by the text watcher as
     * the source for filtering.
     */
    private List<String> mLocationListData = new ArrayList<>();
    private List<String> mNameListData = new ArrayList<>();

    /**
     * Read from the "type" intent extra. Here 1 means locations and 2 means names. The default 0
     * loads nothing and ignores clicks on list items.
     */
    private int type;
    DeviceNameAdapter deviceNameAdapter;
    private ThreadFactory mThreadFactory;
    private ThreadPoolExecutor mThreadPool;
    /**
     * When true, results carry only "condition", and the dark backdrop is made transparent.
     */
    private boolean boolean_from_filter;
    private String deviceType;
    private String filterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_location_or_name);
        ButterKnife.bind(this);
        // Must run before initData, which submits the loading task to this pool.
        initThread();
        setLeftBack();
        StatusBarUtils.setStatusBar(this);

        // The manager has to exist before initData queries it.
        mDeviceDBManager = DeviceDBManager.init();

        initData();
        initListView();
        initListener();
    }

    /** 创建后台线程池 */
    private void initThread() {
        mThreadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
        // One core thread and a queue of 4, so new tasks wait in the queue before extra threads
        // start, up to 3 in all. While every earlier task is still busy, the first task runs, the
        // next four queue, the sixth and seventh start new threads, and the eighth is rejected
        // with RejectedExecutionException by AbortPolicy.
        mThreadPool = new ThreadPoolExecutor(1, 3, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(4), mThreadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    private void initListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Filtering only starts once the worker has filled the cache. Text typed before
                // that changes nothing.
                if (type == 1) {
                    if (mLocationListData.size() > 0) {
                        uniquListNoDialog(mLocationListData, s.toString());
                    }
                } else if (type == 2) {
                    if (mNameListData.size() > 0) {
                        uniquNameListNoDialog(mNameListData, s.toString());
                    }
                }
            }
        });
    }

    private void initData()
    {
        // All four extras are optional. Missing ones give 0, false or null.
        type = getIntent().getIntExtra("type", 0);
        boolean_from_filter = getIntent().getBooleanExtra("boolean_from_filter",false);
        deviceType = getIntent().getStringExtra("deviceType");
        filterTitle = getIntent().getStringExtra("filterTitle");
        setTitle(filterTitle);

        if(boolean_from_filter){
            // Alpha 0 hides the backdrop but keeps it in the layout.
            ll_locationOrNameBlack.setAlpha(0);
        }

        // The "all" label set here is also what clickAllLocationOrName returns as the condition.
        if (type == 1) {
            tvAllLocationTitle.setText("全部安装地点");
            tvAllLocation.setText("全部安装地点");
            // The watcher is added in initListener after this, so clearing the text here does not
            // trigger filtering.
            etInput.setText("");

            if(deviceType != null && !deviceType.isEmpty()){
                DeviceTypeVO deviceTypeVO = mDeviceDBManager.queryDeviceTypeByName(deviceType);
                // The type's id is converted through its string form into an Integer for the
                // query. For example, id 7 becomes "7" and then 7.
                Integer i = Integer.valueOf(String.valueOf(deviceTypeVO.getId()));
                List<DeviceAddressVO> deviceLocationDataVOList = mDeviceDBManager.queryDeviceLocationListByType(i);

                // A null or empty result starts no worker and shows no dialog, so the list stays
                // empty.
                if (deviceLocationDataVOList != null && deviceLocationDataVOList.size() > 0){
                    getAllDeviceLocation(deviceLocationDataVOList);
                }

            }else{
                List<DeviceAddressVO> deviceLocationDataVOList = mDeviceDBManager.queryLocationList();
                if (deviceLocationDataVOList != null && deviceLocationDataVOList.size() > 0){
                    getAllDeviceLocation(deviceLocationDataVOList);
                }
            }

        } else if (type == 2) {

            tvAllLocationTitle.setText("全部设备名");
            tvAllLocation.setText("全部设备名");
            etInput.setText("");

            if(deviceType != null && !deviceType.isEmpty()){
                DeviceTypeVO deviceTypeVO = mDeviceDBManager.queryDeviceTypeByName(deviceType);
                Integer i = Integer.valueOf(String.valueOf(deviceTypeVO.getId()));
                List<DeviceNameVO> deviceNameDataVOList = mDeviceDBManager.queryDeviceNameListByType(i);

                if (deviceNameDataVOList != null && deviceNameDataVOList.size() > 0){
                    getAllDeviceName(deviceNameDataVOList);
                }

            }else{
                List<DeviceNameVO> deviceNameDataVOList = mDeviceDBManager.queryDeviceNameList();
                if (deviceNameDataVOList != null && deviceNameDataVOList.size() > 0){
                    getAllDeviceName(deviceNameDataVOList);
                }
            }
        }
    }

    private void initListView()
    {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (type == 1) {
                    // The adapter holds what is shown, filtered or not, so the item is read from it.
                    String locationVO = (String) parent.getItemAtPosition(position);
                    // Opened from a filter, only the chosen value is returned. Otherwise
                    // LocationOrNameFilter also adds the type.
                    if(boolean_from_filter){
                        Intent intent = new Intent();
                        intent.putExtra("condition",locationVO);
                        setResult(Activity.RESULT_OK,intent);
                        finishAnim();
                    }else{
                        LocationOrNameFilter(locationVO);
                    }
                } else if (type == 2) {
                    String deviceNameVO = (String) parent.getItemAtPosition(position);
                    if(boolean_from_filter){
                        Intent intent = new Intent();
                        intent.putExtra("condition",deviceNameVO);
                        setResult(Activity.RESULT_OK,intent);
                        finishAnim();
                    }else{
                        LocationOrNameFilter(deviceNameVO);
                    }
                }
            }
        });
    }

    /**
     * Only "type" is set, so the page loads the unfiltered list, and picks go through
     * LocationOrNameFilter with the type extra.
     */
    public static void navTo(Context c, int type) {
        Intent intent = new Intent(c, DeviceLocationOrNameActivity.class);
        intent.putExtra("type", type);
        c.startActivity(intent);
    }

    @OnClick(R.id.rl_name_Or_Location_back)
    public void clickBack(View view) {
        // Finishes without setResult, so a caller waiting for a result gets RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes this activity's class name, relative to its package, as the page name.
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this,getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away so the dialog does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Interrupts a running load and drops queued ones. The UI callbacks check isShutdown, so a
        // late callback does not touch views after destroy.
        mThreadPool.shutdownNow();
        super.onDestroy();
    }

    public void getAllDeviceLocation (final List<DeviceAddressVO> locationVOList) {
        uniquList(locationVOList);
    }

    private void uniquList(final List<DeviceAddressVO> locationVOList)
    {
        // One non-cancelable dialog is created lazily and shared by both loaders, so the user must
        // wait until loading ends.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage("请稍后...");
        progressDialog.show();

        mThreadPool.execute(new Runnable() {
            @Override
            public void run()
            {
                // Rebuilds the shared cache and keeps the first occurrence in original order. For
                // example, values A, B, A give [A, B]. The contains check makes this quadratic in
                // the row count.
                mLocationListData.clear();
                for (DeviceAddressVO deviceNameVO : locationVOList) {
                    if(!mLocationListData.contains(deviceNameVO.getValue()))
                        mLocationListData.add(deviceNameVO.getValue());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops here if onDestroy has already shut down the pool, leaving the
                        // dialog and views alone.
                        if (mThreadPool.isShutdown()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // With an empty result the list view is left as it was.
                        if (mLocationListData.size() > 0) {
                            if (locationAdapter == null) {
                                locationAdapter = new LocationAdapter(DeviceLocationOrNameActivity.this);
                            }
                            mListView.setAdapter(locationAdapter);
                            // The adapter is given the cache list itself rather than a copy. Item
                            // clicks read values back from the adapter.
                            locationAdapter.setData(mLocationListData);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps the entries whose text contains s, using case-sensitive substring matching. For
     * example, "Ro" picks "Room 1" and "Room 2" but not "Hall". An empty s matches every entry, so
     * clearing the box shows the full list again. When nothing matches, the adapter is not touched
     * and the previous results stay on screen.
     */
    private void uniquListNoDialog(final List<String> locationVOList , final String s)
    {
        List<String> locationList = new ArrayList<>();
        for (String deviceNameVO : locationVOList) {
            if (deviceNameVO.contains(s)){
                locationList.add(deviceNameVO);
            }
        }

        if (locationList.size() > 0) {
            if (locationAdapter == null) {
                locationAdapter = new LocationAdapter(DeviceLocationOrNameActivity.this);
            }
            mListView.setAdapter(locationAdapter);
            // The adapter receives the filtered copy, and item clicks read from the adapter.
            locationAdapter.setData(locationList);
        }
    }

    /**
     * Same flow as uniquList, but it fills mNameListData and deviceNameAdapter instead of the
     * location cache and adapter.
     */
    private void uniquNameList(final List<DeviceNameVO> locationVOList)
    {
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage("请稍后...");
        progressDialog.show();

        mThreadPool.execute(new Runnable() {
            @Override
            public void run()
            {
                // Deduplicates by value and keeps the first occurrence in order, the same way the
                // location loader does.
                mNameListData.clear();
                for (DeviceNameVO deviceNameVO : locationVOList) {
                    if(!mNameListData.contains(deviceNameVO.getValue()))
                        mNameListData.add(deviceNameVO.getValue());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mThreadPool.isShutdown()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (mNameListData.size() > 0) {
                            if (deviceNameAdapter == null) {
                                deviceNameAdapter = new DeviceNameAdapter(DeviceLocationOrNameActivity.this);
                            }
                            mListView.setAdapter(deviceNameAdapter);
                            deviceNameAdapter.setData(mNameListData);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same substring filter as uniquListNoDialog, but it feeds the name adapter. Entries are kept
     * only when they contain s, and the adapter is left unchanged if none match.
     */
    private void uniquNameListNoDialog(final List<String> locationVOList , final String s)
    {
        List<String> locationList = new ArrayList<>();
        for (String deviceNameVO : locationVOList) {
            if (deviceNameVO.contains(s)){
                locationList.add(deviceNameVO);
            }
        }

        if (locationList.size() > 0) {
            if (deviceNameAdapter == null) {
                deviceNameAdapter = new DeviceNameAdapter(DeviceLocationOrNameActivity.this);
            }
            mListView.setAdapter(deviceNameAdapter);
            deviceNameAdapter.setData(locationList);
        }
    }

    /**
     * Public entry for loading names. It only forwards the list to the worker-based loader.
     */
    public void getAllDeviceName (final List<DeviceNameVO> deviceList) {
        uniquNameList(deviceList);
    }

    @OnClick(R.id.tv_all_location_or_name)
    public void clickAllLocationOrName(View view) {
        // The returned condition is the trimmed label text, which is the "all" string that
        // initData put on this row.
        if(boolean_from_filter){
            Intent intent = new Intent();
            intent.putExtra("condition",tvAllLocation.getText().toString().trim());
            setResult(Activity.RESULT_OK,intent);
            finishAnim();
        }else{
            LocationOrNameFilter(tvAllLocation.getText().toString().trim());
        }
    }

    /**
     * Builds the result for the non-filter case. The condition is always set, the type extra is
     * added only for type 1 or 2, and then the page closes with RESULT_OK.
     */
    private void LocationOrNameFilter(String s) {
        Intent intent = new Intent();
        intent.putExtra("condition", s);
        if (type == 1) {
            intent.putExtra("type", 1);
        } else if (type == 2) {
            intent.putExtra("type", 2);
        }
        setResult(Activity.RESULT_OK, intent);
        finishAnim();
    }
}
