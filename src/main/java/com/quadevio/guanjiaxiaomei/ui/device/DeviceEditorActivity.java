/*
 * Lets the user edit an existing device and then save the changes or delete it. onCreate binds
 * views and builds the presenter and pickers. It then requests the device's details and the type
 * list; when offline, the type list comes from the local device database. The view callbacks
 * getDeviceDetail and getDeviceTypeList fill the form, and getDeviceTypeList also rewrites the
 * cached types on a small thread pool. Saving validates the form into the shared params map and
 * uploads images through the base class, after which submitData2Server posts params; a successful
 * save or delete broadcasts an RxBus event and closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.DeviceEditorPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceEditorView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备编辑展示界面
 *
 */
public class DeviceEditorActivity extends BasePicActivity2 implements DeviceEditorView {

    /**
     * Built in onCreate with this activity as its view and released in onDestroy.
     */
    private DeviceEditorPresenter mDeviceEditorPresenter;
    private TimePopupWindow mTimeWindow;

    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.et_device_model)
    EditText etDeviceModel;
    @BindView(R.id.et_device_number)
    EditText etDeviceNumber;
    @BindView(R.id.et_device_factory)
    EditText etDeviceFactory;
    @BindView(R.id.tv_device_out_date)
    TextView tvDeviceOutDate;
    @BindView(R.id.tv_device_use_date)
    TextView tvDeviceUseDate;
    @BindView(R.id.et_device_usetime_limit)
    EditText etDeviceUsetimeLimit;
    @BindView(R.id.tv_device_install_location)
    TextView tvDeviceInstallLocation;
    @BindView(R.id.et_device_param)
    EditText etDeviceParam;
    @BindView(R.id.et_device_other_desc)
    EditText etDeviceOtherDesc;
    @BindView(R.id.gv_imgs)
    MyGridView mGridView;
    @BindView(R.id.btn_foot_save)
    Button btnSave;

    /**
     * Id of the selected type, sent as the type parameter on save. It is set from loaded details
     * or from the options picker, never from the displayed text.
     */
    private long deviceType;

    private Calendar calendar;
    private DatePickerDialog mDateDialog;
    /**
     * Set by the date click handlers; the shared date listener reads it to choose which TextView
     * receives the picked date.
     */
    private boolean isOutDate;
    /**
     * Read from the device_id extra that navTo sets; it is 0 when the extra is missing.
     */
    private long deviceId;

    /**
     * Type objects indexed by the options picker: a picked index is looked up here for both id and
     * name.
     */
    private List<DeviceTypeVO> mDeviceTypeVOList;
    /**
     * Names handed to the options picker; appended in getDeviceTypeList.
     */
    private ArrayList<String> deviceTypeList = new ArrayList<>();

    private DatePickerDialog.OnDateSetListener dateListener;

    /**
     * Request codes for SearchTargetDeviceActivity; onActivityResult uses them to pick which field
     * receives the returned value.
     */
    public static final int DEVICE_NAME = 1;
    public static final int DEVICE_LOCATION = 2;

    //线程池相关
    private ThreadFactory mThreadFactory;
    private ExecutorService mThreadPool;
    private DeviceDBManager mDeviceDBManager;
    /**
     * Endpoint for saving edits, resolved once per activity instance.
     */
    private String postUrl = StringUtils.url("equipment/modifyEquipment.do");
    private OptionsPopupWindow pwOptions;
    private DateFormat mDateFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_editor);
        // Must come before initView and any other use of the annotated fields, which stay null
        // until binding.
        ButterKnife.bind(this);
        // 窗口进出动画
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);
        setSwipeBackEnable(false);
        // Created before initData, which reads device types from it when offline.
        mDeviceDBManager = DeviceDBManager.init();
        initView();
        initThread();
        setTitle("编辑设备");
        setLeftBack();

        mDeviceEditorPresenter = new DeviceEditorPresenter(this);

        // Read before initData, which requests the details of this id.
        deviceId = getIntent().getLongExtra("device_id", 0);

        // mImgAdapter comes from BasePicActivity2; getDeviceDetail later feeds it the device's
        // image urls.
        mGridView.setAdapter(mImgAdapter);

        initData();
        initOptions();
    }

    private void initView() {
        RippleUtil.init(btnSave);
    }

    private void initThread() {
        mThreadFactory = (ThreadFactory) r -> new Thread(r);
        // The pool has one core thread and grows to at most three, with extra threads stopping as
        // soon as they are idle, plus a queue of four. With three busy threads and four queued
        // tasks, an eighth execute call throws RejectedExecutionException under AbortPolicy.
        mThreadPool = new ThreadPoolExecutor(
                1,
                3,
                0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(4),
                mThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());
    }

    private void initData() {
        // Details are requested in every network state; only the type list has an offline source.
        mDeviceEditorPresenter.getDeviceDetail(deviceId);
        if (App.getApp().isNetworkConnected()) {
            mDeviceEditorPresenter.getDeviceTypeList();
        } else {
            // Offline path: cached types go through getDeviceTypeList, so the picker is filled the
            // same way as with a server result. A null or empty cache only shows a network hint.
            List<DeviceTypeVO> itemList = mDeviceDBManager.queryDeviceTypeList();
            if (itemList != null && itemList.size() > 0) {
                getDeviceTypeList(itemList);
            } else {
                T.showShort("请检查网络");
            }
        }
    }

    private void initOptions() {
        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optiong1, int option2, int options3, int option4) {
                // Selections made before any type list has loaded are ignored, so an empty list is
                // never indexed.
                if (mDeviceTypeVOList == null || mDeviceTypeVOList.size() <= 0) return;
                // The first wheel index sets both the id sent on save and the text shown; the
                // other indexes are unused.
                deviceType = mDeviceTypeVOList.get(optiong1).id;
                tvDeviceType.setText(mDeviceTypeVOList.get(optiong1).name);
            }
        });
        // A single listener serves the date dialog, and isOutDate, set by the click handler,
        // routes its result.
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectYear, int selectMonth, int selectDay) {
                String chooseTime = TianLuoUtil.getTimeFromDateSet(selectYear, selectMonth, selectDay);
                if (isOutDate) {
                    tvDeviceOutDate.setText(chooseTime);
                } else {
                    tvDeviceUseDate.setText(chooseTime);
                }
            }
        };
        calendar = Calendar.getInstance();
        // The dialog opens on the current day, captured once when the screen is created.
        mDateDialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        mTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH);
        mDateFormat = new SimpleDateFormat("yyyy-MM");
        mTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) throws ParseException {
                // The default-locale format keeps only the four-digit year and the zero-padded
                // month, so month 3 renders with the suffix -03.
                String chooseTime = mDateFormat.format(date);
                tvDeviceUseDate.setText(chooseTime);
            }
        });
    }

    ////////////////////////////////////////////View 回调///////////////////////////////////////////////////////////////
    @Override
    public void delDeviceSuccess() {
        T.showShort("删除成功");
        // Subscribers to this key receive the deleted device's id.
        RxBus.getDefault().postEvent("rx_bux_delete_device_success_event", deviceId);
        finishAnim(true);
    }

    @Override
    public void getDeviceDetail(DeviceVO detail) {
        // Stores the type id so that saving without reopening the picker still sends the current
        // type.
        deviceType = detail.type;
        tvDeviceType.setText(detail.typeName);
        tvDeviceName.setText(detail.name);
        etDeviceModel.setText(detail.model);
        etDeviceNumber.setText(detail.factoryCode);
        etDeviceFactory.setText(detail.factory);
        tvDeviceOutDate.setText(detail.leaveFactoryDateText);
        tvDeviceUseDate.setText(detail.useDateText);
        etDeviceUsetimeLimit.setText(String.valueOf(detail.serviceLife));
        tvDeviceInstallLocation.setText(detail.installLocation);
        etDeviceParam.setText(detail.selfParam);
        etDeviceOtherDesc.setText(detail.otherDescription);
        // Image urls are added only when the base class has a url holder for mImageType; otherwise
        // the device's images are not shown.
        if (detail.images != null && detail.images.size() > 0 && urlMap.get(mImageType) != null) {
            for (String url : detail.images) {
                urlMap.get(mImageType).addUrl(url);
            }
            // The adapter is refreshed once, after all urls have been added.
            mImgAdapter.setImgUrls(getUrls(mImageType));
        }
    }

    /**
     * 获取设备类型列表
     */
    @Override
    public void getDeviceTypeList(List<DeviceTypeVO> typeList) {
        // Keeps the passed list itself; clickDeviceType and the options listener index into it.
        mDeviceTypeVOList = typeList;
        for (DeviceTypeVO type : mDeviceTypeVOList) {
            deviceTypeList.add(type.name);
        }
        // Only a non-empty online result replaces the cache. The delete-then-insert runs on a pool
        // thread, so the cache stays empty between the two calls.
        if (App.getApp().isNetworkConnected() && typeList.size() > 0) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mDeviceDBManager.deleteAllType();
                    mDeviceDBManager.insertDeviceTypeList(typeList);
                }
            });
        }
    }

    @OnClick(R.id.rl_device_type)
    public void clickDeviceType(View v) {

        Utils.hideKeyBoard(this, v);
        // When names are loaded the picker uses them. Otherwise the cached types are read on the
        // spot and also become mDeviceTypeVOList, so the options listener can map the picked
        // index.
        if (deviceTypeList.size() > 0) {
            pwOptions.setPicker(deviceTypeList);
            // The wheel always starts at the first entry, not at the current type.
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            List<DeviceTypeVO> deviceTypeVOs = mDeviceDBManager.queryDeviceTypeList();
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < deviceTypeVOs.size(); i++) {
                list.add(deviceTypeVOs.get(i).getName());
            }
            mDeviceTypeVOList = deviceTypeVOs;
            pwOptions.setPicker(list);
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }

    }

    @OnClick(R.id.rl_device_name)
    public void clickDeviceName(View v) {
        Utils.hideKeyBoard(this, v);
        // The name search is filtered by type, so a type must be shown before it opens.
        String typeName = tvDeviceType.getText().toString().trim();
        if (StringUtils.isEmpty(typeName)) {
            T.showShort("请先选择设备类型");
            return;
        }
        Intent intent = new Intent(this, SearchTargetDeviceActivity.class);
        intent.putExtra("is_location", false);
        intent.putExtra("boolean_from_filter", true);
        if (StringUtils.isNotEmpty(typeName)) {
            // The id is looked up from the displayed name, giving 0 when no loaded type has that
            // exact name.
            intent.putExtra("deviceType", getTypeIdByName(typeName));
        }
        startActivityForResult(intent, DEVICE_NAME);
    }


    @OnClick(R.id.rl_choose_device_install)
    public void clickChooseDeviceLocation(View v) {
        Utils.hideKeyBoard(this, v);
        String typeName = tvDeviceType.getText().toString().trim();
        if (StringUtils.isEmpty(typeName)) {
            T.showShort("请先选择设备类型");
            return;
        }
        Intent intent = new Intent(this, SearchTargetDeviceActivity.class);
        // Opens the same search screen as the name row, but with the deviceTypeName flag instead
        // of is_location; the pick returns under DEVICE_LOCATION.
        intent.putExtra("deviceTypeName", true);
        intent.putExtra("boolean_from_filter", true);
        if (StringUtils.isNotEmpty(typeName)) {
            intent.putExtra("deviceType", getTypeIdByName(typeName));
        }
        startActivityForResult(intent, DEVICE_LOCATION);
    }

    /**
     * Returns the id of the first type whose name matches exactly, or 0 when none matches or no
     * type list has been loaded.
     */
    private long getTypeIdByName(String typeName) {
        long id = 0;
        if (mDeviceTypeVOList == null) {
            return id;
        }
        // Example: with types id 7 named A and id 9 named B, the name B stops the loop at the
        // second entry and returns 9, while C returns 0.
        for (DeviceTypeVO type : mDeviceTypeVOList) {
            if (typeName.equals(type.name)) {
                id = type.id;
                break;
            }
        }
        return id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && data != null) {
            // Both searches return their pick under the condition key. The request code chooses
            // the target TextView, and other codes set nothing; cancelled or data-less results
            // skip this block, yet super always runs.
            String value = data.getStringExtra("condition");
            switch (requestCode) {
                case DEVICE_NAME:
                    tvDeviceName.setText(value);
                    break;
                case DEVICE_LOCATION:
                    tvDeviceInstallLocation.setText(value);
                    break;
            }
            Utils.hideKeyBoard(this, tvDeviceInstallLocation);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.rl_device_outof_date)
    public void clickChoessDate(final View v) {
        // Set before the dialog is shown so the shared date listener writes to the factory date
        // field.
        isOutDate = true;
        Utils.hideKeyBoard(this, v);
        mDateDialog.show();
    }

    @OnClick(R.id.rl_device_use_date)
    public void clickUseTime(View v) {
        Utils.hideKeyBoard(this, v);
        isOutDate = false;
        mTimeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.bt_del_device)
    public void clickDeleteDevice(View view) {
        // The id is narrowed to int for the presenter; delDeviceSuccess handles the success
        // callback.
        mDeviceEditorPresenter.delDeviceById((int) deviceId);
    }

    /**
     * Request body shared between clickBtnSave, which builds it, and submitData2Server, which adds
     * images and posts it; it is null until the first save click.
     */
    private Map<String, String> params;

    @OnClick(R.id.btn_foot_save)
    public void clickBtnSave(View v) {
        // Rebuilt on every click so values from an earlier attempt are not carried over.
        params = new HashMap<>(15);
        params.put("equipmentId", String.valueOf(deviceId));
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
        // Type, name and location are required and checked in that order; the first blank one
        // shows a hint and stops the save before any upload.
        String typeName = tvDeviceType.getText().toString().trim();
        if (StringUtils.isEmpty(typeName)) {
            T.showShort("请先选择设备类型");
            return;
        }
        params.put("type", String.valueOf(deviceType));
        String name = tvDeviceName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            T.showShort("请先选择设备名称");
            return;
        }
        params.put("name", name);
        String location = tvDeviceInstallLocation.getText().toString().trim();
        if (StringUtils.isEmpty(location)) {
            T.showShort("请先选择安装位置");
            return;
        }
        params.put("installLocation", location);
        params.put("model", etDeviceModel.getText().toString().trim());
        params.put("factoryCode", etDeviceNumber.getText().toString().trim());
        params.put("factory", etDeviceFactory.getText().toString().trim());
        params.put("leaveFactoryDate", tvDeviceOutDate.getText().toString().trim());
        params.put("useDate", tvDeviceUseDate.getText().toString().trim());
        params.put("serviceLife", etDeviceUsetimeLimit.getText().toString().trim());
        params.put("selfParam", etDeviceParam.getText().toString().trim());
        params.put("otherDescription", etDeviceOtherDesc.getText().toString().trim());
        if (App.getApp().isNetworkConnected()) {
            // Online, the save is refused when local images exist but compression has not
            // succeeded. Otherwise the button is disabled until the request ends, blocking a
            // second submit.
            if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
                showError("", "图片压缩未完成");
                return;
            } else {
                btnSave.setClickable(false);
                postImage2Server();
            }

        } else {
            T.showShort("网络异常,请检查网络");
        }

    }

    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // Uploaded image records are serialized to JSON under the images key; with none, the post
        // goes out without that key.
        if (serverUrls != null && serverUrls.size() > 0) {
            String urls = GsonUtils.toJson(serverUrls);
            params.put("images", urls);
            delUploadFile();
        }
        // Posted under the device_editor tag; both the success and error paths make the save
        // button clickable again.
        VolleyManager.RequestPost(postUrl, "device_editor", params, new VolleyInterface(DeviceEditorActivity.this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    // The response code decides between closing with a refresh event and showing
                    // the server's msg text.
                    if (StringUtils.isResponseOK(code)) {
                        T.showShort("编辑成功");
                        RxBus.getDefault().postEvent("rx_bux_device_manager_refresh_event");
                        finishAnim(true);
                    } else {
                        T.showShort(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    L.e(e.getMessage());
                }
                btnSave.setClickable(true);
            }

            @Override
            public void onMyError(VolleyError error) {
                btnSave.setClickable(true);
                L.e(error.getMessage());
            }
        });

    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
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
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isAdd, View view) {
                // Grid images use slot type 1 with mImgAdapter; the base class handles the click.
                initClickImgListener(position, isAdd, view, 1, mImgAdapter);
            }
        };
    }

    /**
     * The presenter is released first, then the popup is dismissed and the pool shut down;
     * shutdown lets a running or queued cache write finish but accepts no new tasks.
     */
    @Override
    protected void onDestroy() {
        mDeviceEditorPresenter.onDestroy();
        mTimeWindow.dismiss();
        mThreadPool.shutdown();
        super.onDestroy();
    }

    /**
     * Entry point that passes the device id under the key onCreate reads.
     */
    public static void navTo(Context c, long deviceId) {
        Intent intent = new Intent(c, DeviceEditorActivity.class);
        intent.putExtra("device_id", deviceId);
        c.startActivity(intent);
    }
}
