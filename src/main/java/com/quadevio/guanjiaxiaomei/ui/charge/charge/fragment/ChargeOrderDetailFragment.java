/*
 * Shows one charge bill: the amount due, an optional discount, the owed and actually paid amounts,
 * a fully-paid mark and a list of line items. The bill id arrives in the arguments bundle built by
 * getInstance. onViewCreated reads that id, creates a ChargeBillDetailPresenter bound to this view
 * and requests the detail. The presenter answers through showDetail or showError. setNewInstance
 * reuses that presenter to load another bill, so it can only be called after onViewCreated has
 * run.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeBillDetailBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.ChargeOrderDetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeBillDetailPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeBillDetailView;
import com.quadevio.guanjiaxiaomei.util.T;
import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;

public class ChargeOrderDetailFragment extends ChargeBaseFragment implements ChargeBillDetailView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The bill currently shown, set from the arguments and replaced by setNewInstance.
     */
    private Integer billId;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.iv_full_pay)
    ImageView ivFullPay;
    @BindView(R.id.tv_owe)
    TextView tvOwe;
    @BindView(R.id.tv_owe_amount)
    TextView tvOweAmount;
    @BindView(R.id.tv_real)
    TextView tvReal;
    @BindView(R.id.tv_real_amount)
    TextView tvRealAmount;
    /**
     * Created in onViewCreated and null before that.
     */
    private ChargeBillDetailPresenter mPresenter;

    public int getContentView(){
        return R.layout.fragment_charge_order_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the key that getInstance writes; getInt returns 0 when the key is absent.
        billId = getArguments().getInt("billId");
        mPresenter = new ChargeBillDetailPresenter(this);
        mPresenter.getBillDetail(billId);
    }

    @Override
    public void showDetail(ChargeBillDetailBean detailBean) {
        tvTitle.setText(detailBean.getTitle());
        tvTotal.setText(detailBean.getOughtAmount().toString());
        // The discount line appears only for a discount above zero, as 减免 followed by the amount's
        // toString() and 元; zero or below hides it.
        if(detailBean.getDiscountAmount().doubleValue() > 0){
            tvDiscount.setVisibility(View.VISIBLE);
            tvDiscount.setText("减免" + detailBean.getDiscountAmount().toString() + "元");
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
        if(detailBean.getPaid()){
            ivFullPay.setVisibility(View.VISIBLE);
        } else {
            ivFullPay.setVisibility(View.GONE);
        }
        tvOweAmount.setText(detailBean.getOweAmount().toString());
        tvRealAmount.setText(detailBean.getRealAmount().toString());
        // A null or empty item list clears whatever adapter was set before.
        if(detailBean.getList() != null && detailBean.getList().size() != 0){
            ChargeOrderDetailAdapter adapter = new ChargeOrderDetailAdapter(detailBean.getList());
            // The decoration is added again on every showDetail call that has items.
            recyclerView.addItemDecoration(new RecyclerViewItemDecoration(1));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only the message is shown, as a short toast through T; errCode is not used.
     */
    @Override
    public void showError(String errCode, String message) {
        T.showShort(message);
    }

    /**
     * Needs mPresenter, so it only works once onViewCreated has created it.
     */
    public void setNewInstance(Integer billId) {
        this.billId = billId;
        mPresenter.getBillDetail(billId);
    }

    /**
     * Puts the id under the same "billId" key that onViewCreated reads back.
     */
    public static ChargeOrderDetailFragment getInstance(Integer billId) {
        ChargeOrderDetailFragment orderDetailFragment = new ChargeOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("billId", billId);
        orderDetailFragment.setArguments(bundle);
        return orderDetailFragment;
    }
}
