/*
 * Screen for removing a household member: onCreate reads the member's details from the extras that
 * navTo puts in, fills the header views, then asks the server for the list of removal reasons.
 * Each reason becomes one inflated row with a radio button. Clicking a row records its id in
 * resonId and unchecks the others. The remove button checks the network, a chosen reason and the
 * image compression state, then hands off to postImage2Server. submitData2Server posts the ids,
 * the reason, the free text and any uploaded image list, and closes the screen when the response
 * code is OK.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.KeyValue;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.RippleUtil;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.image.img.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:业主移除
 */

public class HouseHoldRemoveActivity extends BasePicActivity2 {
    /**
     * These values come only from the intent extras in onCreate; a missing int extra leaves 0.
     */
    private int householdId;
    private int userId;
    private String avatar;
    private String percent;
    private String name;
    private int caStatus;
    private String mainContainer;
    private String sexIcon;
    private String mobile;



    @BindView(R.id.gv_imgs)
    NoScrollGridView mGridView;
    @BindView(R.id.img_head)
    RoundImageView img_head;
    @BindView(R.id.tv_shenfen)
    TextView tvShenfen;
    @BindView(R.id.tv_name)
    TextView tvNameRemove;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.et_reson)
    EditText etReson;
    @BindView(R.id.btn_remove)
    Button btnRemove;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_boolean_is_main_container)
    TextView tvBooleanIsMainContainer;
    @BindView(R.id.iv_boolean_is_owner)
    TextView ivBooleanIsOwner;
    @BindView(R.id.tv_phone_num_list)
    TextView tvPhoneNumList;

    private Context mContext;
    /**
     * The request map is a field reused for every submit, so keys from an earlier attempt stay
     * unless they are overwritten or removed.
     */
    private Map<String, String> params = new HashMap<>();
    private String userType;
    /**
     * Radio buttons from every reason row, in the same order as the reason list, so index k here
     * matches entry k of mListData.
     */
    private ArrayList<RadioButton> rbs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_hold_remove);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        mContext = this;
        // The extra keys must match the ones written in navTo; a key that differs would give 0 or
        // null.
        if (getIntent() != null) {
            householdId = getIntent().getIntExtra("householdId", 0);
            userId = getIntent().getIntExtra("userId", 0);
            avatar = getIntent().getStringExtra("avatar");
            percent = getIntent().getStringExtra("percent");
            name = getIntent().getStringExtra("name");
            caStatus = getIntent().getIntExtra("caStatus", 0);
            mainContainer = getIntent().getStringExtra("mainContainer");
            sexIcon = getIntent().getStringExtra("sexIcon");
            userType = getIntent().getStringExtra("userType");
            mobile = getIntent().getStringExtra("mobile");
        }
        // The notice is shown only when caStatus is exactly 1; the default 0 and any other value
        // hide it.
        tvNotice.setVisibility(caStatus == 1 ? View.VISIBLE :View.GONE);
        // The adapter must be attached before the reasons or images load so the grid can show the
        // pictures being picked.
        mGridView.setAdapter(mImgAdapter);
        initView();
        getReson();
    }

    /**
     * 获取原因列表
     */
    private void getReson() {
        // Without a network the reason list is never loaded, so resonId stays 0 and remove keeps
        // refusing until the screen is opened again.
        if (App.getApp().isNetworkConnected()) {
            StringBuilder url = new StringBuilder();
            url.append("householdV3/outReasonList.do?");
            VolleyManager.RequestGet(StringUtils.url(url.toString()), "post_list_get", new VolleyInterface(mContext) {
                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject jsObject = new JSONObject(result);
                        JSONArray valuesArray = jsObject.optJSONArray("data");
                        // A missing or empty data array adds no rows and no listeners, which
                        // leaves the user no way to pick a reason.
                        if (valuesArray != null && valuesArray.length() > 0) {
                            Gson gson = new Gson();
                            final ArrayList<KeyValue> mListData = (ArrayList<KeyValue>) gson.fromJson(valuesArray.toString(), new TypeToken<List<KeyValue>>() {
                            }.getType());
                            for (int j = 0; j < mListData.size(); j++) {
                                // Each reason gets its own inflated row, so the radio buttons
                                // share no RadioGroup and their exclusivity is kept by hand below.
                                View inflate = LayoutInflater.from(HouseHoldRemoveActivity.this.mContext).inflate(R.layout.remove_reson, null);
                                final TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
                                final RadioButton rb = (RadioButton) inflate.findViewById(R.id.rb_reson);
                                rbs.add(rb);
                                KeyValue entity = mListData.get(j);
                                tvContent.setText(entity.getContent());
                                ll_container.addView(inflate);
                            }
                            // Listeners are attached after all rows exist so each handler loops
                            // over the full rbs list.
                            for (int k = 0; k < rbs.size(); k++) {
                                final RadioButton radioButton = rbs.get(k);
                                final int finalI = k;
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Every other button is unchecked and the clicked one
                                        // keeps its own checked state, which gives single-choice
                                        // behaviour. For example, clicking row 2 after row 0
                                        // unchecks row 0 and sets resonId to the id of entry 2.
                                        for (int i = 0; i < rbs.size(); i++) {
                                            RadioButton rbCheck = rbs.get(i);
                                            if (!rbCheck.equals(radioButton)) {
                                                rbCheck.setChecked(false);
                                            }
                                        }
                                        resonId = mListData.get(finalI).getId();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    // A failed request is only logged, so the reason area stays empty.
                    L.e("task_list", "获取报事列表error: " + error.toString());
                }
            });
        } else {
            T.showShort("请检查网络");
        }
    }

    /**
     * Id of the selected reason; 0 means none is chosen yet, and remove treats any value of 0 or
     * below as missing.
     */
    int resonId;

    private void initView() {
        setLeftBack();
        setTitle("移出小区");
        RippleUtil.init(btnRemove);
        GUtils.get().loadImage(mContext,avatar,R.drawable.iv_head,img_head);
        // A null or empty share value is shown as 0%.
        tvShenfen.setText(StringUtils.isEmpty(percent) ? "0%" :percent);
        tvNameRemove.setText(name);

        tvBooleanIsMainContainer.setText(mainContainer);
        // The second icon is shown only when a URL was passed; otherwise the view is hidden so it
        // takes no space.
        if (StringUtils.isNotEmpty(sexIcon)) {

            ivPic.setVisibility(View.VISIBLE);
            GUtils.get().loadImage(mContext,sexIcon,R.drawable.iv_reading,ivPic);
        } else {
            ivPic.setVisibility(View.GONE);
        }
        ivBooleanIsOwner.setText(userType);
        // The number is prefixed with a separator because it is shown after the type text; with no
        // number, the field is cleared so no stray separator appears.
        if (StringUtils.isNotEmpty(mobile)) {
            tvPhoneNumList.setText(" | " + mobile);
        } else {
            tvPhoneNumList.setText("");
        }
    }

    /**
     * The click is guarded in three steps: network, a chosen reason, then images.
     */
    @OnClick(R.id.btn_remove)
    public void remove(View view) {
        if (App.getApp().isNetworkConnected()) {
            if (resonId <= 0 ) {
                T.showShort("请选择原因");
            } else {
                // Upload may go ahead when no local images were picked or when compression has
                // finished for mImageType; otherwise the user is told and nothing is sent.
                if (getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)) {
                    postImage2Server();
                } else {
                    showError("","图片压缩未完成");
                }
            }
        } else {
            T.showShort("请检查网络");
        }
    }
    @Override
    protected void submitData2Server(int imgType, List<ServerImgVo> resultllist) {
        params.put("userId", userId + "");
        params.put("householdId", householdId + "");
        params.put("reasonType", resonId + "");
        // The free-text reason is trimmed, and an empty box sends an empty string, not nothing.
        params.put("otherReason", etReson.getText().toString().trim());
        // Only a non-empty upload result is serialized to JSON under images and followed by
        // deleting the local upload files. An empty or null result removes the key so images from
        // an earlier attempt are not sent again.
        if (resultllist != null && resultllist.size() > 0) {
            String imgs = GsonUtils.toJson(resultllist);
            params.put("images", imgs);
            delUploadFile();
        } else {
            params.remove("images");
        }
        VolleyManager.RequestPost(StringUtils.url("householdV3/outHousehold.do"), "remove_yezhu", params, new VolleyInterface(HouseHoldRemoveActivity.this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.optString("code");
                    // The screen closes only on a code accepted by isResponseOK; any other code
                    // shows the server's msg and stays open so the user can retry.
                    if (StringUtils.isResponseOK(code)) {
                        T.showShort( "移除成功");
                        HouseHoldRemoveActivity.this.finish();
                    } else {
                        T.showShort( obj.optString("msg"));
                    }
                    // hideLoading runs on success, on a rejected code, on a JSON parse failure and
                    // on a network error, so the loading indicator is always dismissed.
                    HouseHoldRemoveActivity.this.hideLoading();
                } catch (JSONException e) {
                    L.e(e.getMessage());
                    HouseHoldRemoveActivity.this.hideLoading();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
                HouseHoldRemoveActivity.this.hideLoading();
                T.showShort("移除失败");
            }
        });
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        // A click on a picture cell is passed on with image type 1 and this screen's adapter, so
        // adding and previewing use the base class's shared handling.
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isButton, View iv) {
                initClickImgListener(position, isButton, iv, 1,mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {
    }

    /**
     * 页面跳转
     */
    public static void navTo(Context context, int houseId, int userId,String avatar,String percent, String name, int caStatus, String mainContainer, String sexIcon, String userType,String mobile) {
        // The house id is stored under householdId, the key onCreate reads; the other keys mirror
        // the parameter names.
        Intent intent = new Intent(context,HouseHoldRemoveActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("householdId", houseId);
        intent.putExtra("avatar", avatar);
        intent.putExtra("percent", percent);
        intent.putExtra("name", name);
        intent.putExtra("caStatus", caStatus);
        intent.putExtra("mainContainer",mainContainer);
        intent.putExtra("sexIcon", sexIcon);
        intent.putExtra("userType", userType);
        intent.putExtra("mobile", mobile);
        // The context is used as given, so a non-activity context needs the new-task flag, which
        // this method does not add.
        context.startActivity(intent);
    }


}
