/*
 * Screen for requesting a shift swap between two staff members. The user picks a left and a right
 * person through PeopleChooseActivity, a time from a day and half-hour popup, and an online
 * switch, then submits. Picks return through onActivityResult under LEFT_REQUEST_CODE or
 * RIGHT_REQUEST_CODE and fill leftUserId or rightUserId plus the matching avatar, name and post
 * views. clickSubmit validates the picks and hands them to WorkShiftPresenter, which answers
 * through the WorkShiftView callbacks. The submit button is made unclickable while a request runs
 * and clickable again in workShiftSuccess, showError and hideLoading.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.WorkHistoryVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.WorkShiftPresenter;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.WorkShiftView;
import com.quadevio.guanjiaxiaomei.util.DateUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;
import com.quadevio.guanjiaxiaomei.view.pickerview.OpitonsGetHourTool;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;

/**
 * 员工倒班
 */
public class WorkInShiftActivity extends BaseProgressActivity implements WorkShiftView {

    @BindView(R.id.tv_time)
    TextView mChoiceTime;
    @BindView(R.id.rl_time_choice)
    RelativeLayout mChoiceLayout;
    @BindView(R.id.iv_add_left)
    ImageView mIvAddLeft;
    @BindView(R.id.iv_head_left)
    CircleImageView mIvHeadLeft;
    @BindView(R.id.tv_name_left)
    TextView mTvNameLeft;
    @BindView(R.id.tv_post_left)
    TextView mTvPostLeft;
    @BindView(R.id.ll_user_container_left)
    LinearLayout mLlUserContainerLeft;
    @BindView(R.id.iv_add_right)
    ImageView mIvAddRight;
    @BindView(R.id.iv_head_right)
    CircleImageView mIvHeadRight;
    @BindView(R.id.tv_name_right)
    TextView mTvNameRight;
    @BindView(R.id.tv_post_right)
    TextView mTvPostRight;
    @BindView(R.id.ll_user_container_right)
    LinearLayout mLlUserContainerRight;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Two-column picker built once in initTimeOptions: the first column is the day and the second
     * is the time for that day.
     */
    private OptionsPopupWindow pwOptions;

    private final int LEFT_REQUEST_CODE = 0x0888;
    private final int RIGHT_REQUEST_CODE = 0x0999;
    /**
     * Holds either "立即倒班" or the day text joined with a time. clickSubmit reads mChoiceTime's
     * text, not this field.
     */
    private String mSelectedTime = ""; //当前选中的时间

    /**
     * -1 means nobody has been picked on that side. clickSubmit requires both ids to be above
     * zero.
     */
    private int leftUserId = -1;
    private int rightUserId = -1;

    private WorkShiftPresenter mWorkPersenter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_in_shift);
        // Binding must follow setContentView so the ids exist in the inflated layout.
        // initTimeOptions uses mChoiceLayout and mChoiceTime, so it must run after binding.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        // The presenter is created before any click can reach clickSubmit, which calls it.
        mWorkPersenter = new WorkShiftPresenter(this);
        setLeftBack();
        setTitle("员工倒班");
        initTimeOptions();

        setRight("历史记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WorkInShiftActivity.this, WorkShiftHistoryActivity.class));
                startAnim();
            }
        });
    }


    private void initTimeOptions() {
        //时间选择
        pwOptions = new OptionsPopupWindow(this);

        // The current hour and minute set where today's time list starts.
        int hour = DateUtil.getNowHour();
        int min = DateUtil.getNowMin();
        // 选项1
        final ArrayList<String> options1Items = new ArrayList<>();
        // 今天及之后十四天的日期
        options1Items.add("今天");
        // Index j holds getBeforeOrAfterDate(false, j). The picker listener repeats that call with
        // the chosen index to rebuild the date, so the two must stay in step; index 0 is "今天",
        // giving 15 days in all.
        for (int j = 1; j < 15; j++) {
            options1Items.add(DateUtil.getBeforeOrAfterDate(false, j).toString());
        }

        //今天
        ArrayList<String> options2Items_current = new ArrayList<>();
        // "立即倒班" goes first in today's list only. The list is then passed to getPerHourBy30 with
        // the current hour and minute.
        options2Items_current.add("立即倒班");
        options2Items_current = OpitonsGetHourTool.getPerHourBy30(options2Items_current, hour, min);
        // 其他日期
        ArrayList<String> options2Items_01 = new ArrayList<>();
        // Every other day gets times generated from 0:00.
        options2Items_01 = OpitonsGetHourTool.getPerHourBy30(options2Items_01, 0, 0);


        // Builds one second-column list per day. Index 0 gets today's list, and every other index
        // shares the same options2Items_01 instance.
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        for (int z = 0; z < options1Items.size(); z++) {
            if (z == 0) {
                options2Items.add(options2Items_current);
            } else {
                options2Items.add(options2Items_01);
            }
        }
        pwOptions.setPicker(options1Items, options2Items, true);

        // The picker opens on today's first entry by default.
        pwOptions.setSelectOptions(0, 0);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int options4) {
                try {
                    if (options1Items.size() != 0) {
                        String day = options1Items.get(options1);
                        // Index 0 is the literal "今天", so it is replaced with today's date. The
                        // format ends in a space, which separates the date from the time when the
                        // two are joined.
                        if ("今天".equals(day)) {
                            day = DateUtil.getNowDate("yyyy-MM-dd ");
                        } else {
                            day = DateUtil.getBeforeOrAfterDate(false, options1).toString();
                        }
                        // option2 indexes the list that belongs to the chosen day, so both columns
                        // must be read together.
                        String time = options2Items.get(options1).get(option2);
                        if ("立即倒班".equals(time)) {
                            mSelectedTime = "立即倒班";
                            mChoiceTime.setText(mSelectedTime);
                        } else {
                            mSelectedTime = day+time ;
                            mChoiceTime.setText(mSelectedTime);
                        }
                    }
                } catch (Exception e) {
                    // A failure while building the text is only printed, and the previous choice
                    // stays shown.
                    e.printStackTrace();
                }
            }
        });

        mChoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the popup is shown at the bottom of the screen.
                Utils.hideKeyBoard(WorkInShiftActivity.this,view);
                pwOptions.showAtLocation(mChoiceTime, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @OnClick(R.id.rl_left_rect)
    public void clickLeftRect(View view) {
        // Passes the right-hand id as a string ("-1" if none is picked yet) together with
        // LEFT_REQUEST_CODE, so onActivityResult fills the left side.
        PeopleChooseActivity.navTo(this, true, String.valueOf(rightUserId), "all", "", true, LEFT_REQUEST_CODE);
        startAnim();
    }

    @OnClick(R.id.rl_right_rect)
    public void clickRightRect(View view) {
        // Mirror of clickLeftRect: it passes the left id and RIGHT_REQUEST_CODE.
        PeopleChooseActivity.navTo(this, true, String.valueOf(leftUserId), "all", "", true, RIGHT_REQUEST_CODE);
        startAnim();
    }

    @OnClick(R.id.btn_submit)
    public void clickSubmit(View view) {

        // The check "> 0" rejects the -1 placeholder, so both sides must be picked.
        if (leftUserId > 0 && rightUserId > 0) {
            // The visible text is what gets sent, so "立即倒班" is passed as-is when chosen.
            String time = mChoiceTime.getText().toString().trim();
            if (StringUtils.isEmpty(time)) {
                T.showShort("请选择倒班时间");
            } else {
                int isOnline = mSwitchButton.isChecked() ? 1 : 0;
                // Blocks a second submit until showError, hideLoading or workShiftSuccess makes
                // the button clickable again.
                mBtnSubmit.setClickable(false);
                mWorkPersenter.workInShift(LoginUtils.getInstance().getZoneId(), leftUserId, rightUserId, time, isOnline);
            }
        } else {
            T.showShort("请选择倒班人员");
        }
    }


    @Override
    public void getWorkShiftHistoryList(Page<WorkHistoryVO> list) {

    }

    @Override
    public void workShiftSuccess() {
        // Resets the form to its opening state after a successful request.
        T.showShort("倒班申请成功");
        mBtnSubmit.setClickable(true);
        mIvAddLeft.setVisibility(View.VISIBLE);
        mLlUserContainerLeft.setVisibility(View.GONE);
        mIvAddRight.setVisibility(View.VISIBLE);
        mLlUserContainerRight.setVisibility(View.GONE);
        mTvNameLeft.setText("");
        mTvNameRight.setText("");
        mTvNameRight.setText("");
        mTvPostLeft.setText("");
        // The switch goes back to checked, so the next submit sends isOnline 1 unless the user
        // changes it.
        mSwitchButton.setChecked(true);
        mChoiceTime.setText("");
        mTvPostRight.setText("");
        // Restoring -1 makes clickSubmit refuse until both people are picked again.
        leftUserId = -1;
        rightUserId = -1;
    }

    @Override
    public void cancelWorkShiftSuccess() {

    }

    @Override
    public void showError(String errCode, String msg) {
        // Closes the progress view, re-enables submit and shows the server message.
        dismiss();
        mBtnSubmit.setClickable(true);
        T.showShort(msg);
    }

    @Override
    public void showLoading() {
        mBtnSubmit.setClickable(false);
        reShowWait();
    }

    @Override
    public void hideLoading() {
        mBtnSubmit.setClickable(true);
        dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that returns data changes the form, so cancelling the chooser
        // leaves it unchanged.
        if (Activity.RESULT_OK == resultCode && data != null) {
            String changeImg = data.getStringExtra("head_img");
            String names = data.getStringExtra("names");
            String ids = data.getStringExtra("ids");
            String job_name = data.getStringExtra("job_name");

            switch (requestCode) {
                case LEFT_REQUEST_CODE:
                    mIvAddLeft.setVisibility(View.GONE);
                    mLlUserContainerLeft.setVisibility(View.VISIBLE);
                    GUtils.get().loadImage(this, changeImg, R.drawable.iv_head, mIvHeadLeft);
                    mTvNameLeft.setText(names);
                    mTvPostLeft.setText(job_name);
                    // ids is parsed as a single integer, so the chooser is expected to return one
                    // numeric id for this request.
                    leftUserId = Integer.valueOf(ids);
                    break;
                case RIGHT_REQUEST_CODE:
                    mIvAddRight.setVisibility(View.GONE);
                    mLlUserContainerRight.setVisibility(View.VISIBLE);
                    GUtils.get().loadImage(this, changeImg, R.drawable.iv_head, mIvHeadRight);
                    mTvNameRight.setText(names);
                    mTvPostRight.setText(job_name);
                    // Same handling as the left side, filling the right-hand views and
                    // rightUserId.
                    rightUserId = Integer.valueOf(ids);
                    break;
            }
        }
        // The super call runs after local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        mWorkPersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call, each passing this activity's class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
