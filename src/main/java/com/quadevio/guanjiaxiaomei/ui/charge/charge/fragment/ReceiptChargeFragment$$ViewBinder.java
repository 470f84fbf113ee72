/*
 * Binds each view field of a ReceiptChargeFragment to the view with the matching id under the
 * source, and returns an unbinder that later sets those same fields back to null. For each field,
 * bind first looks the id up with findRequiredView and then has castView convert the result to the
 * field's declared type. The quoted text names the field in the error raised if the view is absent
 * or of the wrong type. The unbinder keeps a reference to the target until unbind is called once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ReceiptChargeFragment$$ViewBinder<T extends ReceiptChargeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and clears exactly the sixteen fields that the
    // lookups below fill.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Every view here is required, so a missing id stops binding partway and leaves the earlier
    // fields already set.
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_time_charge, "field 'tvTimeCharge'");
    target.tvTimeCharge = finder.castView(view, R.id.tv_time_charge, "field 'tvTimeCharge'");
    view = finder.findRequiredView(source, R.id.tv_receipt, "field 'tvReceipt'");
    target.tvReceipt = finder.castView(view, R.id.tv_receipt, "field 'tvReceipt'");
    view = finder.findRequiredView(source, R.id.et_input_receipt, "field 'etInputReceipt'");
    target.etInputReceipt = finder.castView(view, R.id.et_input_receipt, "field 'etInputReceipt'");
    view = finder.findRequiredView(source, R.id.layout_add_receipt_view, "field 'layoutAddReceiptView'");
    target.layoutAddReceiptView = finder.castView(view, R.id.layout_add_receipt_view, "field 'layoutAddReceiptView'");
    view = finder.findRequiredView(source, R.id.add_receipt, "field 'addReceipt'");
    target.addReceipt = finder.castView(view, R.id.add_receipt, "field 'addReceipt'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.layout_add_receipt, "field 'layoutAddReceipt'");
    target.layoutAddReceipt = finder.castView(view, R.id.layout_add_receipt, "field 'layoutAddReceipt'");
    view = finder.findRequiredView(source, R.id.tv_acquittance, "field 'tvAcquittance'");
    target.tvAcquittance = finder.castView(view, R.id.tv_acquittance, "field 'tvAcquittance'");
    view = finder.findRequiredView(source, R.id.et_input_acquittance, "field 'etInputAcquittance'");
    target.etInputAcquittance = finder.castView(view, R.id.et_input_acquittance, "field 'etInputAcquittance'");
    view = finder.findRequiredView(source, R.id.layout_add_acquittance_view, "field 'layoutAddAcquittanceView'");
    target.layoutAddAcquittanceView = finder.castView(view, R.id.layout_add_acquittance_view, "field 'layoutAddAcquittanceView'");
    view = finder.findRequiredView(source, R.id.add_acquittance, "field 'addAcquittance'");
    target.addAcquittance = finder.castView(view, R.id.add_acquittance, "field 'addAcquittance'");
    view = finder.findRequiredView(source, R.id.iv_add1, "field 'ivAdd1'");
    target.ivAdd1 = finder.castView(view, R.id.iv_add1, "field 'ivAdd1'");
    view = finder.findRequiredView(source, R.id.layout_add_acquittance, "field 'layoutAddAcquittance'");
    target.layoutAddAcquittance = finder.castView(view, R.id.layout_add_acquittance, "field 'layoutAddAcquittance'");
    view = finder.findRequiredView(source, R.id.submit_receipt, "field 'submitReceipt'");
    target.submitReceipt = finder.castView(view, R.id.submit_receipt, "field 'submitReceipt'");
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutTime = finder.castView(view, R.id.layout_time, "field 'layoutTime'");
    // The caller must keep this unbinder and call unbind once the views are gone, so the fragment
    // stops holding them.
    return unbinder;
  }

  /**
   * This is protected so that a binder for a subclass can return an unbinder that also clears the
   * subclass's own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ReceiptChargeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so unbind can succeed only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference releases the fragment and arms the guard above for any later call.
      target = null;
    }

    /**
     * Nulls the same sixteen fields, in the same order, that bind assigned.
     */
    protected void unbind(T target) {
      target.ivArrow = null;
      target.tvTimeCharge = null;
      target.tvReceipt = null;
      target.etInputReceipt = null;
      target.layoutAddReceiptView = null;
      target.addReceipt = null;
      target.ivAdd = null;
      target.layoutAddReceipt = null;
      target.tvAcquittance = null;
      target.etInputAcquittance = null;
      target.layoutAddAcquittanceView = null;
      target.addAcquittance = null;
      target.ivAdd1 = null;
      target.layoutAddAcquittance = null;
      target.submitReceipt = null;
      target.layoutTime = null;
    }
  }
}
