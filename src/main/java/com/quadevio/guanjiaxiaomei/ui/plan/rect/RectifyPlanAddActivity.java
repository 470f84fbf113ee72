/*
 * Screen for creating a rectification plan. The user enters content, optional images, a completion
 * standard, a year-month completion time and an executor, then submits. The executor defaults to
 * the logged-in user and can be replaced through PeopleChooseActivity, whose result returns in
 * onActivityResult. Submitting checks the input, fills the shared params map and asks for
 * confirmation; on confirm, postImage2Server is called. submitData2Server receives the uploaded
 * image list and posts the form. The submit button is disabled while a post is pending and
 * re-enabled on any failure. Success broadcasts a refresh event and closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.rect;

import android.app.Dialog;
import android.content.Intent;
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
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.selected.PeopleChooseActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整改计划添加
 */
public class RectifyPlanAddActivity extends BasePicActivity2 {

    /**
     * Request code for the people picker; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_CODE = 39321;

    @BindView(R.id.et_plan_content)
    EditText mEtContent;

    @BindView(R.id.gv_plan_add_imgs)
    MyGridView mGridView;

    @BindView(R.id.et_complete_stand)
    EditText mEtStand;

    @BindView(R.id.tv_plan_complete_time)
    TextView mTvPlanTime;

    @BindView(R.id.tv_assign_principal)
    TextView mTvPrincipal;

    @BindView(R.id.btn_foot_add)
    Button mBtnFoot;

    private OptionsPopupWindow pwOptionsTime;

    /**
     * Parallel lists for the picker: entry i of monthList holds the months offered for yearList
     * entry i.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<ArrayList<String>> monthList = new ArrayList<>();

    private String postUrl = StringUtils.url("planTask/create.do");
    /**
     * Reused across submit attempts: each submit overwrites the same keys, and submitData2Server
     * either sets or removes images.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Executor id sent as executorUserId; it starts as the logged-in user's id.
     */
    private String mPrincipalId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectify_plan_add);
        ButterKnife.bind(this);
        setTitle("添加计划");
        setLeftBack();
        mGridView.setAdapter(mImgAdapter);
        // Type 1 is the same type that getType1ItemClickListener passes when an image cell is
        // tapped.
        bindTypeAdapter(1, mImgAdapter);

        initTimeWhell();
        mTvPrincipal.setText(LoginUtils.getInstance().getUserName());
        mPrincipalId = String.valueOf(LoginUtils.getInstance().getUserId());
    }

    /**
     * Builds a year-month picker covering five years from the current one, with months as
     * two-digit strings 01 to 12. Calendar.MONTH is zero-based, which matches the index into the
     * month list. So preselecting (0, month) shows the current year and month; for example, MONTH
     * 2 selects 03.
     */
    private void initTimeWhell() {
        pwOptionsTime = new OptionsPopupWindow(this);

        ArrayList<String> itemMonth = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            itemMonth.add(String.valueOf((i < 10) ? ("0" + i) : i));
        }
        Calendar date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int targetYear = year + 5;
        for (int i = year; i < targetYear; i++) {
            yearList.add(String.valueOf(i));
            // Every year row gets the same itemMonth list instance.
            monthList.add(itemMonth);
        }

        pwOptionsTime.setPicker(yearList, monthList, true);
        pwOptionsTime.setSelectOptions(0, month);
        pwOptionsTime.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int option4) {
                if (yearList.size() > 0 && monthList.size() > 0) {
                    String time = new StringBuilder(yearList.get(options1)).append("-").append(monthList.get(options1).get(options2)).toString();
                    mTvPlanTime.setText(time);
                }
            }
        });
    }

    @OnClick(R.id.rl_plan_completed_time)
    public void clickPlanCompletedTime(View v) {
        // The keyboard is hidden first so it does not cover the picker shown at the bottom.
        Utils.hideKeyBoard(this, v);
        pwOptionsTime.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_assign_principal)
    public void clickAssignPrincipal(View v) {
        PeopleChooseActivity.navTo(this, true, mPrincipalId, "all", "", true, REQUEST_CODE);
        startAnim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request changes the principal; a cancel or an empty
        // names extra keeps the current name and id.
        if ((requestCode == REQUEST_CODE) && (resultCode == RESULT_OK)) {
            if (data != null) {
                String name = data.getStringExtra("names");
                if (StringUtils.isNotEmpty(name)) {
                    mTvPrincipal.setText(name);
                    mPrincipalId = data.getStringExtra("ids");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_foot_add)
    public void clickFootbtn(View v) {
        // Checks run in order and stop at the first failure: network, then content-or-image, then
        // time. The completion standard may be empty.
        if (!App.getApp().isNetworkConnected()) {
            T.showShort("请检查您的网络");
            return;
        }
        final String content = mEtContent.getText().toString().trim();
        // Either text or at least one image is enough; only both empty is rejected.
        if (StringUtils.isEmpty(content) && (getImgSize(mImageType) == 0)) {
            T.showShort("请输入内容或添加图片");
            return;
        }
        String time = mTvPlanTime.getText().toString().trim();
        if (StringUtils.isEmpty(time)) {
            T.showShort("请选择计划完成时间");
            return;
        }
        String stand = mEtStand.getText().toString().trim();
        // Zone and user ids are read from the current login at submit time.
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
        params.put("content", content);
        params.put("planCompleteTime", time);
        params.put("executorUserId", mPrincipalId);
        params.put("standard", stand);

        String msg = "确认添加计划 ?";
        DialogHelper.showDialog(this, msg, "取消", "确认", new DialogHelper.DialogButtonListener() {
            @Override
            public void clickConfirm(Dialog d) {
                // When getLocalDensityImgSize is non-zero and getDensitySuccess is false, the post
                // is blocked and an error is shown. Otherwise the upload starts and the button is
                // disabled, so the plan cannot be sent twice.
                if (0 != getLocalDensityImgSize() && !getDensitySuccess(mImageType)) {
                    mBtnFoot.setClickable(true);
                    showError("", "图片压缩未完成");
                } else {
                    postImage2Server();
                    mBtnFoot.setClickable(false);
                }
                d.dismiss();
            }

            @Override
            public void clickCancel(Dialog d) {
                // Cancel re-enables the button and leaves the form as entered.
                mBtnFoot.setClickable(true);
                d.dismiss();
            }
        });
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean limited, View view) {
                initClickImgListener(position, limited, view, 1, mImgAdapter);
            }
        };
    }

    @Override
    public void submitData2Server(int requestCode, List<ServerImgVo> imgUrls) {
        // images holds the JSON of the uploaded list, or is removed when there is none, so a value
        // from an earlier attempt is not resent.
        if ((imgUrls != null) && (imgUrls.size() > 0)) {
            String jsonImgs = GsonUtils.toJson(imgUrls);
            params.put("images", jsonImgs);
        } else {
            params.remove("images");
        }
        VolleyManager.RequestPost(postUrl, "plan_add", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    String code = data.optString("code");
                    // A success code broadcasts the task-list refresh event before closing the
                    // screen. Any other code shows the server's msg and re-enables the button.
                    if (StringUtils.isResponseOK(code)) {
                        // 通知列表刷新
                        RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                        finishAnim(true);
                    } else {
                        String msg = data.optString("msg");
                        T.showShort(msg);
                        mBtnFoot.setClickable(true);
                    }
                } catch (JSONException e) {
                    // An unparsable response only logs and re-enables the button; no message is
                    // shown.
                    e.printStackTrace();
                    mBtnFoot.setClickable(true);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Request errors are logged and the button is re-enabled so the user can retry.
                mBtnFoot.setClickable(true);
                L.e(error.toString());
            }
        });
    }

    @Override
    protected void postImgNoNetWork() {

    }

}
