/*
 * Runs the last step of an offline charge. It shows the amount, date and operator, and lets the
 * user enter invoice, receipt and remark, and change the date for direct charges. On save it
 * builds a parameter map and hands it to one of six ChargeFulfillPresenter calls, chosen by the
 * scan flag, mFrom and which bill fields of the PayOfflineVO are filled. The VO and the scan flag
 * arrive as navTo extras and are read once in onCreate. Results come back through the FulfillView
 * callbacks. getCreatePaymentResult either continues the park-rent flow or shows a dialog to keep
 * charging or return home.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentIdVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayOfflineVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeFulfillPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.FulfillView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.ChargeEvent;
import com.quadevio.guanjiaxiaomei.ui.charge.park.rent.ParkRentSuccessActivity;
import com.quadevio.guanjiaxiaomei.ui.home.MainActivity;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.TianLuoUtil;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.XClickUtil;
import com.quadevio.guanjiaxiaomei.view.dialog.DialogHelper;
import com.quadevio.guanjiaxiaomei.view.dialog.TianLuoDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChargeFulfillActivity extends BaseProgressActivity implements FulfillView {
    /**
     * These extra keys are shared by navTo and onCreate, so changing only one side loses the
     * passed data.
     */
    private static final String OFFLINE_INFO = "offline_info";
    private static final String CHARGE_SCAN = "charge_scan";

    @BindView(R.id.tv_charge_value)
    TextView mTvMoney;
    @BindView(R.id.et_invoice_num)
    EditText mInvoiceNum;
    @BindView(R.id.et_receipt_num)
    EditText mReceiptNum;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_charge_time)
    TextView mTvChargeTime;
    @BindView(R.id.tv_charge_user)
    TextView mTvChargeUser;

    private PayOfflineVO mOfflineVO;
    private ChargeFulfillPresenter mFulfillPersenter;
    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener dateListener;
    private DatePickerDialog mDateDialog;
    /**
     * When true, the charge came from a scanned code: the date picker stays locked and save
     * updates an existing payment instead of creating a new one.
     */
    private boolean isScanQrCode;
    /**
     * The yyyy-MM-dd formatter is used both to display dates and to compare a picked date with
     * today.
     */
    private SimpleDateFormat mDateFormat;

    /**
     * info is read back in onCreate with getSerializableExtra under the same key.
     */
    public static void navTo(Context context, PayOfflineVO info, boolean isScanner) {
        context.startActivity(new Intent(context, ChargeFulfillActivity.class)
                .putExtra(OFFLINE_INFO, info).putExtra(CHARGE_SCAN, isScanner));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_fulfill2);
        StatusBarUtils.setStatusBar(this);
        // Binding has to come after setContentView so the ids resolve. The fields must be set
        // before onCreate writes texts into them.
        ButterKnife.bind(this);
        setLeftBack();

        mFulfillPersenter = new ChargeFulfillPresenter(this, this);
        Intent intent = getIntent();
        mOfflineVO = (PayOfflineVO) intent.getSerializableExtra(OFFLINE_INFO);

        setTitle("收费完成");
        // If the extra is missing, the value defaults to true, which means the scan flow.
        isScanQrCode = intent.getBooleanExtra(CHARGE_SCAN, true);

        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Without the VO, the amount, date and operator texts stay unset, and the date is not
        // prefilled.
        if (mOfflineVO != null) {
            mTvMoney.setText(String.format(getString(R.string.charge_value_add), mOfflineVO.showTotalMoney));
            String time = mDateFormat.format(new Date());
            mTvChargeTime.setText(time);
            mTvChargeUser.setText(LoginUtils.getInstance().getUserName());

            if (CHARGE_FROM.FROM_PRE_PAYMENT.equals(mOfflineVO.mFrom)) {
                //如果是预存，则发票号不用填写
                findViewById(R.id.ll_invoice_view).setVisibility(View.GONE);
            }
        }

        // 时间选择器
        initWheelTime();
    }

    /**
     * Builds the date dialog once, opened at today's year, month and day; it is shown only from
     * clickChooseTime.
     */
    private void initWheelTime() {
        // 获取Calendar实例
        calendar = Calendar.getInstance();

        // 创建一个日期监听器
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String time = TianLuoUtil.getTimeFromDateSet(year, month, dayOfMonth);
                try {
                    Date selectDate = mDateFormat.parse(time);
                    //不能在当前日期以后
                    if (selectDate.getTime() <= mDateFormat.parse(mDateFormat.format(new Date())).getTime()) {
                        mTvChargeTime.setText(time);
                    } else {
                        T.showShort("不能选择今天以后的日期");
                    }
                } catch (ParseException e) {
                    L.e(e.toString());
                }
            }
        };

        // 创建一个日期选择对话框
        mDateDialog = new DatePickerDialog(this, dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @OnClick(R.id.tv_charge_time)
    public void clickChooseTime(View view) {
        Utils.hideKeyBoard(this, view);
        // Scan charges keep the prefilled date, because the dialog opens only for direct offline
        // charges.
        if (!isScanQrCode && mDateDialog != null) {
            mDateDialog.show();
        }
    }

    @Override
    public void getCreatePaymentResult(Result<PaymentIdVO> result) {
        // On a success code, park-rent charges go to the rent flow and every other source gets the
        // success dialog. Any other code only shows its message.
        if (StringUtils.isResponseOK(result.code)) {
            if (CHARGE_FROM.FROM_PARK_RENT.equals(mOfflineVO.mFrom)) {
                //停车扫码线下续期直接跳转即可
                if (isScanQrCode) {
                    // No further request is made here; the rent id goes straight to the success
                    // screen.
                    getParkRentCompleteResult(mOfflineVO.mRentId);
                } else {
                    PaymentIdVO idVO = result.data;
                    // Direct charges hand the rent id and the newly created payment id to the
                    // presenter to complete the rent.
                    mFulfillPersenter.getParkRentComplete(mOfflineVO.mRentId, idVO.paymentId);
                }
            } else {
                showChargeSuccessWindow();
            }
        } else {
            showError(result.code, result.msg);
        }
    }

    private void showChargeSuccessWindow() {
        Drawable icon = getResources().getDrawable(R.drawable.iv_check_big);
        // Confirm posts the charge-success event and closes this screen so charging can go on.
        // Cancel opens the home screen, posts the home event and then closes this screen.
        DialogHelper.showIconDialog(this, "收费完成", icon, "继续收费", "返回首页", new TianLuoDialog.OnButtonClickListener() {
            @Override
            public void clickConfirm(TianLuoDialog dialog) {
                //刷新确认收费的额界面
                ChargeEvent.postChargeSucessEvents();

                dialog.dismiss();
                finishAnim();
            }

            @Override
            public void clickCancel(TianLuoDialog dialog) {
                dialog.dismiss();
                MainActivity.navTo(ChargeFulfillActivity.this);
                RxBus.getDefault().postEvent("rx_bus_setting_home_event");
                finishAnim();
            }
        });
    }

    @Override
    public void getParkRentCompleteResult(int parkId) {
        ParkRentSuccessActivity.navTo(this, parkId);
    }

    @OnClick(R.id.btn_save)
    public void clickBtnSave(View view) {
        // A press that counts as a fast repeat within a 2500 ms window is refused before any
        // checks or requests.
        if (XClickUtil.isFastDoubleClick(view, 2500)) {
            T.showShort(MyError.DOUBLE_CLICK.msg);
            return;
        }
        if (!App.getApp().isNetworkConnected()) {
            showError("", MyError.CONNECT_EXCEPTION.msg);
            return;
        }

        String invoiceNum = mInvoiceNum.getText().toString().trim();
        // The 32-character limit applies to the trimmed text. Pre-payment skips it, because its
        // invoice row is hidden in onCreate.
        if (!CHARGE_FROM.FROM_PRE_PAYMENT.equals(mOfflineVO.mFrom) && invoiceNum.length() > 32) {
            T.showShort("发票号不能大于32位");
            return;
        }
        String receiptNum = mReceiptNum.getText().toString().trim();
        if (receiptNum.length() > 32) {
            T.showShort("收据号不能大于32位");
            return;
        }

        // The capacity of 17 only presizes the map; more keys still fit.
        Map<String, String> params = new HashMap<>(17);
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("payAmount", mOfflineVO.payAmount);
        params.put("payTime", mTvChargeTime.getText().toString().trim());

        params.put("payWay", mOfflineVO.payWay);

        // idKey names the id parameter and is added only for a positive idValue, so zero or a
        // negative value leaves it out.
        if (mOfflineVO.idValue > 0) {
            params.put(mOfflineVO.idKey, String.valueOf(mOfflineVO.idValue));
        }

        // Empty optional fields are left out of the map instead of being sent blank.
        if (StringUtils.isNotEmpty(invoiceNum)) {
            params.put("invoiceNumber", invoiceNum);
        }

        if (StringUtils.isNotEmpty(receiptNum)) {
            params.put("receiptNumber", receiptNum);
        }

        String remark = mEtRemark.getText().toString().trim();
        if (StringUtils.isNotEmpty(remark)) {
            params.put("remark", remark);
        }

        // Scan charges add the operator and the payment id. Pre-payment ignores the map and sends
        // only the payment id, receipt and remark.
        if (isScanQrCode) {
            //扫码线下支付更新已有单号
            params.put("operatorId", String.valueOf(LoginUtils.getInstance().getUserId()));
            params.put("operatorName", String.valueOf(LoginUtils.getInstance().getUserName()));
            params.put("paymentId", String.valueOf(mOfflineVO.paymentId));

            if (CHARGE_FROM.FROM_PRE_PAYMENT.equals(mOfflineVO.mFrom)) {
                //扫码更新预存款
                mFulfillPersenter.modifyAdvancePayment(mOfflineVO.paymentId, receiptNum, remark);
            } else {
                mFulfillPersenter.chargeUpdate(params);
            }
        } else {
            //直接线下支付生成单号
            params.put("payAmount", mOfflineVO.payAmount);

            if (StringUtils.isNotEmpty(mOfflineVO.useAdvanceMoney)) {
                params.put("useAdvanceMoney", mOfflineVO.useAdvanceMoney);
            }

            if (StringUtils.isNotEmpty(mOfflineVO.originalPayAmount)) {
                params.put("originalPayAmount", mOfflineVO.originalPayAmount);
            }

            // The first non-empty field among billIdStr and shopBillInfo picks bill or shop
            // charging. Only when both are empty does mFrom choose between pre-payment and a
            // no-bill charge.
            if (StringUtils.isNotEmpty(mOfflineVO.billIdStr)) {
                params.put("billIdStr", mOfflineVO.billIdStr);
                if (mOfflineVO.offerPayList != null && mOfflineVO.offerPayList.size() > 0) {
                    // Here the whole discount list is sent as JSON, while the no-bill branch sends
                    // only the first entry's type and thing id.
                    params.put("discountJson", GsonUtils.toJson(mOfflineVO.offerPayList));
                }
                params.put("isMoLing", mOfflineVO.isMoLing);
                mFulfillPersenter.getOffLinePaymentId(params);
            } else if (StringUtils.isNotEmpty(mOfflineVO.shopBillInfo)) {
                params.put("payTitle", mOfflineVO.payTitle);
                params.put("shopBillInfo", mOfflineVO.shopBillInfo);
                mFulfillPersenter.getShopOffLinePaymentId(params, this);
            } else if(CHARGE_FROM.FROM_PRE_PAYMENT.equals(mOfflineVO.mFrom)){
                //预存
                params.put("houseInfoId", String.valueOf(mOfflineVO.idValue));
                mFulfillPersenter.getOffLinePaymentIdForAdvance(params);
            } else {
                //非账单收费
                params.put("productId", String.valueOf(mOfflineVO.productId));
                params.put("payTitle", mOfflineVO.payTitle);
                if (mOfflineVO.offerPayList != null && mOfflineVO.offerPayList.size() > 0) {
                    params.put("discountType", mOfflineVO.offerPayList.get(0).discountType);
                    params.put("thingId", String.valueOf(mOfflineVO.offerPayList.get(0).thingId));
                }
                // timeNum and timeUnit are sent together, and only when timeNum is positive.
                if (mOfflineVO.timeNum > 0) {
                    params.put("timeNum", String.valueOf(mOfflineVO.timeNum));
                    params.put("timeUnit", mOfflineVO.timeUnit);
                }

                params.put("isMoLing", mOfflineVO.isMoLing);
                // firstPayAmount is passed through StringUtils.convert2Money before it is sent.
                params.put("firstPayAmount", StringUtils.convert2Money(mOfflineVO.firstPayAmount));
                mFulfillPersenter.getNoBillOffLinePaymentId(params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        mFulfillPersenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Both loading callbacks are empty, so this screen shows no progress of its own while a
     * request runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        T.showShort(msg);
    }
}
