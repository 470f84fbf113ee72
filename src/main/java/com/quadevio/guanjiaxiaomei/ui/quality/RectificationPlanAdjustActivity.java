/*
 * Screen that edits an existing rectification plan, handed over by navTo as a Parcelable extra.
 * onCreate shows the title read-only and prefills the content, the existing image URLs and the
 * finish date, which is also preset in the date picker. clickBtnSubmit blocks a submit with no
 * change or with unfinished image compression, and otherwise starts the image upload.
 * submitData2Server posts rpId, content, date and images. An OK reply broadcasts a detail refresh
 * and closes the screen; any other reply shows the server message.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.RectPlanSubVO;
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

public class RectificationPlanAdjustActivity extends BasePicActivity2 {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.noScrollgridview)
    NoScrollGridView noScrollgridview;
    /**
     * Read from the plan_data extra. clickBtnSubmit and submitData2Server use it without a null
     * check, so the screen must be opened with a plan.
     */
    private RectPlanSubVO mPlanVO;
    private DateFormat mDateFormat;
    private TimePopupWindow mTimePopupWindow;
    private long mCurrentTime;//当前时间

    public static void navTo(Context cxt, RectPlanSubVO planVo) {
        // The plan travels as an extra under plan_data, which onCreate reads back with
        // getParcelableExtra.
        cxt.startActivity(new Intent(cxt, RectificationPlanAdjustActivity.class).putExtra("plan_data", planVo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectification_plan_adjust);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("信息调整");
        noScrollgridview.setAdapter(mImgAdapter);
        // This runs before the plan is read, because setTime and parse below need mTimePopupWindow
        // and mDateFormat.
        initTimerPicker();
        mPlanVO = getIntent().getParcelableExtra("plan_data");
        if (mPlanVO != null) {
            tvTitle.setText(mPlanVO.title);
            etContent.setText(mPlanVO.content);
            if (mPlanVO.images != null) {
                // Existing server image URLs are loaded into the base class's list for mImageType
                // so the grid shows them.
                urlMap.get(mImageType).addAllHttps(mPlanVO.images);
            }
            if (StringUtils.isNotEmpty(mPlanVO.time)) {
                try {
                    // The text is set before parsing, so a malformed date is still displayed while
                    // the picker keeps its default.
                    tvFinishTime.setText(mPlanVO.time);
                    mTimePopupWindow.setTime(mDateFormat.parse(mPlanVO.time));
                } catch (Exception e) {
                   L.e(e.getMessage());
                }
            }
        }
    }

    private void initTimerPicker() {
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Formatting and parsing back gives today's midnight, so 15:30 today becomes 00:00
            // today.
            mCurrentTime = mDateFormat.parse(mDateFormat.format(new Date())).getTime();
        } catch (Exception e) {
            L.e("当前时间获取失败");
        }
        mTimePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        mTimePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            // 选中事件回调
            @Override
            public void onTimeSelect(Date date) {
                // The comparison is strict, so a date equal to today's midnight is rejected.
                if (mCurrentTime < date.getTime()) {
                    String time = mDateFormat.format(date);
                    tvFinishTime.setText(time);
                } else {
                    T.showShort("计划完成时间必须在今天之后");
                }
            }
        });
    }


    @OnClick(R.id.rl_choose_finish_time)
    public void ChoosePlanTime(View view) {
        Utils.hideKeyBoard(this, view);
        mTimePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_submit)
    public void clickBtnSubmit(View v) {
        String content = etContent.getText().toString().trim();
        String time = tvFinishTime.getText().toString().trim();
        // A null plan time is compared as an empty string. hasImgModify returns true when the
        // images are unchanged, so all three tests passing means nothing was edited.
        if (mPlanVO.content.equals(content) && time.equals(mPlanVO.time == null ? "" : mPlanVO.time) && hasImgModify()) {
            T.showShort("没有进行任何调整");
        } else if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
            showError("", "图片压缩未完成");
        } else {
            postImage2Server();
        }
    }

    private boolean hasImgModify() {
        // s is the current image count for mImageType.
        int s = getImgSize(mImageType);
        // A null mPlanVO.images counts as an empty list, matching onCreate which skips preloading
        // when it is null.
        if ((mPlanVO.images == null ? 0 : mPlanVO.images.size()) == s) {
            for (int i = 0; i < s; i++) {
                // The comparison is in order, so the same images reordered count as different. For
                // example, 2 original images against 3 current ones returns false before this
                // loop.
                if (!mPlanVO.images.get(i).equals(getUrls(mImageType).get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        Map<String, String> map = new HashMap<>(5);
        if (serverUrls != null && serverUrls.size() > 0) {
            map.put("images", GsonUtils.toJson(serverUrls));
        }
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        // rpId tells the server which plan is being adjusted.
        map.put("rpId", String.valueOf(mPlanVO.rpId));
        map.put("content", etContent.getText().toString().trim());
        map.put("pct", tvFinishTime.getText().toString().trim());
        VolleyManager.RequestPost(StringUtils.url("rectifyPlan/adjustInfo.do"), "rec_plan_adjust", map, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                hideLoading();
                // Parsed as a raw Result, because only the code and msg fields are read.
                Result result = GsonUtils.parse(response, Result.class);
                if (StringUtils.isResponseOK(result.code)) {
                    RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
                    // Upload files are deleted only on an OK code. On failure they are kept and
                    // the server's msg is shown.
                    delUploadFile();
                    finishAnim(true);
                } else {
                    T.showShort(result.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
                // Only the loading indicator is reset, because this screen never disables its
                // submit view.
                hideLoading();
            }
        });
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {
    }


}
