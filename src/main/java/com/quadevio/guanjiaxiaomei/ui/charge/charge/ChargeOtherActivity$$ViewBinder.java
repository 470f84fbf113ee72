/*
 * Binds the views of ChargeOtherActivity by looking up each required id in the source, casting it
 * into the matching field, and attaching debounced click listeners that forward to the activity's
 * click methods. bind returns an InnerUnbinder that keeps the three clickable views, so that
 * unbind can later detach their listeners and null the fields. The target is cleared after the
 * first unbind, so a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;

public class ChargeOtherActivity$$ViewBinder<T extends ChargeOtherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this view, and it appears in the
    // error Butter Knife raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'mTvHouseName' and method 'clickShowHouse'");
    target.mTvHouseName = finder.castView(view, R.id.tv_house_name, "field 'mTvHouseName'");
    unbinder.houseNameView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open the
    // house picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowHouse(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_money, "field 'mEtInputMoney'");
    target.mEtInputMoney = finder.castView(view, R.id.et_input_money, "field 'mEtInputMoney'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.et_charge_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_charge_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.iv_clear_house, "field 'mIvClearHouse' and method 'clickClearHouse'");
    target.mIvClearHouse = finder.castView(view, R.id.iv_clear_house, "field 'mIvClearHouse'");
    unbinder.clearHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearHouse(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_arrears_tips, "field 'tvArrearsTips'");
    target.tvArrearsTips = finder.castView(view, R.id.tv_arrears_tips, "field 'tvArrearsTips'");
    view = finder.findRequiredView(source, R.id.ll_arrears_view, "field 'llArrearsView'");
    target.llArrearsView = finder.castView(view, R.id.ll_arrears_view, "field 'llArrearsView'");
    // btn_charge has no field on the activity; its view is kept only so unbind can remove its
    // listener.
    view = finder.findRequiredView(source, R.id.btn_charge, "method 'clickBtn2Pay'");
    unbinder.chargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn2Pay(p0);
      }
    });
    return unbinder;
  }

  /** Simplest implementation of {@link Unbinder}. **/
  protected static class InnerUnbinder<T extends ChargeOtherActivity> implements Unbinder {
    private T target;
    View houseNameView;

    View clearHouseView;

    View chargeButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target marks bindings that are already cleared, which makes unbind a one-time
      // operation.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind: each listener set in bind is cleared here, and each field is set back to null
     * so the activity no longer holds the views.
     */
    protected void unbind(T target) {
      houseNameView.setOnClickListener(null);
      target.mTvHouseName = null;
      
      target.mEtInputMoney = null;
      target.mFlowLayout = null;
      target.mEtContent = null;
      clearHouseView.setOnClickListener(null);
      target.mIvClearHouse = null;
      target.tvArrearsTips = null;
      target.llArrearsView = null;
      chargeButtonView.setOnClickListener(null);
    }
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
