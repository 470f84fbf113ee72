/*
 * Shows a device filter form, fills it from the launching intent and the local device database,
 * and on confirmation returns the chosen criteria to the caller. Type, use state and grade are
 * chosen from DeviceDBManager lists in an OptionsPopupWindow; name and location are picked in
 * DeviceLocationOrNameActivity and come back through onActivityResult; start and end dates share
 * one DatePickerDialog. Choices live only in the form's views until clickButtonComPlete reads
 * them, turns placeholder texts into empty strings and packs thirteen entries into a HashMap
 * returned as the device_list extra. The isCheck extra switches labels between inventory-check and
 * maintenance wording.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceLevelVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.greendao.DeviceDBManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceFilterActivity extends BaseProgressActivity {
    /**
     * Request codes that let onActivityResult tell whether the returned condition is a device name
     * or a location, since both launch the same picker activity.
     */
    private static final int REQUEST_FOR_FILTER_NAME = 1000;
    private static final int REQUEST_FOR_FILTER_LOCATION = 1001;
    //设备类型
    @BindView(R.id.tv_popup_filter_type)
    TextView tvPopupFilterType;
    @BindView(R.id.rl_popup_filter_tape)
    RelativeLayout rlPopupFilterTape;
    //设备名称
    @BindView(R.id.tv_popup_name)
    TextView tvPopupName;
    @BindView(R.id.rl_device_filter_name)
    RelativeLayout rlDeviceFilterName;
    //使用状态
    @BindView(R.id.tv_popup_filter_use_state)
    TextView tvPopupFilterUseState;
    @BindView(R.id.rl_popup_filter_state)
    RelativeLayout rlPopupFilterState;
    //设备等级
    @BindView(R.id.tv_popup_filter_rate)
    TextView tvPopupFilterRate;
    @BindView(R.id.rl_device_rate)
    RelativeLayout rlDeviceRate;
    //安装地点
    @BindView(R.id.tv_popup_filter_location)
    TextView tvPopupFilterLocation;
    @BindView(R.id.rl_device_filter_location)
    RelativeLayout rlDeviceFilterLocation;
    //选择开始时间
    @BindView(R.id.tv_popup_filter_choose_start_time)
    TextView tvPopupFilterChooseStartTime;
    //终止时间
    @BindView(R.id.tv_popup_filter_choose_end_time)
    TextView tvPopupFilterChooseEndTime;
    //只看无保养/盘点记录的设备
    @BindView(R.id.cb_popup_filter_show_maintain)
    CheckBox cbPopupFilterShowMaintain;
    //即将过期时间
    @BindView(R.id.et_popup_filter_splus_time)
    EditText etPopupFilterSplusTime;
    //未知时间设备
    @BindView(R.id.cb_popup_filter_unknow_time_choose)
    CheckBox cbPopupFilterUnknowTimeChoose;
    //布防丢失
    @BindView(R.id.sb_popup_filter_boolean_lost)
    SwitchButton sbPopupFilterBooleanLost;
    @BindView(R.id.rl_device_add_boolean_lost)
    RelativeLayout rlDeviceAddBooleanLost;
    //排序条件
    @BindView(R.id.tv_popup_filter_maintain_time)
    TextView tvPopupFilterMaintainTime;
    @BindView(R.id.rl_popup_filter_sort)
    RelativeLayout rlPopupFilterSort;
    //布局foot按钮
    @BindView(R.id.btn_foot_left_popup)
    Button btnFootLeftPopup;
    @BindView(R.id.btn_foot_right_popup)
    Button btnFootRightPopup;
    @BindView(R.id.rl_device_filter)
    RelativeLayout rlDeviceFilter;
    @BindView(R.id.ll_popup_window_filter)
    LinearLayout llPopupWindowFilter;
    @BindView(R.id.ll_popup_dark_view)
    LinearLayout ll_popup_dark_view;
    @BindView(R.id.tv_maintain_or_check)
    TextView tv_maintain_or_check;
    /**
     * Hold the incoming extras only for pre-filling; clickButtonComPlete reads the views again and
     * never uses these fields.
     */
    private String location;
    private String device_name;
    /**
     * Used as this screen's title and also forwarded under filterTitle to the name and location
     * picker.
     */
    private String filterTitle;
    private DatePickerDialog.OnDateSetListener dateListener;
    private Calendar calendar;
    /**
     * One popup reference shared by the four list pickers; each tap replaces it with a fresh popup
     * and the selection callback sets it back to null.
     */
    private OptionsPopupWindow pwOptionsSortCondition;
    private DatePickerDialog mDateDialog; //DateSet
    /**
     * Set by the two date click handlers just before the dialog is shown and read by dateListener
     * when a date is confirmed.
     */
    private boolean isStartDate;   //选择的是结束时间还是开始时间
    private ArrayList<String> mpwOptionsConditions; //排序条件选择
    private ExecutorService mThreadPool;
    private ThreadFactory mThreadFactory;
    private DeviceDBManager mDeviceDBManager;
    /**
     * From the isCheck extra, false when absent; true picks the inventory-check labels, false the
     * maintenance labels, and the value is echoed back in the result map.
     */
    private boolean isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_filter);
        // The layout must be set before ButterKnife.bind, which looks up every annotated view and
        // throws if one is absent; bind must in turn precede initView and initData, which write to
        // those fields.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        StatusBarUtils.setStatusBar(this);
        // Obtained before any click can arrive, since the type, state and grade pickers query it
        // directly on the main thread.
        mDeviceDBManager = DeviceDBManager.init();
        initView();
        initData();
        setLeftBack();
        initThread();
    }

    private void initView() {
        //设置按钮水波纹
        RippleUtil.init(btnFootLeftPopup);
        RippleUtil.init(btnFootRightPopup);
        // One listener serves both date fields: isStartDate, set by whichever field was tapped,
        // chooses which text view receives the formatted date; the month argument is the
        // platform's zero-based month and its formatting is left to
        // TianLuoUtil.getTimeFromDateSet.
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String chooseTime = TianLuoUtil.getTimeFromDateSet(year, month, dayOfMonth);
                if (isStartDate) {
                    tvPopupFilterChooseStartTime.setText(chooseTime);
                } else {
                    tvPopupFilterChooseEndTime.setText(chooseTime);
                }
            }
        };
        calendar = Calendar.getInstance();
        // Built once with today's date and reused for both fields; nothing here re-seeds it from
        // the text already shown in the tapped field.
        mDateDialog = new DatePickerDialog(this, 3, dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initData() {
        Intent intent = getIntent();
        // Read with the same keys clickButtonComPlete writes into its result intent, so a previous
        // result can be passed back in to pre-fill the form.
        location = intent.getStringExtra("location");
        device_name = intent.getStringExtra("device_name");
        filterTitle = intent.getStringExtra("FilterTitle");
        isCheck = getIntent().getBooleanExtra("isCheck", false);
        // Only these two labels change with isCheck; the sort options offered in
        // clickChooseSortCondition are the same in both modes.
        cbPopupFilterShowMaintain.setText(isCheck ? "只看无盘点记录的设备" : "只看无保养记录的设备");
        tv_maintain_or_check.setText(isCheck ? "最近盘点\n        时间" : "最近保养\n        时间");
        // A missing extra gives null and is skipped, so the layout's own default text stays.
        if (location != null) {
            tvPopupFilterLocation.setText(location);
        }
        if (device_name != null) {
            tvPopupName.setText(device_name);
        }
        setTitle(filterTitle);
    }

    private void initThread() {
        mThreadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
        mThreadPool = new ThreadPoolExecutor(1, 3, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(4), mThreadFactory, new ThreadPoolExecutor.AbortPolicy());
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
        // shutdown lets already queued tasks finish but refuses new ones; it runs before the
        // superclass teardown.
        mThreadPool.shutdown();
        super.onDestroy();
    }

    /**
     * Leaves without calling setResult, so the caller gets the platform's default canceled result.
     */
    @OnClick({R.id.ll_popup_dark_view})
    public void clickFinish(View view) {
        finishAnim();
    }

    @OnClick(R.id.rl_popup_filter_tape)
    public void clickFilterDeviceType(View view) {
        // Rebuilds the entry list from the database on every tap, in the order the query returns,
        // using each type's name as both the shown and the written text.
        List<DeviceTypeVO> deviceTypeVOs = mDeviceDBManager.queryDeviceTypeList();
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < deviceTypeVOs.size(); i++) {
            list.add(deviceTypeVOs.get(i).getName());
        }
        // initpwOptions must run before these two calls because it replaces
        // pwOptionsSortCondition; the popup starts on the first entry and is shown with bottom
        // gravity in the tapped row's window.
        initpwOptions(list, tvPopupFilterType);
        pwOptionsSortCondition.setSelectOptions(0);
        pwOptionsSortCondition.showAtLocation(rlPopupFilterTape, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_popup_filter_state)
    public void clickUseState(View view) {
        // Same flow as the type picker, with each status's text as an entry.
        List<DeviceStatusVO> deviceStatusListVOs = mDeviceDBManager.queryDeviceStatusList();
        final ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < deviceStatusListVOs.size(); i++) {
            list.add(deviceStatusListVOs.get(i).getText());
        }
        initpwOptions(list, tvPopupFilterUseState);
        pwOptionsSortCondition.setSelectOptions(0);
        pwOptionsSortCondition.showAtLocation(rlPopupFilterState, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_device_rate)
    public void clickDeviceRate(View view) {
        // Same flow again, with each level's value as an entry.
        List<DeviceLevelVO> deviceStatusListVOs = mDeviceDBManager.queryDeviceLevelList();
        final ArrayList<String> list = new ArrayList<>();
        for (DeviceLevelVO deviceLevelVO : deviceStatusListVOs) {
            list.add(deviceLevelVO.getValue());
        }
        initpwOptions(list, tvPopupFilterRate);
        pwOptionsSortCondition.setSelectOptions(0);
        pwOptionsSortCondition.showAtLocation(rlDeviceRate, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a new popup over lists and ties its selection to view: the chosen index options1
     * picks the string that replaces the view's text, so picking index 2 in the sort list writes
     * 盘点时间从近到远, and the other three indexes are ignored. With an empty list a selection only
     * clears the shared reference and leaves the text as it was. The field is nulled in both
     * cases, so each popup serves one selection and the next tap builds a fresh one.
     */
    private void initpwOptions(final ArrayList<String> lists, final TextView view) {
        pwOptionsSortCondition = new OptionsPopupWindow(this);
        pwOptionsSortCondition.setPicker(lists);
        pwOptionsSortCondition.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                if (lists.size() == 0) {
                    pwOptionsSortCondition = null;
                } else {
                    String condition = lists.get(options1);
                    view.setText(condition);
                    pwOptionsSortCondition = null;
                }

            }
        });
    }

    //选择设备名称
    @OnClick(R.id.rl_device_filter_name)
    public void clickChooseDeviceName(View view) {
        // type 2 here and type 1 in the location handler select what the same picker activity
        // lists; the result comes back under REQUEST_FOR_FILTER_NAME.
        Intent intent = new Intent(this, DeviceLocationOrNameActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("boolean_from_filter", true);
        intent.putExtra("filterTitle", filterTitle);
        // Trimmed so surrounding spaces cannot defeat the comparison; the current type is
        // forwarded as deviceType unless the field reads exactly 全部.
        String deviceType = tvPopupFilterType.getText().toString().trim();
        if (!"全部".equals(deviceType)) {
            intent.putExtra("deviceType", deviceType);
        }
        startActivityForResult(intent, REQUEST_FOR_FILTER_NAME);
    }

    //选择设备安装地点
    @OnClick(R.id.rl_device_filter_location)
    public void clickChooseDeviceLocation(View view) {
        // Same launch as clickChooseDeviceName but with type 1 and REQUEST_FOR_FILTER_LOCATION, so
        // the answer lands in the location field.
        Intent intent = new Intent(this, DeviceLocationOrNameActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("boolean_from_filter", true);
        intent.putExtra("filterTitle", filterTitle);
        String deviceType = tvPopupFilterType.getText().toString().trim();
        if (!"全部".equals(deviceType)) {
            intent.putExtra("deviceType", deviceType);
        }
        startActivityForResult(intent, REQUEST_FOR_FILTER_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data updates a field, so a cancelled pick keeps the
        // previous text; for both request codes the picked text arrives as the condition extra.
        if (requestCode == REQUEST_FOR_FILTER_NAME && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String condition = bundle.getString("condition");
            tvPopupName.setText(condition);
        } else if (requestCode == REQUEST_FOR_FILTER_LOCATION && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String condition = bundle.getString("condition");
            tvPopupFilterLocation.setText(condition);
        }
    }

    @OnClick(R.id.tv_popup_filter_choose_start_time)
    public void clickChooseStartTime(View view) {
        // Must be set before show so dateListener writes into the start field rather than the end
        // field.
        isStartDate = true;
        mDateDialog.show();
    }

    @OnClick(R.id.tv_popup_filter_choose_end_time)
    public void clickChooseEndTime(View view) {
        isStartDate = false;
        mDateDialog.show();
    }

    //选择排序条件
    @OnClick(R.id.rl_popup_filter_sort)
    public void clickChooseSortCondition(View view) {
        // The six fixed options, creation, inventory-check and maintenance time each in both
        // directions, are built on the first tap and reused; the popup itself is still rebuilt
        // every time.
        if (mpwOptionsConditions == null) {
            mpwOptionsConditions = new ArrayList<>();
            mpwOptionsConditions.add("创建时间从近到远");
            mpwOptionsConditions.add("创建时间从远到近");
            mpwOptionsConditions.add("盘点时间从近到远");
            mpwOptionsConditions.add("盘点时间从远到近");
            mpwOptionsConditions.add("保养时间从近到远");
            mpwOptionsConditions.add("保养时间从远到近");
        }
        initpwOptions(mpwOptionsConditions, tvPopupFilterMaintainTime);
        pwOptionsSortCondition.setSelectOptions(0);
        pwOptionsSortCondition.showAtLocation(rlPopupFilterSort, Gravity.BOTTOM, 0, 0);
    }

    //重置
    @OnClick(R.id.btn_foot_left_popup)
    public void clickButtonReset(View view) {
        // Puts each field back to its starting text or unchecked state; the sort label becomes
        // 保养时间从远到近, the last of the six options in clickChooseSortCondition. Nothing reaches the
        // caller until the complete button is pressed.
        tvPopupFilterType.setText(R.string.all_condition);
        tvPopupName.setText(R.string.all_condition);
        tvPopupFilterUseState.setText(R.string.all_condition);
        tvPopupFilterRate.setText(R.string.all_condition);
        tvPopupFilterLocation.setText(R.string.all_condition);
        tvPopupFilterChooseStartTime.setText(R.string.choose_start_time);
        tvPopupFilterChooseEndTime.setText(R.string.choose_end_time);
        cbPopupFilterShowMaintain.setChecked(false);
        etPopupFilterSplusTime.setText("");
        cbPopupFilterUnknowTimeChoose.setChecked(false);
        sbPopupFilterBooleanLost.setChecked(false);
        tvPopupFilterMaintainTime.setText("保养时间从远到近");
    }

    //完成
    @OnClick(R.id.btn_foot_right_popup)
    public void clickButtonComPlete(View view) {
        //筛选数据
        HashMap<String, Object> map = new HashMap<>(13);
        // Each text field is read, trimmed and replaced by an empty string when it still shows its
        // placeholder; for example a type row reading 全部 stores typeName as "", while a picked
        // type name is stored unchanged.
        String typeName = tvPopupFilterType.getText().toString().trim();
        if ("全部".equals(typeName)) {
            typeName = "";
        }
        map.put("typeName", typeName);
        String deviceName = tvPopupName.getText().toString().trim();
        // Name and location also treat the longer 全部设备名 and 全部安装地点 texts as placeholders.
        if ("全部".equals(deviceName) || "全部设备名".equals(deviceName)) {
            deviceName = "";
        }
        map.put("deviceName", deviceName);
        String state = tvPopupFilterUseState.getText().toString().trim();
        if ("全部".equals(state)) {
            state = "";
        }
        map.put("state", state);
        String rate = tvPopupFilterRate.getText().toString().trim();
        if ("全部".equals(rate)) {
            rate = "";
        }
        map.put("rate", rate);
        String location = tvPopupFilterLocation.getText().toString().trim();
        if ("全部".equals(location) || "全部安装地点".equals(location)) {
            location = "";
        }
        map.put("location", location);
        String startTime = tvPopupFilterChooseStartTime.getText().toString().trim();
        // A date still showing its prompt becomes empty; a picked date is stored exactly as
        // getTimeFromDateSet formatted it.
        if ("点击选择开始时间".equals(startTime)) {
            startTime = "";
        }
        map.put("startTime", startTime);
        String endTime = tvPopupFilterChooseEndTime.getText().toString().trim();
        if ("点击选择结束时间".equals(endTime)) {
            endTime = "";
        }
        map.put("endTime", endTime);
        // Check boxes and the switch go in as Boolean values; splusTime stays the raw trimmed
        // text, empty when blank, with no number parsing here.
        map.put("isCheckedNoMaintain", cbPopupFilterShowMaintain.isChecked());
        map.put("splusTime", etPopupFilterSplusTime.getText().toString().trim());
        map.put("isCheckedUnknowTime", cbPopupFilterUnknowTimeChoose.isChecked());
        map.put("isLost", sbPopupFilterBooleanLost.isChecked());
        // sort carries the full option text rather than an index into the option list.
        map.put("sort", tvPopupFilterMaintainTime.getText().toString().trim());
        // Echoed from the launching intent, so the result states which mode produced it.
        map.put("isCheck", isCheck);
        //设置返回结果
        Intent intent = new Intent();
        // Location and name are also returned as plain extras under the keys initData reads,
        // skipped only when the text is exactly 全部.
        String locationBack = tvPopupFilterLocation.getText().toString().trim();
        String name = tvPopupName.getText().toString().trim();
        if (!"全部".equals(locationBack)) {
            intent.putExtra("location", locationBack);
        }
        if (!"全部".equals(name)) {
            intent.putExtra("device_name", name);
        }
        // HashMap is Serializable, so the whole map travels as one extra; setResult runs before
        // finishAnim so the result is in place when the screen closes.
        intent.putExtra("device_list", map);
        setResult(RESULT_OK, intent);
        finishAnim();
    }
}
