/*
 * Lets staff take a prepayment for a chosen house. The user picks a house from a popup, which
 * stores its id and fetches an arrears tip for it. They enter an amount limited to two decimals
 * and choose WeChat, Alipay or another method loaded by the presenter. The next-step handler
 * checks the house and amount. "WX" and "ALI" go to a QR-code charge screen, and any other method
 * code goes to an offline completion screen. A bus event signalling a finished charge closes this
 * screen.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeWayVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayOfflineVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.QrIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.PrePaymentPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.PrePayView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.XClickUtil;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.HousePopupWindow;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 收预付款
 */
public class PrePaymentActivity extends BaseProgressActivity implements PrePayView {

    /**
     * ButterKnife.bind in onCreate fills these fields, and unbind sets them back to null.
     */
    @BindView(R.id.tv_house_name) TextView mHouseName;
    @BindView(R.id.et_pre_pay_money) ClearEditText mPrePayMoney;
    @BindView(R.id.cb_check_zfb) CheckBox mCbZFB;
    @BindView(R.id.cb_check_wx) CheckBox mCbWX;
    @BindView(R.id.tv_other_type) TextView mOtherType;
    @BindView(R.id.tv_arrears_tips) TextView tvArrearsTips;
    @BindView(R.id.ll_arrears_view) LinearLayout llArrearsView;

    private OptionsPopupWindow pwOptionsPayWay;
    private PrePaymentPresenter mPaymentPresenter;

    /**
     * Stays 0 until a house is chosen; clickChargeNextStep rejects any value of 0 or less.
     */
    private int mHouseId;
    /**
     * "WX" and "ALI" match the two checkbox choices. Any other value comes from the presenter's
     * list of other payment methods.
     */
    private String mPayWayCode = "ALI";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_payment);
        StatusBarUtils.setStatusBar(this);
        // Must run before any of the bound views below are used, otherwise they are still null.
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("收预付款");
        setRightImg(R.drawable.ic_lishi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeHistoryActivity.navTo(PrePaymentActivity.this, true);
            }
        });
        mPaymentPresenter = new PrePaymentPresenter(this);
        // The result arrives asynchronously in getOtherChargeWays, which builds the picker for the
        // other payment methods.
        mPaymentPresenter.getChargeOtherPayWay();
        mPrePayMoney.addTextChangedListener(mTextWatcher);
        mHouseWindow = new HousePopupWindow(this);
        // Choosing a house stores its id, shows its label and requests the arrears tip for that
        // id.
        mHouseWindow.setOnoptionsSelectListener(new HousePopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String printText, int houseId) {
                mHouseId = houseId;
                mHouseName.setText(printText);
                initNotice();
            }
        });

        // Checking one box unchecks the other and clears any other method. Unchecking leaves
        // mPayWayCode as it was.
        mCbZFB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbWX.setChecked(false);
                    mOtherType.setText("");
                    mPayWayCode = "ALI";
                }
            }
        });

        mCbWX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbZFB.setChecked(false);
                    mOtherType.setText("");
                    mPayWayCode = "WX";
                }
            }
        });
        bindEvent();
    }

    private void bindEvent() {
        // 监听 收费成功
        Subscription subscription = RxBus.getDefault().registOnUiThread("rx_bus_finish_charge_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                finishAnim();
            }
        });
        addRxBus(subscription);
    }

    private HousePopupWindow mHouseWindow;

    /**
     * 初始化提示信息
     */
    private void initNotice() {
        if (App.getApp().isNetworkConnected()) {
            // The house id goes in the query string, so initNotice must run only after mHouseId is
            // set.
            VolleyManager.RequestGet(StringUtils.url("askForPayment/getGjOweTip.do" + "?houseInfoId=" + mHouseId),
                    "post_list_get", new VolleyInterface(this) {
                        @Override
                        public void onMySuccess(String result) {
                            try {
                                JSONObject jb = new JSONObject(result);
                                // A response code that is not OK shows the server's msg instead of
                                // changing the arrears view.
                                if (StringUtils.isResponseOK(jb.optString("code"))) {
                                    String tips = jb.optString("data");
                                    // An empty tip hides the arrears view, so a tip shown for an
                                    // earlier house does not stay on screen.
                                    if (StringUtils.isNotEmpty(tips)) {
                                        llArrearsView.setVisibility(View.VISIBLE);
                                        tvArrearsTips.setText(tips);
                                    } else {
                                        llArrearsView.setVisibility(View.GONE);
                                    }
                                } else {
                                    T.showShort(jb.optString("msg"));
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
     * Keeps at most two digits after the decimal point in the amount field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (str.contains(".")) {
                String[] parts = str.split("\\.");
                if (parts.length > 1 && parts[1].length() > 2) {
                    // For example, "12.345" splits into ["12","345"]; the fraction is longer than
                    // 2, so the text is cut at indexOf(".")+3 = 5, giving "12.34". Input "12."
                    // splits to ["12"] and is left alone.
                    str = str.substring(0, str.indexOf(".") + 3);
                    // setText fires this watcher again. On that pass the fraction has two digits,
                    // so nothing changes and the recursion stops.
                    mPrePayMoney.setText(str);
                    mPrePayMoney.setSelection(str.length());
                }
            }
        }
    };

    @Override
    public void getOtherChargeWays(final List<ChargeWayVO> chargeWays) {
        // A null or empty list leaves pwOptionsPayWay unset when it was not created yet. In that
        // case clickChoosePayWay does nothing.
        if (chargeWays != null && chargeWays.size() > 0) {
            // The popup is created once and then reused, so a repeat call only replaces its items
            // and listener.
            if (pwOptionsPayWay == null) {
                pwOptionsPayWay = new OptionsPopupWindow(this);
            }
            final ArrayList<String> optionsItems = new ArrayList<>();
            for (ChargeWayVO wayVO : chargeWays) {
                optionsItems.add(wayVO.name);
            }
            pwOptionsPayWay.setPicker(optionsItems);
            // 默认选中第一项
            pwOptionsPayWay.setSelectOptions(0);
            pwOptionsPayWay.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                    // Choosing another method clears both checkboxes. Their listeners act only on
                    // checking, so they leave the code for this handler to set.
                    mCbZFB.setChecked(false);
                    mCbWX.setChecked(false);
                    String payName = optionsItems.get(options1);
                    mOtherType.setText(payName);
                    // Finds the code by display name. With duplicate names the last match wins,
                    // and with no match mPayWayCode keeps its previous value.
                    for (ChargeWayVO wayVo : chargeWays) {
                        if (payName.equals(wayVo.name)) {
                            mPayWayCode = wayVo.code;
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.rl_wx) public void clickCheckWX(View view) {
        Utils.hideKeyBoard(this, view);
        mCbWX.setChecked(true);
        mCbZFB.setChecked(false);
        mOtherType.setText("");
        mPayWayCode = "WX";
    }

    @OnClick(R.id.rl_zfb) public void clickCheckZFB(View view) {
        Utils.hideKeyBoard(this, view);
        mCbWX.setChecked(false);
        mCbZFB.setChecked(true);
        mOtherType.setText("");
        mPayWayCode = "ALI";
    }

    @OnClick(R.id.rl_choose_room_num) public void clickChooseHouseId(View view) {
        Utils.hideKeyBoard(this, view);
        mHouseWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.ll_other) public void clickChoosePayWay(View view) {
        Utils.hideKeyBoard(this, view);
        // Stays a no-op until getOtherChargeWays has received a non-empty list.
        if (pwOptionsPayWay != null) {
            pwOptionsPayWay.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 点击生成账单
     */
    @OnClick(R.id.btn_charge_next) public void clickChargeNextStep(View view) {
        Utils.hideKeyBoard(this, view);
        // A second tap within 2000 ms is rejected with a message.
        if (XClickUtil.isFastDoubleClick(view, 2000l)) {
            T.showShort(MyError.DOUBLE_CLICK.msg);
            return;
        }
        if (mHouseId <= 0) {
            T.showShort("请选择房号");
            return;
        }
        String money = mPrePayMoney.getText().toString().trim();
        if (StringUtils.isEmpty(money)) {
            T.showShort("请输入预付款金额");
            return;
        }
        // Float.valueOf throws NumberFormatException on text such as "abc", which is reported as a
        // missing amount. Otherwise the value is reformatted by convert2Money, and the formatted
        // text is what both routes carry.
        try {
            money = StringUtils.convert2Money(Float.valueOf(money));
        } catch (NumberFormatException e) {
            T.showShort("请输入预付款金额");
            return;
        }
        // The two QR methods go to the scan screen. Every other code is handled as an offline
        // payment.
        if ("WX".equals(mPayWayCode) || "ALI".equals(mPayWayCode)) {
            ScanQRCodeChargeActivity.navTo(this, new QrIntentVO(mPayWayCode, money, mHouseId, CHARGE_FROM.FROM_PRE_PAYMENT));
        } else {
            // The offline payment carries the method code and its displayed name, keyed by
            // houseInfoId. The same amount is used for the original, shown and first-payment
            // figures.
            PayOfflineVO offlineVO = new PayOfflineVO(money, mPayWayCode, mOtherType.getText().toString().trim());
            offlineVO.idValue = mHouseId;
            offlineVO.idKey = "houseInfoId";
            offlineVO.mFrom = CHARGE_FROM.FROM_PRE_PAYMENT;
            offlineVO.originalPayAmount = money;
            offlineVO.showTotalMoney = money;
            offlineVO.firstPayAmount = Float.valueOf(money);
            ChargeFulfillActivity.navTo(this, offlineVO, false);
        }
    }

    @Override
    public void showLoading() {
        reShowWait();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(String code, String message) {
        L.e(message);
        T.showShort(message);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        if (mPaymentPresenter != null) {
            mPaymentPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
