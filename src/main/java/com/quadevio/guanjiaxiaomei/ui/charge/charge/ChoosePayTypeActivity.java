/*
 * Lets the user review a charge, apply per-item discounts, use an advance balance, pay part of the
 * amount or truncate it, and pick a pay way; it then starts either ScanQRCodeChargeActivity or
 * ChargeFulfillActivity. onCreate reads whichever intent extra is present. Bill and no-bill
 * charges ask ChoosePayPresenter for items, which answer through getChargeType, while a store
 * charge builds its single item locally. Every switch, the discount picker and the amount editor
 * recompute the texts in mTvTotalMoney, mPrePayMoney and mBaseTotalMoney from TOTAL_MONEY,
 * PRE_PAY_MONEY and mOfferPayArr. clickBtnPay parses those displayed texts back, so what is on
 * screen is what gets sent onward.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeWayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.OfferPayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayTypeItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayTypeVO;
import com.quadevio.guanjiaxiaomei.ui.base.BaseProgressActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.CHARGE_FROM;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayBillIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayNoBillIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.PayOfflineVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo.QrIntentVO;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChoosePayPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChoosePayView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StatusBarUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.util.Utils;
import com.quadevio.guanjiaxiaomei.util.XClickUtil;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.pickerview.view.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements ChoosePayView so the presenter can deliver charge items through getChargeType and
 * extra pay ways through getOtherChargeWays; showLoading and hideLoading do nothing here.
 */
public class ChoosePayTypeActivity extends BaseProgressActivity implements ChoosePayView {

    @BindView(R.id.ll_pay_base_view)
    LinearLayout mLlPayBaseView;
    @BindView(R.id.rl_part_pay)
    RelativeLayout mRlPartPayView;
    @BindView(R.id.sb_part_pay)
    SwitchButton mSbPartPay;
    @BindView(R.id.et_offer_money)
    EditText mEtOfferMoney;
    @BindView(R.id.tv_offer_name)
    TextView mOfferName;
    @BindView(R.id.tv_base_total_money)
    TextView mBaseTotalMoney;

    @BindView(R.id.rl_pre_pay_view)
    RelativeLayout mPrePayView;
    @BindView(R.id.tv_pre_pay_money)
    TextView mPrePayMoney;
    @BindView(R.id.sb_pre_pay)
    SwitchButton mSbPrePay;
    @BindView(R.id.tv_actual_charge_value)
    TextView mTvTotalMoney;

    @BindView(R.id.cb_check_zfb)
    CheckBox mCbZfb;
    @BindView(R.id.cb_check_wx)
    CheckBox mCbWx;
    @BindView(R.id.tv_other_type)
    TextView mOtherType;

    @BindView(R.id.rl_remove_zero_view)
    RelativeLayout mRemoveZeroView;
    @BindView(R.id.sb_is_remove_zero)
    SwitchButton mSbMoLing;

    /**
     * Of the three intent objects, the pay paths test billIntentVO first, then noBillIntentVO, and
     * otherwise use mStoreIntentVO, so the store object must be set when neither of the other two
     * is.
     */
    private PayIntentVO mStoreIntentVO;
    private PayNoBillIntentVO noBillIntentVO;
    private PayBillIntentVO billIntentVO;

    private ChoosePayPresenter mChoosePayPresenter;
    private List<PayTypeItemVO> mChargeItemList;
    private CHARGE_FROM mChargeFrom;
    /**
     * Pay way code: ALI and WX lead to the QR-code screen, any other non-empty code leads to the
     * offline path, and an empty string blocks payment until a way is picked.
     */
    private String mPayWayCode = "ALI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay_type);
        StatusBarUtils.setStatusBar(this);
        ButterKnife.bind(this);
        setLeftBack();
        setTitle("物业缴费");
        initView();
        // The presenter must exist before the intent branches below, which use it. It is asked for
        // the other pay ways up front, so the picker can be ready when ll_other is tapped.
        mChoosePayPresenter = new ChoosePayPresenter(this);
        mChoosePayPresenter.getChargeOtherPayWay();

        boolean hasNotShowPart = false;
        Intent i = getIntent();
        billIntentVO = (PayBillIntentVO) i.getSerializableExtra("intent_bill");
        if (billIntentVO != null) {
            mChargeFrom = billIntentVO.mFrom;
            // The request holds the zone, the bill id string and one extra id whose key name comes
            // from the intent. The bill request passes true, and the no-bill request below passes
            // false.
            Map<String, String> map = new HashMap<>(3);
            map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            map.put("billIdStr", billIntentVO.billIds);
            map.put(billIntentVO.key, String.valueOf(billIntentVO.id));
            mChoosePayPresenter.getChargeItemByBillIds(map, true);
        }

        noBillIntentVO = (PayNoBillIntentVO) i.getSerializableExtra("intent_no_bill");
        if (noBillIntentVO != null) {
            mChargeFrom = noBillIntentVO.mFrom;
            Map<String, String> map = new HashMap<>(6);
            map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            map.put("productId", String.valueOf(noBillIntentVO.productId));
            map.put("title", noBillIntentVO.title);
            map.put("payAmount", StringUtils.convert2Money(noBillIntentVO.payAmount));
            // Duration and house fields are sent only when positive, so a zero or negative timeNum
            // or mHouseId leaves those keys out of the request.
            if (noBillIntentVO.timeNum > 0) {
                map.put("timeNum", String.valueOf(noBillIntentVO.timeNum));
                map.put("timeUnit", noBillIntentVO.timeUnit);
            }
            if (noBillIntentVO.mHouseId > 0) {
                map.put("houseInfoId", String.valueOf(noBillIntentVO.mHouseId));
            }
            mChoosePayPresenter.getChargeItemByBillIds(map, false);
        }

        mStoreIntentVO = (PayIntentVO) i.getSerializableExtra("intent_store");
        if (mStoreIntentVO != null) {
            mChargeFrom = mStoreIntentVO.mFrom;
            PayTypeVO mPayTypeVo = new PayTypeVO();
            mPayTypeVo.canPartPay = 0;
            // The store path builds its PayTypeVO locally with a single item and no server call.
            // An empty payAmount counts as zero here, and the item below reuses that parsed
            // amount.
            mPayTypeVo.totalAmount = Float.valueOf(StringUtils.isEmpty(mStoreIntentVO.payAmount) ? "0" : mStoreIntentVO.payAmount);
            mPayTypeVo.chargeItemList = new ArrayList<>(1);
            PayTypeItemVO typeItemVO = new PayTypeItemVO();
            typeItemVO.defaultText = "暂无可用优惠";
            typeItemVO.financialIncome = mPayTypeVo.totalAmount;
            typeItemVO.mustFocusOnOfDefaultText = 0;
            typeItemVO.title = mStoreIntentVO.payTitle;
            mPayTypeVo.chargeItemList.add(typeItemVO);
            getChargeType(mPayTypeVo);
        }
        // mChargeFrom holds the origin from the last extra read, and park-rent or other charges
        // never offer partial payment.
        if (CHARGE_FROM.FROM_PARK_RENT.equals(mChargeFrom) || CHARGE_FROM.FROM_OTHER.equals(mChargeFrom)) {
            hasNotShowPart = true;
        }
        mRlPartPayView.setVisibility(hasNotShowPart ? View.GONE : View.VISIBLE);
        // The partial-amount editor starts hidden with the total label shown; the part-pay switch
        // listener swaps them.
        setShowPartTotalMoney(false);
        bindEvent();
    }

    private void bindEvent() {
        // Any post of this event on the bus closes the screen through finishAnim; the subscription
        // is handed to addRxBus.
        Subscription subscribe = RxBus.getDefault().registOnUiThread("rx_bus_finish_choose_charge_type_enent").subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                finishAnim();
            }
        });
        addRxBus(subscribe);
    }

    private void initView() {
        mEtOfferMoney.addTextChangedListener(mTextWatcher);
        // Turning part pay on or off resets each item row to its default rule text, and turning it
        // on also drops every chosen discount. Rows are matched to mChargeItemList and
        // mOfferPayArr by position, so the three must stay in the same order.
        mSbPartPay.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                int childCount = mLlPayBaseView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = mLlPayBaseView.getChildAt(i);
                    PayTypeItemVO item = mChargeItemList.get(i);
                    TextView ruleValue = (TextView) child.findViewById(R.id.tv_pay_rule);
                    ruleValue.setText(item.defaultText);
                    if (isChecked) {
                        mOfferPayArr[i] = null;
                        ruleValue.setTextColor(getResources().getColor(R.color.gray_9));
                    } else {
                        ruleValue.setTextColor(item.mustFocusOnOfDefaultText == 1 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.black_3));
                    }
                }
                // With the rule texts reset, the rule total is read again, and the advance amount
                // is subtracted for display while part pay is on. Setting mEtOfferMoney fires
                // mTextWatcher, which rewrites the total and pre-pay labels from the editor value.
                float allMoney = getRuleTotalMoney();
                mTvTotalMoney.setText(mSbPartPay.isChecked() ? StringUtils.convert2Money(allMoney - PRE_PAY_MONEY) : StringUtils.convert2Money(allMoney));
                mEtOfferMoney.setText(StringUtils.convert2Money(allMoney));
                setShowPartTotalMoney(isChecked);
                mSbMoLing.setChecked(false);
                mSbPrePay.setChecked(false);
                float rule = getRuleTotalMoney();
                // The pre-pay display is capped at the rule total: a total of 30 with
                // PRE_PAY_MONEY 50 shows 30.
                mPrePayMoney.setText(StringUtils.convert2Money(rule < PRE_PAY_MONEY ? rule : PRE_PAY_MONEY));
                // The remove-zero row is hidden while part pay is on, and otherwise hidden for
                // ALI, WX or park-rent charges.
                mRemoveZeroView.setVisibility(isChecked ? View.GONE : ("ALI".equals(mPayWayCode) || "WX".equals(mPayWayCode) || CHARGE_FROM.FROM_PARK_RENT.equals(mChargeFrom) ? View.GONE : View.VISIBLE));
            }
        });

        // When checked, the payable total (minus the advance amount if that switch is on) loses
        // its fractional part: 123.45 with an advance of 20 becomes 103.45 and then 103.00, and
        // part pay is switched off. Unchecking shows the full rule total again, minus the advance
        // amount when that switch is on.
        mSbMoLing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                String money = StringUtils.convert2Money(getRuleTotalMoney());
                float m = Float.valueOf(money);
                if (isChecked) {
                    if (mSbPrePay.isChecked()) money = StringUtils.convert2Money(m - PRE_PAY_MONEY);
                    if (money.contains(".")) {
                        String[] item = money.split("\\.");
                        money = new StringBuilder(item[0]).append(".00").toString();
                    }
                    mSbPartPay.setChecked(false);
                } else {
                    setBaseTotalMoney(m);
                    if (mSbPrePay.isChecked()) {
                        money = StringUtils.convert2Money(m - PRE_PAY_MONEY);
                    }
                }
                mTvTotalMoney.setText(money);
            }
        });
        // The advance switch always clears remove-zero first. It then starts from the rule total,
        // or from the typed amount when part pay is on, and subtracts PRE_PAY_MONEY when checked:
        // a typed 50 with an advance of 20 shows 30, while the total label keeps 50.
        mSbPrePay.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mSbMoLing.setChecked(false);
                String money = StringUtils.convert2Money(getRuleTotalMoney());

                if (mSbPartPay.isChecked()) {
                    money = mEtOfferMoney.getText().toString().trim();
                }
                float m = Float.valueOf(money);
                if (isChecked) money = StringUtils.convert2Money(m - PRE_PAY_MONEY);
                setBaseTotalMoney(m);
                mTvTotalMoney.setText(money);
            }
        });
    }

    /**
     * Total before discounts, as delivered to getChargeType; the discount figures and the pay
     * checks compare against it.
     */
    private float TOTAL_MONEY;
    /**
     * Advance balance usable for this charge, kept between 0 and TOTAL_MONEY by getChargeType.
     */
    private float PRE_PAY_MONEY = 0;

    /**
     * Presenter callback, also called directly for store charges. It stores the total and the
     * advance amount, then rebuilds one row per charge item, each row with a tap target for its
     * own discount picker.
     */
    @Override
    public void getChargeType(PayTypeVO payTypeVO) {
        TOTAL_MONEY = payTypeVO.totalAmount;
        // A zero-total store charge can't take ALI or WX, so both checkboxes are cleared and the
        // empty code forces another way to be chosen.
        if (TOTAL_MONEY == 0 && CHARGE_FROM.FROM_STORE_WUYE.equals(mChargeFrom)) {
            mCbWx.setChecked(false);
            mCbZfb.setChecked(false);
            mPayWayCode = "";
        }
        mTvTotalMoney.setText(StringUtils.convert2Money(payTypeVO.totalAmount));
        mBaseTotalMoney.setText(StringUtils.convert2Money(payTypeVO.totalAmount));
        // The advance amount is clipped into range: a total of 100 with an advance of 150 gives
        // 100, an advance of -5 gives 0, and an empty value counts as 0.
        float preMoney = Float.valueOf(StringUtils.isEmpty(payTypeVO.advanceAmount) ? "0" : payTypeVO.advanceAmount);
        if (TOTAL_MONEY < preMoney) {
            preMoney = TOTAL_MONEY;
        } else if (preMoney < 0) {
            preMoney = 0;
        }
        PRE_PAY_MONEY = preMoney;
        setBaseTotalMoney(TOTAL_MONEY);
        // The advance row appears only when the server sent an advance amount; an empty one leaves
        // the row's visibility as the layout set it.
        if (StringUtils.isNotEmpty(payTypeVO.advanceAmount)) {
            mPrePayView.setVisibility(View.VISIBLE);
            mPrePayMoney.setText(StringUtils.convert2Money(PRE_PAY_MONEY));
        }
        if (payTypeVO.chargeItemList != null && payTypeVO.chargeItemList.size() > 0) {
            mChargeItemList = payTypeVO.chargeItemList;
            mLlPayBaseView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            int size = payTypeVO.chargeItemList.size();
            // A fresh all-null offer array with one slot per item, so no discount carries over
            // from an earlier load.
            mOfferPayArr = new OfferPayVO[size];
            for (int i = 0; i < size; i++) {
                PayTypeItemVO item = payTypeVO.chargeItemList.get(i);
                final View child = inflater.inflate(R.layout.pay_type_item_layout, null);
                // The row's index is kept as its tag and read back when its rule area is tapped.
                child.setTag(Integer.valueOf(i));
                ((TextView) child.findViewById(R.id.tv_pay_name)).setText(item.title);
                ((TextView) child.findViewById(R.id.tv_pay_money)).setText(StringUtils.convert2Money(item.financialIncome));
                TextView rule = (TextView) child.findViewById(R.id.tv_pay_rule);
                rule.setText(item.defaultText);
                rule.setTextColor(item.mustFocusOnOfDefaultText == 1 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.black_3));
                child.findViewById(R.id.rl_item_rule_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer) child.getTag();
                        clickItemRule(index);
                    }
                });
                mLlPayBaseView.addView(child);
            }
        }
    }

    /**
     * Part pay shows the editable amount and hides the plain total; otherwise the reverse.
     */
    private void setShowPartTotalMoney(boolean hasShowPartMoney) {
        if (hasShowPartMoney) {
            mOfferName.setVisibility(View.VISIBLE);
            mEtOfferMoney.setVisibility(View.VISIBLE);
            mBaseTotalMoney.setVisibility(View.GONE);
        } else {
            mOfferName.setVisibility(View.GONE);
            mEtOfferMoney.setVisibility(View.GONE);
            mBaseTotalMoney.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label holds a fixed prefix and then the amount after a ¥ sign; getBaseTotalMoney relies
     * on that sign to read the amount back.
     */
    private void setBaseTotalMoney(float total) {
        String html = "总金额:" + StringUtils.textColorFormat(getResources().getColor(R.color.base_blue), "¥" + StringUtils.convert2Money(total));
        mBaseTotalMoney.setText(Html.fromHtml(html));
    }

    /**
     * Gives the amount reported as the original pay amount: the typed value under part pay,
     * otherwise the text after ¥ in the total label, or 0.00 when no ¥ is present.
     */
    private String getBaseTotalMoney() {
        String s;
        if (mSbPartPay.isChecked()) {
            s = mEtOfferMoney.getText().toString().trim();
        } else {
            String m = mBaseTotalMoney.getText().toString().trim();
            s = m.contains("¥") ? m.substring((m.indexOf("¥") + 1), m.length()) : "0.00";
        }
        return s;
    }

    private OptionsPopupWindow pwOptions;

    /**
     * Opens a picker of the tapped item's discount rules; nothing opens when the index is out of
     * range or the item has no rules.
     */
    private void clickItemRule(final int index) {
        if (mChargeItemList != null && mChargeItemList.size() > 0 && index < mChargeItemList.size()) {
            final PayTypeItemVO payTypeItem = mChargeItemList.get(index);
            if (payTypeItem.discountList != null && payTypeItem.discountList.size() > 0) {
                if (pwOptions == null) pwOptions = new OptionsPopupWindow(this);
                final View child = mLlPayBaseView.getChildAt(index);
                final ArrayList<PayTypeItemVO.Rule> ruleList = new ArrayList<>(payTypeItem.discountList.size());
                ArrayList<String> ruleNames = new ArrayList<>(payTypeItem.discountList.size());
                // A rule is left out when an offer on another product already uses the same type
                // and thingId, so one discount can't be applied to two items; picking again for
                // the same product still lists it.
                for (PayTypeItemVO.Rule rule : payTypeItem.discountList) {
                    boolean hasAddRule = true;
                    for (OfferPayVO offer : mOfferPayArr) {
                        if (offer != null && rule.type.equals(offer.discountType)) {
                            if (rule.thingId == offer.thingId && payTypeItem.productId != offer.productId) {
                                hasAddRule = false;
                                break;
                            }
                        }
                    }

                    if (hasAddRule) {
                        String tit = rule.title;
                        // A title over 12 characters shows its first 11 characters followed by
                        // ..., so a 15-character title becomes 11 characters plus the dots.
                        if (tit.length() > 12) tit = new StringBuilder(tit.substring(0, 11)).append("...").toString();
                        ruleNames.add(tit);
                        ruleList.add(rule);
                    }
                }
                pwOptions.setPicker(ruleNames);
                pwOptions.setSelectOptions(0);
                // Choosing a rule switches off part pay and remove-zero. Position 0 of the
                // filtered list clears this item's discount and shows that rule's title. Any other
                // position stores an OfferPayVO whose amount is capped at the item's income, so a
                // rule of 30 on an item of 20 gives 20.
                pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int options3, int option4) {
                        mSbPartPay.setChecked(false);
                        mSbMoLing.setChecked(false);
                        boolean hasShowMoLingView = false;
                        if ("ALI".equals(mPayWayCode) || "WX".equals(mPayWayCode) || CHARGE_FROM.FROM_PARK_RENT.equals(mChargeFrom)) {
                            hasShowMoLingView = true;
                        }
                        mRemoveZeroView.setVisibility(hasShowMoLingView ? View.GONE : View.VISIBLE);


                        TextView tvRule = (TextView) child.findViewById(R.id.tv_pay_rule);
                        PayTypeItemVO.Rule ruleVo = ruleList.get(option1);
                        tvRule.setTextColor(getResources().getColor(R.color.red));
                        if (option1 == 0) {
                            tvRule.setText(ruleVo.title);
                            mOfferPayArr[index] = null;
                            mTvTotalMoney.setText(StringUtils.convert2Money(getRuleTotalMoney()));
                            mPrePayMoney.setText(StringUtils.convert2Money(PRE_PAY_MONEY));
                        } else {
                            OfferPayVO offer = new OfferPayVO(mChargeItemList.get(index).productId, ruleVo.thingId, ruleVo.type, ruleVo.amount > payTypeItem.financialIncome ? payTypeItem.financialIncome : ruleVo.amount);
                            mOfferPayArr[index] = offer;
                            tvRule.setText(new StringBuilder().append("-").append(StringUtils.convert2Money(ruleVo.amount > payTypeItem.financialIncome ? payTypeItem.financialIncome : ruleVo.amount)).toString());
                            // Payable amount after all discounts, which also caps the advance
                            // figure: a total of 100 with offers of 30 and 20 leaves 50, and an
                            // advance of 80 then shows as 50.
                            float tempPreMoney = TOTAL_MONEY - getRuleArrTotalAmount();
                            mTvTotalMoney.setText(StringUtils.convert2Money(tempPreMoney));
                            mPrePayMoney.setText(StringUtils.convert2Money(PRE_PAY_MONEY > tempPreMoney ? tempPreMoney : PRE_PAY_MONEY));
                        }


                        // Whichever branch ran, the total label shows TOTAL_MONEY minus every
                        // stored offer.
                        setBaseTotalMoney(TOTAL_MONEY - getRuleArrTotalAmount());
                    }
                });
                pwOptions.showAtLocation(child, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Starts at TOTAL_MONEY and adds each row's rule text that StringUtils.isNumber accepts. A
     * chosen discount is shown as - followed by its amount, so such a row lowers the sum when
     * accepted, while non-numeric texts add nothing.
     */
    private float getRuleTotalMoney() {
        float allMoney = TOTAL_MONEY;
        int childSize = mLlPayBaseView.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = mLlPayBaseView.getChildAt(i);
            String ruleValue = ((TextView) child.findViewById(R.id.tv_pay_rule)).getText().toString().trim();
            if (StringUtils.isNotEmpty(ruleValue) && StringUtils.isNumber(ruleValue)) {
                allMoney += Float.valueOf(ruleValue);
            }
        }
        return allMoney;
    }

    /**
     * Keeps the part-pay amount well formed and mirrors it into the labels. Each setText inside
     * re-enters this watcher with the corrected text, which then recomputes the labels from it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String etStr = s.toString();

            if (etStr.contains(".")) {
                // More than two decimals are cut: 12.345 becomes 12.34, with the cursor at the
                // end.
                if (etStr.length() - 1 - etStr.indexOf(".") > 2) {
                    etStr = etStr.substring(0, etStr.indexOf(".") + 3);
                    mEtOfferMoney.setText(etStr);
                    mEtOfferMoney.setSelection(etStr.length());
                }
            }
            // Only text exactly equal to a dot matches; it becomes 0. with the cursor after the
            // dot.
            if (".".equals(etStr.trim().substring(0))) {
                etStr = "0" + s;
                mEtOfferMoney.setText(etStr);
                mEtOfferMoney.setSelection(2);
            }
            // A leading zero followed by anything but a dot is reduced to 0, so 05 becomes 0, and
            // the labels are set for 0 before returning.
            if (etStr.startsWith("0") && etStr.trim().length() > 1) {
                if (!".".equals(etStr.substring(1, 2))) {
                    etStr = etStr.substring(0, 1);
                    mEtOfferMoney.setText(etStr);
                    mEtOfferMoney.setSelection(1);

                    String m = StringUtils.isEmpty(etStr) ? "0.00" : StringUtils.convert2Money(Float.valueOf(etStr));
                    float mm = Float.valueOf(m);
                    mPrePayMoney.setText(mm < PRE_PAY_MONEY ? m : StringUtils.convert2Money(PRE_PAY_MONEY));
                    if (mSbPrePay.isChecked() && mm > 0) {
                        m = StringUtils.convert2Money(mm - PRE_PAY_MONEY);
                    }

                    mTvTotalMoney.setText(m);
                    setBaseTotalMoney(Float.valueOf(m));
                    return;
                }
            }
            // Empty text counts as 0.00. Pre-pay shows the smaller of the amount and
            // PRE_PAY_MONEY, and the total is reduced by PRE_PAY_MONEY only when that switch is on
            // and the amount is positive.
            String mo = StringUtils.isEmpty(etStr) ? "0.00" : StringUtils.convert2Money(Float.valueOf(etStr));
            float mmm = Float.valueOf(mo);
            mPrePayMoney.setText(mmm < PRE_PAY_MONEY ? mo : StringUtils.convert2Money(PRE_PAY_MONEY));
            if (mSbPrePay.isChecked() && mmm > 0) {
                mo = StringUtils.convert2Money(mmm - PRE_PAY_MONEY);
            }
            setBaseTotalMoney(Float.valueOf(mo));
            mTvTotalMoney.setText(mo);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private OptionsPopupWindow pwOptionsPayWay;

    /**
     * Fills the other-pay-way picker with the names. The listener maps a chosen name back to its
     * code by scanning chargeWays, so with duplicate names the code of the last match is kept. A
     * null or empty list sets nothing up, which leaves ll_other doing nothing.
     */
    @Override
    public void getOtherChargeWays(final List<ChargeWayVO> chargeWays) {
        if (chargeWays != null && chargeWays.size() > 0) {
            if (pwOptionsPayWay == null) pwOptionsPayWay = new OptionsPopupWindow(this);
            final ArrayList<String> optionsItems = new ArrayList<>();
            for (ChargeWayVO wayVO : chargeWays) {
                optionsItems.add(wayVO.name);
            }
            pwOptionsPayWay.setPicker(optionsItems);
            pwOptionsPayWay.setSelectOptions(0);
            pwOptionsPayWay.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, int option4) {
                    if (optionsItems.size() > 0) {
                        mCbZfb.setChecked(false);
                        mCbWx.setChecked(false);
                        String payWayName = optionsItems.get(options1);
                        mOtherType.setText(payWayName);
                        for (ChargeWayVO wayVo : chargeWays) {
                            if (payWayName.equals(wayVo.name)) {
                                mPayWayCode = wayVo.code;
                            }
                        }

                        // Remove-zero is offered for these ways unless part pay is on, the charge
                        // is a store charge, or it is park rent.
                        boolean hasShowMoling = true;
                        if (mSbPartPay.isChecked() || mStoreIntentVO != null || CHARGE_FROM.FROM_PARK_RENT.equals(mChargeFrom)) {
                            hasShowMoling = false;
                        }
                        mRemoveZeroView.setVisibility(hasShowMoling ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    //选择微信或支付宝
    @OnClick({R.id.cb_check_zfb, R.id.rl_zfb})
    public void clickChooseZFB(View v) {
        // A zero-total store charge refuses this way and leaves neither box checked. Otherwise ALI
        // is chosen, the other-way label is cleared, and remove-zero is hidden and switched off.
        if (TOTAL_MONEY == 0 && CHARGE_FROM.FROM_STORE_WUYE.equals(mChargeFrom)) {
            mCbZfb.setChecked(false);
            mCbWx.setChecked(false);
            T.showShort("此收费不能使用支付宝扫码付");
        } else {
            mPayWayCode = "ALI";
            mOtherType.setText("");
            mCbWx.setChecked(false);
            mCbZfb.setChecked(true);
            mRemoveZeroView.setVisibility(View.GONE);
            mSbMoLing.setChecked(false);
        }
    }

    /**
     * Same rules as clickChooseZFB, with WX as the code.
     */
    @OnClick({R.id.cb_check_wx, R.id.rl_wx})
    public void clickChooseWX(View v) {
        if (TOTAL_MONEY == 0 && CHARGE_FROM.FROM_STORE_WUYE.equals(mChargeFrom)) {
            mCbZfb.setChecked(false);
            mCbWx.setChecked(false);
            T.showShort("此收费不能使用微信扫码付");
        } else {
            mPayWayCode = "WX";
            mOtherType.setText("");
            mCbWx.setChecked(true);
            mCbZfb.setChecked(false);
            mRemoveZeroView.setVisibility(View.GONE);
            mSbMoLing.setChecked(false);
        }
    }

    //立即缴费
    @OnClick(R.id.btn_charge)
    public void clickBtnPay(View v) {
        // XClickUtil.isFastDoubleClick with 1500 screens out repeated taps. The amounts below are
        // parsed from the displayed texts, so they hold whatever the switches, discounts and
        // editor last wrote.
        if (!XClickUtil.isFastDoubleClick(v, 1500)) {
            String baseTotalMoney = getBaseTotalMoney();
            String tvTotalMoney = mTvTotalMoney.getText().toString().trim();
            String preMoneyStr = mPrePayMoney.getText().toString().trim();
            float preMoney = Float.valueOf(preMoneyStr);
            float money = Float.valueOf(tvTotalMoney);

            // A zero or negative amount is refused unless advance payment is on and discounts
            // cover the whole total, or the charge is a store charge. mChargeFrom must be
            // non-null here.
            if ((!mSbPrePay.isChecked() || getRuleArrTotalAmount() < TOTAL_MONEY) && money <= 0 && !mChargeFrom.equals(CHARGE_FROM.FROM_STORE_WUYE)) {
                T.showShort("支付金额必须大于0");
                return;
            }

            // The payable figure may not exceed TOTAL_MONEY; for example, a typed part amount of
            // 120 on a total of 100 is refused.
            if (money > TOTAL_MONEY) {
                T.showShort("支付金额不能大于应付金额");
                return;
            }
            if (StringUtils.isEmpty(mPayWayCode)) {
                T.showShort("请选择支付方式");
            } else if ("WX".equals(mPayWayCode) || "ALI".equals(mPayWayCode)) {
                QrIntentVO info;
                if (billIntentVO != null) {
                    info = new QrIntentVO(mPayWayCode, StringUtils.convert2Money(money), billIntentVO.billIds);
                    info.idKey = billIntentVO.key;
                    info.idValue = billIntentVO.id;
                    info.mFrom = billIntentVO.mFrom;
                } else if (noBillIntentVO != null) {
                    info = new QrIntentVO(mPayWayCode, StringUtils.convert2Money(money), noBillIntentVO.productId, noBillIntentVO.title);
                    info.idKey = "houseInfoId";
                    info.idValue = noBillIntentVO.mHouseId;
                    info.rentId = noBillIntentVO.mRentId;
                    info.mFrom = noBillIntentVO.mFrom;
                    info.firstPayAmount = noBillIntentVO.firstPayAmount;
                } else {
                    info = new QrIntentVO(mPayWayCode, StringUtils.convert2Money(money), mStoreIntentVO.payTitle, mStoreIntentVO.shopBillInfo);
                    info.idKey = "shopId";
                    info.idValue = mStoreIntentVO.id;
                    info.mFrom = mStoreIntentVO.mFrom;
                }
                info.useAdvanceMoney = mSbPrePay.isChecked() ? "1" : "0";
                info.originalPayAmount = baseTotalMoney;
                info.offerPayList = getArr2ListByOfferPay();
                if (mSbPrePay.isChecked()) money = money + preMoney;
                info.showTotalMoney = StringUtils.convert2Money(money);
                ScanQRCodeChargeActivity.navTo(this, info);
            } else {
                // Other ways pass three values: the amount before the advance is added, the
                // original amount, and the shown total with the advance added.
                String s = StringUtils.convert2Money(money);
                if (mSbPrePay.isChecked()) money = money + preMoney;
                toChargeFuil(s, baseTotalMoney, StringUtils.convert2Money(money));
            }
        }
    }

    /**
     * Sum of the stored offer amounts; it is 0 before any items are loaded or when no discount is
     * chosen.
     */
    private float getRuleArrTotalAmount() {
        float total = 0;
        if (mOfferPayArr != null && mOfferPayArr.length > 0) {
            for (OfferPayVO pay : mOfferPayArr) {
                if (pay != null) total += pay.amount;
            }
        }
        return total;
    }

    /**
     * Builds the offline payment from the intent object present, using the other-pay-way label as
     * the name. The remove-zero flag is set only for bill and no-bill charges, and startAnim runs
     * after the next screen is started.
     */
    private void toChargeFuil(String totalMoney, String baseTotalMoney, String showPayMoney) {
        String payWayName = mOtherType.getText().toString().trim();
        PayOfflineVO offline = new PayOfflineVO(totalMoney, mPayWayCode, payWayName);
        if (billIntentVO != null) {
            offline.billIdStr = billIntentVO.billIds;
            offline.idKey = billIntentVO.key;
            offline.idValue = billIntentVO.id;
            offline.isMoLing = mSbMoLing.isChecked() ? "1" : "0";
            offline.mFrom = billIntentVO.mFrom;
        } else if (noBillIntentVO != null) {
            offline.idKey = "houseInfoId";
            offline.idValue = noBillIntentVO.mHouseId;
            offline.payTitle = noBillIntentVO.title;
            offline.mRentId = noBillIntentVO.mRentId;
            offline.timeNum = noBillIntentVO.timeNum;
            offline.timeUnit = noBillIntentVO.timeUnit;

            offline.isMoLing = mSbMoLing.isChecked() ? "1" : "0";
            offline.mFrom = noBillIntentVO.mFrom;
            offline.productId = noBillIntentVO.productId;
            offline.firstPayAmount = noBillIntentVO.firstPayAmount;
        } else {
            offline.payTitle = mStoreIntentVO.payTitle;
            offline.idKey = "shopId";
            offline.idValue = mStoreIntentVO.id;
            offline.shopBillInfo = mStoreIntentVO.shopBillInfo;
            offline.mFrom = mStoreIntentVO.mFrom;
        }
        offline.useAdvanceMoney = mSbPrePay.isChecked() ? "1" : "0";
        offline.offerPayList = getArr2ListByOfferPay();
        offline.originalPayAmount = baseTotalMoney;
        offline.showTotalMoney = showPayMoney;
        ChargeFulfillActivity.navTo(this, offline, false);
        startAnim();
    }

    /**
     * One slot per charge item, in the same order as mChargeItemList and the rows; null means no
     * discount on that item.
     */
    private OfferPayVO[] mOfferPayArr;

    /**
     * Returns null when no array exists; otherwise it returns a list of the non-null offers, which
     * is empty when no discount is chosen.
     */
    private List<OfferPayVO> getArr2ListByOfferPay() {
        List<OfferPayVO> list = null;
        if (mOfferPayArr != null && mOfferPayArr.length != 0) {
            list = new ArrayList<>(mOfferPayArr.length);
            for (int i = 0; i < mOfferPayArr.length; i++) {
                if (mOfferPayArr[i] != null) {
                    list.add(mOfferPayArr[i]);
                }
            }
        }
        return list;
    }

    @OnClick({R.id.ll_other})
    public void clickChooseOther(View v) {
        Utils.hideKeyBoard(this, v);
        // the picker only exists once other pay ways have been loaded
        if (pwOptionsPayWay == null) return;
        pwOptionsPayWay.setSelectOptions(0);
        pwOptionsPayWay.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Releases the presenter and closes the pay-way picker before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        mChoosePayPresenter.onDestroy();
        if (pwOptionsPayWay != null) {
            pwOptionsPayWay.dismiss();
        }
        super.onDestroy();
    }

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

    /**
     * Each entry point sets one of the three extras that onCreate reads, which picks the request
     * path and the pay paths taken later.
     */
    public static void navTo(Context c, PayBillIntentVO intentInfo) {
        c.startActivity(new Intent(c, ChoosePayTypeActivity.class).putExtra("intent_bill", intentInfo));
    }

    public static void nav2NoBill(Context c, PayNoBillIntentVO noBillIntentVO) {
        c.startActivity(new Intent(c, ChoosePayTypeActivity.class).putExtra("intent_no_bill", noBillIntentVO));
    }

    public static void nav2Store(Context c, PayIntentVO storeIntentVO) {
        c.startActivity(new Intent(c, ChoosePayTypeActivity.class).putExtra("intent_store", storeIntentVO));
    }
}
