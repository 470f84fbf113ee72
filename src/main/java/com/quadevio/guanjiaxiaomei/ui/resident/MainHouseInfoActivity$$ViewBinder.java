/*
 * Connects the house detail screen's views to its fields and click handlers, and later releases
 * them. bind looks up every required view by id in the given source and casts it to the field's
 * type. It attaches debouncing click listeners to six views that forward to the activity's handler
 * methods. It returns an InnerUnbinder that remembers those six views so that unbind can detach
 * their listeners and null every assigned field. bind must run before the activity reads any bound
 * field, and unbind may run only once per bind.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

/**
 * Binder for MainHouseInfoActivity and any subclass of it. The type bound T lets subclasses reuse
 * these assignments while declaring the same field names.
 */
public class MainHouseInfoActivity$$ViewBinder<T extends MainHouseInfoActivity> implements ViewBinder<T> {
  /**
   * Runs through the layout ids in a fixed order and assigns each found view to the target's field
   * of the same role. ButterKnife's findRequiredView throws an IllegalStateException if an id is
   * absent from source, so every listed id must exist in the inflated hierarchy, including the
   * list header. The quoted description string is only used to build that exception's message.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click-bound view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_house_info_num, "field 'tvHouseInfoNum'");
    target.tvHouseInfoNum = finder.castView(view, R.id.tv_house_info_num, "field 'tvHouseInfoNum'");
    view = finder.findRequiredView(source, R.id.tv_all_info, "field 'tvAllInfo'");
    target.tvAllInfo = finder.castView(view, R.id.tv_all_info, "field 'tvAllInfo'");
    view = finder.findRequiredView(source, R.id.ll_house_tag_3, "field 'llHouseTag3'");
    target.llHouseTag3 = finder.castView(view, R.id.ll_house_tag_3, "field 'llHouseTag3'");
    // This view is both a field and a click target, so the description names the field and the
    // handler JumpToHouseMessage for the error message.
    view = finder.findRequiredView(source, R.id.ll_jump_to_detail, "field 'llJumpToDetail' and method 'JumpToHouseMessage'");
    target.llJumpToDetail = finder.castView(view, R.id.ll_jump_to_detail, "field 'llJumpToDetail'");
    // The view is kept in the unbinder because unbind must clear its listener, and the target
    // field alone would be nulled first.
    unbinder.llJumpToDetailView = view;
    // DebouncingOnClickListener drops a rapid second click, so a double tap opens
    // HouseMessageActivity once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JumpToHouseMessage(p0);
      }
    });
    // The remarks text is clickable and opens the remark list through jumpRemarkList on the
    // activity.
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tvRemarks' and method 'jumpRemarkList'");
    target.tvRemarks = finder.castView(view, R.id.tv_remarks, "field 'tvRemarks'");
    unbinder.tvRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpRemarkList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_people_info, "field 'llAllPeopleInfo'");
    target.llAllPeopleInfo = finder.castView(view, R.id.ll_all_people_info, "field 'llAllPeopleInfo'");
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'");
    target.tvExpress = finder.castView(view, R.id.tv_express, "field 'tvExpress'");
    view = finder.findRequiredView(source, R.id.ll_jump_express, "field 'llJumpExpress'");
    target.llJumpExpress = finder.castView(view, R.id.ll_jump_express, "field 'llJumpExpress'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.ll_jump_payment, "field 'llJumpPayment'");
    target.llJumpPayment = finder.castView(view, R.id.ll_jump_payment, "field 'llJumpPayment'");
    view = finder.findRequiredView(source, R.id.tv_left_money, "field 'tvLeftMoney'");
    target.tvLeftMoney = finder.castView(view, R.id.tv_left_money, "field 'tvLeftMoney'");
    view = finder.findRequiredView(source, R.id.ll_jump_leftmoney, "field 'llJumpLeftmoney'");
    target.llJumpLeftmoney = finder.castView(view, R.id.ll_jump_leftmoney, "field 'llJumpLeftmoney'");
    // The bill list row is both a field and a click target that forwards to jumpToBillList.
    view = finder.findRequiredView(source, R.id.rl_jump_bill_list, "field 'rlJumpBillList' and method 'jumpToBillList'");
    target.rlJumpBillList = finder.castView(view, R.id.rl_jump_bill_list, "field 'rlJumpBillList'");
    unbinder.rlJumpBillListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToBillList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_all_money, "field 'ivAllMoney'");
    target.ivAllMoney = finder.castView(view, R.id.iv_all_money, "field 'ivAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_all_num, "field 'tvAllNum'");
    target.tvAllNum = finder.castView(view, R.id.tv_all_num, "field 'tvAllNum'");
    view = finder.findRequiredView(source, R.id.iv_owe_money, "field 'ivOweMoney'");
    target.ivOweMoney = finder.castView(view, R.id.iv_owe_money, "field 'ivOweMoney'");
    view = finder.findRequiredView(source, R.id.tv_owe_title, "field 'tvOweTitle'");
    target.tvOweTitle = finder.castView(view, R.id.tv_owe_title, "field 'tvOweTitle'");
    view = finder.findRequiredView(source, R.id.tv_owe_amount, "field 'tvOweAmount'");
    target.tvOweAmount = finder.castView(view, R.id.tv_owe_amount, "field 'tvOweAmount'");
    view = finder.findRequiredView(source, R.id.iv_pending_pay, "field 'ivPendingPay'");
    target.ivPendingPay = finder.castView(view, R.id.iv_pending_pay, "field 'ivPendingPay'");
    view = finder.findRequiredView(source, R.id.tv_pending_pay_title, "field 'tvPendingPayTitle'");
    target.tvPendingPayTitle = finder.castView(view, R.id.tv_pending_pay_title, "field 'tvPendingPayTitle'");
    view = finder.findRequiredView(source, R.id.tv_pending_pay_amount, "field 'tvPendingPayAmount'");
    target.tvPendingPayAmount = finder.castView(view, R.id.tv_pending_pay_amount, "field 'tvPendingPayAmount'");
    view = finder.findRequiredView(source, R.id.ll_several_kind_pay, "field 'llSeveralKindPay'");
    target.llSeveralKindPay = finder.castView(view, R.id.ll_several_kind_pay, "field 'llSeveralKindPay'");
    view = finder.findRequiredView(source, R.id.ll_car_pay, "field 'llCarPay'");
    target.llCarPay = finder.castView(view, R.id.ll_car_pay, "field 'llCarPay'");
    view = finder.findRequiredView(source, R.id.ll_shop_pay, "field 'llShopPay'");
    target.llShopPay = finder.castView(view, R.id.ll_shop_pay, "field 'llShopPay'");
    view = finder.findRequiredView(source, R.id.rl_jump_affair_list, "field 'rlJumpAffairList'");
    target.rlJumpAffairList = finder.castView(view, R.id.rl_jump_affair_list, "field 'rlJumpAffairList'");
    view = finder.findRequiredView(source, R.id.tv_baoshi_value, "field 'tvBaoshiValue'");
    target.tvBaoshiValue = finder.castView(view, R.id.tv_baoshi_value, "field 'tvBaoshiValue'");
    view = finder.findRequiredView(source, R.id.ll_jump_tobaoshi, "field 'llJumpTobaoshi'");
    target.llJumpTobaoshi = finder.castView(view, R.id.ll_jump_tobaoshi, "field 'llJumpTobaoshi'");
    view = finder.findRequiredView(source, R.id.tv_baoxiu_value, "field 'tvBaoxiuValue'");
    target.tvBaoxiuValue = finder.castView(view, R.id.tv_baoxiu_value, "field 'tvBaoxiuValue'");
    view = finder.findRequiredView(source, R.id.ll_jump_to_baoxiu, "field 'llJumpToBaoxiu'");
    target.llJumpToBaoxiu = finder.castView(view, R.id.ll_jump_to_baoxiu, "field 'llJumpToBaoxiu'");
    view = finder.findRequiredView(source, R.id.tv_tousu_value, "field 'tvTousuValue'");
    target.tvTousuValue = finder.castView(view, R.id.tv_tousu_value, "field 'tvTousuValue'");
    view = finder.findRequiredView(source, R.id.ll_jump_to_tousu, "field 'llJumpToTousu'");
    target.llJumpToTousu = finder.castView(view, R.id.ll_jump_to_tousu, "field 'llJumpToTousu'");
    view = finder.findRequiredView(source, R.id.tv_biaoyang_value, "field 'tvBiaoyangValue'");
    target.tvBiaoyangValue = finder.castView(view, R.id.tv_biaoyang_value, "field 'tvBiaoyangValue'");
    view = finder.findRequiredView(source, R.id.ll_jump_to_biaoyang, "field 'llJumpToBiaoyang'");
    target.llJumpToBiaoyang = finder.castView(view, R.id.ll_jump_to_biaoyang, "field 'llJumpToBiaoyang'");
    view = finder.findRequiredView(source, R.id.tv_express_title, "field 'tvExpressTitle'");
    target.tvExpressTitle = finder.castView(view, R.id.tv_express_title, "field 'tvExpressTitle'");
    view = finder.findRequiredView(source, R.id.tv_payment_title, "field 'tvPaymentTitle'");
    target.tvPaymentTitle = finder.castView(view, R.id.tv_payment_title, "field 'tvPaymentTitle'");
    view = finder.findRequiredView(source, R.id.tv_left_money_title, "field 'tvLeftMoneyTitle'");
    target.tvLeftMoneyTitle = finder.castView(view, R.id.tv_left_money_title, "field 'tvLeftMoneyTitle'");
    view = finder.findRequiredView(source, R.id.tv_baoshi_title, "field 'tvBaoshiTitle'");
    target.tvBaoshiTitle = finder.castView(view, R.id.tv_baoshi_title, "field 'tvBaoshiTitle'");
    view = finder.findRequiredView(source, R.id.tv_baoxiu_title, "field 'tvBaoxiuTitle'");
    target.tvBaoxiuTitle = finder.castView(view, R.id.tv_baoxiu_title, "field 'tvBaoxiuTitle'");
    view = finder.findRequiredView(source, R.id.tv_tousu_title, "field 'tvTousuTitle'");
    target.tvTousuTitle = finder.castView(view, R.id.tv_tousu_title, "field 'tvTousuTitle'");
    view = finder.findRequiredView(source, R.id.tv_biaoyang_title, "field 'tvBiaoyangTitle'");
    target.tvBiaoyangTitle = finder.castView(view, R.id.tv_biaoyang_title, "field 'tvBiaoyangTitle'");
    // backWaterMark is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.back_water_mark, "field 'backWaterMark'");
    target.backWaterMark = view;
    view = finder.findRequiredView(source, R.id.iv_rating, "field 'iv_rating'");
    target.iv_rating = finder.castView(view, R.id.iv_rating, "field 'iv_rating'");
    view = finder.findRequiredView(source, R.id.tv_house_info_name, "field 'tv_house_info_name'");
    target.tv_house_info_name = finder.castView(view, R.id.tv_house_info_name, "field 'tv_house_info_name'");
    view = finder.findRequiredView(source, R.id.tv_tag_1, "field 'tvTag1'");
    target.tvTag1 = finder.castView(view, R.id.tv_tag_1, "field 'tvTag1'");
    view = finder.findRequiredView(source, R.id.tv_tag_2, "field 'tvTag2'");
    target.tvTag2 = finder.castView(view, R.id.tv_tag_2, "field 'tvTag2'");
    view = finder.findRequiredView(source, R.id.tv_tag_3, "field 'tvTag3'");
    target.tvTag3 = finder.castView(view, R.id.tv_tag_3, "field 'tvTag3'");
    // btn_left has no field on the activity, only a handler, so the found view is stored in the
    // unbinder and nowhere else.
    view = finder.findRequiredView(source, R.id.btn_left, "method 'toCharge'");
    unbinder.btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge(p0);
      }
    });
    // Same as btn_left: btn_right exists only to carry the addRecording click.
    view = finder.findRequiredView(source, R.id.btn_right, "method 'addRecording'");
    unbinder.btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRecording(p0);
      }
    });
    // The add remark view is click-only and forwards to jumpAddRemark.
    view = finder.findRequiredView(source, R.id.tv_add_remark_new, "method 'jumpAddRemark'");
    unbinder.addRemarkNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAddRemark(p0);
      }
    });
    // The caller keeps this unbinder and calls unbind to release the references and listeners set
    // above.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the click-bound views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends MainHouseInfoActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null marks the bindings as cleared.
     */
    private T target;

    /**
     * These six views are the only ones with listeners, so they are the only ones unbind must
     * reach directly.
     */
    View llJumpToDetailView;

    View tvRemarksView;

    View rlJumpBillListView;

    View btnLeftView;

    View btnRightView;

    View addRemarkNewView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check cannot be skipped. A second call finds target null and throws
     * IllegalStateException instead of clearing twice.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each field that bind assigned and removes each listener bind set, roughly in bind
     * order. A listener is removed just before its field is nulled because the lambda-like inner
     * listener holds the target.
     */
    protected void unbind(T target) {
      target.tvHouseInfoNum = null;
      target.tvAllInfo = null;
      target.llHouseTag3 = null;
      llJumpToDetailView.setOnClickListener(null);
      target.llJumpToDetail = null;
      tvRemarksView.setOnClickListener(null);
      target.tvRemarks = null;
      target.llAllPeopleInfo = null;
      target.tvExpress = null;
      target.llJumpExpress = null;
      target.tvPayment = null;
      target.llJumpPayment = null;
      target.tvLeftMoney = null;
      target.llJumpLeftmoney = null;
      rlJumpBillListView.setOnClickListener(null);
      target.rlJumpBillList = null;
      target.ivAllMoney = null;
      target.tvAmount = null;
      target.tvAllNum = null;
      target.ivOweMoney = null;
      target.tvOweTitle = null;
      target.tvOweAmount = null;
      target.ivPendingPay = null;
      target.tvPendingPayTitle = null;
      target.tvPendingPayAmount = null;
      target.llSeveralKindPay = null;
      target.llCarPay = null;
      target.llShopPay = null;
      target.rlJumpAffairList = null;
      target.tvBaoshiValue = null;
      target.llJumpTobaoshi = null;
      target.tvBaoxiuValue = null;
      target.llJumpToBaoxiu = null;
      target.tvTousuValue = null;
      target.llJumpToTousu = null;
      target.tvBiaoyangValue = null;
      target.llJumpToBiaoyang = null;
      target.tvExpressTitle = null;
      target.tvPaymentTitle = null;
      target.tvLeftMoneyTitle = null;
      target.tvBaoshiTitle = null;
      target.tvBaoxiuTitle = null;
      target.tvTousuTitle = null;
      target.tvBiaoyangTitle = null;
      target.backWaterMark = null;
      target.iv_rating = null;
      target.tv_house_info_name = null;
      target.tvTag1 = null;
      target.tvTag2 = null;
      target.tvTag3 = null;
      // The three click-only views have no target fields, so only their listeners are removed.
      btnLeftView.setOnClickListener(null);
      btnRightView.setOnClickListener(null);
      addRemarkNewView.setOnClickListener(null);
    }
  }
}
