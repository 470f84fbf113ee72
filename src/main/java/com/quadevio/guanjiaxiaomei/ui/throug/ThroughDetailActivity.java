package com.quadevio.guanjiaxiaomei.ui.throug;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.canstant.IdentityConfig;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfoVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.image.util.BrowseUtil;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.view.JinzhanView;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogConfirm;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogInterface;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出入管理详情
 */
public class ThroughDetailActivity extends BaseProgressActivity {

    private TextView tv_time, tv_status, tv_tip, tv_content, tv_msg;
    private Button btn_left, btn_right;
    private View li_img1, li_img2;
    private int id = 0;
    //0为访客，1为物品
    private int type;
    private int status;
    private String code;
    private String data;
    /**
     * The first resume can use "data" passed in the intent instead of a network request. Every
     * later resume always reloads from the server, so the screen reflects actions taken on other
     * screens.
     */
    private boolean firstInit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_through_detail);
        StatusBarUtils.setStatusBar(this);
        setTitle("详情");
        setLeftBack();
        Intent i = getIntent();
        code = i.getStringExtra("code");
        type = i.getIntExtra("type", 0);
        // A scanned code takes priority. The id extra is read only when no code was passed, so
        // init looks the item up by code.
        if (StringUtils.isEmpty(code)) {
            id = i.getIntExtra("id", 0);
        }
        data = i.getStringExtra("data");
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        li_img1 = findViewById(R.id.li_img1);
        li_img2 = findViewById(R.id.li_img2);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstInit) {
            if (StringUtils.isEmpty(data)) {
                init();
            } else {
                dealData(data);
            }
            firstInit = false;
        } else {
            init();
        }
        UMUtils.onResume(this, this.getLocalClassName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }

    View.OnClickListener throughclick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_left:
                    //填写不予放行原因
                    Intent i = new Intent(ThroughDetailActivity.this, AddNotReleasedActivity.class);
                    i.putExtra("id", id);
                    startActivity(i);
                    break;
                case R.id.btn_right:
                    clickVerificationOK();
                    break;
            }
        }
    };

    /**
     * Looks the item up by id when id > 0, otherwise by code. dealData later overwrites id with
     * the server value, so after the first load it queries by id.
     */
    public void init() {

        String url;
        if (id > 0) {
            url = "accessManage/uniqueAccessDetail.do?id=" + id + "&type=" + type;
        } else {
            url = "accessManage/accessDetailByCode.do?code=" + code + "&type=" + type;
        }

        VolleyManager.RequestGet(StringUtils.url(url), "get_article_detail", new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    dismiss();
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        dealData(obj.optString("data"));
                    } else {
                        T.showShort(obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    L.e(e.getMessage());
                }

            }

            @Override
            public void onMyError(VolleyError error) {
                setFailed();
            }
        });
    }

    /**
     * Written on each image iteration. After the loop it holds the last image index.
     */
    int index = 0;
    private ArrayList<String> img_url;

    /**
     * Parses one access record and fills the screen. Any exception, including a missing field that
     * a later call depends on, marks the page as failed.
     */
    private void dealData(String result) {
        try {
            JSONObject one = new JSONObject(result);
            id = one.optInt("id");
            type = one.optInt("type");
            status = one.optInt("state");
            code = one.optString("code");
            // Any state other than 1 to 4 is treated as pending. The pending case sits under
            // default, so 0 and unknown values look the same.
            switch (status) {
                //待确认
                default:
                    tv_status.setText("待确认");
                    tv_status.setTextColor(getResources().getColor(R.color.btn_yellow));
                    tv_tip.setText("查询码：" + code);
                    int jobType = LoginUtils.getInstance().getJobType();
                    // Only MANAGER and SERVICE job types see the reject and release buttons for
                    // pending items.
                    boolean flag = jobType == IdentityConfig.MANAGER.getValue() || jobType == IdentityConfig.SERVICE.getValue();
                    btn_left.setVisibility(flag ? View.VISIBLE : View.GONE);
                    btn_right.setVisibility(flag ? View.VISIBLE : View.GONE);
                    btn_right.setText("确认放行");
                    btn_left.setOnClickListener(throughclick);
                    btn_right.setOnClickListener(throughclick);
                    break;
                case 1:
                    tv_status.setText("通行码：" + code);
                    tv_tip.setText("有效");
                    tv_tip.setTextColor(getResources().getColor(R.color.btn_yellow));
                    btn_left.setVisibility(View.GONE);
                    btn_right.setVisibility(View.VISIBLE);
                    btn_right.setOnClickListener(throughclick);
                    break;
                case 2:
                    tv_status.setText("通行码：" + code);
                    tv_status.setTextColor(getResources().getColor(R.color.gray_7));
                    // Setting the flags replaces all existing paint flags. Anti-alias is added
                    // here so it is not lost along with the others.
                    tv_status.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tv_tip.setText("已使用");
                    tv_tip.setTextColor(getResources().getColor(R.color.gray_9));
                    btn_left.setVisibility(View.GONE);
                    btn_right.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_status.setText("通行码：" + code);
                    tv_status.setTextColor(getResources().getColor(R.color.gray_7));
                    tv_status.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tv_tip.setText("已过期");
                    btn_left.setVisibility(View.GONE);
                    btn_right.setVisibility(View.GONE);
                    break;
                case 4:
                    tv_status.setText("不予放行");
                    tv_status.setTextColor(getResources().getColor(R.color.btn_yellow));
                    tv_tip.setText("原因：" + one.optString("reason") + "\n查询码：" + code);
                    btn_left.setVisibility(View.GONE);
                    btn_right.setVisibility(View.GONE);
                    break;
            }
            // The phone number is kept separate, so addPhoneClick can make only the number
            // clickable. LinkMovementMethod is needed for that span to receive clicks.
            String left = new HouseInfoVo(one.optJSONObject("houseInfo")).getAddress() + "\n申请人：" + one.optString("name") + "\n申请人电话：";
            String right = one.optString("mobile");

            tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
            tv_msg.setText(JinzhanView.addPhoneClick(this, "拨打申请人电话!", left, right));
            // Type 0 is a visitor record and shows leader, head count and car. Any other type is
            // goods and shows content and images.
            if (type == 0) {
                tv_content.setText("姓名：" + one.optString("leader"));
                TextView tv_more = (TextView) findViewById(R.id.tv_more);
                tv_more.setVisibility(View.VISIBLE);
                // A car value of 0 shows as "无". Any other value shows as "有".
                tv_more.setText("人数：" + one.optString("num") + "人  车辆：" + (one.optInt("car") == 0 ? "无" : "有"));
                tv_time.setText("来访时间：" + one.optString("accessTime"));
            } else {
                String content = one.optString("content");
                if (StringUtils.isEmpty(content)) {
                    tv_content.setVisibility(View.GONE);
                } else {
                    tv_content.setText(content);
                }
                tv_time.setText("放行时间：" + one.optString("accessTime") + "  三日内有效");
                JSONArray imgs = one.optJSONArray("images");
                int imgs_length = imgs.length();
                // Up to 4 images fill the first row. From 5 images the second row is shown too.
                // img_url is only created when there is at least one image.
                if (imgs_length > 4) {
                    img_url = new ArrayList<String>();
                    li_img1.setVisibility(View.VISIBLE);
                    li_img2.setVisibility(View.VISIBLE);
                } else if (imgs_length > 0) {
                    img_url = new ArrayList<String>();
                    li_img1.setVisibility(View.VISIBLE);
                    li_img2.setVisibility(View.GONE);
                } else {
                    li_img1.setVisibility(View.GONE);
                    li_img2.setVisibility(View.GONE);
                }

                ImageView imgView1 = (ImageView) findViewById(R.id.img1);
                ImageView imgView2 = (ImageView) findViewById(R.id.img2);
                ImageView imgView3 = (ImageView) findViewById(R.id.img3);
                ImageView imgView4 = (ImageView) findViewById(R.id.img4);
                ImageView imgView5 = (ImageView) findViewById(R.id.img5);
                ImageView imgView6 = (ImageView) findViewById(R.id.img6);
                ImageView imgView7 = (ImageView) findViewById(R.id.img7);
                ImageView imgView8 = (ImageView) findViewById(R.id.img8);
                ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
                imageViews.add(imgView1);
                imageViews.add(imgView2);
                imageViews.add(imgView3);
                imageViews.add(imgView4);
                imageViews.add(imgView5);
                imageViews.add(imgView6);
                imageViews.add(imgView7);
                imageViews.add(imgView8);

                // Images map to img1 to img8 in order.
                for (int i = 0; i < imgs_length; i++) {
                    String img = imgs.optString(i);
                    index = i;
                    // each image opens the browser at its own position
                    final int position = i;
                    ImageView imageView = imageViews.get(i);
                    img_url.add(img);
                    imageView.setVisibility(View.VISIBLE);
                    GUtils.get().loadImage(this, img, imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BrowseUtil.imageBrower(ThroughDetailActivity.this, position, 5, img_url);
                        }
                    });
                }
            }
            dismiss();
        } catch (Exception e) {
            L.e(e.toString());
            setFailed();
        }
    }

    /**
     * Pending items (status 0) are released through release.do. Valid passes (status 1) are
     * verified through checkAndPass.do. Other states send nothing. Both paths call init afterwards
     * to show the new state.
     */
    private void clickVerificationOK() {
        Map<String, String> params = new ArrayMap<String, String>();
        if (status == 0) {
            params.put("id", String.valueOf(id));
            params.put("userId", String.valueOf(LoginUtils.getInstance().getUserId()));
            new DialogConfirm(this, "确认放行？", StringUtils.url("accessManage/release.do"), params, btn_right, new DialogInterface() {

                @Override
                public void comfirm(JSONObject result) {
                    // The success toast is shown without checking the response code.
                    T.showShort("提交成功");
                    init();
                }

                @Override
                public void cancle() {

                }
            }).show();
        } else if (status == 1) {
            params.put("id", String.valueOf(id));
            params.put("type", String.valueOf(type));
            new DialogConfirm(this, "核实通过？", StringUtils.url("accessManage/checkAndPass.do"), params, btn_right, new DialogInterface() {

                @Override
                public void comfirm(JSONObject result) {
                    T.showShort("已核实通过");
                    init();
                }

                @Override
                public void cancle() {

                }
            }).show();
        }
    }
}
