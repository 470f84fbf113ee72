/*
 * Lets the user add a remark for one house as text, pictures or both, and posts it to the server.
 * clickSubmit requires at least one of text or pictures, puts houseInfoId and the trimmed content
 * into params, and checks that any image compression has finished before calling postImage2Server.
 * submitData2Server then adds any received image list to the same params and sends the POST.
 * params is shared between these steps, so a submit click must fill it before submitData2Server
 * runs. The submit button is made unclickable during the flow and made clickable again on the
 * compression-pending path and on every server reply or error.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseRemarkActivity extends BasePicActivity2 {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.img_grid_view)
    MyGridView mImgGridView;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Becomes 0 when the extra is missing.
     */
    private int houseInfoId;
    /**
     * Created in clickSubmit and read in submitData2Server.
     */
    private Map<String, String> params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_remark);
        StatusBarUtils.setStatusBar(this);
        // Binding has to follow setContentView so the views exist, and must come before initViews,
        // which uses mBtnSubmit.
        ButterKnife.bind(this);
        setTitle("添加备注");
        setLeftBack();
        if (getIntent() != null)
            houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
        initViews();
    }

    private void initViews() {
        RippleUtil.init(mBtnSubmit);
        // The grid shows the pictures chosen through mImgAdapter.
        mImgGridView.setAdapter(mImgAdapter);
    }
    @OnClick(R.id.btn_submit)
    public void clickSubmit(View v) {
        String content = mEtContent.getText().toString().trim();
        //1.提交数据, 2.提交图片
        if (getImgSize(mImageType) < 1 && StringUtils.isEmpty(content)) {
            T.showShort("请输入内容或选图片");
        } else {
            //校验完成, 将基本信息入栈, 提交
            params = new HashMap<>(8);
            params.put("houseInfoId", "" + houseInfoId);
            params.put("content", content);

            // Disabled at once to block a second submit while the checks and upload run; the
            // compression-pending branch below turns it back on.
            mBtnSubmit.setClickable(false);
            //检查是否有图片未完成压缩
            if (getLocalDensityImgSize() != 0) {
                //有图片未压缩? 判断压缩是否完成, 未完成的提示
                if (!getDensitySuccess(mImageType)) {
                    mBtnSubmit.setClickable(true);
                    showError("", "图片压缩未完成");
                    return;
                }
            }
            //提交图片
            mBtnSubmit.setClickable(false);
            postImage2Server();
        }

    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                // Forwards the grid item click, together with mImgAdapter, to the helper that
                // opens the album or the picked image.
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        //所有文件都已上传成功, 这里提交数据
        if (serverUrls != null && serverUrls.size() > 0) {
            // The image list is serialized into a single JSON string value.
            String urls = GsonUtils.toJson(serverUrls);
            params.put("images", urls);
        }

        VolleyManager.RequestPost(StringUtils.url("house/addHouseRemark.do"), "sub_mission", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                // The button is made clickable again before parsing, so it is usable after both
                // the success and the failure reply.
                mBtnSubmit.setClickable(true);
                hideLoading();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (StringUtils.isResponseOK(obj.optString("code"))) {

                        T.showShort("添加成功");
                        // On success the screen closes; any other code shows the server's msg and
                        // keeps the user's input.
                        finish();
                    } else {
                        T.showShort(obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply also makes the button clickable and hides loading, so the
                    // user can try again.
                    mBtnSubmit.setClickable(true);
                    hideLoading();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mBtnSubmit.setClickable(true);
                hideLoading();
                L.e(error.toString());
            }
        });
    }

    @Override
    protected void postImgNoNetWork() {
        //这里不做处理
    }

    /**
     * Uses the same "houseInfoId" key that onCreate reads.
     */
    public static void navTo(Context c, int houseInfoId) {
        Intent intent = new Intent(c, ReleaseRemarkActivity.class);
        intent.putExtra("houseInfoId", houseInfoId);
        c.startActivity(intent);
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

}
