/*
 * Looks up the eight views of the scan-payment layout by id and stores them in a
 * ChargeScanFragment, including a RatioRelativeLayout and a RoundAngleImageView. It returns an
 * Unbinder that later sets the same eight fields back to null.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.RatioRelativeLayout;
import com.quadevio.guanjiaxiaomei.view.RoundAngleImageView;

public class ChargeScanFragment$$ViewBinder<T extends ChargeScanFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView converts the view to the field's type, so the view with this id must be an
    // ImageView or a subclass of it.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.layout_pay_scan, "field 'layoutPayScan'");
    // The view behind layout_pay_scan must be a RatioRelativeLayout, and the one behind big_image
    // a RoundAngleImageView.
    target.layoutPayScan = finder.castView(view, R.id.layout_pay_scan, "field 'layoutPayScan'");
    view = finder.findRequiredView(source, R.id.big_image, "field 'bigImage'");
    target.bigImage = finder.castView(view, R.id.big_image, "field 'bigImage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChargeScanFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors the eight assignments in bind; the two lists must be kept in step.
     */
    protected void unbind(T target) {
      target.tvName = null;
      target.ivScan = null;
      target.tvPayType = null;
      target.tvTotal = null;
      target.tvCancel = null;
      target.tvNext = null;
      target.layoutPayScan = null;
      target.bigImage = null;
    }
  }
}
