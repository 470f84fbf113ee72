/*
 * Finds StorePaymentDetailActivity's five display views in the given source through ButterKnife's
 * Finder and assigns them to its fields. The save button's click goes through a
 * DebouncingOnClickListener that forwards to clickEditSave. The returned unbinder keeps the
 * button, so it can remove that listener when the bindings are cleared.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class StorePaymentDetailActivity$$ViewBinder<T extends StorePaymentDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_store_bill_name, "field 'mTvStoreBillName'");
    target.mTvStoreBillName = finder.castView(view, R.id.tv_store_bill_name, "field 'mTvStoreBillName'");
    view = finder.findRequiredView(source, R.id.tv_store_bill_explain, "field 'mTvPayBillExplain'");
    target.mTvPayBillExplain = finder.castView(view, R.id.tv_store_bill_explain, "field 'mTvPayBillExplain'");
    view = finder.findRequiredView(source, R.id.tv_store_biz_explain, "field 'mTvPayBizExplain'");
    target.mTvPayBizExplain = finder.castView(view, R.id.tv_store_biz_explain, "field 'mTvPayBizExplain'");
    view = finder.findRequiredView(source, R.id.ll_payment_detail, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.ll_payment_detail, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.tv_sum_money, "field 'mTotalMoeny'");
    target.mTotalMoeny = finder.castView(view, R.id.tv_sum_money, "field 'mTotalMoeny'");
    // The button is not stored on the activity; only the unbinder holds it, which is how unbind
    // can still reach it after the fields are cleared.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'clickEditSave'");
    unbinder.btnSave = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so quick taps do not run
    // clickEditSave more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditSave(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StorePaymentDetailActivity> implements Unbinder {
    private T target;

    View btnSave;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so the fields and the listener are cleared at
      // most once and a repeat throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvStoreBillName = null;
      target.mTvPayBillExplain = null;
      target.mTvPayBizExplain = null;
      target.mLinearLayout = null;
      target.mTotalMoeny = null;
      // Removing the listener stops a later click from calling clickEditSave on an activity whose
      // fields are already null.
      btnSave.setOnClickListener(null);
    }
  }
}
