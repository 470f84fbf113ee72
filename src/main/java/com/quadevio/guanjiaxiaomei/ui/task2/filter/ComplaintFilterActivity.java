/*
 * Lets the user choose filter values for a complaint or praise list and returns them to the caller
 * as JSON. navTo starts it for a result with the earlier values as a JSON map; initViews restores
 * them into the views and sets up three popups. Each tap handler primes shared state
 * (mOtherViewId, mBaseOptions, hasTimeStart) before showing a popup, so that popup's single
 * listener knows which view to fill. clickFilterSuccess reads the views back into a map with the
 * same keys and finishes with RESULT_OK, while clickReSet clears everything and posts a reset
 * event.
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
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;
import com.quadevio.guanjiaxiaomei.view.text.ClearTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 投诉、表扬共同使用的筛选页
 */
public class ComplaintFilterActivity extends BaseProgressActivity {
    @BindView(R.id.tv_complaint_status)
    TextView mTvStatus;
    @BindView(R.id.tv_house_num)
    TextView mTvHouseNum;
    @BindView(R.id.tv_publish_start_time)
    ClearTextView mTvPubStart;
    @BindView(R.id.tv_publish_end_time)
    ClearTextView mTvPubEnd;
    @BindView(R.id.tv_complaint_content)
    ClearEditText mEtContent;
    @BindView(R.id.tv_return_visit_status)
    TextView mTvReturnStatus;
    @BindView(R.id.tv_content_key)
    TextView mContentKey;

    private HousePopupWindow mHouseWindow;
    private OptionsPopupWindow mOptionsWindow;
    private TimePopupWindow mTimeWindow;
    private ArrayList<String> mBaseOptions;

    /**
     * Id of the row whose options popup is open; the shared options listener compares against it
     * to choose the TextView that receives the pick.
     */
    private int mOtherViewId;
    private DateFormat mDateFormat;
    /**
     * Set by clickTimeChoose before the time popup opens.
     */
    private boolean hasTimeStart;// 是不是选择的开始时间
    /**
     * 0 means no house picked; clickFilterSuccess then sends a null house id.
     */
    private int mHouseNum;
    private String mDepartIds;// 部门的id
    private String mPersonIds;// 人员的id
    private boolean hasComplaints;//是投诉还是表扬
    private boolean hasFromQuality;//是否是质检新增后跳转过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_filter);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        initViews();
    }

    private void initViews() {
        setLeftBack();
        Intent intent = getIntent();
        // A missing extra defaults to complaint mode.
        hasComplaints = intent.getBooleanExtra("has_comp", true);
        setTitle(hasComplaints?"投诉":"表扬");
        mContentKey.setText(hasComplaints?"投诉内容":"表扬内容");

        // The status row is shown only when this extra is true.
        hasFromQuality = intent.getBooleanExtra("has_show_status", false);

        findViewById(R.id.rl_complaint_status).setVisibility(hasFromQuality?View.VISIBLE:View.GONE);
        // Praise has no return-visit filter, and clickFilterSuccess also leaves out its key in
        // that case.
        if(!hasComplaints) {
            findViewById(R.id.rl_return_visit_status).setVisibility(View.GONE);
        }

        mHouseWindow = new HousePopupWindow(this);
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                mHouseNum = houseId;
                mTvHouseNum.setText(address);
            }
        });


        // The keys match those clickFilterSuccess writes, so a previous result fed back through
        // navTo restores the same selections.
        String json = intent.getStringExtra("search_params");
        if (StringUtils.isNotEmpty(json)) {
            HashMap<String, String> searchParams = (HashMap<String, String>) GsonUtils.parse(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (searchParams != null) {
                String status = searchParams.get("comp_status");
                String houseName = searchParams.get("comp_house_name");
                String houseid = searchParams.get("comp_house_id");
                String pubStart = searchParams.get("comp_start");
                String pubEnd = searchParams.get("comp_end");
                String content = searchParams.get("comp_content");
                String retureStatus = searchParams.get("comp_returen_status");
                // An empty status or house name shows "全部", while an empty return status shows
                // blank text.
                mTvStatus.setText(StringUtils.isEmpty(status) ? "全部" : status);
                mTvHouseNum.setText(StringUtils.isEmpty(houseName) ? "全部" : houseName);
                mTvPubStart.setText(pubStart);
                mTvPubEnd.setText(pubEnd);
                mEtContent.setText(content);
                mTvReturnStatus.setText(StringUtils.isEmpty(retureStatus)?"":retureStatus);

                if (StringUtils.isNotEmpty(houseid)) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric id; the parsed
                    // value also preselects that house in the popup.
                    mHouseNum = Integer.valueOf(houseid);
                    mHouseWindow.setHouseId(mHouseNum);
                }

                mPersonIds = searchParams.get("comp_person_id");
            }
        }

        mTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // The same pattern formats picked dates and is passed to DateUtil.margin to compare them,
        // so the start and end text must keep this form.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = mDateFormat.format(date);
                if (hasTimeStart) {
                    mTvPubStart.setText(time);
                    // Picking a new start clears the end date, so any end chosen afterwards is
                    // checked against this start.
                    mTvPubEnd.setText("");
                } else {
                    String startTime = mTvPubStart.getText().toString().trim();
                    if (StringUtils.isEmpty(startTime)) {
                        mTvPubEnd.setText(time);
                    } else {
                        // The end field is left unchanged when DateUtil.margin returns more than
                        // 31 for the start text and the picked date; with no start the end is
                        // accepted without this check.
                        if (DateUtil.margin(mDateFormat, startTime, time) > 31) {
                            T.showShort("时间间隔不能超过一个月");
                        } else {
                            mTvPubEnd.setText(time);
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
                    String item = mBaseOptions.get(options1);
                    // The picked index is mapped to text through mBaseOptions, which the tap
                    // handler rebuilt for this same row.
                    if (mOtherViewId == R.id.rl_complaint_status) {
                        mTvStatus.setText(item);
                    } else if (mOtherViewId == R.id.rl_return_visit_status) {// 回访状态
                        mTvReturnStatus.setText(item);
                    }
                }
            }
        });
    }

    @OnClick(R.id.rl_complaint_status)
    public void clickChoosComplaintStatus(View v) {
        Utils.hideKeyBoard(this, v);
        mOtherViewId = v.getId();
        // A fresh list is built on each tap, so the popup shows only the options for this row and
        // mode.
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }

        // Complaints offer six statuses and praise three; index 0 is "全部" in both, and
        // setSelectOptions(0) preselects it.
        if(hasComplaints) {
            String[] type = {"全部", "待处理", "处理中", "已完成", "二次处理中", "结束"};
            mBaseOptions = createOptionPiker(type);
        } else {
            String[] type = {"全部", "待核实", "已核实"};
            mBaseOptions = createOptionPiker(type);
        }
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    @OnClick(R.id.rl_return_visit_status)
    public void clickChooseReturnStatus(View v) {
        Utils.hideKeyBoard(this, v);
        mOtherViewId = v.getId();
        if (mBaseOptions != null) {
            mBaseOptions.clear();
        }

        String[] type = {"全部", "待回访", "已回访", "未回访"};
        mBaseOptions = createOptionPiker(type);
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.tv_publish_start_time, R.id.tv_publish_end_time})
    public void clickTimeChoose(View v) {
        Utils.hideKeyBoard(this, v);
        // True for the start view and false for the end view; the time listener reads this to
        // choose which field to fill.
        hasTimeStart = v.getId() == R.id.tv_publish_start_time;
        mTimeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_house_num)
    public void clickHouseNum(View v) {
        Utils.hideKeyBoard(this, v);
        mHouseWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_reset)
    public void clickReSet(View v) {
        // The reset event is posted as soon as this is tapped, before the fields are cleared and
        // without waiting for the confirm button.
        RxBus.getDefault().postEvent("rx_bus_reset_task_list_search_event");
        Utils.hideKeyBoard(this, v);
        mTvStatus.setText("全部");
        mTvHouseNum.setText("全部");
        mTvPubStart.setText("");
        mTvPubEnd.setText("");
        mEtContent.setText("");
        mTvReturnStatus.setText("全部");

        // With mHouseNum at 0 and empty ids, a later confirm sends a null house id and an empty
        // person id.
        mHouseNum = 0;
        mDepartIds = "";
        mPersonIds = "";
    }

    @OnClick(R.id.btn_filter_success)
    public void clickFilterSuccess(View v) {
        String pubStart = mTvPubStart.getText().toString().trim();
        String pubEndTime = mTvPubEnd.getText().toString().trim();
        String status = mTvStatus.getText().toString().trim();
        String houseName = mTvHouseNum.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        String rStatus = mTvReturnStatus.getText().toString().trim();

        // Holds up to eight keys; the return status is added only in complaint mode.
        HashMap<String, String> map = new HashMap<>(13);
        map.put("comp_status", status);
        map.put("comp_house_name", houseName);
        // Empty dates are stored as null rather than as empty strings, so a blank end field yields
        // a null value for comp_end.
        map.put("comp_start", StringUtils.isNotEmpty(pubStart)?pubStart:null);
        map.put("comp_end", StringUtils.isNotEmpty(pubEndTime)?pubEndTime:null);
        map.put("comp_content", content);
        map.put("comp_house_id", mHouseNum > 0 ? String.valueOf(mHouseNum) :null);
        map.put("comp_person_id", mPersonIds);
        if (hasComplaints) {
            map.put("comp_returen_status", rStatus);
        }

        Intent intent = new Intent();
        // The caller receives this JSON under "filter_params"; it uses the same keys initViews
        // reads from "search_params".
        intent.putExtra("filter_params", GsonUtils.toJson(map));
        setResult(Activity.RESULT_OK, intent);
        finishAnim();
    }


    // 装载所有的OPtionPicker内容
    private ArrayList<String> createOptionPiker(String[] pikers) {
        // Copies the labels in order into a new list; an empty array gives an empty list.
        ArrayList<String> item = new ArrayList(pikers.length);
        for (int i = 0; i < pikers.length; i++) {
            item.add(pikers[i]);
        }
        return item;
    }

    /**
     * Closes without calling setResult, so the caller gets RESULT_CANCELED and no filter data.
     */
    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View v) {
        Utils.hideKeyBoard(this, v);
        finishAnim();
    }


    @Override
    protected void onDestroy() {
        // The popups are dismissed before super.onDestroy so none stays attached to the finishing
        // activity.
        mTimeWindow.dismiss();
        mHouseWindow.dismiss(); //显示house列表的窗口
        mOptionsWindow.dismiss();
        super.onDestroy();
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

    public static void navTo(Activity act, String searchParams, boolean hasComp, int requestCode) {
        Intent intent = new Intent(act, ComplaintFilterActivity.class);
        intent.putExtra("has_comp", hasComp);
        // A null value leaves out the extra, so initViews skips restoring and the views keep their
        // layout defaults.
        if (searchParams != null) {
            intent.putExtra("search_params", searchParams);
        }
        act.startActivityForResult(intent, requestCode);
    }

}
