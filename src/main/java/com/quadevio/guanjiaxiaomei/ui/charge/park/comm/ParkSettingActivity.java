/*
 * Lets the user mark one parking space as available for rent and/or sale and save the choice to
 * the server. onCreate binds the views, reads the park id from the launching intent and calls
 * initViews. initViews sets up switches that show or hide the rent and sell sections, and builds
 * one date picker that both rent-date rows share. The isRentStartTime flag, set by whichever row
 * was clicked, decides whether a picked date becomes the start or the end. Saving posts the switch
 * states and fields, parses the response into groups of text/value pairs and opens
 * ParkSettingSuccessActivity with them.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkSettingActivity extends BaseProgressActivity {

    @BindView(R.id.sb_is_rent)
    SwitchButton mSBParkRent;
    @BindView(R.id.tv_rent_park_start_time)
    TextView mTVStartTime;
    @BindView(R.id.tv_rent_park_end_time)
    TextView mTVEndTime;
    @BindView(R.id.et_rent_remark)
    EditText mETRentRemark;
    @BindView(R.id.ll_rent_setting_view)
    LinearLayout mLLRentView;
    @BindView(R.id.sb_is_sell)
    SwitchButton mSBParkSell;
    @BindView(R.id.et_sell_remark)
    EditText mEtSellRrmark;
    @BindView(R.id.rl_sell_setting_view)
    RelativeLayout mRlSellRemarkView;

    /**
     * Day-only pattern used both to display picked dates and to cut the current time down to
     * midnight for date comparisons.
     */
    private SimpleDateFormat mDateFormat;
    private TimePopupWindow mTimePopup;

    /**
     * Written by the two click handlers just before the picker opens, and read by the single
     * selection listener to route the result.
     */
    private boolean isRentStartTime;
    private int mParkId;
    private static final String PARK_ID = "park_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_setting);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBar(this);
        setLeftBack();
        setTitle("车位租售设置");
        initViews();
    }

    private void initViews() {
        // Falls back to 0 when the intent has no park id, which happens if the screen is started
        // without navTo.
        mParkId = getIntent().getIntExtra(PARK_ID, 0);
        mSBParkRent.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton v, boolean isChecked) {
                // Hides the soft keyboard when a switch is toggled, since a remark field may still
                // have focus.
                Utils.hideKeyBoard(ParkSettingActivity.this, v);
                mLLRentView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        mSBParkSell.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton v, boolean isChecked) {
                Utils.hideKeyBoard(ParkSettingActivity.this, v);
                mRlSellRemarkView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The picker offers the current year through ten years later; for current year Y the range
        // is Y to Y+10.
        String sYear = new SimpleDateFormat("yyyy").format(new Date());
        int startTime = Integer.valueOf(sYear);
        mTimePopup = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        mTimePopup.setRange(startTime, startTime + 10);
        mTimePopup.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                try {
                    // Formatting now and parsing it back yields today's midnight, so any moment
                    // today passes and only earlier days show the error.
                    if (date.getTime() >= mDateFormat.parse(mDateFormat.format(new Date())).getTime()) {
                        String time = mDateFormat.format(date);
                        if (isRentStartTime) {
                            mTVStartTime.setText(time);
                            // A new start date clears the end date, so a previously chosen end
                            // cannot stay earlier than the new start.
                            mTVEndTime.setText("");
                        } else {
                            String startTime = mTVStartTime.getText().toString().trim();

                            // The end must be strictly after the start date's midnight; with no
                            // start chosen yet it is compared against today's midnight instead.
                            if (date.getTime() > mDateFormat.parse(StringUtils.isNotEmpty(startTime) ? startTime : mDateFormat.format(new Date())).getTime()) {
                                mTVEndTime.setText(time);
                            } else {
                                T.showShort("结束时间必须大于开始时间");
                            }
                        }
                    } else {
                        T.showShort("只能选择今天以后的日期");
                    }

                } catch (ParseException e) {
                    L.e(e.toString());
                }
            }

        });
    }

    /**
     * 租期信息-开始时间
     *
     * @param v
     */
    @OnClick(R.id.rl_rent_time_start)
    public void clickRentTimeStart(View v) {
        // Setting the flag before the popup shows is what makes the shared listener write to the
        // start field.
        isRentStartTime = true;
        // Each opening resets the picker to today rather than to the last chosen date.
        mTimePopup.setTime(new Date());
        mTimePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 租期信息--结束时间
     *
     * @param v
     */
    @OnClick(R.id.rl_rent_time_end)
    public void clickRentTimeEnd(View v) {
        isRentStartTime = false;
        // false routes the pick to the end field, where it is checked against the start date.
        mTimePopup.setTime(new Date());
        mTimePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 提交车位租售设置
     *
     * @param v
     */
    @OnClick(R.id.bt_park_rent_sell_setting_save)
    public void clickSettingSave(View v) {
        Map<String, String> params = new HashMap<>(7);
        params.put("id", String.valueOf(mParkId));
        params.put("canRent", mSBParkRent.isChecked() ? "1" : "0");
        params.put("canSell", mSBParkSell.isChecked() ? "1" : "0");
        // When renting is off, the rent dates and rent remark are sent as empty strings whatever
        // the fields still contain.
        params.put("startTime", mSBParkRent.isChecked() ? mTVStartTime.getText().toString().trim() : "");
        params.put("endTime", mSBParkRent.isChecked() ? mTVEndTime.getText().toString().trim() : "");
        params.put("rentRemark", mSBParkRent.isChecked() ? mETRentRemark.getText().toString().trim() : "");
        params.put("sellRemark", mEtSellRrmark.getText().toString().trim());
        VolleyManager.RequestPost(StringUtils.url("parking/rentSellSaveGJ.do"), "post_park_setting", params, new VolleyInterface(this) {
            @Override
            public void onMySuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A response whose code is not OK does nothing here: no navigation and no
                    // message.
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        // data is expected as an array of groups, each an array of objects with
                        // text and value; both levels keep the server's order.
                        JSONArray array = obj.optJSONArray("data");
                        ArrayList<ArrayList<KvVO>> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONArray childArray = array.optJSONArray(i);
                            ArrayList<KvVO> childList = new ArrayList<>();
                            for (int j = 0; j < childArray.length(); j++) {
                                JSONObject o = childArray.optJSONObject(j);
                                KvVO park = new KvVO();
                                park.text = o.optString("text");
                                park.value = o.optString("value");
                                childList.add(park);
                            }
                            list.add(childList);
                        }
                        // The success screen labels group 0 as rent and every later group as sell,
                        // so the server's group order matters.
                        ParkSettingSuccessActivity.navTo(ParkSettingActivity.this, list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Network errors are only logged; the user stays on this screen.
                L.e(error.getMessage());
            }
        });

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

    /**
     * Entry point for this screen; the park id travels as an int extra under PARK_ID and becomes
     * the id parameter on save.
     */
    public static void navTo(Context c, int parkId) {
        c.startActivity(new Intent(c, ParkSettingActivity.class).putExtra(PARK_ID, parkId));
    }
}
