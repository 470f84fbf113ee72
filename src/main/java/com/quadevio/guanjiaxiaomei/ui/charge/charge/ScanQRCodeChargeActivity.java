/*
 * Shows a WeChat or Alipay payment QR code for a charge and routes to the next screen once the
 * charge is paid or invoicing is chosen. onCreate binds the views and builds a QRCodePresenter,
 * then initData reads the QrIntentVO extra and sends a JSON PayOffLineBean to the presenter. The
 * presenter answers through the QRCodeView callbacks: getQRCode either forwards an
 * already-finished payment to ChargeFulfillActivity or draws the code, and park-rent charges then
 * trigger getParkRentComplete. That call comes back through getParkRentCompleteResult. qrinfo and
 * mPaymentId hold the state that the callbacks and the right-button handler share.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillInfoDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayOffLineBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PropertyChargeSubjectXObjectParam;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QRCodeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayOfflineVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.QrIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.QRCodePresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.QRCodeView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.TimeUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.QRCodeUtil;
import com.quadevio.guanjiaxiaomei.util.ScreenUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.UMUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ScanQRCodeChargeActivity extends BaseProgressActivity implements QRCodeView {

    @BindView(R.id.tv_scan_title)
    TextView mScanTitle;
    @BindView(R.id.iv_qrcode)
    ImageView mQRCode;
    @BindView(R.id.tv_charge_value)
    TextView mChargeValue;
    @BindView(R.id.tv_charge_name)
    TextView mChargeName;
    @BindView(R.id.btn_foot_left)
    Button mButtonLeft;
    @BindView(R.id.btn_foot_right)
    Button mButtonRight;
    private QrIntentVO qrinfo;
    /**
     * Created in onCreate and released in onDestroy; every QRCodeView callback below answers a
     * request made through it.
     */
    private QRCodePresenter mCodePersenter;
    /**
     * Stays 0 until getQRCode copies a paymentId from the server reply.
     */
    private int mPaymentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_charge);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("扫码收费");
        mButtonLeft.setText("放弃支付");
        mButtonRight.setText("去开发票");
        // This runs after ButterKnife.bind because Android's setOnClickListener marks a view
        // clickable, which would undo an earlier setClickable(false). The invoice button stays
        // disabled until a QR code arrives.
        setRightBtnClick(false);
        mCodePersenter = new QRCodePresenter(this, this);
        initData();
        bindEvent();
    }

    /**
     * Along with the clickable state, the background switches between base_blue and gray, so the
     * button's look matches whether it can be pressed.
     */
    private void setRightBtnClick(boolean isable) {
        mButtonRight.setClickable(isable);
        mButtonRight.setBackgroundResource(isable ? R.color.base_blue : R.color.gray);
    }

    private void initData() {
        // The key "qr_info" must match the one navTo writes.
        qrinfo = (QrIntentVO) getIntent().getSerializableExtra(
                "qr_info");
        // Only the exact value "WX" gets the WeChat prompt; every other value, null included, gets
        // the Alipay prompt.
        String scanTitle = "WX".equals(
                qrinfo.payWayType) ? "请打开微信扫描二维码付款" : "请打开支付宝扫描二维码付款";
        mScanTitle.setText(scanTitle);
        // Sending this request at create time means the first QR code is requested before the
        // screen is ever shown.
        getPayQr(qrinfo);
    }

    private void getPayQr(QrIntentVO intent) {
        PayOffLineBean offLineBean = new PayOffLineBean();
        offLineBean.setZoneId(LoginUtils.getInstance().getZoneId());
        offLineBean.setReceiverId(LoginUtils.getInstance().getUserId());
        offLineBean.setChargeObjectType("F_TO_PAY");
        offLineBean.setChargeObjectValue("当面付款人");
        // Only "ALI" maps to ALI_PAY_SCAN; any other value maps to WX_PAY_SCAN.
        offLineBean.setPayWay(intent.payWayType.equals("ALI") ?
                "ALI_PAY_SCAN" : "WX_PAY_SCAN");
        offLineBean.setPayDay(TimeUtils.getTime());
        offLineBean.setTotalPayAmount(intent.actualMoney);
        offLineBean.setTotalRoundAmount("");
        offLineBean.setRemark(intent.payTitle);
        // The charge is sent as one subject holding one bill, both keyed by productId and carrying
        // the full actualMoney.
        List<PropertyChargeSubjectXObjectParam> subjectXObjectParamList = new ArrayList<>();
        PropertyChargeSubjectXObjectParam subjectXObjectParam = new PropertyChargeSubjectXObjectParam();
        subjectXObjectParam.setSubjectId(intent.productId);
        BillInfoDTO billInfoDTO = new BillInfoDTO();
        billInfoDTO.setId(intent.productId);
        billInfoDTO.setPayAmount(intent.actualMoney);
        List<BillInfoDTO> billInfoList = new ArrayList<>();
        billInfoList.add(billInfoDTO);
        subjectXObjectParam.setToPayUnitList(billInfoList);
        subjectXObjectParam.setBillPayType("NO");// 是否为账单收费
        subjectXObjectParamList.add(subjectXObjectParam);
        offLineBean.setSubjectXObjectList(subjectXObjectParamList);
        mCodePersenter.getPayQr(new Gson().toJson(offLineBean));
    }

    private void bindEvent() {
        // Another screen can close this one by posting to this bus key; the Subscription goes to
        // addRxBus rather than being kept here.
        Subscription event = RxBus.getDefault().registOnUiThread("rx_bus_finish_scan_qrcode_event").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                finishAnim();
            }
        });
        addRxBus(event);
    }

    @OnClick(R.id.btn_foot_left)
    public void clickFootBtnLeft(View view) {
        finishAnim();
    }

    @OnClick(R.id.btn_foot_right)
    public void clickFootBtnRight(View view) {
        // The request data is copied from qrinfo along with the paymentId received so far. Unlike
        // the finished-payment path in getQRCode, this activity stays open after navigating.
        PayOfflineVO offlineVO = new PayOfflineVO(qrinfo.actualMoney, qrinfo.payWayType, qrinfo.payWayName);
        offlineVO.billIdStr = qrinfo.billIdStr;
        offlineVO.offerPayList = qrinfo.offerPayList;
        offlineVO.paymentId = mPaymentId;
        offlineVO.idKey = qrinfo.idKey;
        offlineVO.idValue = qrinfo.idValue;
        offlineVO.mFrom = qrinfo.mFrom;
        offlineVO.payTitle = qrinfo.payTitle;
        offlineVO.productId = qrinfo.productId;
        offlineVO.mRentId = qrinfo.rentId;
        offlineVO.shopBillInfo = qrinfo.shopBillInfo;
        offlineVO.timeNum = qrinfo.timeNum;
        offlineVO.timeUnit = qrinfo.timeUnit;
        offlineVO.isMoLing = "0";
        offlineVO.originalPayAmount = qrinfo.originalPayAmount;
        offlineVO.showTotalMoney = qrinfo.showTotalMoney;
        ChargeFulfillActivity.navTo(this, offlineVO, true);
        startAnim();
    }

    @Override
    public void getQRCode(QRCodeVO qrCodeVO) {
        // A null reply leaves the screen unchanged.
        if (qrCodeVO != null) {
            // 已经付款成功
            if ("FINISHED".equals(qrCodeVO.type)) {
                // The paid amount comes from the server's money field, not from
                // qrinfo.actualMoney.
                PayOfflineVO offlineVO = new PayOfflineVO(qrCodeVO.money, qrinfo.payWayType, qrinfo.payWayName);
                offlineVO.idKey = qrinfo.idKey;
                offlineVO.idValue = qrinfo.idValue;
                mPaymentId = qrCodeVO.paymentId;
                offlineVO.paymentId = mPaymentId;
                offlineVO.mFrom = qrinfo.mFrom;
                offlineVO.useAdvanceMoney = qrinfo.useAdvanceMoney;
                offlineVO.originalPayAmount = qrinfo.originalPayAmount;
                offlineVO.showTotalMoney = qrinfo.showTotalMoney;
                ChargeFulfillActivity.navTo(this, offlineVO, true);
                startAnim();
                // Finishing here keeps the user from returning to a code that has already been
                // paid.
                this.finish();
            } else {
                // The code is a square 120 px narrower than the screen; on a 1080 px-wide screen
                // the bitmap is 960 x 960.
                int size = ScreenUtils.getScreenWidth(this) - 120;
                Bitmap bitmap = QRCodeUtil.createImage(qrCodeVO.qrCode,
                        size, size, null);
                mQRCode.setImageBitmap(bitmap);
                mChargeValue.setText(String.format(getString(R.string.charge_value),
                        qrCodeVO.money));
                mChargeName.setText(qrCodeVO.title);
                mPaymentId = qrCodeVO.paymentId;
                // Only park-rent charges make this follow-up call, and it uses the paymentId just
                // stored. The reply updates qrinfo.rentId through getParkRentCompleteResult.
                if (qrinfo.mFrom == CHARGE_FROM.FROM_PARK_RENT) {
                    mCodePersenter.getParkRentComplete(qrinfo.rentId, mPaymentId);
                }
                // The invoice button is enabled only when the reply actually contains a non-empty
                // code string.
                setRightBtnClick(StringUtils.isNotEmpty(qrCodeVO.qrCode));
            }
        }
    }

    @Override
    public void showQrcodeResult(QrcodeResultBean qrcodeBean) {
        if (qrcodeBean != null) {
            Intent intent = new Intent(this, ChargeHomeActivity.class);
            intent.putExtra("fragment_from_tag", "ChargeScanFragment");
            // Sends 1 for "ALI" and 2 for any other pay way.
            intent.putExtra("payType", qrinfo.payWayType.equals("ALI") ? 1 : 2);
            intent.putExtra("name", qrcodeBean.getPayTitle());
            intent.putExtra("money", qrcodeBean.getPayAmount());
            intent.putExtra("qrCode", qrcodeBean.getQr());
            intent.putExtra("uuid", qrcodeBean.getUuid());
            intent.putExtra("isPark", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getParkRentCompleteResult(int rentId) {
        // Later uses of qrinfo.rentId, such as the invoice handoff in clickFootBtnRight, pick up
        // the rent id the server returned.
        qrinfo.rentId = rentId;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        mCodePersenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMUtils.onPause(this, this.getLocalClassName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMUtils.onResume(this, this.getLocalClassName());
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
        // The progress indicator is dismissed before the message is shown, so a failed request
        // does not leave the wait dialog on screen.
        dismiss();
        T.showShort(message);
    }

    /**
     * initData reads the QrIntentVO back with getSerializableExtra under the same key, so callers
     * must always supply one; initData dereferences it without a null check.
     */
    public static void navTo(Context context, QrIntentVO qrintentVO) {
        context.startActivity(new Intent(context, ScanQRCodeChargeActivity.class)
                .putExtra("qr_info", qrintentVO));
    }
}
