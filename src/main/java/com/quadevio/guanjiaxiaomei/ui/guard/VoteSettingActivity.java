/*
 * Lets the user set up a vote: a title, single or multiple choice, a list of option rows that can
 * be added and removed, and start and end dates picked in date dialogs. An optional parcelable
 * "data" extra pre-fills the form. On save, after validation, and on back, setVoteResult copies
 * the form into that VoteData and returns it as the "data" result with RESULT_OK. The option rows
 * exist only as children of llContent, and their position numbers are recomputed whenever a row is
 * removed.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.VoteData;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VoteSettingActivity extends BaseProgressActivity {



    private LinearLayout llContent;
    private EditText mVoteTitle;
    private RadioButton mButton1;
    private RadioButton mButton2;
    private Button mButton;
    private RadioGroup mRadioGroup;
    /**
     * Holds the checked radio button's label, or the pre-filled type; while it is empty, saving is
     * refused.
     */
    private String selectResrt;
    /**
     * The vote being edited; initView creates an empty one when no extra was passed.
     */
    private VoteData data;
    @BindView(R.id.show_start_time)
    TextView showStartTime;
    @BindView(R.id.rl_selected_start_time)
    LinearLayout rlSelectedStartTime;
    @BindView(R.id.tv_show_end_time)
    TextView tvShowEndTime;
    @BindView(R.id.rl_selected_end_time)
    LinearLayout rlSelectedEndTime;
    /**
     * Built in initView and handed to the dialogs opened in onViewClicked.
     */
    private DatePickerDialog.OnDateSetListener startTimeListent;
    /**
     * Read only for each dialog's initial date, so a dialog opens on the day initView ran, not on
     * the last date chosen.
     */
    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener endTimeListent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_vote_setting);
        // Must run before initView, which writes into showStartTime and tvShowEndTime.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("设置投票");
        // Null when the screen is started through navTo, which adds no extra.
        data = getIntent().getParcelableExtra("data");
        initView();
        initClick();

    }

    private void initClick() {



        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, and only the first one that fails shows its toast.
                if(StringUtils.isEmpty(mVoteTitle.getText())){
                    T.showShort("请输入投票的标题");
                }else if(StringUtils.isEmpty(selectResrt)){
                    T.showShort("请选择单选或者多选");
                }else if(llContent.getChildCount() < 2){
                    T.showShort("请至少设置2项投票");
                }else if("无".equals(tvShowEndTime.getText())){
                    T.showShort("请设置投票的结束时间");
                }else{
                    // The result is set before finishing so the caller receives the form's
                    // contents.
                    setVoteResult();
                    finishAnim();
                }

            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored type is the button's label text, which the pre-fill switch in
                // initView later compares against.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                selectResrt = radioButton.getText().toString();

            }
        });
    }

    private void initView() {

        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mButton1 = (RadioButton) findViewById(R.id.btn1);
        mButton2 = (RadioButton) findViewById(R.id.btn2);
        // Container that holds one inflated row per vote option.
        llContent = (LinearLayout) findViewById(R.id.sv_base);
        mVoteTitle = (EditText) findViewById(R.id.et_vote_title);
        mButton = (Button) findViewById(R.id.btn_save);
        /**
         * 如果data不为空则解析赋值到页面上
         */
        if(data != null){
            mVoteTitle.setText(data.title);

            showStartTime.setText(data.starttime);

            tvShowEndTime.setText(data.endtime);

            if(data.type != null){
                // A type other than 单选 or 多选 leaves both buttons unchecked and selectResrt null.
                switch (data.type){


                    case "单选" :
                        selectResrt = data.type;
                        mButton1.setChecked(true);
                        break;
                    case "多选" :
                        selectResrt = data.type;
                        mButton2.setChecked(true);
                        break;
                }
            }

            // Each saved option becomes a row, added in list order.
            for (String vote: data.votes){
                final View voteItem = LayoutInflater.from(this).inflate(R.layout.add_vote_view, llContent, false);
                llContent.addView(voteItem);

                TextView tvNum = (TextView) voteItem.findViewById(R.id.tv_position);
                // After addView, the child count equals the new row's 1-based position; for
                // example, the third option shows 3.
                tvNum.setText(llContent.getChildCount() + "");
                EditText editText = (EditText) voteItem.findViewById(R.id.et_vote_content);
                editText.setText(vote);

                voteItem.findViewById(R.id.lessenVote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Renumbers the remaining rows from 1; removing row 2 of 3 makes the old
                        // row 3 show 2.
                        llContent.removeView(voteItem);
                        for(int i = 0;i<llContent.getChildCount();i++){
                            ViewGroup item = (ViewGroup) llContent.getChildAt(i);
                            TextView tvNum = (TextView) item.findViewById(R.id.tv_position);
                            tvNum.setText((i+1)+"");
                        }
                    }
                });
            }


        }
        else{
            data = new VoteData();
        }
        findViewById(R.id.ll_add_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing llContent with attachToRoot false gives the row its layout params; the
                // row is attached by the addView call that follows.
                final View voteItem = LayoutInflater.from(v.getContext()).inflate(R.layout.add_vote_view, llContent, false);
                llContent.addView(voteItem);
                TextView tvNum = (TextView) voteItem.findViewById(R.id.tv_position);
                EditText tvConten = (EditText) voteItem.findViewById(R.id.et_vote_content);

                // Moves input focus to the new row so the user can type the option straight away.
                tvConten.requestFocus();

                tvNum.setText(llContent.getChildCount()+"");
                voteItem.findViewById(R.id.lessenVote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llContent.removeView(voteItem);
                        for(int i = 0;i<llContent.getChildCount();i++){
                            ViewGroup item = (ViewGroup) llContent.getChildAt(i);
                            TextView tvNum = (TextView) item.findViewById(R.id.tv_position);
                            tvNum.setText((i+1)+"");
                        }
                    }
                });

            }
        });


        calendar = Calendar.getInstance();
        /**
         * 开始时间的监听
         */
        startTimeListent = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear comes from the picker unchanged and is passed to the formatter as
                // is.
                String selectedTime = TianLuoUtil.getTimeFromDateSet(year, monthOfYear, dayOfMonth);
                showStartTime.setText(selectedTime);
            }
        };

        calendar = Calendar.getInstance();
        /**
         * 结束时间监听
         */
        endTimeListent = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String selectedTime = TianLuoUtil.getTimeFromDateSet(year, monthOfYear, dayOfMonth);
                tvShowEndTime.setText(selectedTime);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Sets the result without validation, so a partly filled form is returned on back.
        setVoteResult();
        super.onBackPressed();
    }

    private void setVoteResult() {
        List<String> list = new ArrayList<>();//存放投票消息的数组
        // Reads the rows in on-screen order and trims each option's text.
        for(int i = 0;i<llContent.getChildCount();i++){
            ViewGroup item = (ViewGroup) llContent.getChildAt(i);
            TextView view = (TextView) item.findViewById(R.id.tv_position);
            EditText editText = (EditText) item.findViewById(R.id.et_vote_content);
            list.add(editText.getText().toString().trim());
        }

        if(data == null){
            data = new VoteData();
        }
        data.votes = list;//投票的内容
        data.title = mVoteTitle.getText().toString();//投票的标题
        // Dates are stored as the displayed text, including any placeholder when no date was
        // picked.
        data.endtime = tvShowEndTime.getText().toString();
        data.starttime = showStartTime.getText().toString();
        // Null if no choice type was ever selected.
        data.type = selectResrt;
        Intent intent = new Intent();
        // The same VoteData object that was received or created is filled in and returned.
        intent.putExtra("data", data);
        setResult(RESULT_OK,intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also reaches onBackPressed through super, so the result may be set twice
        // with the same contents.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            setVoteResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
    /**
     * Uses plain startActivity with no data extra, so the form opens empty.
     */
    public static void navTo(Context context) {
        Intent intent = new Intent(context, VoteSettingActivity.class);
        context.startActivity(intent);
    }


    /**
     * Both date rows share this handler, which picks the dialog by view id.
     */
    @OnClick({R.id.rl_selected_start_time, R.id.rl_selected_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the start date dialog on the calendar's stored date; the chosen date is
            // written by startTimeListent.
            case R.id.rl_selected_start_time:
                /**
                 * 弹出开始时间的日历界面
                 */

                new DatePickerDialog(this, startTimeListent, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            // Same as the start row but uses endTimeListent, which fills tvShowEndTime.
            case R.id.rl_selected_end_time:
                /**
                 * 弹出结束时间的日历界面
                 */
                new DatePickerDialog(this, endTimeListent,calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }
}
