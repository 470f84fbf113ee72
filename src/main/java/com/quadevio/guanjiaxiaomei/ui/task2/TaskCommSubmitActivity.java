/*
 * Lets the user write a text reply to an existing comment, with up to four pictures, and post it.
 * onCreate reads comm_id, biz_id and biz_type from the launching Intent, binds the views and
 * routes both the keyboard's Done action and the publish button to sendSubmitInterface. That
 * method checks the input and calls postImage2Server from BasePicActivity2. The submitData2Server
 * override builds the form fields from the text and any uploaded image data, and submitData POSTs
 * them with Volley. The publish button is made unclickable while a post is pending and made
 * clickable again when it fails.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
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
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCommSubmitActivity extends BasePicActivity2 {
    /**
     * These view fields are filled by TaskCommSubmitActivity$$ViewBinder when
     * ButterKnife.bind(this) runs in onCreate.
     */
    @BindView(R.id.et_input_comment)
    EditText mEditText;
    @BindView(R.id.tv_input_count)
    TextView tvInputCount;
    @BindView(R.id.no_scroll_grid_view)
    NoScrollGridView mGridView;
    @BindView(R.id.btn_publish_comment)
    TextView tvSubmit;
    /**
     * Read from the Intent in onCreate. A missing extra gives 0 for both numbers and null for
     * bizType.
     */
    private int commId;
    private long bizId;
    private String bizType;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_comm_submit);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        Utils.showKeyBoard(mEditText);
        Intent intent = getIntent();
        // Caps how many pictures the base picture logic will take for this screen.
        setMaxPicSize(4);
        commId = intent.getIntExtra("comm_id",0);
        bizId = intent.getLongExtra("biz_id",0);
        bizType = intent.getStringExtra("biz_type");
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300. For example, 12 characters shows "12/300".
                // The text length is not limited here.
                int len = s.length();
                tvInputCount.setText(len+"/300");
            }
        });
        // mImgAdapter comes from BasePicActivity2 and backs the picture grid.
        mGridView.setAdapter(mImgAdapter);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits the same way the button does. Returning true uses up the action,
                // and any other action returns false so the keyboard handles it.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    sendSubmitInterface();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. The method returns true for every key and never calls super, so
        // all other key-down events are consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    protected void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        Map<String, String> params = new HashMap<>(5);
        // Images are sent only when at least one is present, as a JSON string of the ServerImgVo
        // list.
        if(serverUrls != null && serverUrls.size()>0) {
            String imgURl = GsonUtils.toJson(serverUrls);
            params.put("images", imgURl);
            L.e("sub_test",imgURl);
        }
        String trim = mEditText.getText().toString().trim();
        // Content is sent only if the trimmed text is not empty, so a picture-only reply posts no
        // content field.
        if(StringUtils.isNotEmpty(trim)){
            params.put("content",trim);
        }
        // commId is the comment being replied to, and it is sent as 0 when the extra was missing.
        params.put("toCommentId",String.valueOf(commId));
        params.put("bizId",String.valueOf(bizId));
        // String.valueOf on a null bizType sends the text "null".
        params.put("bizType",String.valueOf(bizType));
        params.put("zoneId",String.valueOf(LoginUtils.getInstance().getZoneId()));
        submitData(params);
    }

    private void submitData(Map<String,String> params){
        VolleyManager.RequestPost(StringUtils.url("biz/comment.do"), "base_submit_eval", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                Result data = GsonUtils.parse(result, Result.class);
                // On a success code this deletes the upload files, posts the refresh event string
                // on RxBus and closes with finishAnim(true).
                if (StringUtils.isResponseOK(data.code)) {
                    delUploadFile();
                    RxBus.getDefault().postEvent("rx_bus_refresh_task_detail_eval_list_event");
                    finishAnim(true);
                }else {
                    T.showShort(data.msg);
                    tvSubmit.setClickable(true);
                }
                hideLoading();
            }
            @Override
            public void onMyError(VolleyError error) {
                // On a network error the loading view is hidden, the button is made clickable
                // again and postImgNoNetWork is called, which is empty in this class.
                L.e(error.getMessage());
                hideLoading();
                postImgNoNetWork();
                tvSubmit.setClickable(true);
            }
        });
    }


    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean real, View view) {
                // Taps on grid images go to the base handler with image type 1 and this screen's
                // adapter.
                initClickImgListener(position,real,view,1,mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {
    }

    private void sendSubmitInterface(){
        // At least one image of mImageType or some non-blank text is needed. For example, only
        // spaces and no picture shows the toast and stops.
        int type1ImgCount = getImgSize(mImageType);
        String trim = mEditText.getText().toString().trim();
        if(type1ImgCount <= 0 && StringUtils.isEmpty(trim)){
            T.showShort("文字或图片不能为空");
            return;
        }
        // Upload starts only when no local image is waiting to be compressed or compression of
        // this type has finished. The button is made unclickable first so the upload cannot start
        // twice, and the submitData callbacks make it clickable again.
        if(getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)) {
            //本地无待压缩图片或压缩已完成
            tvSubmit.setClickable(false);
            postImage2Server();
        } else {
            showError("","图片压缩未完成");
            tvSubmit.setClickable(true);

        }
        L.e("sub_test","点提交按钮");
    }


    @OnClick(R.id.btn_publish_comment)
    public void clickSubmitBtn(View v){
        sendSubmitInterface();
    }

    @OnClick(R.id.view_close)
    public void clickBlandClose(View v){
        finish();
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

    @Override
    public void showError(String code, String msg) {
        // Hides the keyboard so it does not cover the error that the base class shows.
        Utils.hideKeyBoard(this,mEditText);
        super.showError(code, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
