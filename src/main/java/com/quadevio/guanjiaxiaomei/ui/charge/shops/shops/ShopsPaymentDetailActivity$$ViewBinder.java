/*
 * Butter Knife binder that finds the six views of ShopsPaymentDetailActivity in the layout and
 * assigns them to its fields. These are five TextViews for the bill name, explanation and amounts,
 * and the LinearLayout that holds the per-shop rows. No listeners are attached, so the
 * InnerUnbinder only has to null the fields again. bind must run after the content view is set,
 * because every lookup is required.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ShopsPaymentDetailActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.ShopsPaymentDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView throws if the id is missing, and castView throws if the view is not of
    // the field's type.
    view = finder.findRequiredView(source, R.id.tv_shops_bill_name, "field 'mTvBillName'");
    target.mTvBillName = finder.castView(view, R.id.tv_shops_bill_name, "field 'mTvBillName'");
    view = finder.findRequiredView(source, R.id.tv_shops_bill_explain, "field 'mTvBillExplain'");
    target.mTvBillExplain = finder.castView(view, R.id.tv_shops_bill_explain, "field 'mTvBillExplain'");
    view = finder.findRequiredView(source, R.id.tv_total_ought_amount, "field 'mTvOughtAmount'");
    target.mTvOughtAmount = finder.castView(view, R.id.tv_total_ought_amount, "field 'mTvOughtAmount'");
    view = finder.findRequiredView(source, R.id.id_paid_amount, "field 'mTvPaidAmount'");
    target.mTvPaidAmount = finder.castView(view, R.id.id_paid_amount, "field 'mTvPaidAmount'");
    view = finder.findRequiredView(source, R.id.tv_now_need_amount, "field 'mTvNowNeedAmount'");
    target.mTvNowNeedAmount = finder.castView(view, R.id.tv_now_need_amount, "field 'mTvNowNeedAmount'");
    // The lv_store_list id is bound as a LinearLayout, so the layout element with that id must be
    // a LinearLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.lv_store_list, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.lv_store_list, "field 'mLinearLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.ShopsPaymentDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields drops the activity's references to the views. Nothing else needs undoing
     * because no listeners were set.
     */
    protected void unbind(T target) {
      target.mTvBillName = null;
      target.mTvBillExplain = null;
      target.mTvOughtAmount = null;
      target.mTvPaidAmount = null;
      target.mTvNowNeedAmount = null;
      target.mLinearLayout = null;
    }
  }
}
