/*
 * Looks up the views of a BagDetailActivity2 by resource id in the given source, casts each to its
 * field's type, and stores it in that field. After the eleven fields are filled, bind() attaches
 * debouncing click listeners to the two call rows, which forward to clickExpressMobile and
 * clickOwnerMobile, and records those two views in an InnerUnbinder. The returned unbinder is the
 * only handle for undoing the work: its unbind() nulls the fields, detaches both listeners, and
 * can run once.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class BagDetailActivity2$$ViewBinder<T extends BagDetailActivity2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that each click view can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the failure message when the id is absent from
    // source, so a layout missing any of these ids fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_bag_status, "field 'mTvBagStatus'");
    target.mTvBagStatus = finder.castView(view, R.id.tv_bag_status, "field 'mTvBagStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompanyUser'");
    target.mTvCompanyUser = finder.castView(view, R.id.tv_company, "field 'mTvCompanyUser'");
    view = finder.findRequiredView(source, R.id.tv_bar_code, "field 'mTvBagCode'");
    target.mTvBagCode = finder.castView(view, R.id.tv_bar_code, "field 'mTvBagCode'");
    view = finder.findRequiredView(source, R.id.tv_bag_size, "field 'mTvBagSize'");
    target.mTvBagSize = finder.castView(view, R.id.tv_bag_size, "field 'mTvBagSize'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_yezhu_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_yezhu_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'mTvSignTime'");
    target.mTvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'mTvSignTime'");
    view = finder.findRequiredView(source, R.id.li_bottom, "field 'mButtonViews'");
    target.mButtonViews = finder.castView(view, R.id.li_bottom, "field 'mButtonViews'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    // No field holds this view, so the unbinder keeps it; without that reference unbind could not
    // clear its listener.
    view = finder.findRequiredView(source, R.id.ll_call_express, "method 'clickExpressMobile'");
    unbinder.expressCallView = view;
    // Repeated taps in quick succession are collapsed, so a double tap reaches clickExpressMobile
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExpressMobile(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call_owner, "method 'clickOwnerMobile'");
    unbinder.ownerCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOwnerMobile(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory; bind() relies on it returning an unbinder whose view slots it can fill.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BagDetailActivity2> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    View expressCallView;

    View ownerCallView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of clearing fields on an object that may since have been
      // rebound.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Both click views are non-null here because bind() assigns them after findRequiredView, which
     * fails rather than returning a missing view.
     */
    protected void unbind(T target) {
      target.mTvBagStatus = null;
      target.mTvTime = null;
      target.mTvCompanyUser = null;
      target.mTvBagCode = null;
      target.mTvBagSize = null;
      target.mTvAddress = null;
      target.mTvPhone = null;
      target.mTvName = null;
      target.mTvSignTime = null;
      target.mButtonViews = null;
      target.layoutAddress = null;

      expressCallView.setOnClickListener(null);
      ownerCallView.setOnClickListener(null);
    }
  }
}
