/*
 * Looks up the nine views of the order-detail layout by id and stores each in the matching field
 * of a ChargeOrderDetailFragment, then returns an Unbinder that later nulls those same fields. For
 * every field, bind first asks the Finder for the view as required and then casts it to the
 * field's declared type. The quoted field description is what the Finder puts into its error
 * message when a lookup or cast fails. The returned unbinder keeps a reference to the fragment
 * until unbind is called once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ChargeOrderDetailFragment$$ViewBinder<T extends ChargeOrderDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup makes the Finder fail when the layout has no view with this id, so a
    // layout missing any of these nine ids breaks binding.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.iv_full_pay, "field 'ivFullPay'");
    target.ivFullPay = finder.castView(view, R.id.iv_full_pay, "field 'ivFullPay'");
    view = finder.findRequiredView(source, R.id.tv_owe, "field 'tvOwe'");
    target.tvOwe = finder.castView(view, R.id.tv_owe, "field 'tvOwe'");
    view = finder.findRequiredView(source, R.id.tv_owe_amount, "field 'tvOweAmount'");
    target.tvOweAmount = finder.castView(view, R.id.tv_owe_amount, "field 'tvOweAmount'");
    view = finder.findRequiredView(source, R.id.tv_real, "field 'tvReal'");
    target.tvReal = finder.castView(view, R.id.tv_real, "field 'tvReal'");
    view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'tvRealAmount'");
    target.tvRealAmount = finder.castView(view, R.id.tv_real_amount, "field 'tvRealAmount'");
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass can return an unbinder that clears extra fields as well.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChargeOrderDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes any second call throw, so the bindings are
      // cleared exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the nine fields that bind sets; a field added to bind needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.tvTitle = null;
      target.tvTotal = null;
      target.tvDiscount = null;
      target.ivFullPay = null;
      target.tvOwe = null;
      target.tvOweAmount = null;
      target.tvReal = null;
      target.tvRealAmount = null;
    }
  }
}
