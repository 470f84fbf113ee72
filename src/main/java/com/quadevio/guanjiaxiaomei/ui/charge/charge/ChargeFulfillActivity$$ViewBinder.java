/*
 * Wires the charge-completion screen's views into its fields and click handlers. bind looks up
 * each required view by id and casts it into the matching field. It also attaches debounced click
 * listeners to the time field and the save button. The views that carry listeners are kept on the
 * returned unbinder, and its unbind must run once, after bind, to clear the fields and detach the
 * listeners.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ChargeFulfillActivity$$ViewBinder<T extends ChargeFulfillActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the views that get listeners can be stored on it as they
    // are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_charge_value, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_charge_value, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.et_invoice_num, "field 'mInvoiceNum'");
    target.mInvoiceNum = finder.castView(view, R.id.et_invoice_num, "field 'mInvoiceNum'");
    view = finder.findRequiredView(source, R.id.et_receipt_num, "field 'mReceiptNum'");
    target.mReceiptNum = finder.castView(view, R.id.et_receipt_num, "field 'mReceiptNum'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    // This view is both a field and a click target, so it is cast into mTvChargeTime and also kept
    // on the unbinder for later detaching.
    view = finder.findRequiredView(source, R.id.tv_charge_time, "field 'mTvChargeTime' and method 'clickChooseTime'");
    target.mTvChargeTime = finder.castView(view, R.id.tv_charge_time, "field 'mTvChargeTime'");
    unbinder.chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_charge_user, "field 'mTvChargeUser'");
    target.mTvChargeUser = finder.castView(view, R.id.tv_charge_user, "field 'mTvChargeUser'");
    // The save button has no field; it is looked up only to attach the click handler, and a
    // missing view still fails here.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'clickBtnSave'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnSave(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChargeFulfillActivity> implements Unbinder {
    private T target;

    View chooseTimeView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvMoney = null;
      target.mInvoiceNum = null;
      target.mReceiptNum = null;
      target.mEtRemark = null;
      // Listeners are removed so the views stop calling into the activity once it is unbound.
      chooseTimeView.setOnClickListener(null);
      target.mTvChargeTime = null;
      target.mTvChargeUser = null;
      saveView.setOnClickListener(null);
    }
  }
}
