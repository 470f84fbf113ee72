/*
 * Shows one applicant's authentication details and lets the viewer correct the name, house and
 * identity before approving or rejecting. onCreate binds the views, reads applicatorId from the
 * intent and builds the two pickers in initView. initData then fetches the record, fills the form,
 * collects the identity labels for the picker and inflates one row per household member into
 * llPersonContainer. The loaded record and the picker callbacks both write the shared userTypeId
 * and houseInfoId. btnPass sends these ids to the server, and btnNoPass forwards them to
 * OauthNotActivity. The screen closes on a bus event, or after a successful approval, which also
 * posts refresh events.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.AppriveEntity;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.chat.ChatActivity;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCall;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogCallList;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogConfirm;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogInterface;
import com.quadevio.guanjiaxiaomei.view.image.img.RoundImageView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class NewApproveActivity extends BaseProgressActivity {

    @BindView(R.id.tv_name)
    EditText etName;
    @BindView(R.id.tv_house_num)
    TextView tvHouseNum;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.btn_no_pass)
    Button btnNoPass;
    @BindView(R.id.btn_pass)
    Button btnPass;
    @BindView(R.id.ll_person_container)
    LinearLayout llPersonContainer;
    /**
     * The activity itself, set in onCreate before initView and initData use it.
     */
    private Context mContext;
    /**
     * Labels for the identity picker, filled in the same order as userTypeEnum so that picker row
     * i maps back to userTypeEnum.get(i).
     */
    private ArrayList<String> mIdentitys = new ArrayList<>();
    /**
     * 选择身份 popup
     */
    private OptionsPopupWindow pwOptions;


    /**
     * The record from the last successful load; stays null until the request succeeds.
     */
    private AppriveEntity mEntity;
    private List<AppriveEntity.EnumEntity> userTypeEnum;

    /**
     * Applicant id from the launching intent, or 0 when the extra is absent.
     */
    private int applicatorId;
    /**
     * Current identity id: first taken from the loaded record, then replaced by any picker choice;
     * 0 until either sets it.
     */
    private int userTypeId;
    private HousePopupWindow mHousePopup;
    /**
     * Current house id, set the same way as userTypeId but by the house picker.
     */
    private int houseInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_approve);
        // Binding must follow setContentView so the ids resolve in this layout; before it, the
        // bound fields are null.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("申请人信息");
        mContext = this;
        if (getIntent() != null) {
            applicatorId = getIntent().getIntExtra("applicatorId", 0);
        }
        // initView creates the popups that the click handlers open. initData only starts the
        // request, so the form fills in later, in the success callback.
        initView();
        initData();
        // Another screen can close this one by posting this event. The subscription is handed to
        // the base activity through addRxBus.
        Subscription subscription = RxBus.getDefault().registOnUiThread("rx_bus_finish_user_info_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                finishAnim();
            }
        });
        addRxBus(subscription);
    }

    private void initView() {
        pwOptions = new OptionsPopupWindow(mContext);// 选择身份 popup 点击事件
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1,
                                        int option2, int options3, int option4) {
                // options1 is the chosen row. Because mIdentitys mirrors userTypeEnum, choosing
                // the second label yields userTypeEnum.get(1).id.
                AppriveEntity.EnumEntity enumEntity = userTypeEnum.get(options1);
                userTypeId = enumEntity.id;
                tvIdentity.setText(enumEntity.value);
            }
        });

        mHousePopup = new HousePopupWindow(this);
        mHousePopup.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override  //回调执行的
            public void onOptionsSelect(String address, int code) {
                // The house picker reports the display text and the id separately; only the id is
                // sent on approval.
                houseInfoId = code;
                tvHouseNum.setText(address);
            }
        });
    }


    private void initData() {
        // Without a network connection no request is made; a toast appears and the form stays
        // empty.
        if (App.getApp().isNetworkConnected()) {
            VolleyManager.RequestGet(StringUtils.url("householdV3/getAuthentication.do?applicatorId="+applicatorId), "post_list_get", new VolleyInterface(mContext) {

                @Override
                public void onMySuccess(String result) {
                    try {
                        JSONObject joob = new JSONObject(result);
                        // Only a response whose code passes isResponseOK fills the form; any other
                        // code shows the server's msg instead.
                        if (StringUtils.isResponseOK(joob.optString("code"))) {
                            JSONObject data = joob.optJSONObject("data");
                            mEntity = GsonUtils.parse(data.toString(), AppriveEntity.class);

                            // Seeding both ids from the record means approving without touching
                            // either picker resends the stored values.
                            userTypeId = mEntity.userTypeId;
                            houseInfoId = mEntity.houseInfoId;
                            etName.setText(mEntity.name);
                            tvHouseNum.setText(mEntity.houseCode);
                            tvIdentity.setText(mEntity.userType);
                            tvPhoneNum.setText(mEntity.mobile);
                            // 获取所有的身份

                            userTypeEnum = mEntity.userTypeEnum;
                            // Labels are appended to mIdentitys; while the list stays empty,
                            // showHouseNum does nothing.
                            if (userTypeEnum != null && userTypeEnum.size() > 0) {
                                for (int i = 0; i < userTypeEnum.size(); i++) {
                                    mIdentitys.add(userTypeEnum.get(i).value);
                                }
                            }

                            // 添加所有的住户信息
                            List<AppriveEntity.HouseholdDTO> householdDTOS = mEntity.households;
                            if (householdDTOS != null && householdDTOS.size() > 0) {
                                for (int i = 0; i < householdDTOS.size(); i++) {
                                    // Each member gets a fresh row inflated without a parent. The
                                    // row is added at the end of its iteration, so rows appear in
                                    // server order.
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_household_info_view, null);
                                    RoundImageView roundImageView = (RoundImageView) view.findViewById(R.id.img_head);
                                    TextView tv_shenfen = (TextView) view.findViewById(R.id.tv_shenfen);
                                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                                    TextView tv_boolean_is_main_container = (TextView) view.findViewById(R.id.tv_boolean_is_main_container);
                                    ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                                    TextView iv_boolean_is_owner = (TextView) view.findViewById(R.id.iv_boolean_is_owner);
                                    TextView tv_phone_num_list = (TextView) view.findViewById(R.id.tv_phone_num_list);
                                    ImageView iv_2_chat = (ImageView) view.findViewById(R.id.iv_2_chat);
                                    ImageView iv_call_phone = (ImageView) view.findViewById(R.id.iv_call_phone);
                                    LinearLayout ll_item_click = (LinearLayout) view.findViewById(R.id.ll_item_click);

                                    // Declared final so the three click listeners below can
                                    // capture this member.
                                    final AppriveEntity.HouseholdDTO entity2 = householdDTOS.get(i);
                                    // 显示头像
                                    GUtils.get().loadImage(mContext, entity2.avatar, R.drawable.iv_head, roundImageView);
                                    // 显示 头像
                                    GUtils.get().loadImage(mContext, entity2.avatar, R.drawable.iv_head, roundImageView);
                                    // An empty completePercent shows as "0%".
                                    tv_shenfen.setText(StringUtils.isEmpty(entity2.completePercent) ? "0%" : entity2.completePercent);
                                    tv_name.setText(entity2.name);
                                    // A mainContact of 1 shows the main-contact label; any other
                                    // value leaves it blank.
                                    tv_boolean_is_main_container.setText(entity2.mainContact == 1 ? "主联系人" : "");
                                    // The sex icon is hidden entirely when there is no URL, rather
                                    // than showing the placeholder.
                                    if (StringUtils.isNotEmpty(entity2.sexIcon)) {
                                        iv_pic.setVisibility(View.VISIBLE);
                                        GUtils.get().loadImage(mContext, entity2.sexIcon, R.drawable.iv_reading, iv_pic);
                                    } else {
                                        iv_pic.setVisibility(View.GONE);
                                    }
                                    iv_boolean_is_owner.setText(entity2.userType);
                                    // A present number follows the user type after a " | "
                                    // separator, for example " | " plus mixMobile; otherwise the
                                    // text is cleared.
                                    if (StringUtils.isNotEmpty(entity2.mixMobile)) {
                                        tv_phone_num_list.setText(" | " + entity2.mixMobile);
                                    } else {
                                        tv_phone_num_list.setText("");
                                    }

                                    // 点击list item
                                    ll_item_click.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Passes the member's details straight through, so the
                                            // detail screen can show them without a new lookup;
                                            // the 0 is a fixed argument.
                                            HouseHoldDetailActivity.navTo(mContext, entity2.householdId, entity2.houseInfoId, 0, entity2.userId, entity2.avatar, entity2.completePercent, entity2.name, entity2.caStatus, entity2.mainContact == 1 ? "主联系人" : "", entity2.sexIcon, entity2.userType, entity2.mixMobile);
                                        }
                                    });
                                    // 点击2 对话
                                    iv_2_chat.setVisibility(entity2.caStatus == 1 ? View.VISIBLE : View.GONE);
                                    iv_2_chat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens a chat keyed by the member's householdId, with
                                            // the house code as the subtitle and a refresh flag
                                            // set.
                                            startActivity(new Intent(mContext, ChatActivity.class)
                                                    .putExtra("uid", entity2.householdId)
                                                    .putExtra("name", entity2.name)
                                                    .putExtra("nameSmall", entity2.houseCode)
                                                    .putExtra("head_url", entity2.avatar)
                                                    .putExtra("houseId", entity2.houseInfoId)
                                                    .putExtra("needRefresh", true)
                                            );
                                            startAnim();
                                        }
                                    });

                                    // 3 电话
                                    iv_call_phone.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog receives every number in allMobiles. The
                                            // list is cast to ArrayList, so it must be one at
                                            // runtime.
                                            new DialogCallList(NewApproveActivity.this, "确定拨打" + entity2.name + "电话?", (ArrayList<String>) entity2.allMobiles).show();
                                        }
                                    });

                                    llPersonContainer.addView(view);
                                }

                            }
                        } else {
                            T.showShort(joob.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

    /**
     * 房号 选择 显示
     *
     * @param view
     */
    @OnClick(R.id.tv_house_num)
    public void showHouseCode(View view) {
        // The house picker slides in at the bottom of the window; its selection is reported
        // through the listener set in initView.
        mHousePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 身份 选择 显示
     */
    @OnClick(R.id.tv_identity)
    public void showHouseNum(View view) {
        // Opens only after identity labels have loaded. The list is reloaded and the selection
        // reset to the first row on every open.
        if (mIdentitys.size() > 0) {
            pwOptions.setPicker(mIdentitys);
            pwOptions.setSelectOptions(0);
            pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 电话
     *
     * @param view
     */
    @OnClick(R.id.tv_phone_num)
    public void boPhoneNum(View view) {
        // Dials whatever number is currently shown, trimmed, not a stored value.
        new DialogCall(this, "确定拨打电话?", tvPhoneNum.getText().toString().trim()).show();
    }

    /**
     * 认证不通过
     */
    @OnClick(R.id.btn_no_pass)
    public void btnNoPass(View view) {
        // The name is checked here and in btnPass, so neither outcome can proceed with a blank
        // name.
        String name = etName.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            T.showShort("名字不能为空");
        } else {
            // Nothing is sent to the server here; OauthNotActivity receives the ids and the
            // checked name and carries on from there.
            Intent i = new Intent(this, OauthNotActivity.class);
            i.putExtra("applicatorId", applicatorId);
            i.putExtra("userTypeId", userTypeId);
            i.putExtra("houseInfoId", houseInfoId);
            i.putExtra("name", name);
            startActivity(i);
        }
    }

    /**
     * 认证通过
     */
    @OnClick(R.id.btn_pass)
    public void btnPass(View view) {
        // Ids are sent as decimal strings; for example, a houseInfoId of 12 becomes "12".
        Map<String, String> params = new ArrayMap<>();

        params.put("applicatorId", String.valueOf(applicatorId));
        params.put("userTypeId", userTypeId + "");
        params.put("houseInfoId", houseInfoId + "");

        String name = etName.getText().toString().trim();

        if (StringUtils.isNotEmpty(name)) {
            params.put("name", name);
            // caStatus "1" with an empty reason marks the record as approved, and the zone comes
            // from the logged-in user.
            params.put("caStatus", "1");
            params.put("reason", "");
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));

            // DialogConfirm is given the endpoint, the params and the pass button. It passes the
            // response JSON to comfirm, and cancelling does nothing.
            new DialogConfirm(this, "认证通过",
                    StringUtils.url("householdV3/modifyAuthentication.do"), params, btnPass, new DialogInterface() {

                @Override
                public void comfirm(JSONObject joob) {
                    if (StringUtils.isResponseOK(joob.optString("code"))) {
                        T.showShort("操作成功");
                        // Both refresh events are posted before finishing, so the list screens
                        // reload to reflect the approval.
                        RxBus.getDefault().postEvent("rx_bus_refresh_user_list_event");
                        RxBus.getDefault().postEvent("rx_bus_refresh_yuan_list_event");
                        finishAnim();
                    } else {
                        T.showShort(joob.optString("msg"));
                    }
                }

                @Override
                public void cancle() {

                }
            }).show();
        } else {
            T.showShort("名字不能为空");
        }

    }

    /**
     * Entry point for other screens; the id given here becomes the applicatorId read in onCreate.
     */
    public static void navTo(Context mContext, int applicatorId) {
        Intent intent = new Intent(mContext, NewApproveActivity.class);
        intent.putExtra("applicatorId", applicatorId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class; bus subscriptions were handed to addRxBus.
        super.onDestroy();
    }
}
