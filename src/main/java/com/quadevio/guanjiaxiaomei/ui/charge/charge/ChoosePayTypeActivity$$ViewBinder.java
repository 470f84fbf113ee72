/*
 * Binds ChoosePayTypeActivity's view fields to views looked up by id in a source, and attaches
 * click listeners that forward to the activity's handler methods. bind finds each required view,
 * casts it into the target's field, and records every view that received a listener in an
 * InnerUnbinder. The returned InnerUnbinder later nulls the same fields and detaches those
 * listeners. bind must therefore run before unbind, and unbind may run only once per binding.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;

/**
 * Generic over T, so a subclass of the activity is bound with the same field assignments.
 */
public class ChoosePayTypeActivity$$ViewBinder<T extends ChoosePayTypeActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes bind fail instead of leaving a field
   * null; the quoted text names the field or method reported in that failure. A view that gets a
   * listener is stored on the unbinder, because unbind needs those exact instances to clear them.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_pay_base_view, "field 'mLlPayBaseView'");
    target.mLlPayBaseView = (LinearLayout) finder.castView(view, R.id.ll_pay_base_view, "field 'mLlPayBaseView'");
    view = finder.findRequiredView(source, R.id.rl_part_pay, "field 'mRlPartPayView'");
    target.mRlPartPayView = (RelativeLayout) finder.castView(view, R.id.rl_part_pay, "field 'mRlPartPayView'");
    view = finder.findRequiredView(source, R.id.sb_part_pay, "field 'mSbPartPay'");
    target.mSbPartPay = (SwitchButton) finder.castView(view, R.id.sb_part_pay, "field 'mSbPartPay'");
    view = finder.findRequiredView(source, R.id.et_offer_money, "field 'mEtOfferMoney'");
    target.mEtOfferMoney = (EditText) finder.castView(view, R.id.et_offer_money, "field 'mEtOfferMoney'");
    view = finder.findRequiredView(source, R.id.tv_offer_name, "field 'mOfferName'");
    target.mOfferName = (TextView) finder.castView(view, R.id.tv_offer_name, "field 'mOfferName'");
    view = finder.findRequiredView(source, R.id.tv_base_total_money, "field 'mBaseTotalMoney'");
    target.mBaseTotalMoney = (TextView) finder.castView(view, R.id.tv_base_total_money, "field 'mBaseTotalMoney'");
    view = finder.findRequiredView(source, R.id.rl_pre_pay_view, "field 'mPrePayView'");
    target.mPrePayView = (RelativeLayout) finder.castView(view, R.id.rl_pre_pay_view, "field 'mPrePayView'");
    view = finder.findRequiredView(source, R.id.tv_pre_pay_money, "field 'mPrePayMoney'");
    target.mPrePayMoney = (TextView) finder.castView(view, R.id.tv_pre_pay_money, "field 'mPrePayMoney'");
    view = finder.findRequiredView(source, R.id.sb_pre_pay, "field 'mSbPrePay'");
    target.mSbPrePay = (SwitchButton) finder.castView(view, R.id.sb_pre_pay, "field 'mSbPrePay'");
    view = finder.findRequiredView(source, R.id.tv_actual_charge_value, "field 'mTvTotalMoney'");
    target.mTvTotalMoney = (TextView) finder.castView(view, R.id.tv_actual_charge_value, "field 'mTvTotalMoney'");
    // This checkbox is both a field and a click target, so one lookup serves both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.cb_check_zfb, "field 'mCbZfb' and method 'clickChooseZFB'");
    target.mCbZfb = (CheckBox) finder.castView(view, R.id.cb_check_zfb, "field 'mCbZfb'");
    unbinder.cbCheckZfbView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it already passed on,
    // so a double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseZFB(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_check_wx, "field 'mCbWx' and method 'clickChooseWX'");
    target.mCbWx = (CheckBox) finder.castView(view, R.id.cb_check_wx, "field 'mCbWx'");
    unbinder.cbCheckWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseWX(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other_type, "field 'mOtherType'");
    target.mOtherType = (TextView) finder.castView(view, R.id.tv_other_type, "field 'mOtherType'");
    view = finder.findRequiredView(source, R.id.rl_remove_zero_view, "field 'mRemoveZeroView'");
    target.mRemoveZeroView = (RelativeLayout) finder.castView(view, R.id.rl_remove_zero_view, "field 'mRemoveZeroView'");
    view = finder.findRequiredView(source, R.id.sb_is_remove_zero, "field 'mSbMoLing'");
    target.mSbMoLing = (SwitchButton) finder.castView(view, R.id.sb_is_remove_zero, "field 'mSbMoLing'");
    // The row around the checkbox has no field, only a click binding, and routes to the same
    // clickChooseZFB handler, so tapping either the row or the box selects that way.
    view = finder.findRequiredView(source, R.id.rl_zfb, "method 'clickChooseZFB'");
    unbinder.rlZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseZFB(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx, "method 'clickChooseWX'");
    unbinder.rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseWX(p0);
      }
    });
    // The pay button's click goes to clickBtnPay; its view is kept only so unbind can clear the
    // listener.
    view = finder.findRequiredView(source, R.id.btn_charge, "method 'clickBtnPay'");
    unbinder.btnChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBtnPay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_other, "method 'clickChooseOther'");
    unbinder.llOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseOther(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six views that got click listeners; bind fills these package-visible
   * fields and only unbind reads them.
   */
  protected static class InnerUnbinder<T extends ChoosePayTypeActivity> implements Unbinder {
    private T target;

    View cbCheckZfbView;

    View cbCheckWxView;

    View rlZfbView;

    View rlWxView;

    View btnChargeView;

    View llOtherView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled after the first call, so a second call throws IllegalStateException instead
     * of touching the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and clears the listeners on the stored views; the stored view
     * references themselves are left as they are.
     */
    protected void unbind(T target) {
      target.mLlPayBaseView = null;
      target.mRlPartPayView = null;
      target.mSbPartPay = null;
      target.mEtOfferMoney = null;
      target.mOfferName = null;
      target.mBaseTotalMoney = null;
      target.mPrePayView = null;
      target.mPrePayMoney = null;
      target.mSbPrePay = null;
      target.mTvTotalMoney = null;
      cbCheckZfbView.setOnClickListener(null);
      target.mCbZfb = null;
      cbCheckWxView.setOnClickListener(null);
      target.mCbWx = null;
      target.mOtherType = null;
      target.mRemoveZeroView = null;
      target.mSbMoLing = null;
      rlZfbView.setOnClickListener(null);
      rlWxView.setOnClickListener(null);
      btnChargeView.setOnClickListener(null);
      llOtherView.setOnClickListener(null);
    }
  }
}
