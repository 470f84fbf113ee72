/*
 * Screen for taking a face-to-face payment: the user enters an amount, picks a charge subject from
 * a tag list and chooses a pay way, and the screen then requests a payment QR code. On create it
 * asks ToFacePresenter for the subject list, and getFaceToPay fills the tags. A tap on btn_charge
 * validates the input into a QrIntentVO, getPayQr turns it into a JSON PayOffLineBean for the
 * presenter, and showQrcodeResult hands the QR data to ChargeHomeActivity and closes this screen.
 * payWayType, mProductId and mTitle hold the selection state shared by the click handlers, the tag
 * listener and the request builder.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillInfoDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FaceToPayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayOffLineBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PropertyChargeSubjectXObjectParam;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectDTO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.QrIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ToFacePresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeTypeView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.TimeUtils;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.view.flow.FlowLayout;
import com.quadevio.guanjiaxiaomei.view.flow.TagAdapter;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

public class ToFaceChargeActivity extends BaseProgressActivity implements ChargeTypeView {
    @BindView(R.id.et_charge_money) EditText mEtMoney;
    @BindView(R.id.flow_layout) TagFlowLayout mFlowLayout;
    @BindView(R.id.et_charge_content) EditText mEtContent;
    @BindView(R.id.cb_check_zfb) CheckBox mCbZFB;
    @BindView(R.id.cb_check_wx) CheckBox mCbWx;

    /**
     * Pay way sent with the request, either "ALI" or "WX"; only setChargeType changes it, so it
     * stays "ALI" until a wx control is tapped.
     */
    private String payWayType = "ALI";
    /**
     * Id of the selected charge subject; 0 means none, which clickBtnCharge rejects.
     */
    private int mProductId = 0;
    private List<SubjectDTO> mTypes;
    private ToFacePresenter mFacePresenter;
    private String mTitle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_face_charge);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("当面付");

        mFacePresenter = new ToFacePresenter(this);
        // The zone id is sent together with clipboard text that passed the number check, or an
        // empty string otherwise.
        mFacePresenter.getFaceToPay(LoginUtils.getInstance().getZoneId(), getCopyBoardData());
        mEtMoney.addTextChangedListener(mTextWatcher);

        bindEvent();
    }

    /**
     * Closes this screen with finishAnim whenever "rx_bus_finish_charge_event" is posted; the
     * subscription is passed to addRxBus instead of being kept here.
     */
    private void bindEvent() {
        Subscription subscribe =
                RxBus.getDefault().registOnUiThread("rx_bus_finish_charge_event").subscribe(new Action1<Object>() {
                    @Override public void call(Object o) {
                        finishAnim();
                    }
                });

        addRxBus(subscribe);
    }

    /**
     * Reads only the first item of the primary clip; a missing clip or an item without text leaves
     * the empty default.
     */
    private String getCopyBoardData() {
        String text = "";
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = myClipboard.getPrimaryClip();
        if(clipData != null) {
            CharSequence clipText = clipData.getItemAt(0).getText();
            if (clipText != null) {
                text = clipText.toString();
            }
        }
        // Anything StringUtils.isNumber rejects, such as a pasted sentence, is replaced by an
        // empty string.
        if (!StringUtils.isNumber(text)) {
            text = "";
        }
        return text;
    }

    //金额最多保留两位小数
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Cuts the fraction to two digits: for "12.345", indexOf(".") is 2, so substring(0, 5)
        // gives "12.34". "12." splits into a single item and is left alone. setText fires this
        // watcher again, but the new text has only two decimals, so it stops there. setSelection
        // puts the cursor back at the end, because setText would otherwise move it.
        @Override public void afterTextChanged(Editable s) {
            String str = s.toString();
            if(str.contains(".")){
                String[] item = str.split("\\.");
                if(item.length > 1 && item[1].length() > 2){
                    str = str.substring(0,str.indexOf(".")+3);
                    mEtMoney.setText(str);
                    mEtMoney.setSelection(str.length());
                }
            }

        }
    };

    @Override public void getChargeType(ChargeTypeListVO typeListVO) {

    }

    /**
     * Puts the returned title in the content box and shows each subject name as a tag. With a null
     * or empty list no adapter or selection listener is set, so mProductId stays 0 and charging is
     * refused.
     */
    @Override public void getFaceToPay(FaceToPayBean faceToPayBean) {
        mEtContent.setText(faceToPayBean.getTitle());
        mTypes = faceToPayBean.getSubjectList();
        if(mTypes != null && mTypes.size() > 0){
            final LayoutInflater mInflater = LayoutInflater.from(this);
            mFlowLayout.setAdapter(new TagAdapter<SubjectDTO>(mTypes) {
                @Override
                public View getView(FlowLayout parent, int position, SubjectDTO type) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_text_view,
                            mFlowLayout, false);
                    tv.setText(type.getName());
                    return tv;
                }
            });

            mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override public void onSelected(Set<Integer> selectPosSet) {
                    // If several positions are selected, the loop keeps the one it reaches last;
                    // an empty set clears the choice back to 0 and an empty title.
                    if (selectPosSet.size() > 0) {
                        for (Integer aSelectPosSet : selectPosSet) {
                            SubjectDTO type = mTypes.get(aSelectPosSet);
                            mProductId = type.getId();
                            mTitle = type.getName();
                        }
                    } else {
                        mProductId = 0;
                        mTitle = "";
                    }
                }
            });
        }
    }

    @Override public void showQrcodeResult(QrcodeResultBean resultBean) {
        if (resultBean != null) {
            Intent intent = new Intent(this, ChargeHomeActivity.class);
            intent.putExtra("fragment_from_tag","ChargeScanFragment");
            // payType is 1 for "ALI" and 2 for any other value; finish() removes this screen so
            // that Back does not return to it.
            intent.putExtra("payType",payWayType.equals("ALI") ? 1 : 2);
            intent.putExtra("name",resultBean.getPayTitle());
            intent.putExtra("money",resultBean.getPayAmount());
            intent.putExtra("qrCode",resultBean.getQr());
            intent.putExtra("uuid",resultBean.getUuid());
            intent.putExtra("isPark",false);
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R.id.cb_check_zfb, R.id.rl_zfb}) public void clickCheckZFB(View v) {
        Utils.hideKeyBoard(this, v);
        setChargeType(true);
    }

    @OnClick({R.id.cb_check_wx, R.id.rl_wx}) public void clickCheckWX(View v) {
        Utils.hideKeyBoard(this, v);
        setChargeType(false);
    }

    /**
     * Checks run in this order: empty text, then unparsable text (both show the same message),
     * then an amount not above 0 such as "0.00", then a missing subject. Only when all pass is a
     * QrIntentVO built.
     */
    @OnClick(R.id.btn_charge) public void clickBtnCharge(View v) {
        Utils.hideKeyBoard(this, v);
        String inputMoney = mEtMoney.getText().toString().trim();
        if(StringUtils.isEmpty(inputMoney)){
            T.showShort("请输入金额");
        }else {
            float money;
            try {
                money = Float.valueOf(inputMoney);
            } catch (NumberFormatException e) {
                T.showShort("请输入金额");
                return;
            }
            if(money <= 0){
                T.showShort("付款金额必须大于0");
            }else if(mProductId <= 0){
                T.showShort("请选择收费类型");
            }else {
                String title = mEtContent.getText().toString().trim();
                // A typed content title wins; if the box is empty, the selected tag name mTitle is
                // used instead. With useAdvanceMoney set to "0", the converted actualMoney is
                // copied unchanged into originalPayAmount and showTotalMoney.
                QrIntentVO info = new QrIntentVO(payWayType,
                        StringUtils.convert2Money(money),mProductId,StringUtils.isEmpty(title) ? mTitle : title);
                info.mFrom = CHARGE_FROM.TO_FACE_CHARGE;
                info.useAdvanceMoney = "0";
                info.originalPayAmount = info.actualMoney;
                info.showTotalMoney = info.actualMoney;
                getPayQr(info);
            }
        }
    }

    /**
     * Builds the offline payment request for one payer of type F_TO_PAY, using the logged-in zone
     * and user, the current time from TimeUtils, and the intent's amount, with the title as the
     * remark.
     */
    private void getPayQr(QrIntentVO intentVO) {
        PayOffLineBean payOffLineBean = new PayOffLineBean();
        payOffLineBean.setZoneId(LoginUtils.getInstance().getZoneId());
        payOffLineBean.setReceiverId(LoginUtils.getInstance().getUserId());
        payOffLineBean.setChargeObjectType("F_TO_PAY");
        payOffLineBean.setChargeObjectValue("当面付款人");
        // "ALI" maps to ALI_PAY_SCAN; any other value maps to WX_PAY_SCAN.
        payOffLineBean.setPayWay(intentVO.payWayType.equals("ALI") ? "ALI_PAY_SCAN" : "WX_PAY_SCAN");
        payOffLineBean.setPayDay(TimeUtils.getTime());
        payOffLineBean.setTotalPayAmount(intentVO.actualMoney);
        payOffLineBean.setTotalRoundAmount("");
        payOffLineBean.setRemark(intentVO.payTitle);

        // The request carries exactly one subject entry holding one bill. Both the subject id and
        // the bill id are productId, and the bill amount equals the total, so the total and the
        // line item match.
        List<PropertyChargeSubjectXObjectParam> list = new ArrayList<>();
        PropertyChargeSubjectXObjectParam bean = new PropertyChargeSubjectXObjectParam();
        bean.setSubjectId(intentVO.productId);
        BillInfoDTO billInfoDTO = new BillInfoDTO();
        billInfoDTO.setId(intentVO.productId);
        billInfoDTO.setPayAmount(intentVO.actualMoney);
        List<BillInfoDTO> billInfoDTOS = new ArrayList<>();
        billInfoDTOS.add(billInfoDTO);
        bean.setToPayUnitList(billInfoDTOS);
        bean.setBillPayType("NO");
        list.add(bean);
        payOffLineBean.setSubjectXObjectList(list);

        mFacePresenter.getPayQr(new Gson().toJson(payOffLineBean));
    }

    /**
     * Keeps the two checkboxes mutually exclusive and in step with payWayType, whichever control
     * was tapped.
     */
    private void setChargeType(boolean isZFB) {
        payWayType = isZFB ? "ALI" : "WX";
        mCbZFB.setChecked(isZFB);
        mCbWx.setChecked(!isZFB);
    }

    /**
     * The presenter is released before super.onDestroy; the null check covers the case where
     * onCreate never reached the assignment.
     */
    @Override protected void onDestroy() {
        if(mFacePresenter != null){
            mFacePresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    /**
     * Errors reach the user only as a short toast of msg.
     */
    @Override public void showError(String code, String msg) {
        T.showShort(msg);
    }
}
