/*
 * Finds the fragment's RecyclerView in the inflated layout, assigns it to mRecyclerView and
 * returns an unbinder that nulls that field. The unbinder can be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class AlreadyReadMeterFragment$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.energy.fragment.AlreadyReadMeterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This lookup is required: if rv_read_list is missing from the layout, binding fails with this
    // description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.rv_read_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_read_list, "field 'mRecyclerView'");
    return unbinder;
  }

  /** Creates the unbinder for the target. This can be overriden to create sub-classes. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.energy.fragment.AlreadyReadMeterFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat call throws because the first call already dropped target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;
    }
  }
}
