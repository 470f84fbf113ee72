/*
 * Screen for editing an existing parking-space rental: it loads the record's current values, lets
 * the user change the house, start date, contact details, remark and pictures, then posts the
 * changes. onCreate reads the rent id that navTo put in the intent and asks RentUpdatePresenter
 * for the record. The record arrives in getRentUpdateInfo, which fills the form and keeps the rent
 * type, start date and house id. clickUpdateNext builds postParams and postURL and calls the base
 * class's postImage2Server. submitData2Server adds any image JSON to those parameters, posts them
 * with Volley, and opens ParkRentSuccessActivity when the server accepts the change.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent;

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
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentUpdateVO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp.RentUpdatePresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp.RentUpdateView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkRentUpdateActivity extends BasePicActivity2 implements RentUpdateView{
    @BindView(R.id.tv_park_name) TextView mTvParkName;
    @BindView(R.id.tv_rent_house_num) TextView mTvHouseNum;
    @BindView(R.id.et_rent_user_name) EditText mEtRentUserName;
    @BindView(R.id.et_rent_phone) EditText mEtRentPhone;
    @BindView(R.id.tv_rent_park_start_time) TextView mTvRentStartTime;
    @BindView(R.id.tv_rent_park_duration) TextView mTvRentDuration;
    @BindView(R.id.et_remark)
    TextView mEtRemark;
    @BindView(R.id.bt_park_rent_update_next) Button mBtnNextPage;

    /**
     * Intent extra key, written by navTo and read in onCreate.
     */
    private static final String RENT_ID = "rent_id";
    private int mRentDetailId;
    /**
     * Start date as loaded with the record. clickChooseStartTime ignores clicks while it is null,
     * which is the case until the record arrives.
     */
    private String startTime;

    private HousePopupWindow mHousePopup;
    private TimePopupWindow mTimePopup;
    private DateFormat mDateFormat;
    private RentUpdatePresenter mUpdatePresenter;
    /**
     * Starts as the record's house id and is replaced when the user picks a house in the popup.
     */
    private int mHouseId;
    /**
     * Taken from the loaded record and sent back unchanged as "type".
     */
    private String mRentType;

    /**
     * Built in clickUpdateNext and read in submitData2Server, so the map and URL exist only after
     * a click on the next button.
     */
    private Map<String, String> postParams;
    private String postURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_rent_update);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("租用记录");
        mUpdatePresenter = new RentUpdatePresenter(this);
        // Falls back to 0 when the intent has no rent id.
        mRentDetailId = getIntent().getIntExtra(RENT_ID, 0);
        mUpdatePresenter.getRentUpdateInfo(mRentDetailId);
        initViews();
    }

    private void initViews() {
        mHousePopup = new HousePopupWindow(this);
        mHousePopup.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int hourseId) {
                mHouseId = hourseId;
                mTvHouseNum.setText(address);
            }
        });
        mTimePopup = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // Current year. The picker offers years from this year Y through Y+10.
        int startTime = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        mTimePopup.setRange(startTime, startTime + 10);
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mTimePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                try {
                    // Formatting and then parsing today's date drops the time of day, giving
                    // midnight today. Any date from today on is accepted; yesterday is rejected
                    // with a toast.
                    if (date.getTime() >= mDateFormat.parse(mDateFormat.format(new Date())).getTime()) {
                        String time = mDateFormat.format(date);
                        mTvRentStartTime.setText(time);
                    } else {
                        T.showShort("只能选择今天以后的日期");
                    }
                } catch (ParseException e) {
                    L.e(e.toString());
                }
            }
        });
        NoScrollGridView mGridView = (NoScrollGridView) findViewById(R.id.gv_park_remark_pic);
        mGridView.setAdapter(mImgAdapter);
        // Adapter type 1 matches the listener returned by getType1ItemClickListener.
        bindTypeAdapter(1, mImgAdapter);
    }

    @Override
    public void getRentUpdateInfo(RentUpdateVO rentUpdate) {
        mRentType = rentUpdate.rentType;
        startTime = rentUpdate.rentStartTime;
        mTvParkName.setText(rentUpdate.parkingName);
        mTvHouseNum.setText(rentUpdate.houseCode);
        mEtRentUserName.setText(rentUpdate.contact);
        mEtRentPhone.setText(rentUpdate.contactMobile);
        mTvRentStartTime.setText(rentUpdate.rentStartTime);
        mTvRentDuration.setText(rentUpdate.rentTime);
        mEtRemark.setText(rentUpdate.rentRemark);
        mHouseId = rentUpdate.houseInfoId;
        // Pictures are added only when the record has some and the base class already holds a URL
        // holder for mImageType.
        if (rentUpdate.images != null && rentUpdate.images.size() > 0 && urlMap.get(mImageType) != null ) {
            for (String url : rentUpdate.images){
                urlMap.get(mImageType).addUrl(url);
            }
            mImgAdapter.setImgUrls(getUrls(mImageType));
        }

    }

    @OnClick(R.id.rl_choose_room_num)
    public void clickChooseHouseNum(View v) {
        Utils.hideKeyBoard(this, v);
        mHousePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_choose_start_time)
    public void clickChooseStartTime(View v) {
        // Clicks before the record has loaded do nothing.
        if (startTime == null) return;
        try {
            // The comparison is strict, so a lease starting today counts as already begun and its
            // start date cannot be changed; only a start date after today can be.
            if (mDateFormat.parse(startTime).getTime() > mDateFormat.parse(mDateFormat.format(new Date())).getTime() ) {
                Utils.hideKeyBoard(this, v);
                mTimePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            } else {
                T.showShort("车位租约已经开始,不能修改");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bt_park_rent_update_next)
    public void clickUpdateNext(View v) {
        // A new map on each click keeps keys such as "images" from an earlier attempt out of this
        // request.
        postParams = new HashMap<>(12);
        postURL = StringUtils.url("parking/modifyRentDetail.do ");
        postParams.put("id", String.valueOf(mRentDetailId));
        postParams.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        postParams.put("houseInfoId", String.valueOf(mHouseId));
        postParams.put("contact", mEtRentUserName.getText().toString().trim());
        postParams.put("contactMobile", mEtRentPhone.getText().toString().trim());
        postParams.put("rentStartTime", mTvRentStartTime.getText().toString().trim());
        postParams.put("monthCount", mTvRentDuration.getText().toString().trim());
        postParams.put("remark", mEtRemark.getText().toString().trim());
        // mRentType is still null if the record has not loaded yet.
        postParams.put("type", mRentType);
        // The upload starts only when there are no local pictures or getDensitySuccess reports
        // that pictures of mImageType are compressed. Otherwise an error toast is shown and the
        // button stays clickable.
        if (getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)) {
            mBtnNextPage.setClickable(false); // 保证不能连续点击
            postImage2Server();
        } else {
            showError("", "图片压缩未完成");
        }
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int position, boolean isLoadError, View v) {
                // Hands the tap to the base class's handler with adapter type 1 and this screen's
                // adapter.
                initClickImgListener(position, isLoadError, v, 1, mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {
    }

    @Override
    public void submitData2Server(int adapterType, List<ServerImgVo> serverUrls) {
        // The "images" key is added only when at least one uploaded image URL is returned. With
        // none, the request goes out without it.
        if (serverUrls != null && serverUrls.size() > 0) {
            String urls = GsonUtils.toJson(serverUrls);
            postParams.put("images", urls);
        }
        hideLoading();
        delUploadFile(); // 删除上传的文件
        // "park_rent_update" is the request tag passed to VolleyManager.
        VolleyManager.RequestPost(postURL, "park_rent_update", postParams, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // On a success code, the "data" object is parsed into a RentDetailVO and shown
                    // on the success screen. Otherwise the server's "msg" is shown as a toast.
                    if (StringUtils.isResponseOK(resultJson.optString("code"))) {
                        String json = resultJson.optString("data");
                        RentDetailVO detail = GsonUtils.parse(json, RentDetailVO.class);
                        ParkRentSuccessActivity.navTo(ParkRentUpdateActivity.this, detail);
                    } else {
                        T.showShort(resultJson.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The button is clickable again after any response, including one whose JSON
                // failed to parse.
                mBtnNextPage.setClickable(true);
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.toString());
                // A network error also re-enables the button, so the user can try again.
                mBtnNextPage.setClickable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter and closes both popups before the base class tears down the
        // activity.
        mUpdatePresenter.onDestroy();
        mHousePopup.dismiss();
        mTimePopup.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to UMUtils under the activity's local class name.
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
    }


    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showError(String code, String msg) {
        // The code is ignored; only the message is shown.
        T.showShort(msg);
    }

    /**
     * 跳转 ParkRentUpdateActivity
     * @param rentId 租用记录Id
     */
    public static void navTo(Context context, int rentId) {
        // Puts rentId under RENT_ID, where onCreate reads it; a missing id becomes 0.
        context.startActivity(new Intent(context, ParkRentUpdateActivity.class).putExtra(RENT_ID, rentId));
    }
}
