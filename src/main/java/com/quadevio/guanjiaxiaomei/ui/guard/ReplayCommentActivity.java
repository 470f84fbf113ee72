/*
 * Posts a reply to an item, or to one of its comments, with optional images. navTo passes the item
 * id, comment id and replied-to name as extras, and initView reads them and puts the name into the
 * input hint. clickSubmit builds the request params and asks for confirmation. On confirm, the
 * inherited postImage2Server uploads the images, and submitData2Server adds their JSON and posts
 * everything to commentGJV2.do. Success posts two RxBus refresh events and closes the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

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
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;

import java.util.List;
import java.util.Map;

/**
 * description：发布评论
 */
public class ReplayCommentActivity extends BasePicActivity2 {
    @BindView(R.id.submit)
    public Button submit;
    @BindView(R.id.content)
    public EditText etContent;

    /**
     * The URL is built once, when the activity object is constructed.
     */
    private String postReplay = StringUtils.url("protect/commentGJV2.do");
    private int itemId;
    private int mCommentId;
    private String name;
    /**
     * Filled in clickSubmit before the upload starts and read in submitData2Server, so the post
     * depends on a confirmed submit having run first.
     */
    private Map<String, String> params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("回复");
        initView();
    }

    private void initView() {
        Intent i = getIntent();
        // Missing extras default to 0, and a comment id of 0 means the reply targets the item
        // itself because commentId is then left out of params.
        itemId = i.getIntExtra("itemId", 0);
        mCommentId = i.getIntExtra("mCommentId", 0);
        name = i.getStringExtra("name");
        if (StringUtils.isNotEmpty(name)) {
            etContent.setHint("回复" + name + "的评论：");
        }
        GridView noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setAdapter(mImgAdapter);
        // The grid adapter is registered as image group 1, the only group this screen uses.
        bindTypeAdapter(1, mImgAdapter);
    }

    @OnClick(R.id.submit)
    public void clickSubmit(View v) {
        String content = etContent.getText().toString();
        // A submit is rejected only when there are no images and no text; either one alone is
        // enough.
        if ((getImgSize(mImageType) == 0) && StringUtils.isEmpty(content)) {
            T.showShort("请输入文回复内容或选择图片");
        } else {
            // A new map is built on each tap, so fields from a cancelled attempt are not carried
            // over, and imgs is added later only if an upload returns paths.
            params = new ArrayMap<>();
            params.put("itemId", String.valueOf(itemId));
            if (mCommentId != 0) {
                params.put("commentId", String.valueOf(mCommentId));
            }
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
            params.put("content", content);
            DialogHelper.showDialog(this, "确认提交您的回复？", "取消", "确定", new DialogHelper.DialogButtonListener() {
                @Override
                public void clickConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // 图片压缩未完成时恢复按钮并提示
                    if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
                        submit.setClickable(true);
                        showError("", "图片压缩未完成");
                    } else {
                        submit.setClickable(false);
                        postImage2Server();
                    }
                }

                @Override
                public void clickCancel(Dialog dialog) {
                    dialog.dismiss();
                    // Cancelling re-enables the button so the user can submit again.
                    submit.setClickable(true);
                }
            });
        }
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isLast, View view) {
                initClickImgListener(position, isLast, view, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // The imgs key is added only when the upload returned at least one path, and the whole
        // list is serialized to JSON.
        if (null != serverUrls && serverUrls.size() > 0) {
            String urls = GsonUtils.toJson(serverUrls);
            params.put("imgs", urls);
        }
        VolleyManager.RequestPost(postReplay, "post_replay", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                // Both the detail and list refresh events are posted before the screen closes.
                RxBus.getDefault().postEvent("rx_bus_guard_detail_refresh_event");
                RxBus.getDefault().postEvent("rx_bus_guard_list_refresh_event");
                finishAnim(true);
            }

            @Override
            public void onMyError(VolleyError error) {
                // A failed post only re-enables the button so the reply can be resent with the
                // same params.
                submit.setClickable(true);
            }
        });
    }

    public static void navTo(Context context, int id, int commentId, int type, String repalyName) {
        Intent intent = new Intent(context, ReplayCommentActivity.class);
        intent.putExtra("itemId", id);
        intent.putExtra("mCommentId", commentId);
        intent.putExtra("mType", type);
        intent.putExtra("name", repalyName);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        L.e("print_test", "onDestroy");
        // The inherited progress dialog is dismissed before super.onDestroy, because a dialog
        // still showing after its activity is destroyed leaks its window.
        if (progressDialog != null) {
            progressDialog.dismiss(); //千万别漏了
        }
        super.onDestroy();
    }
}
