/*
 * Shows one household's details as a list of key/value rows and offers actions that depend on the
 * "booleanIsAdd" extra: edit and remove buttons when it is 0, and an add button otherwise.
 * onCreate copies the Intent extras into fields, and onResume reloads the detail rows over the
 * network each time the screen returns to the foreground. The add action sends a request and
 * closes the screen on a success code. Remove hands the stored resident fields on to
 * HouseHoldRemoveActivity and closes this screen, while edit opens HouseHoldEditActivity. navTo is
 * the entry point that writes the extras read here.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.KeyValue;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.WaterMarkBg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseHoldDetailActivity extends BaseProgressActivity {

    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.btn_remove)
    Button btnRemove;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.back_water_mark)
    View backWaterMark;
    /**
     * The id of the household, read from the "house_id" extra. It is used in every request URL and
     * passed on to both follow-up screens.
     */
    private int house_id;
    private Context mContext;
    private int houseInfoId;
    /**
     * Zero selects the edit and remove buttons, and any other value selects the add button.
     */
    private int booleanIsAdd;
    /**
     * These fields are not shown on this screen. They are only passed on to
     * HouseHoldRemoveActivity in jumpRemove.
     */
    private int userId;
    private String avatar;
    private String percent;
    private String name;
    private int caStatus;
    private String mainContainer;
    private String sexIcon;
    private String userType;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_hold_detail);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        mContext = this;
        // If there is no Intent, the ints stay 0 and the strings stay null. A house_id of 0 then
        // goes into each URL.
        if (getIntent() != null) {
            house_id = getIntent().getIntExtra("house_id", 0);
            houseInfoId = getIntent().getIntExtra("houseInfoId", 0);
            booleanIsAdd = getIntent().getIntExtra("booleanIsAdd", 0);
            userId = getIntent().getIntExtra("userId", 0);
            avatar = getIntent().getStringExtra("avatar");
            percent = getIntent().getStringExtra("percent");
            name = getIntent().getStringExtra("name");
            caStatus = getIntent().getIntExtra("caStatus",0);
            mainContainer = getIntent().getStringExtra("mainContainer");
            sexIcon = getIntent().getStringExtra("sexIcon");
            userType = getIntent().getStringExtra("userType");
            mobile = getIntent().getStringExtra("mobile");
        }

        // initView only sets up static views; the detail rows are loaded by initData from
        // onResume.
        initView();
    }

    private void initView() {
        setLeftBack();
        setTitle("住户详情");
        RippleUtil.init(btnEdit);
        RippleUtil.init(btnRemove);

        // The two visibilities are always opposite. For example, booleanIsAdd = 1 hides the
        // edit/remove bar and shows the add button.
        llBtn.setVisibility(booleanIsAdd == 0 ? View.VISIBLE : View.GONE);

        btnAdd.setVisibility(booleanIsAdd != 0 ? View.VISIBLE : View.GONE);
        List<String> watermark_content = new ArrayList<>();
        // The watermark shows the logged-in user's name, and a fixed fallback text when that name
        // is empty.
        watermark_content.add(StringUtils.isEmpty(LoginUtils.getInstance().getUserName()) ? "未知姓名" : LoginUtils.getInstance().getUserName());
        backWaterMark.setBackgroundDrawable(new WaterMarkBg(mContext, watermark_content, -30, 13));
    }

    /**
     * This runs on every onResume, so it also refreshes the rows after returning from the edit
     * screen.
     */
    private void initData() {
        String url = "householdV3/householdDetail.do?householdId=" + house_id;
        // When offline, only a short message is shown and no request is sent.
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url(url),
                    "post_list_get", new VolleyInterface(mContext) {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // A missing or empty "data" array leaves the rows that are already
                                // shown.
                                if (null != jsonArray && jsonArray.length() > 0) {
                                    Gson gson = new Gson();
                                    // The array is turned back into text and parsed by Gson into
                                    // KeyValue objects, one for each displayed row.
                                    ArrayList<KeyValue> mListData = gson.fromJson(jsonArray.toString(), new TypeToken<List<KeyValue>>() {
                                    }.getType());
                                    // The container is cleared before rows are added, so each
                                    // resume replaces the rows instead of adding to them.
                                    llContainer.removeAllViews();
                                    for (int i = 0; i < mListData.size(); i++) {
                                        View view = LayoutInflater.from(mContext).inflate(R.layout.key_vaule_layout, null);
                                        TextView tvKey = (TextView) view.findViewById(R.id.tv_key);
                                        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                                        KeyValue mKeyValue = mListData.get(i);
                                        tvKey.setText(mKeyValue.getName());
                                        tvValue.setText(mKeyValue.getValue());
                                        llContainer.addView(view);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            // A request error is only logged and nothing is shown to the user.
                            L.e("task_list", "获取报事列表error: " + error.toString());
                        }
                    });
        } else {
            T.showShort("请检查网络");
        }
    }

    @OnClick(R.id.btn_add)
    public void jumpAdd(View view) {
        // The household id is sent as a GET parameter, and the same network check as initData
        // applies.
        String url = "householdV3/inHousehold.do?householdId=" + house_id;
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url(url),
                    "post_list_get", new VolleyInterface(mContext) {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String code = json.optString("code");
                                // The screen closes only when isResponseOK accepts the response
                                // code. Otherwise, and on a request error, the user stays here
                                // with no message.
                                if (StringUtils.isResponseOK(code)) {
                                    T.showShort("移入成功");
                                    HouseHoldDetailActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                L.e(e.getMessage());
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {

                        }
                    });
        } else {
            T.showShort("请检查网络");
        }
    }

    @OnClick(R.id.btn_remove)
    public void jumpRemove(View view) {
        // This screen closes right after starting the remove screen, so going back skips it.
        HouseHoldRemoveActivity.navTo(mContext, house_id,
                userId,avatar,percent,name,caStatus,mainContainer,sexIcon,userType,mobile);
        finish();
    }

    @OnClick(R.id.btn_edit)
    public void jumpEdit(View view) {
        // The "edit" string is passed as the mode for HouseHoldEditActivity; this screen stays
        // open underneath it.
        HouseHoldEditActivity.navTo(mContext, house_id, houseInfoId,"edit");
    }

    /**
     * The id parameter is stored under "house_id". Every key written here matches one that
     * onCreate reads.
     */
    public static void navTo(Context context, int id, int houseInfoId
            , int booleanIsAdd, int userId, String avatarUrl, String percent,
                             String name,int caStatus,String mainContainer,String sexIcon,String userType,
                             String mobile) {
        Intent intent = new Intent(context, HouseHoldDetailActivity.class);
        intent.putExtra("house_id", id);
        intent.putExtra("houseInfoId", houseInfoId);
        intent.putExtra("booleanIsAdd", booleanIsAdd);
        intent.putExtra("userId", userId);
        intent.putExtra("avatar", avatarUrl);
        intent.putExtra("percent", percent);
        intent.putExtra("name", name);
        intent.putExtra("caStatus", caStatus);
        intent.putExtra("mainContainer", mainContainer);
        intent.putExtra("sexIcon", sexIcon);
        intent.putExtra("userType", userType);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs here and not in onCreate, so the first load and every later refresh go
        // through this method.
        initData();
    }
}
