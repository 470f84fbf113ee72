/*
 * Screen for entering a new device record and posting it to the server, or saving it as a local
 * draft when offline. On create it binds views, builds the pickers and a small thread pool, then
 * loads type, status and level choices through DeviceAddPresenter or, offline, from the
 * DeviceDBManager cache. The presenter callbacks store those lists and, when online, rewrite the
 * cache on the pool. Row clicks open one shared picker, a date picker or a search screen whose
 * result fills a text field. The foot-left button copies validated fields into the shared params
 * map and then either uploads images and posts, or writes a DraftDeviceVO through DraftDbManager.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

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
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceLevelVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftDeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.DeviceAddPresenter;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DevieAddView;
import com.quadevio.guanjiaxiaomei.ui.draft.DraftListActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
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
 * 添加设备
 */
public class DeviceAddActivity extends BasePicActivity2 implements DevieAddView {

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
    @BindView(R.id.tv_device_state)
    TextView tvDeviceState;
    @BindView(R.id.sb_device_is_lost)
    SwitchButton sbDeviceIsLost;
    @BindView(R.id.tv_device_level)
    TextView tvDeviceLevel;
    @BindView(R.id.tv_device_install_location)
    TextView tvDeviceInstallLocation;
    @BindView(R.id.et_device_param)
    EditText etDeviceParam;
    @BindView(R.id.et_device_other_desc)
    EditText etDeviceOtherDesc;
    @BindView(R.id.gv_imgs)
    NoScrollGridView mGridView;
    @BindView(R.id.btn_foot_left)//继续添加
    Button btnFootLeft;
    @BindView(R.id.btn_foot_right)
    Button btnFootRight;
    @BindView(R.id.tv_add_draft)//草稿
    TextView mTvDraft;

    /**
     * Request codes for SearchTargetDeviceActivity, matched in onActivityResult to pick which text
     * view receives the returned value.
     */
    public static final int DEVICE_NAME = 1;//选择设备名
    public static final int DEVICE_LOCATION = 2;//安装位置
    /**
     * Set by each picker click handler before pwOptions is shown, so onOptionsSelect knows which
     * list the selected index refers to.
     */
    private ChooseType mChooseType;

    /**
     * Form fields keyed by the names posted to postUrl; filled by clickContinueAdd and read back
     * by submitData2Server and insertDeviceDraft.
     */
    private Map<String, String> params = new HashMap<>();
    private List<DeviceTypeVO> mDeviceTypeVOList;//这里保存类型name和id的对应关系，根据name获取id
    private ArrayList<String> deviceTypeList = new ArrayList<>();//显示选择框中的数据
    private ArrayList<String> deviceStatusList = new ArrayList<>();//显示选择框中的数据
    private List<DeviceStatusVO> mDeviceStatusList;//这里保存状态的key和text的对应关系，根据text获取value
    private DraftDeviceVO mDraftVO;//保存到草稿箱的草稿

    /**
     * One picker shared by device type, status and level; which list it holds depends on the click
     * handler that last called setPicker.
     */
    private OptionsPopupWindow pwOptions;
    private DatePickerDialog.OnDateSetListener dateListener;
    private Calendar calendar;
    private DatePickerDialog mDateDialog;
    private DateFormat mDateFormat;
    private TimePopupWindow mTimeWindow;
    /**
     * Chooses which text view dateListener writes to; clickChoessDate sets it to true and
     * clickUseTime sets it to false.
     */
    private boolean isOutDate;

    /**
     * Also copied into each draft alongside postParams, so the draft holds both the target and the
     * body.
     */
    private String postUrl = StringUtils.url("equipment/addEquipment.do");
    private DeviceAddPresenter mDeviceAddPresenter;
    private DeviceDBManager mDeviceDBManager;
    private ThreadFactory mThreadFactory;
    /**
     * Runs the cache rewrites from the three list callbacks off the main thread.
     */
    private ExecutorService mThreadPool;
    private ArrayList<String> deviceLevelList;//设备等级

    public enum ChooseType {
        DEVICE_TYPE,//设备类型
        DEVICE_STATUS,//设备状态
        DEVICE_LEVEL//设备等级
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.enterandentrance;
        getWindow().setAttributes(params);
        // Binding must follow setContentView, because every view looked up is required and binding
        // fails on a missing one.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        mDeviceAddPresenter = new DeviceAddPresenter(this);
        mDeviceDBManager = DeviceDBManager.init();
        // The pool must exist before initData, since the list callbacks it triggers may submit
        // cache writes to it.
        initThread();
        initView();
        setTitle("添加设备");
        setLeftBack();
        // mImgAdapter comes from BasePicActivity2; the grid can only be set up after binding has
        // filled mGridView.
        mGridView.setAdapter(mImgAdapter);//设置适配器
        initOptions();
        initData();
    }

    private void initView() {
        RippleUtil.init(btnFootLeft);
        RippleUtil.init(btnFootRight);
    }

    /**
     * The factory makes plain threads with default settings; it exists only to be passed to the
     * executor.
     */
    private void initThread() {
        mThreadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
        // Starts with one core thread and queues up to four tasks, adding threads up to three only
        // when the queue is full; with three busy threads and four queued tasks, AbortPolicy makes
        // execute throw RejectedExecutionException.
        mThreadPool = new ThreadPoolExecutor(1, 3, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(4), mThreadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    private void initOptions() {
        //条件选择器
        pwOptions = new OptionsPopupWindow(this);
        // options1 is the index chosen in whichever list was last given to setPicker; only the
        // branch matching mChooseType runs, and each branch checks that its list is not empty
        // before indexing.
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int options4) {
                if (mChooseType == ChooseType.DEVICE_TYPE && mDeviceTypeVOList != null && mDeviceTypeVOList.size() > 0) {
                    // The index maps into mDeviceTypeVOList, which lines up with the picker's
                    // strings because both the in-memory list and the database fallback build
                    // their strings in that list's order.
                    tvDeviceType.setText(mDeviceTypeVOList.get(options1).name);
                    // The name and install location were picked for the previous type through the
                    // type id, so they are cleared to force a new choice.
                    tvDeviceName.setText("");//设备类型修改后设备名称应该变为空
                    tvDeviceInstallLocation.setText("");//设备类型修改后安装位置应该变为空
                }

                if (mChooseType == ChooseType.DEVICE_STATUS && deviceStatusList.size() > 0) {
                    tvDeviceState.setText(deviceStatusList.get(options1));
                }

                if (mChooseType == ChooseType.DEVICE_LEVEL && deviceLevelList != null && deviceLevelList.size() > 0) {
                    tvDeviceLevel.setText(deviceLevelList.get(options1));
                }
            }
        });

        //时间选择对话框
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The platform passes month zero-based, so January arrives as 0.
                String chooseTime = TianLuoUtil.getTimeFromDateSet(year, month, dayOfMonth);
                if (isOutDate) {
                    tvDeviceOutDate.setText(chooseTime);
                } else {
                    tvDeviceUseDate.setText(chooseTime);
                }
            }
        };
        calendar = Calendar.getInstance();
        mDateDialog = new DatePickerDialog(this, dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Formats as year and two-digit month; a date in the third month gives the year followed
        // by -03.
        mDateFormat = new SimpleDateFormat("yyyy-MM");
        mTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH);
        // This year-month window writes only the use date; the out-of-factory date goes through
        // mDateDialog instead.
        mTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) throws ParseException {
                String chooseTime = mDateFormat.format(date);
                tvDeviceUseDate.setText(chooseTime);
            }
        });
    }

    private void initData() {
        // Online, the three lists are requested from the presenter, which delivers them through
        // the DevieAddView callbacks below.
        if (App.getApp().isNetworkConnected()) {
            mDeviceAddPresenter.getDeviceTypeList();
            mDeviceAddPresenter.getDeviceStatusList();
            mDeviceAddPresenter.getDeviceLevelList();
        } else {
            // Offline, all three cached lists are read up front; level records are reduced to
            // their value strings to match the type getDeviceLevelList takes.
            List<DeviceTypeVO> itemList = mDeviceDBManager.queryDeviceTypeList();
            List<DeviceLevelVO> deviceLevelListVOs = mDeviceDBManager.queryDeviceLevelList();
            ArrayList<String> list = new ArrayList<>();
            for (DeviceLevelVO deviceLevelVO : deviceLevelListVOs) {
                list.add(deviceLevelVO.getValue());
            }
            List<DeviceStatusVO> deviceStatusList = mDeviceDBManager.queryDeviceStatusList();
            // Only the type list decides whether the cache is usable; when it is empty, status and
            // level are not applied even if cached.
            if (itemList != null && itemList.size() > 0) {
                getDeviceTypeList(itemList);
                getDeviceStatusList(deviceStatusList);
                getDeviceLevelList(list);
            } else {
                T.showShort("请检查网络");
            }
        }
    }

    /**
     * Stores the list for id lookup and adds its names to the picker strings; the same method
     * serves the presenter result and the offline cache path.
     */
    @Override
    public void getDeviceTypeList(final List<DeviceTypeVO> typeList) {
        mDeviceTypeVOList = typeList;
        for (DeviceTypeVO type : mDeviceTypeVOList) {
            deviceTypeList.add(type.name);
        }
        // Caching runs only when online and the list is non-empty, so an empty server reply leaves
        // the old cache intact; on the offline path the check fails, and data just read from the
        // cache is not written back.
        if (App.getApp().isNetworkConnected() && typeList.size() > 0) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Delete-then-insert replaces the whole cached set, so entries the server no
                    // longer returns do not linger.
                    mDeviceDBManager.deleteAllType();
                    mDeviceDBManager.insertDeviceTypeList(typeList);
                }
            });
        }
    }

    @Override
    public void getDeviceStatusList(final List<DeviceStatusVO> statusList) {
        // Kept whole so getStatusByName can turn a displayed text back into its value.
        mDeviceStatusList = statusList;
        for (DeviceStatusVO kv : statusList) {
            deviceStatusList.add(kv.text);
        }
        if (App.getApp().isNetworkConnected() && statusList.size() > 0) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mDeviceDBManager.deleteAllStatus();
                    mDeviceDBManager.insertDeviceStatusList(statusList);
                }
            });

        }
    }

    @Override
    public void getDeviceLevelList(ArrayList<String> levelList) {
        // Level strings are shown and posted as they are; no id or value mapping is kept.
        deviceLevelList = levelList;
        // Wraps each string in a DeviceLevelVO because the cache stores records, not strings.
        final List<DeviceLevelVO> levelVOList = new ArrayList<>();
        for (String level : levelList) {
            DeviceLevelVO deviceLevelVO = new DeviceLevelVO();
            deviceLevelVO.setValue(level);
            levelVOList.add(deviceLevelVO);
        }
        if (App.getApp().isNetworkConnected() && levelList.size() > 0) {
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
     * 点击进入草稿箱
     */
    @OnClick(R.id.tv_add_draft)
    public void jumpToDraft(View view) {
        startActivity(new Intent(DeviceAddActivity.this, DraftListActivity.class));
        startAnim();
    }

    @OnClick(R.id.rl_device_add_type)
    public void clickDeviceTypeVO(View v) {
        // Set before the picker opens so the selection is routed to the type field.
        mChooseType = ChooseType.DEVICE_TYPE;
        Utils.hideKeyBoard(this, v);
        if (deviceTypeList.size() > 0) {
            pwOptions.setPicker(deviceTypeList);
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            // Fallback when no list has arrived yet: reads the cache and replaces
            // mDeviceTypeVOList so the chosen index maps to this same list.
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

    @OnClick(R.id.rl_device_add_outof_date)
    public void clickChoessDate(View v) {
        // Must be set before the dialog shows, since dateListener reads it when a date is chosen.
        isOutDate = true;
        Utils.hideKeyBoard(this, v);
        mDateDialog.show();
    }

    @OnClick(R.id.rl_device_add_use_date)
    public void clickUseTime(View v) {
        Utils.hideKeyBoard(this, v);
        isOutDate = false;
        mTimeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_device_choose_state)
    public void clickChooseDeviceState(View v) {
        // Routes the picker selection to the status field.
        mChooseType = ChooseType.DEVICE_STATUS;
        Utils.hideKeyBoard(this, v);
        if (deviceStatusList.size() > 0) {
            pwOptions.setPicker(deviceStatusList);
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            List<DeviceStatusVO> deviceStatusListVOs = mDeviceDBManager.queryDeviceStatusList();
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < deviceStatusListVOs.size(); i++) {
                list.add(deviceStatusListVOs.get(i).getText());
            }
            // Replacing the status records keeps getStatusByName consistent with the texts shown.
            mDeviceStatusList = deviceStatusListVOs;
            // Appending to the in-memory texts means the next click takes the first branch instead
            // of reading the cache again.
            deviceStatusList.addAll(list);
            pwOptions.setPicker(list);
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.rl_choose_device_level)
    public void clickChooseDeviceLevel(View v) {
        // Routes the picker selection to the level field.
        mChooseType = ChooseType.DEVICE_LEVEL;
        Utils.hideKeyBoard(this, v);
        if (deviceLevelList != null && deviceLevelList.size() > 0) {
            pwOptions.setPicker(deviceLevelList);
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            List<DeviceLevelVO> deviceStatusListVOs = mDeviceDBManager.queryDeviceLevelList();
            ArrayList<String> list = new ArrayList<>();
            for (DeviceLevelVO deviceLevelVO : deviceStatusListVOs) {
                list.add(deviceLevelVO.getValue());
            }
            // Storing the cached strings lets onOptionsSelect index the same list the picker
            // shows.
            deviceLevelList = list;
            pwOptions.setPicker(list);
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 选择设备名
     */
    @OnClick(R.id.rl_device_name)
    public void clickChooseDeviceName(View v) {
        Utils.hideKeyBoard(this, v);
        // Name choices depend on the type, so a type must be picked first; the search screen gets
        // the type id, not its name.
        String typeName = tvDeviceType.getText().toString().trim();
        if (StringUtils.isEmpty(typeName)) {
            T.showShort("请先选择设备类型");
        } else {
            Intent intent = new Intent(this, SearchTargetDeviceActivity.class);
            // is_location false asks the search screen for device names; clickChooseDeviceLocation
            // sends true for install locations and uses a different request code.
            intent.putExtra("is_location", false);
            intent.putExtra("boolean_from_filter", true);
            if (StringUtils.isNotEmpty(typeName)) {
                // getTypeIdByName returns 0 when the text matches no loaded type.
                intent.putExtra("deviceType", getTypeIdByName(typeName));
            }
            startActivityForResult(intent, DEVICE_NAME);
        }
    }

    /**
     * 点击选择安装位置
     */
    @OnClick(R.id.rl_choose_device_install)
    public void clickChooseDeviceLocation(View v) {
        // Same flow as clickChooseDeviceName, but the result is routed to the install location
        // field through DEVICE_LOCATION.
        Utils.hideKeyBoard(this, v);
        String typeName = tvDeviceType.getText().toString().trim();
        if (StringUtils.isEmpty(typeName)) {
            T.showShort("请先选择设备类型");
        } else {
            Intent intent = new Intent(this, SearchTargetDeviceActivity.class);
            intent.putExtra("is_location", true);
            intent.putExtra("boolean_from_filter", true);
            if (StringUtils.isNotEmpty(typeName)) {
                intent.putExtra("deviceType", getTypeIdByName(typeName));
            }
            startActivityForResult(intent, DEVICE_LOCATION);
        }
    }

    /**
     * 根据类型名获取ID
     *
     * @param typeName 类型名
     */
    private long getTypeIdByName(String typeName) {
        // Linear search in which the first name match wins and 0 means no match; with entries
        // named A having ids 5 and 7, looking up A gives 5.
        long id = 0;
        for (DeviceTypeVO type : mDeviceTypeVOList) {
            if (typeName.equals(type.name)) {
                id = type.id;
                break;
            }
        }
        return id;
    }

    /**
     * 根据状态text获取value
     *
     * @param statusName 状态text
     */
    private String getStatusByName(String statusName) {
        // Same search as getTypeIdByName over the status records; an empty string means no text
        // matched, and that empty value is what gets posted as status.
        String status = "";
        for (DeviceStatusVO kv : mDeviceStatusList) {
            if (statusName.equals(kv.text)) {
                status = kv.value;
                break;
            }
        }
        return status;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results change nothing; the value comes from the condition extra set
        // by the search screen.
        if (RESULT_OK == resultCode && data != null) {
            String value = data.getStringExtra("condition");
            switch (requestCode) {
                case DEVICE_NAME:
                    tvDeviceName.setText(value);
                    break;
                case DEVICE_LOCATION:
                    tvDeviceInstallLocation.setText(value);
                    break;
            }
            // Runs for any OK result, including request codes that match neither case.
            Utils.hideKeyBoard(this, tvDeviceInstallLocation);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_foot_left)
    public void clickContinueAdd(View view) {
        // params is a field reused across submits, so keys from an earlier attempt stay unless
        // overwritten; "images" is removed when this submit has none.
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        // zoneId and userId are written before validation, so they are refreshed even when a later
        // check stops the submit.
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));

        // Required fields are checked in order (type, name, status, level, location), and the
        // first empty one shows its message and returns with params partly updated.
        String typeName = tvDeviceType.getText().toString().trim();
        if (StringUtils.isEmpty(typeName)) {
            T.showShort("请先选择设备类型");
            return;
        }
        // The type is sent as its id, looked up from the displayed name.
        params.put("type", String.valueOf(getTypeIdByName(typeName)));

        String name = tvDeviceName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            T.showShort("请先选择设备名称");
            return;
        }
        params.put("name", name);

        String status = tvDeviceState.getText().toString().trim();
        if (StringUtils.isEmpty(status)) {
            T.showShort("请先选择设备状态");
            return;
        }
        params.put("status", String.valueOf(getStatusByName(status)));

        // 能否丢失
        params.put("beLost", sbDeviceIsLost.isChecked() ? "1" : "0");

        String level = tvDeviceLevel.getText().toString().trim();
        if (StringUtils.isEmpty(level)) {
            T.showShort("请先选择设备评级");
            return;
        }
        params.put("level", level);

        String location = tvDeviceInstallLocation.getText().toString().trim();
        if (StringUtils.isEmpty(location)) {
            T.showShort("请先选择安装位置");
            return;
        }
        params.put("installLocation", location);

        // Free-text and date fields are optional and may be posted as empty strings.
        params.put("model", etDeviceModel.getText().toString().trim());
        params.put("factoryCode", etDeviceNumber.getText().toString().trim());
        params.put("factory", etDeviceFactory.getText().toString().trim());

        // 出厂日期
        params.put("leaveFactoryDate", tvDeviceOutDate.getText().toString().trim());
        params.put("useDate", tvDeviceUseDate.getText().toString().trim());
        // 设备使用年限
        params.put("serviceLife", etDeviceUsetimeLimit.getText().toString().trim());
        // 特殊参数
        params.put("selfParam", etDeviceParam.getText().toString().trim());
        // 其他说明
        params.put("otherDescription", etDeviceOtherDesc.getText().toString().trim());

        // Online, the post waits on image compression; offline, the record goes straight to drafts
        // without image data in params.
        if (App.getApp().isNetworkConnected()) {
            // Blocks the post only when there are local images and compression for mImageType has
            // not finished.
            if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
                showError("", "图片压缩未完成");
            } else {
                // Disabled so the form cannot be posted twice; the success and error callbacks in
                // submitData2Server enable it again.
                btnFootLeft.setClickable(false);
                postImage2Server();
            }
        } else {
            // Drops image data left from an earlier online attempt so the draft body does not
            // carry it.
            params.remove("images");
            insertDeviceDraft();
        }
    }

    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        // Passes grid taps to the inherited handler with image type 1 and the shared adapter.
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isAdd, View v) {
                initClickImgListener(position, isAdd, v, 1, mImgAdapter);
            }
        };
    }

    /**
     * 提交设备信息到服务器
     *
     * @param imgType 图片类型
     * @param imgs    已上传的图片数组
     */
    @Override
    public void submitData2Server(int imgType, List<ServerImgVo> imgs) {
        // Uploaded image records go into params as a JSON string under images; with none, any
        // earlier value is removed so it is not posted again.
        if (imgs != null && imgs.size() > 0) {
            String imgsStr = GsonUtils.toJson(imgs);
            params.put("images", imgsStr);
            delUploadFile();
        } else {
            params.remove("images");
        }
        // Posts the whole params map with the request tag add_device; the callbacks run against
        // this activity's views.
        VolleyManager.RequestPost(postUrl, "add_device", params, new VolleyInterface(this) {

            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.optString("code");
                    // The reply must be JSON whose code field passes isResponseOK; otherwise the
                    // server's msg is passed to T.showShort.
                    if (StringUtils.isResponseOK(code)) {
                        btnFootLeft.setText("继续添加");
                        T.showShort("添加成功");
                        clearPage();
                    } else {
                        T.showShort(obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    L.e(e.getMessage());
                }
                // Reached after the success, the error-code and the JSON-parse paths alike, so the
                // button is always re-enabled once a reply arrives.
                btnFootLeft.setClickable(true);
            }

            @Override
            public void onMyError(VolleyError error) {
                //网络异常插入草稿箱
                insertDeviceDraft();
                // A failed request saves the form as a draft, reusing the params already built.
                btnFootLeft.setClickable(true);
                L.e(error.getMessage());
            }
        });
    }

    private void insertDeviceDraft() {
        // Each call creates a new draft record.
        mDraftVO = new DraftDeviceVO();
        // Display label built as the type in brackets followed by the name, so type X and name Y
        // give [X]Y.
        mDraftVO.typeAndName = "[" + tvDeviceType.getText().toString().trim() + "]" +
                tvDeviceName.getText().toString().trim();
        // Location and model are read from params, so this must run after clickContinueAdd has
        // filled them.
        mDraftVO.location = params.get("installLocation");
        mDraftVO.model = params.get("model");
        mDraftVO.operaName = "添加设备";
        mDraftVO.postUrl = postUrl;
        // The full body is stored as JSON together with postUrl.
        mDraftVO.postParams = GsonUtils.toJson(params);
        // Image paths are attached only when urlMap has an entry for the current image type.
        if (urlMap.get(mImageType) != null) {
            mDraftVO.images = getDensityUrls(mImageType);
        }
        mDraftVO.zoneId = LoginUtils.getInstance().getZoneId();
        DraftDbManager.init().insertDraftDevice(mDraftVO);
        // The draft link becomes visible only after a save, and tapping it opens DraftListActivity
        // through jumpToDraft.
        mTvDraft.setText("无网络,信息已保存到草稿箱点击查看!");
        mTvDraft.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_foot_right)
    public void clickFinish(View view) {
        // Leaves the screen without posting.
        clearPage();
        finishAnim(true);
    }

    private void clearPage() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String code, String msg) {
        // Only the message is used; the code argument is ignored here.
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
    protected void onDestroy() {
        // Posts the refresh event on the default RxBus on every close, whether or not a device was
        // added.
        RxBus.getDefault().postEvent("rx_bux_device_manager_refresh_event");
        // Releases the presenter before the views go away.
        mDeviceAddPresenter.onDestroy();
        if (mDateDialog != null) {
            mDateDialog.dismiss();
        }
        if (mTimeWindow != null) {
            mTimeWindow.dismiss();
        }
        if (pwOptions != null) {
            pwOptions.dismiss();
        }
        // shutdown lets queued cache writes finish but refuses new ones.
        mThreadPool.shutdown();

        super.onDestroy();
    }

    /**
     * Static entry point so callers need only a Context to open this screen.
     */
    public static void navTo(Context c) {
        c.startActivity(new Intent(c, DeviceAddActivity.class));
    }
}
