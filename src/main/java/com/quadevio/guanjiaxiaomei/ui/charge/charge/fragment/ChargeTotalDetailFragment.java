/*
 * Shows the details of one charge record and lets the user move to the screens that change it. The
 * record id comes from the arguments bundle built by getInstance. onViewCreated creates a
 * ChargeRecordPresenter, asks it for that record and keeps the whole detail layout hidden until
 * showRecordDetailBean has filled the views, set the click handlers and made it visible.
 * setNewInstance reuses the same fragment for another id, and onActivityResult reloads the current
 * id when a started screen returns. The adjust, remark and title rows call into the host activity
 * cast to ChargeRecordActivity, so the fragment must be attached to that activity type.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjectDetailBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentDataBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SubjectByZoneBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RecordDetailBean;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeHomeActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.activity.ChargeRecordActivity;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.adapter.BPaymentSubDetailAdapter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.ChargeRecordPresenter;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeRecordView;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.List;
import java.util.Map;

public class ChargeTotalDetailFragment extends ChargeBaseFragment implements ChargeRecordView {

  @BindView(R.id.tv_total_number) TextView tvTotalNumber;
  @BindView(R.id.tv_charge_id) TextView tvChargeId;
  @BindView(R.id.tv_payment_people) TextView tvPaymentPeople;
  @BindView(R.id.tv_time_create) TextView tvTimeCreate;
  @BindView(R.id.tv_time_payment) TextView tvTimePayment;
  @BindView(R.id.tv_charge_people) TextView tvChargePeople;
  @BindView(R.id.tv_remark) TextView tvRemark;
  @BindView(R.id.tv_receipt) TextView tvReceipt;
  @BindView(R.id.arrow_receipt) ImageView arrowReceipt;
  @BindView(R.id.tv_acquittance) TextView tvAcquittance;
  @BindView(R.id.arrow_acquittance) ImageView arrowAcquittance;
  @BindView(R.id.arrow_adjust) ImageView arrowAdjust;
  @BindView(R.id.recyler_list) RecyclerView recylerList;
  @BindView(R.id.layout_adjust) RelativeLayout layoutAdjust;
  @BindView(R.id.layout_receipt) RelativeLayout layoutReceipt;
  @BindView(R.id.layout_acquittance) RelativeLayout layoutAcquittance;
  @BindView(R.id.tv_type_payment) TextView tvTypePayment;
  @BindView(R.id.layout_detail) LinearLayout layoutDetail;//总布局
  @BindView(R.id.layout_remark) RelativeLayout layoutRemark;
  @BindView(R.id.layout_charge_content) RelativeLayout layoutContent;
  @BindView(R.id.tv_charge_detail) TextView tvChargeDetail;
  /**
   * The record id used for every load and passed to the activity on row clicks; it is read at
   * click time, so it follows setNewInstance.
   */
  private Integer id;
  /**
   * Created only in onViewCreated, so setNewInstance and onActivityResult depend on the view
   * having been created first.
   */
  private ChargeRecordPresenter mPresenter;
  @Override
  public int getContentView() {
    return R.layout.fragment_charge_total_detail;
  }

  /**
   * The fragment must come from getInstance, because the arguments bundle is read without a null
   * check.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    id = this.getArguments().getInt("id");
    mPresenter = new ChargeRecordPresenter(this);
    mPresenter.getRecordDetail(id);
    // The layout is hidden after the request is sent; only showRecordDetailBean makes it visible
    // again, so an empty layout is never shown.
    layoutDetail.setVisibility(View.GONE);
  }

  /**
   * Hides the layout before loading so the previous record's values are not visible while the new
   * one arrives. It uses layoutDetail and mPresenter, so it works only after onViewCreated.
   */
  public void setNewInstance(Integer id) {
    this.id = id;
    layoutDetail.setVisibility(View.GONE);
    mPresenter.getRecordDetail(id);
  }

  /**
   * putInt takes an int, so a null id is unboxed and throws NullPointerException here.
   */
  public static ChargeTotalDetailFragment getInstance(Integer id) {
    ChargeTotalDetailFragment fragment = new ChargeTotalDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("id", id);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void showPaymentData(PaymentDataBean paymentDataBean) {

  }

  /**
   * Each text falls back to "" when the bean value is null, so a missing value clears the previous
   * record's text. The listeners are assigned again on every load and capture this detailBean, so
   * a click always uses the most recently loaded record.
   */
  @Override public void showRecordDetailBean(final RecordDetailBean detailBean) {
    tvTotalNumber.setText(detailBean.getTotalAmount() != null ? detailBean.getTotalAmount() : "");
    tvChargeId.setText(detailBean.getPaymentId() + "");
    tvPaymentPeople.setText(detailBean.getChargeObject() != null ? detailBean.getChargeObject() : "");
    tvTimeCreate.setText(detailBean.getCreateTime() != null ? detailBean.getCreateTime() : "");
    tvTimePayment.setText(detailBean.getPayTime() != null ? detailBean.getPayTime() : "");
    tvChargePeople.setText(detailBean.getReceiver() != null ? detailBean.getReceiver() : "");
    tvRemark.setText(detailBean.getRemark() != null ? detailBean.getRemark() : "");
    tvChargeDetail.setText(detailBean.getPayTitle() != null ? detailBean.getPayTitle() : "");
    tvReceipt.setText(detailBean.getInvoice() != null ? detailBean.getInvoice() : "");
    tvAcquittance.setText(detailBean.getReceipt() != null ? detailBean.getReceipt() : "");
    tvTypePayment.setText(detailBean.getPayChannel() != null ? detailBean.getPayChannel() : "");
    // The adjust row shows only for a non-null, non-zero adjusted value; for example, both null
    // and 0 hide it.
    if (detailBean.getAdjusted() != null && detailBean.getAdjusted() != 0) {
      layoutAdjust.setVisibility(View.VISIBLE);
    } else {
      layoutAdjust.setVisibility(View.GONE);
    }
    // A new adapter is built on each load from the sub list, with the fixed argument 1; a null or
    // empty list hides the recycler instead.
    if (detailBean.getSubList() != null && detailBean.getSubList().size() != 0) {
      recylerList.setVisibility(View.VISIBLE);
      BPaymentSubDetailAdapter adapter = new BPaymentSubDetailAdapter(detailBean.getSubList(), 1);
      recylerList.setAdapter(adapter);
      adapter.notifyDataSetChanged();
    } else {
      recylerList.setVisibility(View.GONE);
    }
    // The acquittance and receipt rows open ChargeHomeActivity with the same extras and request
    // code 20001: "uuid" is the payment id as text and "type" is 1. The result is handled in
    // onActivityResult.
    layoutAcquittance.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ChargeHomeActivity.class);
        intent.putExtra("fragment_from_tag", "ReceiptChargeFragment");
        intent.putExtra("uuid", String.valueOf(detailBean.getPaymentId()));
        intent.putExtra("receipt", detailBean.getInvoice() != null ? detailBean.getInvoice() : "");
        intent.putExtra("acquittance", detailBean.getReceipt() != null ? detailBean.getReceipt() : "");
        intent.putExtra("type", 1);
        startActivityForResult(intent, 20001);
        startAnim();
      }
    });
    layoutReceipt.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(getActivity(), ChargeHomeActivity.class);
        intent.putExtra("fragment_from_tag", "ReceiptChargeFragment");
        intent.putExtra("uuid", String.valueOf(detailBean.getPaymentId()));
        intent.putExtra("receipt", detailBean.getInvoice());
        intent.putExtra("acquittance", detailBean.getReceipt());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 20001);
        startAnim();
      }
    });
    // Uses the id field, not the payment id from the bean, when asking the activity to switch to
    // the adjust detail.
    layoutAdjust.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ((ChargeRecordActivity) getActivity()).change2AdjustDeail(id);
      }
    });
    // Shown only after every view and listener has been set, matching the hide in onViewCreated
    // and setNewInstance.
    layoutDetail.setVisibility(View.VISIBLE);
    // The last argument is 1 for the remark row and 0 for the title row below, the same type
    // values that EditRemarkFragment uses to choose remark or title.
    layoutRemark.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ((ChargeRecordActivity) getActivity()).change2EditRemark(id, detailBean.getRemark(), 1);
      }
    });

    layoutContent.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ((ChargeRecordActivity) getActivity()).change2EditRemark(id, detailBean.getPayTitle(), 0);
      }
    });
  }

  @Override public void showAdjustDetailBean(List<AdjectDetailBean> adjectDetailBeans) {

  }

  @Override public void showChargeType(List<ChargeTypeObject> chargeTypeObjects) {

  }

  @Override public void getChargeObjects(Map map) {

  }

  @Override public void showPayWayList(List<PayWayBean> payWayBeans) {

  }

  @Override public void showSubjects(List<SubjectByZoneBean> result) {

  }

  @Override public void showSearchTypeList(List<SearchChargeObject> searchChargeObjects) {

  }

  @Override public void showSearchType(List<PayWayBean> list) {

  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  /**
   * Only the message is passed on; the code argument is ignored.
   */
  @Override public void showError(String code, String msg) {
    T.showShort(msg);
  }

  /**
   * Reloads the current record for any request and result code, including a cancelled one, so
   * edits made in the started screen show up.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mPresenter.getRecordDetail(id);
  }
}
