/*
 * Screen that creates a rectification plan from a title, content, a finish date picked in a popup,
 * and images shown in a grid. submit validates the inputs, starts the image upload from the base
 * class and disables the button. submitData2Server receives the server image list and posts the
 * plan with the zone id and form fields. On an OK response it broadcasts a task-list refresh event
 * and closes. After any response the button is clickable again.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RectificationPlanAddActivity extends BasePicActivity2 {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.noScrollgridview)
    NoScrollGridView noScrollgridview;
    private DateFormat mDateFormat;
    private TimePopupWindow mTimePopupWindow;
    /**
     * Holds midnight of today in milliseconds. If parsing fails it stays 0, and then any date
     * after the epoch is accepted.
     */
    private long mCurrentTime;//当前时间
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectification_add);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("添加");
        // mImgAdapter comes from the base class and backs the image grid.
        noScrollgridview.setAdapter(mImgAdapter);
        // Must run before any click on rl_choose_finish_time, because ChoosePlanTime shows
        // mTimePopupWindow.
        initTimerPicker();
    }
    private void initTimerPicker() {
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
             // Formatting to yyyy-MM-dd and parsing back drops the time of day, so 15:30 today
             // becomes 00:00 today.
             mCurrentTime = mDateFormat.parse(mDateFormat.format(new Date())).getTime();
        } catch (Exception e) {
            L.e("当前时间获取失败");
        }
        mTimePopupWindow = new TimePopupWindow(this,  TimePopupWindow.Type.YEAR_MONTH_DAY);
        mTimePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            // 选中事件回调
            @Override
            public void onTimeSelect(Date date) {
                // The comparison is strict, so a date whose timestamp equals today's midnight is
                // rejected. Any later instant passes.
                if(mCurrentTime<date.getTime()) {
                    // On rejection tvFinishTime keeps its previous text, so an earlier valid
                    // choice survives.
                    String time = mDateFormat.format(date);
                    tvFinishTime.setText(time);
                }else{
                    T.showShort("计划完成时间必须在今天之后");
                }
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit(View view) {
        // Title and content are trimmed before the checks, but the date text is not.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        String time = tvFinishTime.getText().toString();

        // The checks run in order and only the first failure shows a toast. Lengths count
        // characters after trimming, so a 31-character title is rejected.
        if (StringUtils.isEmpty(title)) {
            T.showShort("请填入整改计划标题");
        } else if (title.length() > 30) {
            T.showShort("标题最多只能输入30个字");
        } else if (StringUtils.isEmpty(content)) {
            T.showShort("请填入整改计划内容");
        } else if (content.length() > 300) {
            T.showShort("内容最多只能输入300个字");
        } else if (StringUtils.isEmpty(time)) {
            T.showShort("请选择整改计划时间");
        } else {
            // The button is disabled after the upload starts. Only the request callbacks in
            // submitData2Server make it clickable again.
            postImage2Server();
            submit.setClickable(false);
        }
    }

    @Override
    protected void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // Capacity 5 matches the most keys put below.
        Map<String, String> map = new HashMap<>(5);
        // The images key is left out when nothing was uploaded.
        if (serverUrls != null && serverUrls.size() > 0) {
            String imgs = GsonUtils.toJson(serverUrls);
            map.put("images", imgs);
        }
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        map.put("title", etTitle.getText().toString().trim());
        map.put("content", etContent.getText().toString().trim());
        // pct carries the finish date as yyyy-MM-dd text taken from tvFinishTime.
        map.put("pct", tvFinishTime.getText().toString());
        VolleyManager.RequestPost(StringUtils.url("rectifyPlan/launch.do"), "post_rectification_plan", map, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                hideLoading();
                // Upload files are deleted on every success callback, even when the server code is
                // not OK.
                delUploadFile();
                Result<Integer> result = (Result<Integer>) GsonUtils.parse(response, new TypeToken<Result<Integer>>() {
                }.getType());
                // Only an OK code broadcasts the refresh event and closes the screen. Otherwise
                // the screen stays open with no message, and the button is re-enabled.
                if (StringUtils.isResponseOK(result.code)) {
                    RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                    finishAnim(true);
                }
                submit.setClickable(true);
            }

            @Override
            public void onMyError(VolleyError error) {
                // Re-enabling the button lets the user retry after a network error.
                submit.setClickable(true);
                L.e(error.getMessage());
            }
        });

    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                // Grid item clicks go to the base handler with type 1 and this screen's adapter.
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
            }
        };
    }

    /**
     * Deliberately empty, so nothing extra happens here when an upload finds no network.
     */
    @Override
    protected void postImgNoNetWork() {
    }

    @OnClick(R.id.rl_choose_finish_time)
    public void ChoosePlanTime(View view) {
        // The keyboard is hidden first so it does not overlap the popup shown at the bottom.
        Utils.hideKeyBoard(this,view);
        mTimePopupWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
    }
}
