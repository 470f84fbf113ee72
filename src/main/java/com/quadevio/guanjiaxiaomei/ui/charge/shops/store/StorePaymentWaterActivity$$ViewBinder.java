/*
 * Binds the water-and-power payment screen. It looks up the list, empty view, select-all checkbox,
 * store-name text and total-money text, and attaches debounced click listeners that call the
 * activity's clickCbCheckAll and clickBtn2Pay. The checkbox and pay-button views are kept on the
 * unbinder so unbind can detach their listeners. The pay button is looked up only for its click
 * handler and is not stored on the activity. Unbinding works once and throws on a repeated call.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class StorePaymentWaterActivity$$ViewBinder<T extends StorePaymentWaterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_charge_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_charge_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rl_empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.rl_empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.cb_check_all, "field 'mCbCheckAll' and method 'clickCbCheckAll'");
    target.mCbCheckAll = finder.castView(view, R.id.cb_check_all, "field 'mCbCheckAll'");
    // The view is kept here so unbind can still remove its listener after the activity's field is
    // nulled.
    unbinder.cbCheckAllView = view;
    // The click is debounced, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCbCheckAll(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_name_value, "field 'mStoreName'");
    target.mStoreName = finder.castView(view, R.id.tv_store_name_value, "field 'mStoreName'");
    view = finder.findRequiredView(source, R.id.tv_charge_money, "field 'mTvChargeMoney'");
    target.mTvChargeMoney = finder.castView(view, R.id.tv_charge_money, "field 'mTvChargeMoney'");
    // This button has no field on the activity; only its click is bound.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'clickBtn2Pay'");
    unbinder.btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn2Pay(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StorePaymentWaterActivity> implements Unbinder {
    private T target;

    View cbCheckAllView;

    View btnPayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null below makes this reject any second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching the two click listeners stops later clicks from reaching the activity once its
     * fields are cleared.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mEmptyView = null;
      cbCheckAllView.setOnClickListener(null);
      target.mCbCheckAll = null;
      target.mStoreName = null;
      target.mTvChargeMoney = null;
      btnPayView.setOnClickListener(null);
    }
  }
}
