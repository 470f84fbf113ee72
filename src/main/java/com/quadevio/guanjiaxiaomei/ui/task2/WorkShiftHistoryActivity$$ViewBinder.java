/*
 * Connects WorkShiftHistoryActivity's list and pull-to-refresh fields to views found by id in the
 * given source. It returns an Unbinder that later sets both fields back to null. Binding must
 * happen first, and the Unbinder keeps the target only until its first unbind.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class WorkShiftHistoryActivity$$ViewBinder<T extends WorkShiftHistoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: findRequiredView fails with the quoted field description if the id
    // is absent, and castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.lv_new_work_detail_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_new_work_detail_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_work_shift_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_work_shift_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WorkShiftHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so the bindings are cleared at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;
    }
  }
}
