/*
 * Binds the four views of the cost-rule bill screen for ButterKnife: bind finds each required view
 * by id in source and casts it into the matching fragment field. The returned InnerUnbinder nulls
 * all four fields, once only.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class BillByPayCostRuleDetailFragment$$ViewBinder<T extends BillByPayCostRuleDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup is required; a layout missing any of these ids makes bind fail with the quoted
    // field name rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.bill_list, "field 'billList'");
    target.billList = finder.castView(view, R.id.bill_list, "field 'billList'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.tv_selected_num, "field 'tvSelectedNum'");
    target.tvSelectedNum = finder.castView(view, R.id.tv_selected_num, "field 'tvSelectedNum'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BillByPayCostRuleDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Stops a second unbind, because target is cleared right after the fields are.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields assigned in bind; a binding added there needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.billList = null;
      target.layoutBottom = null;
      target.tvSelectedNum = null;
      target.tvTotal = null;
    }
  }
}
