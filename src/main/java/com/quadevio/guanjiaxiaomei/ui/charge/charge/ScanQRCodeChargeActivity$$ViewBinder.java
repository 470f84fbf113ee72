/*
 * Looks up each view that ScanQRCodeChargeActivity binds by id and casts it into the matching
 * activity field. It also wires the two footer buttons to clickFootBtnLeft and clickFootBtnRight
 * through DebouncingOnClickListener. bind returns an InnerUnbinder that keeps the two button
 * views, so unbind can detach their listeners and null every bound field. Each unbinder works
 * once; a second unbind call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ScanQRCodeChargeActivity$$ViewBinder<T extends ScanQRCodeChargeActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails for a missing id, and the description string names the field, or field
   * and method, in that failure.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_scan_title, "field 'mScanTitle'");
    target.mScanTitle = finder.castView(view, R.id.tv_scan_title, "field 'mScanTitle'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'mQRCode'");
    target.mQRCode = finder.castView(view, R.id.iv_qrcode, "field 'mQRCode'");
    view = finder.findRequiredView(source, R.id.tv_charge_value, "field 'mChargeValue'");
    target.mChargeValue = finder.castView(view, R.id.tv_charge_value, "field 'mChargeValue'");
    view = finder.findRequiredView(source, R.id.tv_charge_name, "field 'mChargeName'");
    target.mChargeName = finder.castView(view, R.id.tv_charge_name, "field 'mChargeName'");
    // This one view backs both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_foot_left, "field 'mButtonLeft' and method 'clickFootBtnLeft'");
    target.mButtonLeft = finder.castView(view, R.id.btn_foot_left, "field 'mButtonLeft'");
    // The raw view is kept on the unbinder so its listener can still be removed after the target's
    // field has been cleared.
    unbinder.leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFootBtnLeft(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_foot_right, "field 'mButtonRight' and method 'clickFootBtnRight'");
    target.mButtonRight = finder.castView(view, R.id.btn_foot_right, "field 'mButtonRight'");
    unbinder.rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFootBtnRight(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this factory to return an InnerUnbinder subclass with its own
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScanQRCodeChargeActivity> implements Unbinder {
    private T target;

    View leftButtonView;

    View rightButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target marks the bindings as already cleared, so calling unbind again throws instead
     * of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mScanTitle = null;
      target.mQRCode = null;
      target.mChargeValue = null;
      target.mChargeName = null;
      leftButtonView.setOnClickListener(null);
      target.mButtonLeft = null;
      rightButtonView.setOnClickListener(null);
      target.mButtonRight = null;
    }
  }
}
