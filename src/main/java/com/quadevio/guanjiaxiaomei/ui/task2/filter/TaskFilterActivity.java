/*
 * Collects task-centre or plan search criteria from the user and returns them to the caller as a
 * JSON map. navTo starts the screen with a mode flag and, optionally, a JSON of earlier criteria;
 * initViews restores the fields from that JSON, hides rows that do not apply in plan mode, and
 * builds two time pickers and one shared options picker. Row clicks load an option list into
 * mBaseOptions and record the row id, so the single options listener knows which label to fill.
 * Time clicks record a view id in the same way. Department and person choosers return ids and
 * names through onActivityResult, and clickFilterSuccess packs the labels and ids into a map and
 * finishes with RESULT_OK.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.DepartMultipleChoiceActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;
import com.quadevio.guanjiaxiaomei.view.text.ClearTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 任务或计划中搜索过滤界面
 */
public class TaskFilterActivity extends BaseProgressActivity {
    @BindView(R.id.tv_task_type)                //任务类型
    TextView mTvType;
    @BindView(R.id.tv_task_status)              //任务状态
    TextView mTvStatus;
    @BindView(R.id.tv_executor_depart)          //任务执行部门
    TextView mTvExeDepart;
    @BindView(R.id.tv_task_executor)            //任务执行人
    TextView mTvExecutor;
    @BindView(R.id.tv_publisher)                //任务发布人
    TextView mTvPublisher;
    @BindView(R.id.tv_publish_start_time)       //任务发布开始时间
    ClearTextView mTvPubStart;
    @BindView(R.id.tv_publish_end_time)         //任务发布结束时间
    ClearTextView mTvPubEnd;
    @BindView(R.id.tv_need_fulfill_start_time)  //任务需执行开始时间
    ClearTextView mtvNeedStart;
    @BindView(R.id.tv_need_fulfill_end_time)    //任务需执行结束时间
    ClearTextView mtvNeedEnd;
    @BindView(R.id.tv_task_content)             //任务内容
    ClearEditText mEtTaskContent;
    @BindView(R.id.tv_sampling_status)          //任务抽检状态
    TextView mTvSampStatus;
    @BindView(R.id.tv_sampling_result)          //任务抽检结果
    TextView mTvSampResult;
    @BindView(R.id.sb_has_urgent)               //任务是否含有紧急通知
    SwitchButton mSbHasUrgent;

    /**
     * mPubTimeWindow always picks a full day; mNeedTimeWindow picks a day in task mode and only a
     * month in plan mode.
     */
    private TimePopupWindow mPubTimeWindow, mNeedTimeWindow;
    /**
     * Shared by both time pickers: the click handler sets it just before the picker opens, and the
     * picker's listener reads it.
     */
    private int mTimeViewId;    //选择时间控件id
    /**
     * Despite its name, mDateByMonthFormat uses the full day pattern in task mode; it follows
     * hasTask together with mNeedTimeWindow.
     */
    private DateFormat mDateByDayFormat, mDateByMonthFormat;    //发布时间与需完成时间的日期格式

    /**
     * A single popup is reused for all four choice rows; mOtherViewId decides where the selected
     * item goes.
     */
    private OptionsPopupWindow mOptionsWindow;
    private int mOtherViewId;      //选择条件视图id
    /**
     * Rebuilt each time a choice row is opened, so the listener's index always refers to the list
     * of the row that was opened last.
     */
    private ArrayList<String> mBaseOptions;

    private boolean hasTask;    //true:显示任务管理界面；false:显示计划管理界面
    private boolean hasFromQuality;    //是否显示任务状态一栏

    /**
     * Stay null when no search_params were passed, and become empty strings after a reset.
     */
    private String mDepartIds, mExecutorIds, mPublisherIds;    //已选中的部门、执行人、发布人id

    /**
     * The three codes are distinct, so onActivityResult can route each chooser's answer to the
     * matching field.
     */
    private static final int DEPART_REQUEST_CODE = 0x113;     //执行部门请求码
    private static final int EXE_REQUEST_CODE = 0x114;        //执行人请求码
    private static final int PUB_REQUEST_CODE = 0x115;        //发布人请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up every view
        // in it; initViews then depends on those bound fields.
        setContentView(R.layout.activity_task_filter);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        initViews();
    }

    private void initViews() {
        setLeftBack();

        Intent intent = getIntent();
        // hasTask defaults to true and the status row defaults to hidden when the caller sets
        // neither extra.
        hasTask = intent.getBooleanExtra("has_task", true);
        hasFromQuality = intent.getBooleanExtra("has_show_status",false);

        findViewById(R.id.rl_task_status).setVisibility(hasFromQuality?View.VISIBLE:View.GONE);
        setTitle(hasTask ? "任务中心" : "计划");
        // Plan mode hides these four rows; clickFilterSuccess likewise leaves their keys out of
        // the result.
        if (!hasTask) {
            findViewById(R.id.rl_task_type).setVisibility(View.GONE);
            findViewById(R.id.rl_publisher).setVisibility(View.GONE);
            findViewById(R.id.rl_sampling_status).setVisibility(View.GONE);
            findViewById(R.id.rl_sampling_result).setVisibility(View.GONE);
        }

        // The keys read below are the same ones clickFilterSuccess writes, so a returned filter
        // JSON can be passed back in to restore this screen.
        String json = intent.getStringExtra("search_params");
        if (StringUtils.isNotEmpty(json)) {
            HashMap<String, String> searchParams = (HashMap<String, String>) GsonUtils.parse(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (searchParams != null) {
                String type = searchParams.get("task_type");
                String taskStatus = searchParams.get("task_status");
                String exeDepart = searchParams.get("task_exe_depart_name");
                String extName = searchParams.get("task_exe_name");
                String pubNme = searchParams.get("task_publish_name");
                String pubStart = searchParams.get("task_pub_start");
                String pubEnd = searchParams.get("task_pub_end");
                String needStart = searchParams.get("task_need_start");
                String needEnd = searchParams.get("task_need_end");
                String content = searchParams.get("task_content");
                String sampStatus = searchParams.get("task_samp_status");
                String sampResult = searchParams.get("task_samp_result");
                String hasUrgent = searchParams.get("task_has_urgent");

                // A missing or empty value is shown as 全部; for example, JSON without task_type
                // leaves the type label reading 全部.
                mTvType.setText(StringUtils.isEmpty(type) ? "全部" : type);
                mTvStatus.setText(StringUtils.isEmpty(taskStatus) ? "全部" : taskStatus);
                mTvExeDepart.setText(StringUtils.isEmpty(exeDepart) ? "全部" : exeDepart);
                mTvExecutor.setText(StringUtils.isEmpty(extName) ? "全部" : extName);
                mTvPublisher.setText(StringUtils.isEmpty(pubNme) ? "全部" : pubNme);
                mTvPubStart.setText(pubStart);
                mTvPubEnd.setText(pubEnd);
                mtvNeedStart.setText(needStart);
                mtvNeedEnd.setText(needEnd);
                mEtTaskContent.setText(content);
                mTvSampStatus.setText(StringUtils.isEmpty(sampStatus) ? "" : sampStatus);
                mTvSampResult.setText(StringUtils.isEmpty(sampResult) ? "全部" : sampResult);
                // Only the exact string "1" turns the switch on, which matches clickFilterSuccess
                // writing "1" or null.
                mSbHasUrgent.setChecked("1".equals(hasUrgent));

                // The ids are taken as given and may stay null if the keys are absent.
                mDepartIds = searchParams.get("task_exe_depart_id");
                mExecutorIds = searchParams.get("task_exe_id");
                mPublisherIds = searchParams.get("task_publish_id");
            }
        }

        //创建时间选择器
        mPubTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        mDateByDayFormat = new SimpleDateFormat("yyyy-MM-dd");  //设置日期格式
        mPubTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = mDateByDayFormat.format(date);
                // Choosing a new start clears the end, so the end has to be picked again and
                // checked against the new start.
                if (mTimeViewId == R.id.tv_publish_start_time) {
                    mTvPubStart.setText(time);
                    mTvPubEnd.setText("");
                } else {
                    // The end is checked only when a start exists; with no start, any end is
                    // accepted as picked.
                    String topTime = mTvPubStart.getText().toString().trim();
                    if (StringUtils.isEmpty(topTime)) {
                        mTvPubEnd.setText(time);
                    } else {
                        // If DateUtil.margin between the start text and the picked day is above
                        // 31, a toast is shown and the previous end text stays.
                        if (DateUtil.margin(mDateByDayFormat, topTime, time) > 31) {
                            T.showShort("时间间隔不能超过一个月");
                        } else {
                            mTvPubEnd.setText(time);
                        }
                    }
                }
            }
        });

        //创建时间选择器
        mNeedTimeWindow = new TimePopupWindow(this, hasTask ? TimePopupWindow.Type.YEAR_MONTH_DAY : TimePopupWindow.Type.YEAR_MONTH);
        // The picker type and the format switch together on hasTask, so the start text this picker
        // writes can be parsed back with the same format.
        mDateByMonthFormat = new SimpleDateFormat(hasTask ? "yyyy-MM-dd" : "yyyy-MM");
        mNeedTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) throws ParseException {
                String time = mDateByMonthFormat.format(date);
                if (mTimeViewId == R.id.tv_need_fulfill_start_time) {
                    mtvNeedStart.setText(time);
                    mtvNeedEnd.setText("");
                } else {
                    String topTime = mtvNeedStart.getText().toString().trim();
                    if (StringUtils.isEmpty(topTime)) {
                        mtvNeedEnd.setText(time);
                    } else {
                        // The start label is parsed with this format, so it must hold text in the
                        // same pattern, such as a value this picker wrote earlier.
                        long startTime = mDateByMonthFormat.parse(topTime).getTime();
                        // A picked date equal to the start gives a difference of 0 and is
                        // accepted; only an earlier date shows the toast and leaves the end
                        // unchanged.
                        if (date.getTime() - startTime < 0) {
                            T.showShort("结束日期不能在开始日期之后");
                        } else {
                            mtvNeedEnd.setText(time);
                        }
                    }
                }
            }
        });

        mOptionsWindow = new OptionsPopupWindow(this);
        mOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                if (mBaseOptions != null || mBaseOptions.size() > 0 && options1 < mBaseOptions.size()) {
                    // options1 is the index of the picked entry within the list most recently
                    // passed to setPicker.
                    String item = mBaseOptions.get(options1);
                    // mOtherViewId holds the row id recorded by the click handler that opened the
                    // popup.
                    if (mOtherViewId == R.id.rl_task_type) {
                        mTvType.setText(item);
                    } else if (mOtherViewId == R.id.rl_task_status) {
                        mTvStatus.setText(item);
                    } else if (mOtherViewId == R.id.rl_sampling_status) {
                        mTvSampStatus.setText(item);
                    } else if (mOtherViewId == R.id.rl_sampling_result) {
                        mTvSampResult.setText(item);
                    }
                }
            }
        });
    }

    //选择任务类型
    @OnClick(R.id.rl_task_type)
    public void clickChooseTaskType(View view) {
        // The soft keyboard, for example from the content field, is hidden before the popup is
        // shown.
        Utils.hideKeyBoard(this, view);

        // The row id is recorded before the popup opens, so the shared listener writes to this
        // row's label.
        mOtherViewId = view.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] type = {"全部", "日常", "临时"};
        mBaseOptions = this.createOptionPiker(type);

        mOptionsWindow.setPicker(mBaseOptions);
        // The picker always opens on the first entry, 全部, whatever the label currently shows.
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //选择任务状态
    @OnClick(R.id.rl_task_status)
    public void clickChooseTaskStatus(View view) {
        Utils.hideKeyBoard(this, view);

        mOtherViewId = view.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        // Task mode and plan mode offer different status lists.
        if (hasTask) {
            String[] type = {"全部", "未领取", "进行中", "已完成", "无法完成", "已过期"};
            mBaseOptions = this.createOptionPiker(type);
        } else {
            String[] type = {"全部", "未启动", "进行中", "已完成", "已中止"};
            mBaseOptions = this.createOptionPiker(type);
        }

        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //选择抽检状态
    @OnClick(R.id.rl_sampling_status)
    public void clickChooseSampStatus(View view) {
        Utils.hideKeyBoard(this, view);

        mOtherViewId = view.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] type = {"全部", "已抽检", "未抽检"};
        mBaseOptions = this.createOptionPiker(type);

        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //选择抽检结果
    @OnClick(R.id.rl_sampling_result)
    public void clickChooseSampResult(View view) {
        Utils.hideKeyBoard(this, view);

        mOtherViewId = view.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }
        String[] type = {"全部", "非常棒", "合格", "待改进"};
        mBaseOptions = this.createOptionPiker(type);

        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //选择时间
    @OnClick({R.id.tv_publish_start_time, R.id.tv_publish_end_time})
    public void clickTimeChoose(View view) {
        Utils.hideKeyBoard(this, view);

        // Records which of the two publish-time views was tapped, so the listener either sets the
        // start and clears the end, or validates the end.
        mTimeViewId = view.getId();
        mPubTimeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //选择时间
    @OnClick({R.id.tv_need_fulfill_start_time, R.id.tv_need_fulfill_end_time})
    public void clickNeedTimeChoose(View view) {
        Utils.hideKeyBoard(this, view);

        mTimeViewId = view.getId();
        mNeedTimeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //点击重置
    @OnClick(R.id.btn_reset)
    public void clickReSet(View view) {
        Utils.hideKeyBoard(this, view);

        // Before the local fields are cleared, the reset event string is posted to RxBus
        // subscribers; the screen stays open afterwards.
        RxBus.getDefault().postEvent("rx_bus_reset_task_list_search_event");

        mTvType.setText("全部");
        mTvStatus.setText("全部");
        mTvExeDepart.setText("全部");
        mTvExecutor.setText("全部");
        mTvPublisher.setText("全部");
        mTvPubStart.setText("");
        mTvPubEnd.setText("");
        mtvNeedStart.setText("");
        mtvNeedEnd.setText("");
        mEtTaskContent.setText("");
        mTvSampStatus.setText("全部");
        mTvSampResult.setText("全部");
        mSbHasUrgent.setChecked(false);

        // The ids are reset to empty strings rather than null; choosers and the result map receive
        // "".
        mDepartIds = "";
        mExecutorIds = "";
        mPublisherIds = "";
    }

    //确定搜索
    @OnClick(R.id.btn_filter_success)
    public void clickFilterSuccess(View view) {

        String pubStart = mTvPubStart.getText().toString().trim();
        String pubEndTime = mTvPubEnd.getText().toString().trim();
        String needStart = mtvNeedStart.getText().toString().trim();
        String needEndTime = mtvNeedEnd.getText().toString().trim();
        String type = mTvType.getText().toString().trim();
        String status = mTvStatus.getText().toString().trim();
        String exeDepart = mTvExeDepart.getText().toString().trim();
        String executor = mTvExecutor.getText().toString().trim();
        String publisher = mTvPublisher.getText().toString().trim();
        String content = mEtTaskContent.getText().toString().trim();

        String sampStatus = mTvSampStatus.getText().toString().trim();
        String sampResult = mTvSampResult.getText().toString().trim();

        // Every label, including 全部, is put into the map as shown; only the time, content and
        // urgent values are turned into null when empty.
        HashMap<String, String> map = new HashMap<>(16);

        map.put("task_status", status);
        map.put("task_exe_depart_name", exeDepart);
        map.put("task_exe_depart_id",mDepartIds);
        map.put("task_exe_name", executor);
        map.put("task_exe_id",mExecutorIds);
        // An empty time text becomes null, so the key is present in the map with a null value.
        map.put("task_pub_start", StringUtils.isNotEmpty(pubStart) ? pubStart : null);
        map.put("task_pub_end", StringUtils.isNotEmpty(pubEndTime) ? pubEndTime : null);
        map.put("task_need_start", StringUtils.isNotEmpty(needStart) ? needStart : null);
        map.put("task_need_end", StringUtils.isNotEmpty(needEndTime) ? needEndTime : null);
        map.put("task_content", StringUtils.isNotEmpty(content) ? content : null);
        map.put("task_has_urgent", (mSbHasUrgent.isChecked())?"1":null);

        // These keys are added only in task mode, matching the rows hidden in plan mode.
        if (hasTask) {
            map.put("task_type", type);
            map.put("task_publish_name", publisher);
            map.put("task_publish_id",mPublisherIds);
            map.put("task_samp_status", sampStatus);
            map.put("task_samp_result", sampResult);
        }

        Intent intent = new Intent();
        // The caller reads the JSON from filter_params; the same JSON can later be passed back to
        // navTo to restore this screen.
        intent.putExtra("filter_params", GsonUtils.toJson(map));
        setResult(RESULT_OK, intent);

        finishAnim();
    }

    //选择执行部门
    @OnClick(R.id.rl_executor_depart)
    public void clickChooseExeDepart(View view) {
        // Without a network connection the chooser does not open, and a connection-error toast is
        // shown instead.
        if (App.getApp().isNetworkConnected()) {
            Intent intent = new Intent(this, DepartMultipleChoiceActivity.class);
            intent.putExtra("ids", mDepartIds);
            startActivityForResult(intent, DEPART_REQUEST_CODE);
            startAnim();
        } else {
            T.showShort(MyError.CONNECT_EXCEPTION.msg);
        }
    }

    //选择执行人
    @OnClick(R.id.rl_task_executor)
    public void clickChooseExecutor(View view) {
        if (App.getApp().isNetworkConnected()) {
            // Passes the current executor ids, the selected department ids and EXE_REQUEST_CODE,
            // so the answer is routed to the executor label.
            PeopleChooseActivity.navTo(this, false, false, mExecutorIds, 0L, "all", mDepartIds, false, "执行人", EXE_REQUEST_CODE);
        } else {
            T.showShort(MyError.CONNECT_EXCEPTION.msg);
        }
    }

    //选择发布人
    @OnClick(R.id.rl_publisher)
    public void clickChoosePublisher(View view) {
        PeopleChooseActivity.navTo(this, false, false, mPublisherIds, 0L, "all", "", false, "发布人", PUB_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data is handled; empty ids leave the current selection as it was, so
        // clearing a selection is left to reset.
        if (RESULT_OK == resultCode && data != null) {
            String ids = data.getStringExtra("ids");
            String names = data.getStringExtra("names");
            if (StringUtils.isNotEmpty(ids)) {
                if (DEPART_REQUEST_CODE == requestCode) {      //执行部门
                    mDepartIds = ids;
                    // A non-empty id list with empty names still shows 全部, while the ids are kept.
                    mTvExeDepart.setText(StringUtils.isEmpty(names) ? "全部" : names);

                } else if (EXE_REQUEST_CODE == requestCode) {  //执行人
                    mExecutorIds = ids;
                    mTvExecutor.setText(StringUtils.isEmpty(names) ? "全部" : names);

                } else if (PUB_REQUEST_CODE == requestCode) {  //发布人
                    mPublisherIds = ids;
                    mTvPublisher.setText(StringUtils.isEmpty(names) ? "全部" : names);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 创建选项卡
     */
    private ArrayList<String> createOptionPiker(String[] pikers) {
        // Copies the array into a new, growable ArrayList, because callers later call clear on the
        // list.
        ArrayList<String> list = new ArrayList<>(pikers.length);
        for (int i = 0; i < pikers.length; i++) {
            list.add(pikers[i]);
        }

        return list;
    }

    //点击背景
    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View view) {
        // Closes without calling setResult, so the caller receives Android's default canceled
        // result.
        Utils.hideKeyBoard(this, view);

        finishAnim();
    }

    @Override
    protected void onDestroy() {
        // Closes the popup windows before the activity is destroyed.
        mPubTimeWindow.dismiss();
        mOptionsWindow.dismiss();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // UMUtils is given the activity's local class name in both onPause and onResume.
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }

    /**
     * @param act 发起跳转的界面
     */
    public static void navTo(Activity act, String searchParams, boolean hasTask, int requestCode) {
        Intent intent = new Intent(act, TaskFilterActivity.class);
        intent.putExtra("has_task", hasTask);
        // A null searchParams is left out, and initViews then skips the restore and keeps the
        // layout's defaults.
        if (searchParams != null) {
            intent.putExtra("search_params", searchParams);
        }
        // requestCode comes back to act's onActivityResult together with the filter_params JSON.
        act.startActivityForResult(intent, requestCode);
    }
}
