/*
 * Shows the items of one charge bill, lets the operator choose a payment way and submits the
 * payment through ChargePayPresenter. The bill arrives as a ChargePayResultBean, either in the
 * arguments set by getInstance or later through setNewInstance. Its subject list fills the list
 * behind the RecyclerView adapter, and setTotal sums the owed amounts. Two check boxes choose a QR
 * scan payment (payType 1 or 2). Tapping the other-pay row sets payType 0 and asks the presenter
 * for offline ways, which come back through showPayTypes and open a popup. The commit button
 * builds a PayOffLineBean, turns it into JSON with Gson and sends it to payByQr or payByOffeLine;
 * the button stays disabled until showQrcodeResult, showOffeLineResult or showError enables it
 * again.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargePayResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ConfirmToPaySubjectXObjectDTO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayOffLineBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PropertyChargeSubjectXObjectParam;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.NumberUtils;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SelectPayWayAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.SubmitChangeAdpter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargePayPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargePayView;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.NumUtil;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.util.TimeUtils;
import com.quadevio.guanjiaxiaomei.util.DpUtil;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;
import com.quadevio.guanjiaxiaomei.view.popwindow.AnnPopWindow;

import java.util.ArrayList;
import java.util.List;

public class SubmitChargeFragment extends ChargeBaseFragment implements ChargePayView {
    @BindView(R.id.charge_list)
    RecyclerView chargeList;
    @BindView(R.id.tv_remark)
    EditText tvRemark;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.cb_ali_pay)
    CheckBox cbAliPay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWechatPay;
    @BindView(R.id.cb_wechat_pay)
    CheckBox cbWechatPay;
    @BindView(R.id.iv_other_pay)
    ImageView ivOtherPay;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_other_remark)
    TextView tvOtherRemark;
    @BindView(R.id.layout_other_pay)
    RelativeLayout layoutOtherPay;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.et_input_tel)
    EditText etInputTel;
    @BindView(R.id.commit_charge)
    TextView commitCharge;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * The chosen way. 1 sends "ALI_PAY_SCAN" and 2 sends "WX_PAY_SCAN" through the QR request. 0
     * (the default) means an offline way taken from otherPayWay.
     */
    private int payType;
    /**
     * The current bill. The payload amounts and subject list always come from here, not from the
     * adapter's list.
     */
    private ChargePayResultBean mData;
    private ChargePayPresenter mPresenter;
    /**
     * Holds the value of the item last picked in the popup. It is not cleared when a check box is
     * chosen, so that earlier pick is used again once payType returns to 0.
     */
    private String otherPayWay;
    /**
     * Label for the picked offline way, copied into tvOtherRemark when the popup is closed.
     */
    private String otherPayName;
    /**
     * Replaced each time the popup is shown. It is dismissed by the popup's finish button or when
     * an offline payment succeeds.
     */
    private AnnPopWindow selectPayType;
    /**
     * This same list object is handed to the adapter. Updates must clear and refill it, then
     * notify the adapter, and must never swap in a new list.
     */
    private List<ConfirmToPaySubjectXObjectDTO> confirmToPaySubjectXObjectDTOS = new ArrayList<>();
    private SubmitChangeAdpter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets this fragment as its ChargePayView, so every result and error comes
        // back through the callbacks at the end of the class.
        mPresenter = new ChargePayPresenter(this);
        adapter = new SubmitChangeAdpter(confirmToPaySubjectXObjectDTOS, getActivity());
        // 8 dp is converted to pixels for the current screen before being passed as the
        // decoration's spacing.
        chargeList.addItemDecoration(new RecyclerViewItemDecoration(1, DpUtil.dip2px(getActivity(), 8.0f), 0));
        chargeList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The key must match the one getInstance writes. getArguments is only non-null when the
        // fragment was built through getInstance.
        mData = (ChargePayResultBean) getArguments().getParcelable("ChargePayResultBean");
        // A missing bean, a null list and an empty list all take the else branch. That hides the
        // list and the submit bar, so commit cannot be pressed without items.
        if (mData != null && mData.getSubjectXObjectList() != null && mData.getSubjectXObjectList().size() != 0) {
            scrollView.setVisibility(View.VISIBLE);
            relativeBottom.setVisibility(View.VISIBLE);
            confirmToPaySubjectXObjectDTOS.clear();
            confirmToPaySubjectXObjectDTOS.addAll(mData.getSubjectXObjectList());
            adapter.notifyDataSetChanged();

        } else {
            scrollView.setVisibility(View.GONE);
            relativeBottom.setVisibility(View.GONE);
        }
        // Listeners are set up in both branches, so a bill supplied later through setNewInstance
        // works without setting them up again.
        initView();
        setTotal();

    }

    /**
     * Parses each item's owed amount as a double and adds it up, then formats the sum into the
     * total label. For example, "12.50" plus "7.25" gives 19.75, and an empty list gives 0.
     */
    private void setTotal() {
        //总金额
        double total = 0;
        for (int i = 0; i < confirmToPaySubjectXObjectDTOS.size(); i++) {
            total += Double.valueOf(confirmToPaySubjectXObjectDTOS.get(i).getOweAmount());
        }
        // The sum is passed to NumberUtils.saveNumbser as a string, inserted into the total_charge
        // resource and then styled by NumUtil.totalColor.
        tvTotal.setText(NumUtil.totalColor(getString(R.string.total_charge, NumberUtils.saveNumbser(String.valueOf(total)))));
    }

    private void initView() {
        commitCharge.setEnabled(true);
        // Checking one box unchecks the other. That fires the other box's listener with isChecked
        // false, which only refreshes the total. Unchecking therefore never changes payType.
        cbAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = 1;
                    cbWechatPay.setChecked(false);
                    // Clearing the offline label keeps the screen from showing an offline way
                    // while a QR way is selected.
                    tvOtherRemark.setText("");
                }
                // Runs on both check and uncheck, replacing any CASH-adjusted total shown by the
                // popup with the plain sum.
                setTotal();

            }
        });
        cbWechatPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payType = 2;
                    cbAliPay.setChecked(false);
                    tvOtherRemark.setText("");
                }
                setTotal();

            }
        });
        layoutOtherPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking both boxes through their listeners resets the total before payType is
                // switched to the offline mode.
                cbAliPay.setChecked(false);
                cbWechatPay.setChecked(false);
                payType = 0;
                // The available offline ways come back asynchronously through showPayTypes, which
                // opens the selection popup.
                mPresenter.getOfflinePay(LoginUtils.getInstance().getZoneId());

            }
        });
        //确认
        commitCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to stop double submits. Every path below either sends a
                // request, whose callback enables the button again, or enables it directly.
                commitCharge.setEnabled(false);
                if (payType == 1 || payType == 2) {

                    PayOffLineBean payOffLineBean = new PayOffLineBean();
                    payOffLineBean.setZoneId(LoginUtils.getInstance().getZoneId());
                    payOffLineBean.setReceiverId(LoginUtils.getInstance().getUserId());
                    payOffLineBean.setChargeObjectType(mData.getChargeObjectType());
                    payOffLineBean.setChargeObjectValue(mData.getChargeObjectValue());
                    // Any payType other than 1 reaching this branch must be 2, so the ternary only
                    // separates the two QR ways.
                    payOffLineBean.setPayWay(payType == 1 ? "ALI_PAY_SCAN" : "WX_PAY_SCAN");
                    payOffLineBean.setPayDay(TimeUtils.getTime());
                    // QR payments send the bill's full owed amount with an empty round amount, so
                    // no rounding is applied.
                    payOffLineBean.setTotalPayAmount(mData.getOweAmount());
                    payOffLineBean.setTotalRoundAmount("");
                    payOffLineBean.setRemark(tvRemark.getText().toString().trim());
                    payOffLineBean.setContactNumber(etInputTel.getText().toString().trim());
                    // Copies only the subject id, units to pay and bill pay type of each bill
                    // entry into the request parameters.
                    List<PropertyChargeSubjectXObjectParam> list = new ArrayList<>();
                    for (int i = 0; i < mData.getSubjectXObjectList().size(); i++) {
                        PropertyChargeSubjectXObjectParam bean = new PropertyChargeSubjectXObjectParam();
                        bean.setSubjectId(mData.getSubjectXObjectList().get(i).getSubjectId());
                        bean.setToPayUnitList(mData.getSubjectXObjectList().get(i).getToPayUnitList());
                        bean.setBillPayType(mData.getSubjectXObjectList().get(i).getBillPayType());
                        list.add(bean);

                    }
                    payOffLineBean.setSubjectXObjectList(list);
                    // The QR result arrives in showQrcodeResult; a failure arrives in showError.
                    mPresenter.payByQr(new Gson().toJson(payOffLineBean));


                } else if (payType == 0) {
                    // Requires an offline way picked from the popup. Without one, the else branch
                    // below just enables the button again.
                    if (otherPayWay != null && !TextUtils.isEmpty(otherPayWay)) {
                        //线下支付
                        PayOffLineBean payOffLineBean = new PayOffLineBean();
                        payOffLineBean.setZoneId(LoginUtils.getInstance().getZoneId());
                        payOffLineBean.setReceiverId(LoginUtils.getInstance().getUserId());
                        payOffLineBean.setChargeObjectType(mData.getChargeObjectType());
                        payOffLineBean.setChargeObjectValue(mData.getChargeObjectValue());
                        payOffLineBean.setPayWay(otherPayWay);
                        payOffLineBean.setPayDay(TimeUtils.getTime());
                        // Only the "CASH" way passes the amount through NumberUtils.clearZero and
                        // sends NumberUtils.getZero of it as the round amount. Every other offline
                        // way sends the amount unchanged with an empty round amount.
                        payOffLineBean.setTotalPayAmount(otherPayWay.equals("CASH") ? NumberUtils.clearZero(mData.getOweAmount()) : mData.getOweAmount());
                        payOffLineBean.setTotalRoundAmount(otherPayWay.equals("CASH") ? NumberUtils.getZero(mData.getOweAmount()) : "");
                        payOffLineBean.setRemark(tvRemark.getText().toString().trim());
                        payOffLineBean.setContactNumber(etInputTel.getText().toString().trim());
                        List<PropertyChargeSubjectXObjectParam> list = new ArrayList<>();
                        for (int i = 0; i < mData.getSubjectXObjectList().size(); i++) {
                            PropertyChargeSubjectXObjectParam bean = new PropertyChargeSubjectXObjectParam();
                            bean.setSubjectId(mData.getSubjectXObjectList().get(i).getSubjectId());
                            bean.setToPayUnitList(mData.getSubjectXObjectList().get(i).getToPayUnitList());
                            bean.setBillPayType(mData.getSubjectXObjectList().get(i).getBillPayType());
                            list.add(bean);

                        }
                        payOffLineBean.setSubjectXObjectList(list);
                        // Success leads to showOffeLineResult, which closes the popup and moves to
                        // the receipt screen.
                        mPresenter.payByOffeLine(new Gson().toJson(payOffLineBean));
                    } else {
                        // no payment method chosen yet, nothing was sent
                        commitCharge.setEnabled(true);
                    }


                }

            }
        });
    }

    /**
     * Builds the popup from the ways the presenter returned. Picking an item only records the
     * choice and updates the total; the choice is shown on the main screen when the finish button
     * is pressed.
     */
    private void showSelectPayTypeWindow(List<PayWayBean> list) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_select_paytype, null);
        RecyclerView payTypeList = (RecyclerView) view.findViewById(R.id.pay_list);
        TextView tv_select_over = (TextView) view.findViewById(R.id.tv_select_over);
        // Lays the way buttons out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        payTypeList.setLayoutManager(gridLayoutManager);
        SelectPayWayAdapter adapter = new SelectPayWayAdapter(getActivity(), list);
        adapter.setOnPayWaySelectListener(new SelectPayWayAdapter.OnPayWaySelectListener() {
            @Override
            public void onItemSelect(View view, int position) {
                // The position indexes the same list the adapter was built from, so the chosen
                // value and label always match the tapped item.
                otherPayWay = list.get(position).getValue();
                // The adjusted label and total are used only for the "CASH" way, and only when
                // NumberUtils.hasTwoPoint accepts the owed amount.
                if (NumberUtils.hasTwoPoint(mData.getOweAmount()) && otherPayWay.equals("CASH")) {
                    // The label takes the way's text and appends the last character of the owed
                    // amount inside fixed surrounding text.
                    otherPayName = list.get(position).getText() + "(已抹零0.0" + mData.getOweAmount().substring(mData.getOweAmount().length()-1) + "元)";
                    // In both branches the total here is built from the bill's single owed amount,
                    // not from the sum that setTotal computes, and without the NumUtil.totalColor
                    // styling.
                    tvTotal.setText(getString(R.string.total_charge, mData != null && mData.getOweAmount() != null ? NumberUtils.clearZero(mData.getOweAmount()): ""));
                } else {
                    otherPayName = list.get(position).getText();
                    tvTotal.setText(getString(R.string.total_charge, mData != null && mData.getOweAmount() != null ? mData.getOweAmount() : ""));

                }
            }
        });
        payTypeList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tv_select_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPayType != null) {
                    selectPayType.dissmiss();
                }
                // The chosen way appears on the main screen only at this point; closing with no
                // pick shows an empty label.
                tvOtherRemark.setText(otherPayName != null ? otherPayName : "");

            }
        });
        // Posting to contentView runs the builder on a later pass of the UI thread. That view also
        // serves as the anchor the window is shown against, at the bottom of the screen.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                selectPayType = new AnnPopWindow.PopupWindowBuilder(getContext())
                        .setView(view)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.5f)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setAnimationStyle(R.style.mypopwindow_anim_style)
                        .setOutsideTouchable(false)
                        .create().showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }
        });


    }


    @Override
    public int getContentView() {
        return R.layout.fragment_submit_charge;
    }

    /**
     * Factory that stores the bill in the arguments under the key onViewCreated reads, so the bill
     * is still there when the system recreates the fragment.
     */
    public static SubmitChargeFragment getInstance(ChargePayResultBean chargePayResultBean) {
        SubmitChargeFragment submitChargeFragment = new SubmitChargeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChargePayResultBean", chargePayResultBean);
        submitChargeFragment.setArguments(bundle);
        return submitChargeFragment;

    }

    /**
     * Reuses this fragment for a new charge result without recreating it. If the new list is null
     * or empty, the rows are cleared and the list and submit bar are hidden.
     */
    public void setNewInstance(ChargePayResultBean chargePayResultBean) {
        // Uses the adapter and bound views, so it may only be called between onViewCreated and
        // unbinding.
        commitCharge.setEnabled(true);
        this.mData = chargePayResultBean;
        if (mData != null && mData.getSubjectXObjectList() != null && mData.getSubjectXObjectList().size() != 0) {
            scrollView.setVisibility(View.VISIBLE);
            relativeBottom.setVisibility(View.VISIBLE);
            confirmToPaySubjectXObjectDTOS.clear();
            confirmToPaySubjectXObjectDTOS.addAll(mData.getSubjectXObjectList());
            adapter.notifyDataSetChanged();
        } else {
            confirmToPaySubjectXObjectDTOS.clear();
            adapter.notifyDataSetChanged();
            scrollView.setVisibility(View.GONE);
            relativeBottom.setVisibility(View.GONE);
        }
        // Recomputed from the refilled list. An empty bill therefore shows a total of 0.
        setTotal();
    }

    @Override
    public void showOffeLineResult(String uuid) {
        // Enables commit again and closes the offline popup before handing the new uuid to the
        // host. The host activity must be a ChargeHomeActivity, otherwise the cast throws
        // ClassCastException.
        commitCharge.setEnabled(true);
        if (selectPayType != null) {
            selectPayType.dissmiss();
        }
        ((ChargeHomeActivity) getActivity()).change2Receipt(uuid, 0);
    }

    @Override
    public void showQrcodeResult(QrcodeResultBean resultBean) {
        // Passes the current payType along with the QR data, so the scan screen knows which of the
        // two QR ways was used.
        commitCharge.setEnabled(true);
        ((ChargeHomeActivity) getActivity()).change2Scan(payType, resultBean.getPayTitle(), resultBean.getPayAmount(), resultBean.getQr(), resultBean.getUuid());
    }

    @Override
    public void showReceiptSuccess() {

    }

    @Override
    public void showPayTypes(List<PayWayBean> list) {
        showSelectPayTypeWindow(list);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String code, String msg) {
        // Enabling the button again on any presenter error lets the operator retry the same
        // submission.
        commitCharge.setEnabled(true);
        T.showShort(msg);
    }


}
