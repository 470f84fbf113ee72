/*
 * Screen for filing a complaint about a user, with a text reason and optional images handled by
 * the picture base class. onSubmitClick validates the text, and a confirmation dialog then checks
 * image compression and starts the upload. submitData2Server, a base-class hook that receives the
 * image list, builds the form and posts it. Success sends a follow-up notify request, deletes the
 * upload files and closes the screen after three seconds, while failures make the submit button
 * clickable again.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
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
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BasePicActivity2 {

    Spinner mSpinnerReportType;
    TextView mTvReportedUser;

    EditText mEtReportContent;
    Button mBtnSubmit;

    private String[] mReportTypes;
    /**
     * Form fields reused across attempts and created on the first submit.
     */
    private Map<String, String> mPostParams;
    private String mPostUrl;
    private String mReportedUserId;
    private String mReportedUserName;

    private String dialogTitle;
    /**
     * Upper bound on the trimmed report text length, checked in onSubmitClick.
     */
    private int mInputMaxSize = 200;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Either extra may be absent, and a missing or empty name leaves mTvReportedUser
        // unchanged.
        mReportedUserId = intent.getStringExtra("uid");
        mReportedUserName = intent.getStringExtra("name");
        setTitle("投诉举报");
        dialogTitle = "确认投诉举报?";
        if (!StringUtils.isEmpty(mReportedUserName)) {
            mTvReportedUser.setText(mReportedUserName);
        }

        mReportTypes = getResources().getStringArray(R.array.report_types);
        mPostUrl = StringUtils.url("home/reportProblem.do");

        NoScrollGridView imgGridView = findViewById(R.id.noScrollgridview);
        // mImgAdapter is inherited from the base class and fills the image picker grid.
        imgGridView.setAdapter(mImgAdapter);
    }

    public void onSubmitClick(View view) {
        Utils.hideKeyBoard(this, view);
        String detail = mEtReportContent.getText().toString().trim();
        // A count below one is treated as no images selected.
        int densitySize = getImgSize(mImageType);
        if (densitySize < 1 && StringUtils.isEmpty(detail)) {
            T.showShort("请输入举报内容或者至少选一张图片");
            return;
        }
        // This check also runs when images are selected. For example, two images with 9 characters
        // of text, or with empty text, are still rejected here.
        if (detail.length() < 10) {
            T.showShort("举报内容至少需要10个字符");
            return;
        }

        // Example: 201 characters after trimming exceed the limit of 200, while exactly 200 pass.
        if (detail.length() > mInputMaxSize) {
            T.showShort("内容不能超过" + mInputMaxSize + "个字符");
            return;
        }

        showTipDialog(view);
    }

    private void showTipDialog(View view) {
        DialogHelper.showDialog(this, dialogTitle, "取消", "确定", new DialogHelper.DialogButtonListener() {
            @Override
            public void clickConfirm(Dialog dialog) {
                // Local images must finish compressing before upload
                if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
                    T.showShort("图片压缩未完成");
                    mBtnSubmit.setClickable(true);
                } else {
                    // Disabling the button before the upload stops a second confirm from starting
                    // a parallel submission. The response handlers make it clickable again.
                    mBtnSubmit.setClickable(false);
                    postImage2Server();
                }
                // The dialog closes on both branches, including when compression is still running.
                dialog.dismiss();
            }

            @Override
            public void clickCancel(Dialog dialog) {
                // Cancelling makes the button clickable again, so the user can retry.
                mBtnSubmit.setClickable(true);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(final int position, boolean last, View view) {
                // Passes image type 1 and the shared adapter to the base-class click handling.
                initClickImgListener(position, last, view, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void submitData2Server(int type, List<ServerImgVo> images) {
        // Callbacks for any other image type are ignored.
        if (type == mImageType) {
            // The map is created once and reused; an "images" entry from an earlier attempt
            // is removed when a later attempt has no images.
            if (mPostParams == null) {
                mPostParams = new HashMap<>(8);
            }
            String imgs = "";
            if (images != null && images.size() > 0) {
                imgs = GsonUtils.toJson(images);
                mPostParams.put("images", imgs);
            } else {
                mPostParams.remove("images");
            }
            String detail = mEtReportContent.getText().toString().trim();
            // The same trimmed text is sent under both the content and the detail keys.
            mPostParams.put("content", detail);
            // The zone id comes from the current login state.
            mPostParams.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            mPostParams.put("detail", detail);

            submitData2Server(mPostParams);
        }
    }

    @Override
    protected void postImgNoNetWork() {
        T.showShort(MyError.CONNECT_EXCEPTION.msg);
        // Restores both the clickable flag and the blue background.
        setBtnSubmitClickable(true);
    }

    private void notityTo() {
        //         检测网络，网络可取则发推送
        if (App.getApp().isNetworkConnected()) {
            String url = StringUtils.urlManager("workbench/callPublish?");
            // Runs only after the report has been accepted. Its outcome only shows a toast on
            // error and never changes the report result.
            VolleyManager.RequestGet(url, "report_notify", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String code = obj.optString("code");
                        if (StringUtils.isResponseOK(code)) {
                            obj.optJSONObject("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    T.showShort("服务器开小差");
                }
            });
        } else {
            T.showShort("网络不给力");
        }
    }


    private void setBtnSubmitClickable(boolean canCilck) {
        mBtnSubmit.setClickable(canCilck);
        // The background tracks the state: blue when clickable and the default tab color when not.
        mBtnSubmit.setBackgroundResource(canCilck ? R.color.base_blue : R.color.tab_default_color);
    }

    private void submitData2Server(Map<String, String> mPostParams) {
        VolleyManager.RequestPost(mPostUrl, "base_submit", mPostParams, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                // The raw cast leaves the payload untyped, and only code and msg are read.
                Result<Object> resultObj = (Result<Object>) GsonUtils.parse(result, Result.class);
                if (StringUtils.isResponseOK(resultObj.code)) {
                    T.showShort("举报成功，感谢您的反馈");
                    notityTo();
                    delUploadFile();
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            finishAnim(true);
                        }
                    };
                    // Closes the screen 3000 ms after success, leaving the success toast visible
                    // in the meantime.
                    handler.postDelayed(runnable, 3000);
                } else {
                    T.showShort(resultObj.msg);
                    // On a server rejection the message comes from the response, and the button
                    // becomes clickable again for a retry.
                    mBtnSubmit.setClickable(true);
                }
                // hideLoading runs on both the accepted and the rejected path.
                hideLoading();
            }

            @Override
            public void onMyError(VolleyError volleyError) {
                L.e(volleyError.getMessage());
                hideLoading();
                // A network error reuses postImgNoNetWork, which shows the connection message and
                // restores the button's blue, clickable state.
                postImgNoNetWork();
                mBtnSubmit.setClickable(true);
            }
        });
    }

}
