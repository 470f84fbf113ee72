/*
 * Lets a user compose and publish a topic with a title, body text, body images in image group 1,
 * one cover image in group 2, and a pin switch. Picking, compressing and uploading images come
 * from BasePicActivity2 through urlMap, mImageType, getImgSize and related calls. clickSubmit
 * validates the form and starts the upload. Once submitData2Server receives server paths for every
 * compressed image, the form is posted to publishSubject.do. On success the local upload files are
 * deleted, an RxBus refresh event is posted and the screen closes; on a failed post the submit
 * button is made clickable again.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishSpecialActivity extends BasePicActivity2 {

    @BindView(R.id.noScrollgridview)
    NoScrollGridView mGridView;
    @BindView(R.id.et_discuss_title)
    EditText mEtDiscussTitle;
    @BindView(R.id.et_discuss_content)
    EditText mEtContent;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.sw_check)
    SwitchButton switchButton;
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    private String postUrl;
    private PicImgAdapter mOnlyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_special);
        ButterKnife.bind(this);
        // Restores what onSaveInstanceState wrote, so these keys must match the ones used there.
        if (savedInstanceState != null) {
            mEtDiscussTitle.setText(savedInstanceState.getString("title"));
            mEtContent.setText(savedInstanceState.getString("content"));
            switchButton.setChecked(savedInstanceState.getBoolean("sw_check"));
        }
        setLeftBack();
        setTitle("发布专题");
        initPicViews();
        postUrl = StringUtils.url("protect/publishSubject.do");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Text is trimmed before saving, so restored fields lose leading and trailing spaces.
        outState.putString("title", this.mEtDiscussTitle.getText().toString().trim());
        outState.putString("content", this.mEtContent.getText().toString().trim());
        outState.putBoolean("sw_check", this.switchButton.isChecked());
        super.onSaveInstanceState(outState);
    }

    private void initPicViews() {
        // The grid shows only body images through the shared mImgAdapter, while the cover is
        // handled by the separate mOnlyAdapter.
        mGridView.setAdapter(mImgAdapter);
        mOnlyAdapter = new PicImgAdapter(this);
    }

    @OnClick(R.id.iv_cover)
    public void clickCoverImg(View v) {
        // The cover is picked as image group 2 with its own adapter and a limit of one picture,
        // and hasAddPreClear is set before each pick.
        hasAddPreClear = true;
        setMaxPicSize(1);
        initClickImgListener(0, true, v, 2, mOnlyAdapter);
    }

    @OnClick(R.id.submit)
    public void clickSubmit(View v) {
        // Content, body images and a cover are required; an empty title is still submitted.
        if (StringUtils.isEmpty(mEtContent.getText().toString())) {
            T.showShort("请输入专题的内容");
        } else if (urlMap.get(1) == null || getImgSize(1) <= 0) {
            T.showShort("请添加专题配图");
        } else if (urlMap.get(2) == null || getImgSize(2) <= 0) {
            T.showShort("请选择专题封面");
        } else if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType))
            showError("", "图片压缩中");
        else {
            // Disabling the button blocks repeat submits during the upload, and the post callbacks
            // re-enable it only on failure.
            mSubmit.setClickable(false);
            postImage2Server();
        }
    }

    @Override
    @TargetApi(17)
    public void picDensityFulfil() {
        // Only the cover type, 2, refreshes ivCover after compression. isDestroyed needs API 17,
        // which is why TargetApi is present, and the check skips loading into a finished activity.
        if (2 == mImageType && !isDestroyed())
            GUtils.get().loadImage(this, getUrl(mImageType, 0), ivCover);
    }

    @Override
    protected void postImgNoNetWork() {
    }

    /**
     * 绑定配图的点击事件
     */
    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isLast, View view) {
                // The limit is reset to 8 on every grid tap because clickCoverImg lowers it to 1.
                setMaxPicSize(8);//修改最多的照片
                initClickImgListener(position, isLast, view, 1, mImgAdapter);
            }
        };
    }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // The post goes out only when both groups have images and the uploaded count equals the
        // compressed local count. For example, with 3 body images and 1 cover compressed, a call
        // that sees 3 uploaded paths returns without posting, and a call that sees 4 proceeds.
        boolean sedCodeRes = (urlMap.get(1) != null && getImgSize(1) > 0)
                && (urlMap.get(2) != null && getImgSize(2) > 0)
                && getServerImgSize() == getLocalDensityImgSize();

        if (sedCodeRes) {
            Map<String, String> params = new HashMap<>(6);
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            params.put("title", mEtDiscussTitle.getText().toString());
            params.put("content", mEtContent.getText().toString());
            // The pin switch is sent as "Y" or "N".
            params.put("isStick", this.switchButton.isChecked() ? "Y" : "N");
            // The imgs and coverImg keys are left out when the path JSON for their group is empty.
            String imgs = getServerPathJson(1);
            if (StringUtils.isNotEmpty(imgs)) {
                params.put("imgs", imgs);
            }
            String coverImg = getServerPathJson(2);
            if (StringUtils.isNotEmpty(coverImg)) {
                params.put("coverImg", coverImg);
            }
            VolleyManager.RequestPost(postUrl, "submit_special", params, new VolleyInterface(this) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        // The loading indicator is hidden before parsing, so it is dismissed even
                        // when the response is not valid JSON.
                        hideLoading();
                        JSONObject object = new JSONObject(result);
                        if (StringUtils.isResponseOK(object.optString("code"))) {
                            // Local upload files are deleted only after the server confirms the
                            // post, so a failed attempt can be retried with the same files.
                            delUploadFile();//成功之后需要删除文件
                            // This event string must match exactly what subscribers filter on for
                            // the refresh to happen.
                            RxBus.getDefault().postEvent("rx_bus_commetn_suncess_refresh_list_event");
                            finishAnim(true);
                        } else {
                            mSubmit.setClickable(true);
                            T.showShort(object.optString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response re-enables the button just as a rejected one does.
                        mSubmit.setClickable(true);
                        L.e(e.toString());
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    mSubmit.setClickable(true);
                    L.e(error.toString());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        L.e("spec", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While type 2 is current and a cover exists, the preview is reloaded from the first
        // cover's local file on every resume.
        if (2 == mImageType && urlMap.get(mImageType) != null && getImgSize(mImageType) > 0) {
            String imgPath = getUrl(mImageType, 0);
            if (StringUtils.isNotEmpty(imgPath)) {
                GUtils.get().loadImage(this, new File(imgPath), ivCover);
            }
        }
        UMUtils.onResume(this, getLocalClassName());
    }

    /**
     * The screen starts with no extras, so all of its state comes from user input.
     */
    public static void navTo(Context context) {
        Intent intent = new Intent(context, PublishSpecialActivity.class);
        context.startActivity(intent);
    }

}
