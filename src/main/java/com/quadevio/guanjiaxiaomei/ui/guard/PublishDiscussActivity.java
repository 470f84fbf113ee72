/*
 * Lets the user publish a discussion: a title, content, optional images handled by
 * BasePicActivity2, an optional pin flag and optional vote settings from VoteSettingActivity.
 * Intent extras can prefill the title, content and images and give a source item id. clickSubmit
 * validates the input, fills the params field and asks for confirmation, then calls
 * postImage2Server. The base class later calls submitData2Server, which adds the image list to the
 * same params and posts them. So params must be filled by clickSubmit before submitData2Server
 * runs. On success it posts RxBus refresh events and closes the screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.VoteData;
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
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDiscussActivity extends BasePicActivity2 {
private Button sumbit;
private EditText title;
private EditText content;
/**
 * Comes from the "id" extra; 0 means there is no source item, so fromItemId is left out and no
 * detail refresh event is posted.
 */
private int discloseId;
private NoScrollGridView noScrollgridview;
private String postDiscuss;
private List<String> postImages;
private Map<String,String> params;
private RelativeLayout rl_seting;
private TextView mSetting;
private SwitchButton switchButton;

/**
 * Stays null until VoteSettingActivity returns a result; while null, no vote parameters are sent.
 */
VoteData mVoteData;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pubilsh_discuss);
    setLeftBack();
    setTitle("发布议事");
    initView();
    postDiscuss = StringUtils.url("protect/publishDiscuss.do");
}

private void initView() {
      mSetting = (TextView) findViewById(R.id.tv_setting);
    content = (EditText) findViewById(R.id.et_special_content);
    title = (EditText) findViewById(R.id.et_special_title);
    sumbit = (Button) findViewById(R.id.submit);
    noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
    noScrollgridview.setAdapter(mImgAdapter);
    // Registers mImgAdapter as the image adapter for type 1, the same type whose clicks
    // getType1ItemClickListener handles.
    bindTypeAdapter(1,mImgAdapter);
    mImgAdapter.notifyDataSetChanged();

    rl_seting = (RelativeLayout) findViewById(R.id.rl_seting);
    switchButton = (SwitchButton) findViewById(R.id.switchButton);

    Intent intent = getIntent();
    String discloseTitle = intent.getStringExtra("title");
    title.setText(discloseTitle);
    String imgs = intent.getStringExtra("imgs");
    String tranferContent = intent.getStringExtra("content");
    discloseId = intent.getIntExtra("id", 0);
    content.setText(tranferContent);

    // The "imgs" extra is read as a JSON array of URL strings. They are added to the URL holder
    // for mImageType only when the list is non-empty and that holder exists.
    postImages = GsonUtils.parse(imgs, ArrayList.class);

    if (postImages!=null &&postImages.size()>0 && urlMap.get(mImageType)!=null){
        for (String url:postImages){
            urlMap.get(mImageType).addUrl(url);
        }
    }

    rl_seting.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent start = new Intent(PublishDiscussActivity.this, VoteSettingActivity.class);
            // The current vote settings are passed along so the settings screen can show them;
            // onActivityResult accepts the result without checking the request code 100.
            start.putExtra("data",mVoteData);
            startActivityForResult(start, 100);
        }
    });

    sumbit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clickSubmit();

        }
    });

}

private void clickSubmit() {
    String discloseContent = content.getText().toString();
    String discloseTitle = title.getText().toString();
    // Validation trims the text, so a title or content of only spaces is rejected, but the
    // untrimmed text is what gets sent.
    if (StringUtils.isEmpty(discloseTitle.trim())){
        T.showShort("请输入标题");
    }else if(StringUtils.isEmpty(discloseContent.trim())){
        T.showShort("请输入内容");
    }else{
        //设置参数
        params = new ArrayMap<>();
        if (discloseId != 0) params.put("fromItemId", String.valueOf(discloseId));
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
        params.put("content", discloseContent);
        params.put("title", discloseTitle);
        params.put("isStick", switchButton.isChecked()?"Y":"N");
        //投票相关参数
        if (mVoteData!=null){
            params.put("voteTitle",mVoteData.title);
            String voteType = mVoteData.type;
            // Any vote type other than "单选" is sent as MULTIPLE.
            params.put("voteType", "单选".equals(voteType)?"SINGLE":"MULTIPLE");
            List<String> votes = mVoteData.votes;
            String option = "";
            int size = votes.size();
            // Each option is followed by "%%%"; options A and B give "A%%%B%%%". subLastChar then
            // runs only when at least one option produced a separator.
            for (int i =0;i <size;i++){
                option += votes.get(i)+"%%%";
            }
            if (option.contains("%%%")){
                option = StringUtils.subLastChar(option, "%%%");
            }
            params.put("options",option);
            //设置开始时间和结束时间
            if (!"立即".equals(mVoteData.starttime)){
                params.put("startTime",mVoteData.starttime+" 00:00");
            }
            if (!"无".equals(mVoteData.endtime)){
                params.put("endTime", mVoteData.endtime+" 00:00");
            }
        }


        //提交数据
        DialogHelper.showDialog(this, "确认提交你的议事", "取消", "确定", new DialogHelper.DialogButtonListener() {
            @Override
            public void clickConfirm(Dialog d) {
                d.dismiss();
                // If local images exist and compression for mImageType has not finished, the
                // upload is refused and the button re-enabled.
                if (getLocalDensityImgSize()!=0 && !getDensitySuccess(mImageType)){
                    sumbit.setClickable(true);
                    showError("", "图片压缩未完成");
                }else{
                    // The button stays disabled until the post succeeds, or until a parse error or
                    // request error re-enables it.
                    sumbit.setClickable(false);
                    postImage2Server();
                }
            }

            @Override
            public void clickCancel(Dialog d) {
                d.dismiss();
                sumbit.setClickable(true);
            }
        });
    }
}

@Override
protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
    return new PicImgAdapter.OnImgItemClickListener() {
        @Override
        public void clickImgItem(int position, boolean isNet, View view) {
            initClickImgListener(position, isNet, view, 1, mImgAdapter);
        }
    };
}


@Override
protected void postImgNoNetWork() {
}

@Override
public void submitData2Server(int type, final List<ServerImgVo> serverUrls) {
    //合并图片至一个字段 然后传至服务端
    if (serverUrls!=null && serverUrls.size()>0){
        String urls = GsonUtils.toJson(serverUrls);
        params.put("imgs",urls);
    }
    VolleyManager.RequestPost(postDiscuss, "sub_mission", params, new VolleyInterface(this) {
        @Override
        public void onMySuccess(String result) {
            try {
                JSONObject object = new JSONObject(result);
                // A missing or non-integer "data" value gives optInt its default of 0, which is
                // then sent as the detail refresh id.
                int id = object.optInt("data");
                // GuardHomeListActivity listens for this event string and reloads its first page.
                RxBus.getDefault().postEvent("rx_bus_commetn_suncess_refresh_list_event");
                if (discloseId != 0)RxBus.getDefault().postEvent("rx_bus_guard_detail_refresh_event", id);
                finishAnim(true);
            } catch (JSONException e) {
                e.printStackTrace();
                sumbit.setClickable(true);
            }
        }

        @Override
        public void onMyError( VolleyError error) {
            sumbit.setClickable(true);
            L.e(error.toString());
        }
    });
}


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result carrying a "data" parcel replaces the vote settings and marks the setting
    // row as set.
    if (resultCode == RESULT_OK){
        if (data!=null){
            mVoteData = data.getParcelableExtra("data");
            if (mVoteData!=null){
                mSetting.setTextColor(getResources().getColor(R.color.base_blue));
                mSetting.setText("已设置");
            }

        }
    }
}

/**
 * The extras are read back in initView: content and title fill the fields, imgs is a JSON array of
 * URLs and id is the source item, where 0 means none.
 */
public static void navTo(Context context,String content,String imgs,boolean type,int id,String title){
    Intent intent = new Intent(context, PublishDiscussActivity.class);
    intent.putExtra("content", content);
    intent.putExtra("imgs", imgs);
    intent.putExtra("type", type);
    intent.putExtra("id", id);
    intent.putExtra("title", title);
    context.startActivity(intent);

}
}
