/*
 * Implements the screen that collects transfer details for one parking space and submits them. The
 * space's id and name come from the launching intent. The user picks an owner type from a fixed
 * three-item list and a house from a popup; choosing a house asks the presenter for that house's
 * contact, which arrives in getUserById. The next-step button checks the phone, builds params and
 * starts the image upload. submitData2Server then merges any uploaded images into params and posts
 * the form with Volley. Success opens the success screen and finishes; every failure path
 * re-enables the button.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkSuccessVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkUserVO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkUserPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp.ParkUserView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车位转让登记
 */
public class ParkTransferRegNextActivity extends BasePicActivity2 implements ParkUserView {
    @BindView(R.id.tv_park_selected_num)
    TextView mParkSelectedNum;
    @BindView(R.id.tv_park_owner_type)
    TextView mParkOwnerType;
    @BindView(R.id.et_park_house_num)
    TextView mHouseNum;
    @BindView(R.id.tv_park_user_name)
    EditText mUserName;
    @BindView(R.id.tv_park_phone)
    EditText mUserPhone;
    @BindView(R.id.et_remark)
    EditText mTvReMark;
    @BindView(R.id.bt_park_transfer_reg_next)
    Button mBtnNextStep;

    @BindView(R.id.gv_park_remark_pic)
    NoScrollGridView mGridView;

    //车位id
    private int mParkId;
    private ParkUserPresenter mPresenter;
    /**
     * Intent extra keys shared by navTo, which writes them, and onCreate, which reads them.
     */
    private static final String PARK_ID = "park_id";
    private static final String PARK_NAME = "park_name";
    //房间id
    private int mHouseId;

    /**
     * params is null until a click passes the phone check. It is rebuilt on each such click and
     * read later by submitData2Server.
     */
    private Map<String, String> params;

    private OptionsPopupWindow pwOptions;
    /**
     * The picker's selected index is looked up in this list, so its order defines which text each
     * position yields.
     */
    private ArrayList<String> optionList1 = new ArrayList<>();

    /**
     * The endpoint path is turned into the full request URL by StringUtils.url and used for the
     * final POST.
     */
    private String postUrl = StringUtils.url("parking/transfer.do");
    private HousePopupWindow mHousePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_transfer_reg_next);
        // Binding must follow setContentView, or the required views cannot be found.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("转让登记");

        Intent intent = getIntent();
        // If the extra is missing, the id defaults to 0 and is still sent as "id".
        mParkId = intent.getIntExtra(PARK_ID, 0);
        mParkSelectedNum.setText(intent.getStringExtra(PARK_NAME));

        mPresenter = new ParkUserPresenter(this);
        initViews();

        // mImgAdapter comes from the base class and backs the remark-picture grid.
        mGridView.setAdapter(mImgAdapter);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        optionList1.add("私家车位");
        optionList1.add("公共车位");
        optionList1.add("开发商");

        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setPicker(optionList1);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,int option4) {
                // Only the first column index is used. For example, options1 = 1 shows the second
                // entry.
                mParkOwnerType.setText(optionList1.get(options1));
            }
        });

        //选择房间号
        mHousePopup = new HousePopupWindow(this);
        mHousePopup.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                // The chosen house id is kept for the houseInfoId parameter and the success data.
                mHouseId = houseId;
                mHouseNum.setText(address);
                // The presenter's lookup for this house reports its result back through
                // getUserById.
                mPresenter.getParkUserByHouseId(houseId);
            }
        });
    }

    @Override
    public void getUserById(ParkUserVO user) {
        // Overwrites whatever name and phone the user had already typed.
        mUserName.setText(user.contact);
        mUserPhone.setText(user.contactMobile);
    }

    /**
     * 选择房间号
     */
    @OnClick(R.id.rl_choose_room_num)
    public void clickChooseHouseNum(View view) {
        Utils.hideKeyBoard(this, view);
        mHousePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 车位状态
     */
    @OnClick(R.id.rl_choose_park_status)
    public void clickChooseParkType(View view) {
        Utils.hideKeyBoard(this, view);
        // Each opening resets the picker to the first entry instead of the current choice.
        pwOptions.setSelectOptions(0);
        pwOptions.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 转让登记下一步
     */
    @OnClick(R.id.bt_park_transfer_reg_next)
    public void clickTransferRegNext(View view) {
        // Only the phone number is required. The other fields may be empty, and mHouseId stays 0
        // if no house was chosen.
        String userMoble = mUserPhone.getText().toString().trim();
        if (StringUtils.isEmpty(userMoble)) {
            T.showShort("请填写联系电话");
        } else {
            String parkType = mParkOwnerType.getText().toString().trim();
            String address = mHouseNum.getText().toString().trim();
            String userName = mUserName.getText().toString().trim();
            String remark = mTvReMark.getText().toString().trim();

            // A fresh map replaces any earlier one, so an "images" entry from a previous attempt
            // is dropped.
            params = new HashMap<>(10);
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            params.put("id", String.valueOf(mParkId));
            params.put("ownerType", parkType);
            params.put("houseInfoId", String.valueOf(mHouseId));
            params.put("houseCode", address);
            params.put("contact", userName);
            params.put("contactMobile", userMoble);
            params.put("remark", remark);

            // Submission is blocked only when local images exist and their compression for
            // mImageType is not done. With no local images, the upload starts at once.
            if (getLocalDensityImgSize() != 0 && !getDensitySuccess(mImageType)) {
                showError("", "图片压缩未完成");
            } else {
                // Disabling the button prevents a second submission. Every failure callback below
                // turns it back on.
                mBtnNextStep.setClickable(false);
                postImage2Server();
            }

        }
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                // The 1 passed here marks these items as type-1 images belonging to mImgAdapter.
                initClickImgListener(index, hasOpenAlbum, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {

    }

    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // "images" is added only for a non-empty list of uploaded images, as JSON. A null or empty
        // list sends the form without images.
        if (serverUrls != null && serverUrls.size() > 0) {
            String urls = GsonUtils.toJson(serverUrls);
            params.put("images", urls);
        }

        hideLoading();
        // The uploaded local files are deleted before the form is posted, whatever the outcome of
        // the POST.
        delUploadFile();

        // The string argument is the request's tag.
        VolleyManager.RequestPost(postUrl, "park_trans_reg_next", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (StringUtils.isResponseOK(jsonObject.optString("code"))) {
                        String json = jsonObject.optString("data");
                        ParkSuccessVO userVO = GsonUtils.parse(json, ParkSuccessVO.class);
                        // These fields are filled from this screen's state rather than from the
                        // response, so the success screen gets the house and parking details it
                        // already knew.
                        userVO.houseInfoId = mHouseId;
                        userVO.parkingId = mParkId;
                        userVO.houseCode = mHouseNum.getText().toString().trim();
                        userVO.parkName = mParkSelectedNum.getText().toString().trim();
                        ParkTransferRegSuccessActivity.navTo(ParkTransferRegNextActivity.this, userVO);
                        startAnim();
                        // finish after navigating so that pressing back from the success screen
                        // does not return to this form.
                        finish();
                    } else {
                        T.showShort("车位转让失败");
                        mBtnNextStep.setClickable(true);
                    }
                } catch (JSONException e) {
                    mBtnNextStep.setClickable(true);
                    L.e(e.toString());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mBtnNextStep.setClickable(true);
                L.e(error.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        L.e("grid", "onDestroy:" + getLocalClassName());
        // The popups are dismissed so their windows do not outlive the activity they were shown
        // in.
        if (pwOptions != null) {
            pwOptions.dismiss();
        }
        if (mHousePopup != null) {
            mHousePopup.dismiss();
        }

        mPresenter.onDestroy();

        super.onDestroy();
    }

    /**
     * Starts this screen with the parking space's id and display name, which onCreate reads back.
     */
    public static void navTo(Context c, int parkId, String parkName) {
        c.startActivity(new Intent(c, ParkTransferRegNextActivity.class).putExtra(PARK_ID, parkId).putExtra(PARK_NAME, parkName));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to UMUtils, keyed by this activity's class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
