/*
 * Binds the fragment's list view for ButterKnife: bind looks up the required view adjust_detail in
 * source, casts it into adjustDetailList and returns an InnerUnbinder that clears that field
 * again.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class AdjustDetailFragment$$ViewBinder<T extends AdjustDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so a layout without this id makes bind fail with the quoted field
    // name instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.adjust_detail, "field 'adjustDetailList'");
    target.adjustDetailList = finder.castView(view, R.id.adjust_detail, "field 'adjustDetailList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AdjustDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once only: target is nulled below, so a second call ends here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass binder can clear more fields, still inside the once-only guard of
     * unbind().
     */
    protected void unbind(T target) {
      target.adjustDetailList = null;
    }
  }
}
