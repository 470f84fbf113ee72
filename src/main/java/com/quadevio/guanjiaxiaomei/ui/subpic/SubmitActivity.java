/*
 * Shows a form where the user types text and may attach images; for the POST_THING_PUBLISH
 * from-type it also shows a house picker, a phone number and an urgency flag. The form posts all
 * of this to a URL chosen by the launching screen. navTo packs the title, hint, URL, a JSON string
 * of extra parameters, a length limit and a from-type tag into the Intent, and onCreate reads them
 * back. clickBtnSubmit validates the input, asks for confirmation and starts postImage2Server. The
 * overridden submitData2Server then merges the form fields into the parameter map under keys
 * picked by the from-type and sends it with Volley. On success it posts RxBus refresh events and
 * closes; on failure it re-enables the submit button.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.MobileView;
import com.quadevio.guanjiaxiaomei.ui.subpic.mvp.BaseSubmitPresenter;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用提交数据并上传图片的页面，
 *  1. 反馈模块
 *  2. 审批模块
 *  3. 给予姐妹夸夸评论
 *
 */
public class SubmitActivity extends BasePicActivity2 implements MobileView{


    @BindView(R.id.content) EditText mContent; //输入的文本
    @BindView(R.id.submit) Button mBtnSubmit; // 提交数据button
    @BindView(R.id.et_phone_num) EditText mPhoneNum; //电话号码
    @BindView(R.id.tv_house_name) TextView mHouseName; //房屋地址
    @BindView(R.id.cb_has_urgent) CheckBox mHasUrgent; //是否为紧急情况
    @BindView(R.id.rl_choose_room_num) RelativeLayout mHouseView; //选择地址的view
    @BindView(R.id.rl_phone_view) RelativeLayout mPhoneView; //电话号码的view
    @BindView(R.id.rl_has_urgent_view) RelativeLayout mGrgentView; //是否紧急的view
    /**
     * Built once in onCreate; its selection listener updates the shown address, mHouseId and the
     * phone lookup.
     */
    private HousePopupWindow mHouseWindow;
    /**
     * Filled from the post_params extra and extended at submit time; if it is null then,
     * submitData2Server starts a new map.
     */
    private Map<String,String> mPostParams; //传递的json做成map串
    private String mPostUrl; // 提交数据到服务器的url
    /**
     * Launcher's tag; it selects which optional rows are visible, which extra key repeats the
     * text, and which refresh events are posted.
     */
    private String mFromType;
    /**
     * Derived from the title, e.g. title "反馈" gives "确认反馈?", and used as the confirm dialog's
     * heading.
     */
    private String dialogTitle;
    /**
     * Stays at the default of 160 when the launcher passed no positive limit, because navTo only
     * writes the extra for values above zero.
     */
    private int mInputMaxSize;//输入的文本最大值的限制
    /**
     * Zero means no house is chosen; a positive id makes the phone number required and adds
     * ownerHouseInfoId for publishing.
     */
    private int mHouseId;//选中的房子ID

    private BaseSubmitPresenter mSubmitPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setLeftBack();
        StatusBarUtils.setStatusBar(this);
        mSubmitPresenter = new BaseSubmitPresenter(this);
        // Must run before the try block below, which reads mContent, mHouseName and the other
        // bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Any exception while reading extras or setting up views shows the toast in the catch
        // block and closes the screen.
        try {
            String title = intent.getStringExtra("title");
            setTitle(title);
            dialogTitle = "确认" + title + "?";
            String hint = intent.getStringExtra("hint");
            if (StringUtils.isNotEmpty(hint)) {
                mContent.setHint(hint);
            }
            mPostUrl = intent.getStringExtra("post_url");

            String json = intent.getStringExtra("post_params");
            mPostParams = GsonUtils.parse(
                    json, new TypeToken<Map<String, String>>() {
                    }.getType());

            mInputMaxSize = intent.getIntExtra("input_max_size",160); //默认输入的字符串大小为160

            //启动该界面的页面，用来区分哪个页面启动的该页面
            mFromType = intent.getStringExtra("from_type");

            String houseName = intent.getStringExtra("houseName");

            int houseInfoId = intent.getIntExtra("houseInfoId",0);

            // Only a positive id from the launcher preselects a house and prefetches its phone
            // number; the default 0 leaves the picker empty.
            if (houseInfoId > 0) {
                // A missing or empty name shows a blank address while the id is still kept.
                mHouseName.setText(StringUtils.isEmpty(houseName) ? "" : houseName);
                mHouseId = houseInfoId;
                mSubmitPresenter.getMobileByHouseId(mHouseId);
            }

            NoScrollGridView noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
            // mImgAdapter is the base class's image adapter; the grid shows the picked images
            // through it.
            noScrollgridview.setAdapter(mImgAdapter);
            mHouseWindow = new HousePopupWindow(this);
            mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(String address, int id) {
                    // Picking a house replaces the address and id, then fetches the owner's
                    // number, which overwrites the phone field when it arrives.
                    mHouseName.setText(address);
                    mHouseId = id;
                    mSubmitPresenter.getMobileByHouseId(mHouseId);
                }
            });

            // The three optional rows are made visible only for this from-type; for others they
            // keep the visibility set by the layout.
            if ("POST_THING_PUBLISH".equals(mFromType)) {
                mGrgentView.setVisibility(View.VISIBLE);
                mPhoneView.setVisibility(View.VISIBLE);
                mHouseView.setVisibility(View.VISIBLE);
            }

        }catch (Exception e) {
            T.showShort("请进行身份认证");
            this.finish();
        }
    }

    @OnClick(R.id.rl_choose_room_num)
    public void clickChooseHouseNum(View v) {
        // The keyboard is hidden first so the popup anchored at the bottom is not covered by it.
        Utils.hideKeyBoard(this,v);
        mHouseWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.submit)
    public void clickBtnSubmit(View v) {
        Utils.hideKeyBoard(this,v);
        // Trimmed, so text made only of spaces counts as empty.
        final String contentStr = mContent.getText().toString().trim();
        // Either text or at least one picked image is needed; e.g. empty text with two images
        // passes this check.
        if (getImgSize(mImageType) < 1 && StringUtils.isEmpty(contentStr)) {
            T.showShort("请输入内容或者至少选一张图片");
            return;
        }

        // Length is counted in chars after trimming; with the default limit, 161 characters are
        // rejected and 160 pass.
        if (contentStr.length() > mInputMaxSize) {
            String message = "内容不能超过" + mInputMaxSize + "个字符";
            T.showShort(message);
            return;
        }

        String phone = mPhoneNum.getText().toString().trim();
        // The phone number is required only once a house is chosen, whether by the launcher or
        // through the popup.
        if (mHouseId > 0 && StringUtils.isEmpty(phone)) {
            T.showShort("请输入电话号码!");
            return;
        }

        DialogHelper.showDialog(this, dialogTitle, "取消", "确定", new DialogHelper.DialogButtonListener() {
            @Override
            public void clickConfirm(Dialog dialog) {
                // If local images exist but compression for mImageType has not finished, nothing
                // is uploaded and the button stays usable for another try.
                if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
                    showError("","图片压缩未完成");
                    setBtnSubmitClickable(true);
                }else{
                    // Disabled before uploading so a second tap cannot start another upload; each
                    // failure path below turns it back on.
                    setBtnSubmitClickable(false);
                    postImage2Server();
                }
                dialog.dismiss();
            }

            @Override
            public void clickCancel(Dialog dialog) {
                setBtnSubmitClickable(true);
                dialog.dismiss();
            }
        });

    }

    /**
     * 提交数据到服务器
     * */
    @Override
    protected void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // Also covers the case where no parameter map was built from the launcher's JSON.
        if (mPostParams == null) {
            mPostParams = new HashMap<>(8);
        }
        // "images" is set only when images were uploaded; otherwise any value already in the map
        // is removed.
        if (serverUrls != null && serverUrls.size() > 0) {
            String imgURl = GsonUtils.toJson(serverUrls);
            mPostParams.put("images", imgURl);
        } else {
            mPostParams.remove("images");
        }
        String contentStr = mContent.getText().toString().trim();
        // The shared "content" key is always set; some from-types below also send the same text
        // under their own key.
        mPostParams.put("content", mContent.getText().toString().trim());
        // The zone id of the logged-in user is added to every submission.
        mPostParams.put("zoneId",String.valueOf(LoginUtils.getInstance().getZoneId()));
        String phone = mPhoneNum.getText().toString().trim();
        // From-types not listed here, such as the approval ones, send only content, zoneId, any
        // images and the launcher's own parameters.
        switch (mFromType) {

            case "PRAISE_FINISHED":
            case "TASK_LEAVE_MESSAGE":
                mPostParams.put("comment",contentStr);
                break;
            case "PROBLEM_FEEDBACK":
                mPostParams.put("detail",contentStr);
                break;
            case "POST_THING_PUBLISH":
                // isUrgent is always sent for publishing, as "1" or "0"; the house id and phone
                // are added only when they are set.
                mPostParams.put("isUrgent", mHasUrgent.isChecked() ? "1":"0");
                if (mHouseId > 0) mPostParams.put("ownerHouseInfoId",String.valueOf(mHouseId));
                if (StringUtils.isNotEmpty(phone)) mPostParams.put("contactNumber", mPhoneNum.getText().toString().trim());
                break;

        }
        submitData2Server(mPostParams);
    }

    @Override
    protected void postImgNoNetWork() {
        // Shows the connection-error message and unlocks the button; the request's error callback
        // reuses it for the same reason.
        T.showShort(MyError.CONNECT_EXCEPTION.msg);
        setBtnSubmitClickable(true);
    }

    private void submitData2Server(Map<String, String> params) {
        // The tag "base_submit" is handed to VolleyManager along with the URL and parameters.
        VolleyManager.RequestPost(mPostUrl,
                "base_submit",
                params, new VolleyInterface(SubmitActivity.this) {
                    @Override
                    public void onMySuccess(String result) {
                        Result parse = GsonUtils.parse(result, Result.class);
                        // Success is judged by the server's code field; otherwise the server's msg
                        // is shown and the form stays open for another try.
                        if (StringUtils.isResponseOK(parse.code)) {
                            if ("POST_THING_PUBLISH".equals(mFromType)) notityTo(); //发布事项后通知服务器
                            // Temporary upload files are removed and refresh events posted before
                            // the screen closes.
                            delUploadFile();
                            initPostEvent();
                            SubmitActivity.this.finishAnim(true);
                        } else {
                            T.showShort(parse.msg);
                            setBtnSubmitClickable(true);
                        }
                        // Runs on both branches, so the loading indicator is hidden whether the
                        // code is OK or not.
                        hideLoading();
                    }
                    @Override
                    public void onMyError(VolleyError error) {
                        L.e(error.getMessage());
                        hideLoading();
                        // Any Volley failure is reported to the user as a connection problem.
                        postImgNoNetWork();
                        setBtnSubmitClickable(true);
                    }
                });
    }

    //请求数据到服务器
    private void notityTo() {
        // A relative path; StringUtils.urlManager turns it into the full request URL.
        String url = "workbench/callPublish?";
        // Without a network only a toast is shown and no request is made; the publish has already
        // succeeded and the screen closes regardless.
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.urlManager(url), "shou_zhi", new VolleyInterface(this) {
                @Override
                public void onMySuccess(String result) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        if (StringUtils.isResponseOK(jsonObject.optString("code"))) {
                            JSONObject shouzhi = jsonObject.optJSONObject("data");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onMyError(VolleyError error) {
                    // A failure here is only shown as a toast and does not affect the finished
                    // submission.
                    T.showShort("服务器开小差");
                }
            });
        } else {
            T.showShort("网络不给力");
        }

    }

    /**
     * 提交数据成功后发送rxbus事件, 为了更新action 画面
     * */
    private void initPostEvent() {
        // The two approval refresh events are sent only for approve or refuse; the task and home
        // events below are sent for every from-type.
        if ("APPROVAL_REFUSE".equals(mFromType) || "APPROVAL_AGREE".equals(mFromType)) {
            // 通知审批详情画面更新
            RxBus.getDefault().postEvent("rx_bus_refresh_general_approval_detail_event");
            // 通知审批列表画面更新
            RxBus.getDefault().postEvent("rx_bus_refresh_approval_list_event");
        }
        // 通知任务列表画面更新
        RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
        // 通知任务详情画面更新
        RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_event");
        // 通知首页画面更新
        RxBus.getDefault().postEvent("rx_bus_refresh_main_home_event");
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        // Taps on images in the grid go to the base class's initClickImgListener with type 1 and
        // the shared mImgAdapter.
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index,
                                     boolean hasOpenAlbum, View v) {
                initClickImgListener(index, hasOpenAlbum, v,1,mImgAdapter);
            }
        };
    }

    /**
     * The clickable state and background change together: blue when enabled, the default tab color
     * when disabled.
     */
    private void setBtnSubmitClickable(boolean clickable) {
        mBtnSubmit.setClickable(clickable);
        mBtnSubmit.setBackgroundResource(clickable ? R.color.base_blue :R.color.tab_default_color );
    }

    @Override
    public void getMobileByHouseId(final MobileVO mobile) {
        // Replaces any number the user typed with the one returned for the chosen house.
        mPhoneNum.setText(mobile.mobile);
        // A null number leaves the field empty; the cursor goes after the shown text.
        mPhoneNum.setSelection(mPhoneNum.length()); //光标位于最后一个字符的后面
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        if (mSubmitPresenter != null) mSubmitPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume report the same name, getLocalClassName, so the two tracking calls pair
        // up.
        UMUtils.onPause(this,getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this,getLocalClassName());
    }

    /**
     * 打开Activity
     *
     * @param c 当前上下文
     * @param title 标题
     * @param hint 内容提示语
     * @param postUrl 提交数据给服务器的URL
     * @param postJsonParams json形式的字符串, 如果没有其他参数,只需要传递content字段, 则接受Map的形式,
     *                       则传递json的串的形式
     *                       {
     *                          "content":"哈哈"
     *                       }
     * @param inputMaxSize 输入的字符最大限度
     * @param fromType 启动该Activity的画面 类型  1. 反馈 2.审批拒绝 3.审批同意
     */
    public static void navTo(Context c, String title, String hint,
                             String postUrl, String postJsonParams,int inputMaxSize,String fromType) {
        // Only a positive inputMaxSize is stored, so 0 or a negative value leaves onCreate's
        // default of 160.
        Intent intent = new Intent(c, SubmitActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("post_url", postUrl);
        intent.putExtra("post_params", postJsonParams);
        if (inputMaxSize > 0) intent.putExtra("input_max_size",inputMaxSize);
        intent.putExtra("from_type",fromType);
        c.startActivity(intent);
    }

    /**
     * 打开Activity
     *
     * @param c 当前上下文
     * @param title 标题
     * @param hint 内容提示语
     * @param postUrl 提交数据给服务器的URL
     * @param postJsonParams json形式的字符串, 如果没有其他参数,只需要传递content字段, 则接受Map的形式,
     *                       则传递json的串的形式
     *                       {
     *                          "content":"哈哈"
     *                       }
     * @param inputMaxSize 输入的字符最大限度
     * @param fromType 启动该Activity的画面 类型  1. 反馈 2.审批拒绝 3.审批同意 4. 物品申请
     * @param houseInfoId 房子ID
     * @param houseName   地址
     */
    public static void navTo(Context c, String title, String hint,
                             String postUrl, String postJsonParams, int inputMaxSize,
                             String fromType, int houseInfoId,String houseName) {
        // Same extras as the shorter overload plus the house id and name; onCreate uses them only
        // when the id is positive.
        Intent intent = new Intent(c, SubmitActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("post_url", postUrl);
        intent.putExtra("post_params", postJsonParams);
        if (inputMaxSize > 0) intent.putExtra("input_max_size",inputMaxSize);
        intent.putExtra("from_type",fromType);
        intent.putExtra("houseInfoId",houseInfoId);
        intent.putExtra("houseName",houseName);
        c.startActivity(intent);
    }

}
