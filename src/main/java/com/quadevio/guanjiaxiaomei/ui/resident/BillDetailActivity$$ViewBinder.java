/*
 * Binds BillDetailActivity's four views from a Finder source and wires a debounced click on the
 * receipt row to click2ElecReceipt. The returned InnerUnbinder keeps that row so unbind can detach
 * its listener before it clears the activity's fields.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class BillDetailActivity$$ViewBinder<T extends BillDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'mTvPayMoney'");
    target.mTvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'mTvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_not_pay_money, "field 'mTvNotPayMoney'");
    target.mTvNotPayMoney = finder.castView(view, R.id.tv_not_pay_money, "field 'mTvNotPayMoney'");
    view = finder.findRequiredView(source, R.id.ll_detail_list, "field 'mLlDetailListView'");
    target.mLlDetailListView = finder.castView(view, R.id.ll_detail_list, "field 'mLlDetailListView'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.rl_elec_receipt, "field 'mRlElecReceipt' and method 'click2ElecReceipt'");
    target.mRlElecReceipt = finder.castView(view, R.id.rl_elec_receipt, "field 'mRlElecReceipt'");
    // This is kept separately so unbind can reach the row even after target.mRlElecReceipt has
    // been set to null.
    unbinder.rlElecReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2ElecReceipt(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder subclass, which bind then fills
   * in the same way.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BillDetailActivity> implements Unbinder {
    private T target;

    View rlElecReceiptView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once; because target is set to null below, a second call throws
      // instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvPayMoney = null;
      target.mTvNotPayMoney = null;
      target.mLlDetailListView = null;
      // Removing the listener drops the anonymous DebouncingOnClickListener, which holds the
      // target activity.
      rlElecReceiptView.setOnClickListener(null);
      target.mRlElecReceipt = null;
    }
  }
}
