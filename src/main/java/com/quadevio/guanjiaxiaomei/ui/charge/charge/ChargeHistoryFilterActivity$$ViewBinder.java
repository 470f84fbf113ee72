/*
 * Connects the charge-history filter screen's views to its fields and click methods. `bind` looks
 * up each required view by id, casts it into a field on `target`, and wraps each click method in a
 * `DebouncingOnClickListener`. Every view that gets a listener is also stored on an
 * `InnerUnbinder`, so that `unbind` can later detach the listeners and null the fields. One `bind`
 * is followed by at most one `unbind`; a second `unbind` throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;
import com.quadevio.guanjiaxiaomei.view.text.ClearTextView;

/**
 * `T` is bounded by the activity so that the binder can reach its package-private fields and click
 * methods directly.
 */
public class ChargeHistoryFilterActivity$$ViewBinder<T extends ChargeHistoryFilterActivity> implements ViewBinder<T> {
  /**
   * Assignment order follows the layout ids; every lookup is required, so a layout without one of
   * these ids stops binding with an exception that quotes the description string.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created through the overridable `createUnbinder` so that a subclass can supply its own
    // unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // `header_right` is both a field and a click target, so the description string names both for
    // error messages.
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight' and method 'clickFilterSuccess'");
    target.mHeadRight = finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    // Only views that get a listener are kept on the unbinder; views that are plain fields are
    // released just by nulling the target field.
    unbinder.headRightView = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, so rapid
    // taps do not call `clickFilterSuccess` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterSuccess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_filter_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_filter_house_num, "field 'mTvHouseNum'");
    target.mTvHouseNum = finder.castView(view, R.id.tv_filter_house_num, "field 'mTvHouseNum'");
    view = finder.findRequiredView(source, R.id.tv_filter_matter, "field 'tvMatter'");
    target.tvMatter = finder.castView(view, R.id.tv_filter_matter, "field 'tvMatter'");
    view = finder.findRequiredView(source, R.id.tv_filter_invoice, "field 'mTvInvoice'");
    target.mTvInvoice = finder.castView(view, R.id.tv_filter_invoice, "field 'mTvInvoice'");
    view = finder.findRequiredView(source, R.id.tv_filter_receipt, "field 'mTvReceipt'");
    target.mTvReceipt = finder.castView(view, R.id.tv_filter_receipt, "field 'mTvReceipt'");
    view = finder.findRequiredView(source, R.id.et_filter_invoice_num, "field 'mEtInvoiceNum'");
    target.mEtInvoiceNum = finder.castView(view, R.id.et_filter_invoice_num, "field 'mEtInvoiceNum'");
    view = finder.findRequiredView(source, R.id.et_filter_receipt_num, "field 'mEtReceiptNum'");
    target.mEtReceiptNum = finder.castView(view, R.id.et_filter_receipt_num, "field 'mEtReceiptNum'");
    view = finder.findRequiredView(source, R.id.tv_filter_payee_name, "field 'mTvPayeeName'");
    target.mTvPayeeName = finder.castView(view, R.id.tv_filter_payee_name, "field 'mTvPayeeName'");
    // Start and end time views share `clickTimeChoose`, which tells them apart by `View.getId()`.
    view = finder.findRequiredView(source, R.id.tv_filter_pay_start_time, "field 'mTvStartTime' and method 'clickTimeChoose'");
    target.mTvStartTime = finder.castView(view, R.id.tv_filter_pay_start_time, "field 'mTvStartTime'");
    unbinder.startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimeChoose(p0);
      }
    });
    // The field name here is `mtvEndTime` with a lowercase t, matching the activity's declaration
    // exactly.
    view = finder.findRequiredView(source, R.id.tv_filter_pay_end_time, "field 'mtvEndTime' and method 'clickTimeChoose'");
    target.mtvEndTime = finder.castView(view, R.id.tv_filter_pay_end_time, "field 'mtvEndTime'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimeChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_pay_content, "field 'mEtPayContent'");
    target.mEtPayContent = finder.castView(view, R.id.tv_filter_pay_content, "field 'mEtPayContent'");
    view = finder.findRequiredView(source, R.id.tv_filter_note, "field 'mEtNote'");
    target.mEtNote = finder.castView(view, R.id.tv_filter_note, "field 'mEtNote'");
    view = finder.findRequiredView(source, R.id.tv_filter_payee_type, "field 'mTvPayeeType'");
    target.mTvPayeeType = finder.castView(view, R.id.tv_filter_payee_type, "field 'mTvPayeeType'");
    // Method-only binding: the row is never stored in a target field, so only the unbinder keeps a
    // reference for clearing its listener.
    view = finder.findRequiredView(source, R.id.rl_filter_matter, "method 'clickFilterMatter'");
    unbinder.matterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterMatter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReSet(p0);
      }
    });
    // The bottom button calls the same `clickFilterSuccess` as the header's right view, so both
    // submit the filter in the same way.
    view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
    unbinder.successView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterSuccess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter_house_num, "method 'ckickChooseHouseNum'");
    unbinder.houseNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ckickChooseHouseNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter_type, "method 'clickChooseFilterType'");
    unbinder.filterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseFilterType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter_has_invoice, "method 'clickChooseInvoceNum'");
    unbinder.invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseInvoceNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter_has_receipt, "method 'clickChooseReceiptNum'");
    unbinder.receiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseReceiptNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter_payee_type, "method 'clickChoosePyeeTyp'");
    unbinder.payeeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoosePyeeTyp(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_filter_payee_name, "method 'clickChoosePayName'");
    unbinder.payeeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoosePayName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
    unbinder.translucentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTranslucent(p0);
      }
    });
    // The returned unbinder is the caller's only way to release these bindings.
    return unbinder;
  }

  /**
   * Hook for subclasses to supply a different unbinder; the default is used for this activity.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that has a click listener, so that teardown can reverse
   * `bind`.
   */
  protected static class InnerUnbinder<T extends ChargeHistoryFilterActivity> implements Unbinder {
    /**
     * Non-null until the first `unbind`; null afterward, which marks the bindings as cleared.
     */
    private T target;

    /**
     * Each of these view fields is assigned once in `bind` and read only in `unbind(T)`.
     */
    View headRightView;

    View startTimeView;

    View endTimeView;

    View matterView;

    View resetView;

    View successView;

    View houseNumView;

    View filterTypeView;

    View invoiceView;

    View receiptView;

    View payeeTypeView;

    View payeeNameView;

    View translucentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that the clear-once check cannot be bypassed; subclasses override `unbind(T)`
     * instead.
     */
    @Override
    public final void unbind() {
      // A second call finds `target` null and fails fast instead of touching views that were
      // already released.
      if (target == null) {
          throw new IllegalStateException("Bindings already cleared.");
      }

      unbind(target);
      // Dropping the reference keeps the unbinder from holding the activity alive after teardown.
      target = null;
    }

    /**
     * Clears listeners first for each bound view, then nulls the matching target fields, mirroring
     * the order in `bind`.
     */
    protected void unbind(T target) {
      headRightView.setOnClickListener(null);
      target.mHeadRight = null;
      target.mTvType = null;
      target.mTvHouseNum = null;
      target.tvMatter = null;
      target.mTvInvoice = null;
      target.mTvReceipt = null;
      target.mEtInvoiceNum = null;
      target.mEtReceiptNum = null;
      target.mTvPayeeName = null;
      startTimeView.setOnClickListener(null);
      target.mTvStartTime = null;
      endTimeView.setOnClickListener(null);
      target.mtvEndTime = null;
      target.mEtPayContent = null;
      target.mEtNote = null;
      target.mTvPayeeType = null;
      matterView.setOnClickListener(null);
      resetView.setOnClickListener(null);
      successView.setOnClickListener(null);
      houseNumView.setOnClickListener(null);
      filterTypeView.setOnClickListener(null);
      invoiceView.setOnClickListener(null);
      receiptView.setOnClickListener(null);
      payeeTypeView.setOnClickListener(null);
      payeeNameView.setOnClickListener(null);
      // After this, the activity's view fields are null, so any later click-method or field access
      // on them would fail.
      translucentView.setOnClickListener(null);
    }
  }
}
