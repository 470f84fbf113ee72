/*
 * Filter screen for a task list that runs in one of two modes, incident reports or repair
 * requests, chosen by the has_post extra. navTo starts it for a result, and initViews fits the
 * rows to the mode and refills them from a search_params JSON map. Picker pop-ups and a people
 * chooser then update the row texts and the stored ids. clickFilterSuccess reads the rows back
 * into a map with the same keys and returns it as filter_params JSON with RESULT_OK, so the caller
 * can pass it back as search_params next time. clickReSet restores the defaults and posts a reset
 * event on RxBus; tapping the translucent area closes without setting a result.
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
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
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
 * 报修筛选条件Activity
 */
public class PostFilterActivity extends BaseProgressActivity {

    /**
     * Request codes for PeopleChooseActivity. onActivityResult uses them to tell a follower pick
     * from a publisher pick, so the two must stay distinct.
     */
    private final static int FLO_REQUEST_CODE = 0x114;
    private final static int PUB_REQUEST_CODE = 0x115;

    @BindView(R.id.tv_post_status)
    TextView mTvStatus;

    @BindView(R.id.tv_post_type)
    TextView mTvType;

    @BindView(R.id.tv_house_num)
    TextView mTvHouseNum;

    @BindView(R.id.tv_follower)
    TextView mTvFollower;

    @BindView(R.id.tv_publisher)
    TextView mTvPublisher;

    @BindView(R.id.tv_publish_start_time)
    ClearTextView mTvPubStart;

    @BindView(R.id.tv_publish_end_time)
    ClearTextView mTvPubEnd;

    @BindView(R.id.tv_post_content)
    ClearEditText mEtContent;

    @BindView(R.id.tv_return_visit_status)
    TextView mTvReturnStatus;

    @BindView(R.id.tv_content_key)
    TextView mContentKey;

    /**
     * True for incident-report mode, which is also the default when the extra is absent, and false
     * for repair mode. It decides which rows show, which status list is offered and which keys
     * clickFilterSuccess writes.
     */
    private boolean hasPost;

    private HousePopupWindow mHouseWindow;

    private DateFormat mDateFormat;
    /**
     * Set by clickTimeChoose before the picker opens, so the one shared time window knows whether
     * a chosen date goes to the start field or the end field.
     */
    private boolean hasTimeStart;
    private TimePopupWindow mTimeWindow;

    private OptionsPopupWindow mOptionsWindow;

    /**
     * Options currently loaded in mOptionsWindow. The selection listener indexes into this list,
     * so it must be replaced together with the setPicker call.
     */
    private ArrayList<String> mBaseOptions;

    /**
     * Selected house id. 0 means no house is chosen, and clickFilterSuccess then sends
     * post_house_id as null.
     */
    private int mHouseNum;

    private boolean hasFromQuality;

    /**
     * Id of the row that opened mOptionsWindow. The shared selection listener writes the chosen
     * text into the field that matches this id.
     */
    private int mOtherViewId;

    //跟进人IDS，发布人IDS
    private String mFollowrIds;
    private String mPublisherIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_filter);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);

        initViews();
    }

    private void initViews() {
        setLeftBack();

        Intent intent = getIntent();
        // navTo always sets has_post but never has_show_status, so a screen opened through navTo
        // keeps the status row hidden.
        hasPost = intent.getBooleanExtra("has_post", true);
        hasFromQuality = intent.getBooleanExtra("has_show_status", false);

        findViewById(R.id.rl_post_status).setVisibility(hasFromQuality ? View.VISIBLE : View.GONE);

        String title = hasPost ? "报事" : "报修";
        setTitle(title);
        mContentKey.setText(hasPost ? "报事内容" : "报修内容");

        // Report mode hides the type row and shows the house row. Repair mode hides the follower
        // and publisher rows, which matches the keys clickFilterSuccess writes for each mode.
        if (hasPost) {
            findViewById(R.id.rl_post_type).setVisibility(View.GONE);
            findViewById(R.id.rl_house_num).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_follower).setVisibility(View.GONE);
            findViewById(R.id.rl_publisher).setVisibility(View.GONE);
        }

        mHouseWindow = new HousePopupWindow(this);
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                mHouseNum = houseId;
                mTvHouseNum.setText(address);
            }
        });

        // search_params is the JSON map that an earlier clickFilterSuccess returned. Keys that are
        // missing fall back to 全部 (All) or to empty text.
        String params = intent.getStringExtra("search_params");
        if (StringUtils.isNotEmpty(params)) {
            //根据条件来设置界面
            HashMap<String, String> searchHash = (HashMap<String, String>) GsonUtils.parse(params, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (null != searchHash) {
                String status = searchHash.get("post_status");
                String tYpe = searchHash.get("post_type");
                String houseName = searchHash.get("post_house_name");
                String houseId = searchHash.get("post_house_id");
                String followName = searchHash.get("post_follow_name");
                String pubName = searchHash.get("post_publish_name");
                String start = searchHash.get("post_pub_start");
                String timEnd = searchHash.get("post_pub_end");
                String content = searchHash.get("post_content");
                String returnStatus = searchHash.get("post_return_status");

                mTvStatus.setText(StringUtils.isEmpty(status) ? "全部" : status);
                mTvType.setText(StringUtils.isEmpty(tYpe) ? "全部" : tYpe);
                mTvHouseNum.setText(StringUtils.isEmpty(houseName) ? "全部" : houseName);
                mTvFollower.setText(StringUtils.isEmpty(followName) ? "全部" : followName);
                mTvPublisher.setText(StringUtils.isEmpty(pubName) ? "全部" : pubName);
                mTvPubStart.setText(start);
                mTvPubEnd.setText(timEnd);
                mEtContent.setText(content);
                mTvReturnStatus.setText(StringUtils.isEmpty(returnStatus) ? "" : returnStatus);

                // Integer.valueOf throws NumberFormatException for a non-numeric id. The restored
                // id is also passed to the house window.
                if (StringUtils.isNotEmpty(houseId)) {
                    mHouseNum = Integer.valueOf(houseId);
                    mHouseWindow.setHouseId(mHouseNum);
                }
                // The ids are restored as saved, so the people chooser starts from them and an
                // unchanged filter returns them again.
                mFollowrIds = searchHash.get("post_follow_id");
                mPublisherIds = searchHash.get("post_publish_id");
            }
        }

        mTimeWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mTimeWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String dateStr = mDateFormat.format(date);
                if (hasTimeStart) {
                    mTvPubStart.setText(dateStr);
                    mTvPubEnd.setText("");
                } else {
                    String startTime = mTvPubStart.getText().toString().trim();
                    if (StringUtils.isEmpty(startTime)) {
                        mTvPubEnd.setText(dateStr);
                    } else {
                        long margin = DateUtil.margin(mDateFormat, startTime, dateStr);
                        if (margin > 31) {
                            T.showShort("时间间隔不能超过一个月");
                        } else {
                            mTvPubEnd.setText(dateStr);
                        }
                    }
                }
            }
        });


        // One options window serves the status, type and return-visit rows. Each click handler
        // loads its own list and sets mOtherViewId before showing the window.
        mOptionsWindow = new OptionsPopupWindow(this);
        mOptionsWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsIndex, int option2, int options3, int option4) {
                if (null != mBaseOptions || mBaseOptions.size() > 0 && optionsIndex < mBaseOptions.size()) {
                    String option = mBaseOptions.get(optionsIndex);

                    if (mOtherViewId == R.id.rl_post_status) {
                        mTvStatus.setText(option);
                    } else if (mOtherViewId == R.id.rl_post_type) {
                        mTvType.setText(option);
                    } else if (mOtherViewId == R.id.rl_return_visit_status) {
                        mTvReturnStatus.setText(option);
                    }
                }
            }
        });
    }

    /**
     * Each options handler follows the same order: hide the keyboard, record the row id, replace
     * mBaseOptions, load it into the window, preselect index 0 (全部, All) and show the window at
     * the bottom.
     */
    @OnClick(R.id.rl_post_type)
    public void clickChoosePostType(View view) {
        Utils.hideKeyBoard(this, view);
        mOtherViewId = view.getId();
        if (null != mBaseOptions) mBaseOptions.clear();
        String[] options = {"全部", "室内维修", "公共维修"};
        mBaseOptions = createOptionPiker(options);
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_post_status)
    public void clickChoosPostStatus(View view) {
        Utils.hideKeyBoard(this, view);
        mOtherViewId = view.getId();
        if (null != mBaseOptions) mBaseOptions.clear();

        // The status choices depend on the mode: four for reports and six for repair requests,
        // each list starting with 全部 (All).
        if (hasPost) {
            String[] options = {"全部", "待处理", "处理中", "已处理"};
            mBaseOptions = createOptionPiker(options);
        } else {
            String[] options = {"全部", "待派工", "待接单", "待完成", "已完成", "无法完成"};
            mBaseOptions = createOptionPiker(options);
        }

        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_return_visit_status)
    public void clickChooseReturnStatus(View view) {
        Utils.hideKeyBoard(this, view);
        mOtherViewId = view.getId();
        if (null != mBaseOptions) mBaseOptions.clear();
        String[] options = {"全部", "待回访", "已回访", "未回访"};
        mBaseOptions = createOptionPiker(options);
        mOptionsWindow.setPicker(mBaseOptions);
        mOptionsWindow.setSelectOptions(0);
        mOptionsWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.tv_publish_start_time, R.id.tv_publish_end_time})
    public void clickTimeChoose(View view) {
        Utils.hideKeyBoard(this, view);
        // Only the start-time view's id sets hasTimeStart; any other view counts as the end field.
        hasTimeStart = view.getId() == R.id.tv_publish_start_time;
        mTimeWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_house_num)
    public void clickHouseNum(View view) {
        Utils.hideKeyBoard(this, view);
        mHouseWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_reset)
    public void clickReSet(View view) {
        // The reset event goes out as soon as the button is tapped, whether or not the screen is
        // later confirmed or dismissed.
        RxBus.getDefault().postEvent("rx_bus_reset_task_list_search_event");
        Utils.hideKeyBoard(this, view);
        mTvStatus.setText("全部");
        mTvType.setText("全部");
        mTvHouseNum.setText("全部");
        mTvFollower.setText("全部");
        mTvPublisher.setText("全部");
        mTvPubStart.setText("");
        mTvPubEnd.setText("");
        mEtContent.setText("");
        mTvReturnStatus.setText("全部");
        // 0 is the no-house value that clickFilterSuccess turns into a null id. The emptied
        // follower and publisher ids become null there as well.
        mHouseNum = 0;

        mFollowrIds = "";
        mPublisherIds = "";
    }

    @OnClick(R.id.btn_filter_success)
    public void clickFilterSuccess(View view) {
        String startTime = mTvPubStart.getText().toString().trim();
        String endTime = mTvPubEnd.getText().toString().trim();
        String status = mTvStatus.getText().toString().trim();
        String type = mTvType.getText().toString().trim();
        String houseNum = mTvHouseNum.getText().toString().trim();
        String follow = mTvFollower.getText().toString().trim();
        String publisher = mTvPublisher.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        String returnStatus = mTvReturnStatus.getText().toString().trim();

        // Optional free text and ids are stored as null when empty. Picker texts such as status
        // are stored as displayed, including 全部 (All).
        HashMap<String, String> hashMap = new HashMap<>(16);
        hashMap.put("post_status", status);
        hashMap.put("post_pub_start", StringUtils.isNotEmpty(startTime) ? startTime : null);
        hashMap.put("post_pub_end", StringUtils.isNotEmpty(endTime) ? endTime : null);
        hashMap.put("post_content", StringUtils.isNotEmpty(content) ? content : null);
        hashMap.put("post_return_status", returnStatus);

        hashMap.put("post_house_name", houseNum);
        // For example, after picking a house with id 12 the key maps to "12"; after a reset
        // mHouseNum is 0 and the key maps to null.
        hashMap.put("post_house_id", mHouseNum > 0 ? String.valueOf(mHouseNum) : null);

        // Only the keys for the rows visible in the current mode are written, so a repair filter
        // never carries follower or publisher data and a report filter never carries a type.
        if (hasPost) {
            hashMap.put("post_follow_name", follow);
            hashMap.put("post_follow_id", StringUtils.isEmpty(mFollowrIds) ? null : mFollowrIds);

            hashMap.put("post_publish_id", StringUtils.isEmpty(mPublisherIds) ? null : mPublisherIds);
            hashMap.put("post_publish_name", publisher);
        } else {
            hashMap.put("post_type", type);
        }


        Intent intent = new Intent();
        // The map is serialised to JSON under filter_params, and initViews parses the same keys
        // back from search_params.
        intent.putExtra("filter_params", GsonUtils.toJson(hashMap));
        setResult(Activity.RESULT_OK, intent);
        finishAnim();
    }

    /**
     * 跟进人选择
     *
     * @param view
     */
    @OnClick(R.id.rl_follower)
    public void clickChooseExecutor(View view) {
        // Opens the people chooser with the current follower ids. Its result comes back through
        // onActivityResult with FLO_REQUEST_CODE.
        PeopleChooseActivity.navTo(this, false, false, mFollowrIds,
                0L, "all", "", false, "跟进人", FLO_REQUEST_CODE);
    }

    @OnClick(R.id.rl_publisher)
    public void clickChoosePublisher(View view) {
        PeopleChooseActivity.navTo(this, false, false, mPublisherIds,
                0L, "all", "", false, "发布人", PUB_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && data != null) {
            String ids = data.getStringExtra("ids");
            String names = data.getStringExtra("names");
            // A result with empty ids is ignored, so the previous selection stays. The row shows
            // 全部 (All) only when the returned names are empty.
            if (StringUtils.isNotEmpty(ids)) {
                if (FLO_REQUEST_CODE == requestCode) {
                    mFollowrIds = ids;
                    mTvFollower.setText(StringUtils.isEmpty(names) ? "全部" : names);
                } else if (PUB_REQUEST_CODE == requestCode) {
                    mPublisherIds = ids;
                    mTvPublisher.setText(StringUtils.isEmpty(names) ? "全部" : names);
                }
            }
        }
        // The base class still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a new mutable list on each call, because the handlers clear the previous list before
     * replacing it.
     */
    private ArrayList<String> createOptionPiker(String[] pikers) {
        ArrayList<String> pikerList = new ArrayList<>(pikers.length);
        for (int i = 0; i < pikers.length; i++) {
            pikerList.add(pikers[i]);
        }
        return pikerList;
    }

    /**
     * Starts the screen for a result. A null searchParams leaves the extra out, and initViews then
     * keeps the layout's default texts.
     */
    public static void navTo(Activity activity, String searchParams, boolean hasPost, int requestCode) {
        Intent intent = new Intent(activity, PostFilterActivity.class);
        intent.putExtra("has_post", hasPost);
        if (null != searchParams) intent.putExtra("search_params", searchParams);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.v_translucent)
    public void clickTranslucent(View view) {
        Utils.hideKeyBoard(this, view);
        finishAnim();
    }


    @Override
    protected void onDestroy() {
        // All three pop-ups are dismissed before the activity is torn down, so none stays showing
        // for a finished activity.
        mTimeWindow.dismiss();
        mHouseWindow.dismiss();
        mOptionsWindow.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // UMUtils receives each pause and resume as a pair, keyed by the local class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
