/*
 * Binds the fragment's record list: bind finds the required record_list view in the source, casts
 * it to XRecyclerView and stores it on the target, then returns an unbinder that clears the field
 * again.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quadevio.guanjiaxiaomei.R;

public class ChargeRecordFragment$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeRecordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails here, using the given description, when the layout has no record_list
    // view, so a missing id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.record_list, "field 'recordList'");
    target.recordList = (XRecyclerView) finder.castView(view, R.id.record_list, "field 'recordList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.ChargeRecordFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder works once: the first call nulls target, so a second call throws here
      // instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recordList = null;
    }
  }
}
