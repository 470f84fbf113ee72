/*
 * Screen for registering a parking space rental: the user picks fixed or non-fixed parking, a
 * specific space if fixed, a house number, a start date, a number of months, a remark and photos,
 * then submits. RentRegisterPresenter loads the fee rules and current space situation for the zone
 * and type and answers through getRentRuleAndInfo. Picking a house asks the presenter for the
 * tenant, which arrives in getUserById. clickParkNext validates the inputs in a fixed order, fills
 * params and starts the image upload. submitData2Server adds the uploaded image records to that
 * same params map, posts it, and on success opens the payment screen with the returned product and
 * amount.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkUserVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentInfoVo;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BasePicActivity2;
import com.quadevio.guanjiaxiaomei.ui.base.adapter.PicImgAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.ChoosePayTypeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayNoBillIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkHistoryListActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp.RentRegView;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp.RentRegisterPresenter;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.ParkSpacePopupWindow;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkRentRegisterActivity extends BasePicActivity2 implements RentRegView {
    @BindView(R.id.tv_rent_status) TextView mTvParkStatus;//是否固定车位
    @BindView(R.id.ll_choose_park_view) LinearLayout mChooseParkName;//车位选择布局，仅固定车位显示
    @BindView(R.id.tv_rent_park_name) TextView mParkName;//选择车位
    @BindView(R.id.tv_feeds_rule) TextView mTvFeedsRule;// 各车位类型费用规则
    @BindView(R.id.tv_current_situation) TextView mCurrentSituation;//各车位当前情况
    @BindView(R.id.ll_current_situation) LinearLayout mCurrentSituationView;//各车位当前情况布局，固定车位时隐藏
    @BindView(R.id.tv_rent_house_num) TextView mTvHouseNum;//选择房号
    @BindView(R.id.et_rent_user_name) EditText mEtRentUserName;//租用人姓名
    @BindView(R.id.et_rent_phone) EditText mEtRentPhone;//联系方式
    @BindView(R.id.tv_rent_park_start_time) TextView mTvRentStartTime;//租赁开始日期
    @BindView(R.id.tv_rent_park_duration) EditText mTvRentDuration;//月数 最多不能超过99
    @BindView(R.id.et_remark) TextView mEtRemark;//备注信息
    @BindView(R.id.bt_park_rent_reg_next) Button mBtnNextStep;

    @BindView(R.id.gv_park_remark_pic) NoScrollGridView mGridView;//图片选择
    private RentRegisterPresenter mRegisterPresenter;
    private OptionsPopupWindow pwOptions;//车位是否是固定车位
    private ParkSpacePopupWindow parkPopup;
    private HousePopupWindow mHouseWindow;//选择房号
    private Calendar calendar;
    private DatePickerDialog mTimeWindow;//选择开始时间
    /**
     * Rebuilt on each valid press of the next button. submitData2Server relies on it already being
     * filled and only adds "images" to it.
     */
    private Map<String,String> params;
    private DatePickerDialog.OnDateSetListener dateListener;
    private DateFormat mDateFormat;

    /**
     * 0 means non-fixed and 1 means fixed, matching the index in optionList1. It is sent as
     * rentType and selects which rules the presenter loads.
     */
    private int mParkType = 0;//固定车位标记
    /**
     * 0 means no house chosen yet; clickParkNext refuses to go on while it is 0 or below.
     */
    private int mHouseId = 0;//当前选中的房号ID
    /**
     * Checked and sent only when mParkType is 1. Switching back to non-fixed keeps the old value
     * but leaves it unused.
     */
    private int mParkId = 0;//车位ID值-如果是固定车位就要传该值

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_rent_register);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("租用登记");

        setRightImg(R.drawable.iv_new_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkHistoryListActivity.navTo(ParkRentRegisterActivity.this,true);
            }
        });

        initViews();

        // The image grid uses the adapter held by the base class, so picking and uploading photos
        // run through BasePicActivity2.
        mGridView.setAdapter(mImgAdapter);
    }

    /**
     * List order matters: position 0 is non-fixed and position 1 is fixed, and the picker's index
     * is stored directly as mParkType.
     */
    private ArrayList<String> optionList1 = new ArrayList<String>();
    private void initViews() {
        // One yyyy-MM-dd format serves three jobs: the default start date, checking picked dates,
        // and the startTime value sent to the server.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mRegisterPresenter = new RentRegisterPresenter(this);
        // The first load uses mParkType 0, which matches the non-fixed default shown before any
        // choice is made.
        mRegisterPresenter.getRentFeedsRuleAndCurrentInfo(LoginUtils.getInstance().getZoneId(),mParkType);
        mTvRentStartTime.setText(mDateFormat.format(new Date()));//默认开始日期为本机当天日期

        mHouseWindow = new HousePopupWindow(this);
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String address, int houseId) {
                mTvHouseNum.setText(address);
                // Stored for the submit check and sent as houseInfoId; the presenter's answer then
                // fills the name and phone fields.
                mHouseId = houseId;
                //根据房号ID获取租用人信息
                mRegisterPresenter.getParkUserByHouseId(mHouseId);
            }
        });

        //初始化车位状态数据:默认为非固定车位
        optionList1.add("非固定车位");
        optionList1.add("固定车位");

        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setPicker(optionList1);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                //options1为选中的车位类型
                mParkType = options1;
                mTvParkStatus.setText(optionList1.get(options1));
                // Only one layout is visible at a time: the current situation for non-fixed
                // parking, or the space chooser for fixed parking.
                mCurrentSituationView.setVisibility(mParkType == 0 ? View.VISIBLE : View.GONE);//非固定车位显示，固定车位不显示
                mChooseParkName.setVisibility(mParkType == 1 ? View.VISIBLE : View.GONE);//非固定车位隐藏该布局
                // The fee rules depend on the type, so they are reloaded each time a type is
                // picked.
                mRegisterPresenter.getRentFeedsRuleAndCurrentInfo(LoginUtils.getInstance().getZoneId(), mParkType);
            }
        });
        //时间选择器
        calendar = Calendar.getInstance();
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The result must be in yyyy-MM-dd form, because it is parsed with mDateFormat; a
                // ParseException is only logged and leaves the shown date unchanged.
                String selectedTime = TianLuoUtil.getTimeFromDateSet(year, month, dayOfMonth);

                // Today is formatted and then parsed again to drop the time of day, so both sides
                // are midnight values. A pick of today at 15:00 therefore compares equal and is
                // accepted, while yesterday is rejected with a toast.
                try {
                    //选择的日期不能早于本机当天日期
                    if (mDateFormat.parse(selectedTime).getTime() < mDateFormat.parse(mDateFormat.format(new Date())).getTime()) {
                        T.showShort("只能选择今天以后的日期");
                    } else {
                        mTvRentStartTime.setText(selectedTime);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
        // The dialog is built once, opening on the device date read when initViews ran.
        mTimeWindow = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

        // The space popup is created in its rent mode; its callback only stores the id and shows
        // the name.
        parkPopup = new ParkSpacePopupWindow(this, ParkSpacePopupWindow.ParkType.TYPE_RENT);
        parkPopup.setOnoptionsSelectListener(new ParkSpacePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String parkName, int parkId) {
                mParkId = parkId;
                mParkName.setText(parkName);
            }
        });
    }

    //获取租用人信息回调
    @Override
    public void getUserById(ParkUserVO user) {
        // Overwrites whatever the user typed in the name and phone fields with the values from the
        // tenant record.
        mEtRentUserName.setText(user.contact);
        mEtRentPhone.setText(user.contactMobile);
    }
    // 各车位类型费用规则 各车位当前费用、可用数量情况
    @Override
    public void getRentRuleAndInfo(RentInfoVo rentInfoVo) {
        //费用规则
        if (rentInfoVo.feeRules != null && rentInfoVo.feeRules.size() > 0) {
            // Rules are joined one per line and the final newline is trimmed, so ["A","B"] becomes
            // "A\nB". A null or empty list leaves the previous text in place.
            StringBuilder  feeRule = new StringBuilder();
            for (String rule : rentInfoVo.feeRules) {
                feeRule.append(rule).append("\n");
            }
            mTvFeedsRule.setText(feeRule.toString().trim());
        }
        //当前车位情况
        if (rentInfoVo.currentStatus != null && rentInfoVo.currentStatus.size() > 0) {
            StringBuilder currentInfo = new StringBuilder();
            for (String s : rentInfoVo.currentStatus) {
                // Each entry is split on ":", with the text before it used as the label and the
                // text after it as the value. For example "Free:3" becomes "Free：" followed by "3"
                // coloured base_blue. Lines are joined with <br/> and rendered as HTML.
                String[] infos = s.split(":");
                currentInfo.append(infos[0]).append("：")
                        .append(StringUtils.textColorFormat(getResources().getColor(R.color.base_blue),infos[1]))
                        .append("<br/>");
            }
            mCurrentSituation.setText(Html.fromHtml(currentInfo.toString().trim()));
        }
    }

    @OnClick(R.id.rl_choose_park_name)
    public void clickChooseParkName(View v) {
        Utils.hideKeyBoard(this, v);
        parkPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_choose_park_status)
    public void clickChooseParkStatus(View v) {
        Utils.hideKeyBoard(this, v);
        // Each opening resets the picker to the first entry (non-fixed), whatever type is
        // currently selected.
        pwOptions.setSelectOptions(0);
        pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.rl_choose_start_time)
    public void clickChooseStartTime(View v) {
        Utils.hideKeyBoard(this, v);
        mTimeWindow.show();
    }

    @OnClick(R.id.rl_choose_room_num)
    public void clickChooseHouseNum(View v) {
        Utils.hideKeyBoard(this, v);
        mHouseWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.bt_park_rent_reg_next)
    public void clickParkNext(View v) {
        // Checks run in order and stop at the first failure: a space when fixed, then a house,
        // then a phone number, then a duration. Only the phone number must be non-empty; the
        // tenant name may be blank.
        if(mParkType == 1 && mParkId < 1){
            T.showShort("请选择车位");
        }else if (mHouseId <= 0) {
            T.showShort("请选择租用人房号");
        } else {
            String mobile = mEtRentPhone.getText().toString().trim();
            if (StringUtils.isEmpty(mobile)) {
                T.showShort("请填写联系电话");
            } else {
                String startTime = mTvRentStartTime.getText().toString().trim();
                String time = mTvRentDuration.getText().toString().trim();
                if (StringUtils.isNotEmpty(time)) {
                    int t = Integer.valueOf(time);
                    // The range is inclusive, so "1" and "99" are accepted while "0" and "100" are
                    // refused.
                    if (t < 1 || t > 99) {
                        T.showShort("租用时长请输入1-99以内的整数");
                    } else {
                        params = new HashMap<String, String>();
                        params.put("rentType",String.valueOf(mParkType));
                        params.put("zoneId",String.valueOf(LoginUtils.getInstance().getZoneId()));
                        // parkingId is added only for fixed rentals, so a stale mParkId is never
                        // sent for non-fixed parking.
                        if(mParkType == 1){
                            params.put("parkingId",String.valueOf(mParkId));
                        }
                        params.put("houseInfoId", String.valueOf(mHouseId));
                        params.put("contact", mEtRentUserName.getText().toString().trim());
                        params.put("contactMobile", mobile);
                        params.put("startTime", startTime);
                        params.put("rentTime", time);
                        params.put("remark", mEtRemark.getText().toString().trim());
                        // Submits only if there are no local images or compression has finished
                        // for mImageType. The button is disabled first so that repeat taps cannot
                        // start a second upload; the response callbacks turn it back on.
                        if (getLocalDensityImgSize() == 0 || getDensitySuccess(mImageType)) {
                            mBtnNextStep.setClickable(false);
                            postImage2Server();
                        } else {
                            showError("", "图片压缩未完成");
                        }
                    }
                }else{
                    T.showShort("请输入租用时长");
                }
            }
        }
    }

    @Override
    protected PicImgAdapter.OnImgItemClickListener getType1ItemClickListener() {
        // Grid item taps go to the base class handler with type 1 and this screen's adapter.
        return new PicImgAdapter.OnImgItemClickListener() {
            @Override
            public void clickImgItem(int index, boolean hasOpenAlbum, View v) {
                initClickImgListener(index,hasOpenAlbum,v,1,mImgAdapter);
            }
        };
    }

    @Override
    protected void postImgNoNetWork() {}

    private String postUrl = StringUtils.url("parking/rentSave.do");
    @Override
    public void submitData2Server(int key, List<ServerImgVo> serverUrls) {
        // The "images" key is added only when at least one uploaded record exists, serialised as a
        // JSON string.
        if(serverUrls != null && serverUrls.size() > 0){
            String urls = GsonUtils.toJson(serverUrls);
            params.put("images",urls);
        }
        VolleyManager.RequestPost(postUrl, "park_rent_reg", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    hideLoading();
                    delUploadFile();
                    mBtnNextStep.setClickable(true);
                    JSONObject result = new JSONObject(response);
                    // Only a code accepted by isResponseOK leads on to payment; any other code
                    // shows the server's msg.
                    if (StringUtils.isResponseOK(result.optString("code"))) {
                        JSONObject json = result.optJSONObject("data");
                        int productId = json.optInt("productId");
                        String title = json.optString("title");
                        // totalAmount is read as a string and parsed into the float passed to the
                        // payment screen.
                        float money = Float.valueOf(json.optString("totalAmount"));
                        PayNoBillIntentVO noBillIntentVO = new PayNoBillIntentVO(productId, title,
                                money, CHARGE_FROM.FROM_PARK_RENT);
                        noBillIntentVO.mHouseId = mHouseId;
                        noBillIntentVO.mHouseAdd = mTvHouseNum.getText().toString().trim();
                        noBillIntentVO.mRentId = json.optInt("rentId");
                        // The duration is read again from the field. It already passed the 1-99
                        // check, and it is sent with a unit of months.
                        noBillIntentVO.timeNum = Integer.valueOf(mTvRentDuration.getText().toString().trim());
                        noBillIntentVO.timeUnit = "MONTH";
                        ChoosePayTypeActivity.nav2NoBill(ParkRentRegisterActivity.this, noBillIntentVO);
                    } else {
                        T.showShort(result.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response turns the button back on so that the user can try
                    // again.
                    mBtnNextStep.setClickable(true);
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.toString());
                // A network failure is only logged, and the button is turned back on for a retry.
                mBtnNextStep.setClickable(true);
            }
        });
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
        T.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        // All three popups and the date dialog are dismissed so that none of them outlives the
        // activity, and the presenter is released before the base class tears down.
        pwOptions.dismiss();
        parkPopup.dismiss();
        mHouseWindow.dismiss();
        mTimeWindow.dismiss();
        if(mRegisterPresenter != null){
            mRegisterPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page pause and resume are reported in pairs under this activity's class name.
        UMUtils.onPause(this, getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, getLocalClassName());
    }
}
