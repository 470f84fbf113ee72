/*
 * ButterKnife binder that finds PaymentWuYeActivity's views in the inflated layout, assigns them
 * to its package-visible fields and attaches debounced click listeners for choose-all and pay.
 * bind returns an InnerUnbinder that holds the three clicked views, so unbind can detach their
 * listeners and null the activity's fields. A second unbind throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class PaymentWuYeActivity$$ViewBinder<T extends PaymentWuYeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tv_shops_name, "field 'mTvShopNameHint'");
    target.mTvShopNameHint = finder.castView(view, R.id.tv_shops_name, "field 'mTvShopNameHint'");
    view = finder.findRequiredView(source, R.id.tv_shops_name_value, "field 'mTvShopsName'");
    target.mTvShopsName = finder.castView(view, R.id.tv_shops_name_value, "field 'mTvShopsName'");
    view = finder.findRequiredView(source, R.id.lv_shop_charge_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_shop_charge_list, "field 'mListView'");
    // This row and the check-all box below both call clickChooseAll, so tapping either one applies
    // the checkbox state to every bill.
    view = finder.findRequiredView(source, R.id.ll_pay_total_view, "field 'mListTitleView' and method 'clickChooseAll'");
    target.mListTitleView = finder.castView(view, R.id.ll_pay_total_view, "field 'mListTitleView'");
    // Kept so that unbind can remove the listener; the checkbox and the pay button are stored the
    // same way.
    unbinder.listTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_check_all, "field 'mCbCheckAll' and method 'clickChooseAll'");
    target.mCbCheckAll = finder.castView(view, R.id.cb_check_all, "field 'mCbCheckAll'");
    unbinder.checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_charge_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.ll_charge_empty, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_actual_charge_value, "field 'mTitleTotalAmount'");
    target.mTitleTotalAmount = finder.castView(view, R.id.tv_actual_charge_value, "field 'mTitleTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_sum_money, "field 'mTvTotalMoney'");
    target.mTvTotalMoney = finder.castView(view, R.id.tv_sum_money, "field 'mTvTotalMoney'");
    // The pay button has no field on the activity, only a click handler, so the unbinder is the
    // only holder of this view.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'click2Pay'");
    unbinder.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click2Pay(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PaymentWuYeActivity> implements Unbinder {
    private T target;

    View listTitleView;

    View checkAllView;

    View payView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes a repeated unbind throw instead of clearing the
     * fields twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field and detaches the three listeners; payView needs no field reset
     * because it was never assigned to one.
     */
    protected void unbind(T target) {
      target.mTvShopNameHint = null;
      target.mTvShopsName = null;
      target.mListView = null;
      listTitleView.setOnClickListener(null);
      target.mListTitleView = null;
      checkAllView.setOnClickListener(null);
      target.mCbCheckAll = null;
      target.mEmptyView = null;
      target.mTitleTotalAmount = null;
      target.mTvTotalMoney = null;
      payView.setOnClickListener(null);
    }
  }
}
