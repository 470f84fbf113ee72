/*
 * Filter screen for quality plans, shown for a result. initViews fills the fields from a JSON map
 * passed in the search_params extra and sets up two date pickers, one for the publish range and
 * one for the fulfilment range. The department, executor and publisher pickers run as separate
 * activities; onActivityResult keeps their ids in fields and shows their names. clickFilterSuccess
 * packs every field into a JSON map under filter_params and finishes with RESULT_OK. clickReSet
 * clears everything in place, and the translucent area closes the screen without a result.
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
import com.quadevio.guanjiaxiaomei.ui.selected.DepartMultipleChoiceActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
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
 * 整改计划筛选条件页面
 */

public class QualityPlanFilterActivity extends BaseProgressActivity {

    /**
     * Request codes sent with startActivityForResult. onActivityResult compares against them to
     * decide which selection a returned ids/names pair fills, so they must stay distinct.
     */
    private static final int DEPART_REQUEST_CODE = 0x113;
    private static final int EXE_REQUEST_CODE = 0x114;
    private static final int PUB_REQUEST_CODE = 0x115;

    @BindView(R.id.tv_executor_depart) TextView mTvExeDepart;
    @BindView(R.id.tv_quality_executor) TextView mTvExecutor;
    @BindView(R.id.tv_quality_publisher) TextView mTvPublisher;
    @BindView(R.id.tv_publish_start_time) ClearTextView mTvPublishStart;
    @BindView(R.id.tv_publish_end_time) ClearTextView mTvPublishEnd;
    @BindView(R.id.tv_fulfill_start_time) ClearTextView mTvFulfillStart;
    @BindView(R.id.tv_fulfill_end_time) ClearTextView mTvFulfillEnd;
    @BindView(R.id.tv_title) ClearEditText mTvTitle;
    @BindView(R.id.tv_content) ClearEditText mTvContent;

    /**
     * Selected ids for department, executor and publisher, kept apart from the text views, which
     * show only names; null or empty means nothing is chosen.
     */
    private String mDepartIds;
    private String mExecutorIds;
    private String mPublisherIds;
    private DateFormat mDateFormat;
    private TimePopupWindow mPubTimeWindow;
    private TimePopupWindow mFulTimeWindow;
    /**
     * Id of the last clicked date view, set just before a picker opens. Each picker listener
     * compares it only with its own start view's id and treats any other value as the end date.
     */
    private int mTimeViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_plan_filter);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("整改计划");
        initViews();
    }

    private void initViews() {
        // The extra uses the same keys clickFilterSuccess writes; if it is missing or empty, the
        // views keep their layout defaults.
        String json = getIntent().getStringExtra("search_params");
        if (StringUtils.isNotEmpty(json)) {
            // A key absent from the map yields null.
            HashMap<String, String> map = (HashMap<String, String>) GsonUtils.parse(json, new TypeToken<HashMap<String, String>>(){}.getType());
            if (map != null) {
                String departName = map.get("quality_depart_name");
                mDepartIds = map.get("quality_depart_id");
                String exeName = map.get("quality_exe");
                mExecutorIds = map.get("quality_exe_id");
                String pubName = map.get("quality_pub");
                mPublisherIds = map.get("quality_pub_id");
                String pubStart = map.get("quality_pub_start");
                String pubEnd = map.get("quality_pub_end");
                String fulStart = map.get("quality_fulfill_start");
                String fulEnd = map.get("quality_fulfill_end");
                String title = map.get("quality_title");
                String content = map.get("quality_content");
                // An empty or absent name shows the 全部 placeholder, the same text used by
                // clickReSet and onActivityResult.
                mTvExeDepart.setText(StringUtils.isEmpty(departName) ? "全部" : departName);
                mTvExecutor.setText(StringUtils.isEmpty(exeName) ? "全部" : exeName);
                mTvPublisher.setText(StringUtils.isEmpty(pubName) ? "全部" : pubName);
                mTvPublishStart.setText(pubStart);
                mTvPublishEnd.setText(pubEnd);
                mTvFulfillStart.setText(fulStart);
                mTvFulfillEnd.setText(fulEnd);
                mTvTitle.setText(title);
                mTvContent.setText(content);
            }
        }
        mPubTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        mFulTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // One pattern both formats picked dates and parses the start date back when an end is
        // picked, so any prefilled start must follow yyyy-MM-dd or parse throws ParseException out
        // of the listener.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        //时间选择器
        mPubTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) throws ParseException {
                String time = mDateFormat.format(date);
                // Picking a start clears the end, so an end date is always checked against the
                // current start.
                if (mTimeViewId == R.id.tv_publish_start_time) {
                    mTvPublishStart.setText(time);
                    mTvPublishEnd.setText("");
                } else {
                    String topTime = mTvPublishStart.getText().toString().trim();
                    // With no start yet, the picked date becomes the start instead of the end.
                    if (StringUtils.isEmpty(topTime)) {
                        mTvPublishStart.setText(time);
                    } else {
                        Date pre = mDateFormat.parse(topTime);
                        // A negative difference means the picked end is earlier than the start; it
                        // is rejected with a toast and the end stays unchanged.
                        if (date.getTime() - pre.getTime() < 0) {
                            T.showShort("结束日期不能在开始日期之后");
                        } else if ((date.getTime() - pre.getTime()) / (24L * 60 * 60 * 1000) > 31) {
                            T.showShort("结束日期最多在开始之后一个月");
                        } else {
                            mTvPublishEnd.setText(time);
                        }
                    }
                }
            }
        });
        //时间选择器
        mFulTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            // Same rules as the publish picker, applied to the fulfilment pair.
            @Override
            public void onTimeSelect(Date date) throws ParseException {
                String time = mDateFormat.format(date);
                if (mTimeViewId == R.id.tv_fulfill_start_time) {
                    mTvFulfillStart.setText(time);
                    mTvFulfillEnd.setText("");
                } else {
                    String topTime = mTvFulfillStart.getText().toString().trim();
                    if (StringUtils.isEmpty(topTime)) {
                        mTvFulfillStart.setText(time);
                    } else {
                        Date pre = mDateFormat.parse(topTime);
                        if (date.getTime() - pre.getTime() < 0) {
                            T.showShort("结束日期不能在开始日期之后");
                        } else if ((date.getTime() - pre.getTime()) / (24L * 60 * 60 * 1000) > 31) {
                            T.showShort("结束日期最多在开始之后一个月");
                        } else {
                            mTvFulfillEnd.setText(time);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_publish_start_time, R.id.tv_publish_end_time})
    public void clickTimeChoose(View v) {
        // Hides any open keyboard from the title or content field first.
        Utils.hideKeyBoard(this, v);
        // Recorded before the popup shows, so the listener knows whether start or end was tapped.
        this.mTimeViewId = v.getId();
        mPubTimeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.tv_fulfill_start_time, R.id.tv_fulfill_end_time})
    public void clickFulTimeChoose(View v) {
        Utils.hideKeyBoard(this, v);
        this.mTimeViewId = v.getId();
        mFulTimeWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_reset)
    public void clickReSet(View v) {
        // Posts the reset event before clearing. The screen stays open and no result is set here.
        RxBus.getDefault().postEvent("rx_bus_reset_task_list_search_event");
        Utils.hideKeyBoard(this, v);
        mTvExeDepart.setText("全部");
        // Ids become empty strings, which clickFilterSuccess later writes as null.
        mDepartIds = "";
        mTvExecutor.setText("全部");
        mExecutorIds = "";
        mTvPublisher.setText("全部");
        mPublisherIds = "";
        mTvPublishStart.setText("");
        mTvPublishEnd.setText("");
        mTvFulfillStart.setText("");
        mTvFulfillEnd.setText("");
        mTvTitle.setText("");
        mTvContent.setText("");
    }

    @OnClick(R.id.btn_filter_success)
    public void clickFilterSuccess(View v) {
        String depart = mTvExeDepart.getText().toString().trim();
        String exe = mTvExecutor.getText().toString().trim();
        String pub = mTvPublisher.getText().toString().trim();
        String pubStart = mTvPublishStart.getText().toString().trim();
        String pubEnd = mTvPublishEnd.getText().toString().trim();
        String fulStart = mTvFulfillStart.getText().toString().trim();
        String fulEnd = mTvFulfillEnd.getText().toString().trim();
        String title = mTvTitle.getText().toString().trim();
        String content = mTvContent.getText().toString().trim();
        // Twelve keys, matching those initViews reads. Empty values are stored as null. After a
        // reset or an empty selection, the name keys still carry the non-empty 全部 placeholder
        // while the matching id key is null.
        HashMap<String, String> map = new HashMap<>(13);
        map.put("quality_depart_name", StringUtils.isNotEmpty(depart) ? depart : null);
        map.put("quality_depart_id", StringUtils.isNotEmpty(mDepartIds) ? mDepartIds : null);
        map.put("quality_exe", StringUtils.isNotEmpty(exe) ? exe : null);
        map.put("quality_exe_id", StringUtils.isNotEmpty(mExecutorIds) ? mExecutorIds : null);
        map.put("quality_pub", StringUtils.isNotEmpty(pub) ? pub : null);
        map.put("quality_pub_id", StringUtils.isNotEmpty(mPublisherIds) ? mPublisherIds : null);
        map.put("quality_pub_start", StringUtils.isNotEmpty(pubStart) ? pubStart : null);
        map.put("quality_pub_end", StringUtils.isNotEmpty(pubEnd) ? pubEnd : null);
        map.put("quality_fulfill_start", StringUtils.isNotEmpty(fulStart) ? fulStart : null);
        map.put("quality_fulfill_end", StringUtils.isNotEmpty(fulEnd) ? fulEnd : null);
        map.put("quality_title", StringUtils.isNotEmpty(title) ? title : null);
        map.put("quality_content", StringUtils.isNotEmpty(content) ? content : null);
        Intent intent = new Intent();
        // Returned under filter_params, not search_params.
        intent.putExtra("filter_params", GsonUtils.toJson(map));
        setResult(RESULT_OK, intent);
        finishAnim();
    }

    /**
     * Copies the array into a list in order; a null array throws NullPointerException at
     * piker.length.
     */
    private ArrayList<String> createOptionPiker(String[] piker) {
        ArrayList<String> item = new ArrayList<>(piker.length);
        for (int i=0; i<piker.length; i++)
            item.add(piker[i]);
        return item;
    }

    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View v) {
        Utils.hideKeyBoard(this, v);
        finishAnim();
    }

    @OnClick(R.id.rl_executor_depart)
    public void clickChooseExeDepart(View v) {
        Intent intent = new Intent(this, DepartMultipleChoiceActivity.class);
        // The current department ids go along under ids.
        intent.putExtra("ids", mDepartIds);
        startActivityForResult(intent, DEPART_REQUEST_CODE);
        startAnim();
    }

    @OnClick(R.id.rl_quality_executor)
    public void clickChooseExecutor(View v) {
        // Passes the executor ids and the current department ids; the publisher picker below
        // passes an empty string in that position.
        PeopleChooseActivity.navTo(this, false, false, mExecutorIds, 0L, "all", mDepartIds, false, "执行人", EXE_REQUEST_CODE);
    }

    @OnClick(R.id.rl_quality_publisher)
    public void clickChoosePublisher(View v) {
        PeopleChooseActivity.navTo(this, false, false, mPublisherIds, 0L, "RP", "", false, "发布人", PUB_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result with data changes state. The request code picks which id field
        // and label to update, and an empty names extra restores the 全部 placeholder.
        if (RESULT_OK == resultCode && data != null) {
            String ids = data.getStringExtra("ids");
            String names = data.getStringExtra("names");
            if (requestCode == DEPART_REQUEST_CODE) {
                mDepartIds = ids;
                mTvExeDepart.setText(StringUtils.isEmpty(names) ? "全部" : names);
            } else if (requestCode == EXE_REQUEST_CODE) {
                mExecutorIds = ids;
                mTvExecutor.setText(StringUtils.isEmpty(names) ? "全部" : names);
            } else if (requestCode == PUB_REQUEST_CODE) {
                mPublisherIds = ids;
                mTvPublisher.setText(StringUtils.isEmpty(names) ? "全部" : names);
            }
        }
        // Called in every case, so the base class still sees the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to UMUtils, keyed by the local class name; onResume reports the
        // matching resume.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * Starts this screen for a result. A null searchParams adds no extra, which initViews treats
     * as nothing to prefill; the chosen filter comes back under filter_params.
     */
    public static void navTo(Activity act, String searchParams, int requestCode) {
        Intent intent = new Intent(act, QualityPlanFilterActivity.class);
        if (searchParams != null)
            intent.putExtra("search_params", searchParams);
        act.startActivityForResult(intent, requestCode);
    }

}
