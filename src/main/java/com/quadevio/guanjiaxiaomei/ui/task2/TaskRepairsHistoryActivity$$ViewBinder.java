/*
 * Binds the three view fields of TaskRepairsHistoryActivity to views found by id in its layout,
 * and returns an unbinder that later clears those fields. ButterKnife.bind calls bind once the
 * content view is set.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class TaskRepairsHistoryActivity$$ViewBinder<T extends TaskRepairsHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the target so the fields set below can be cleared again later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails here instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.li_empty, "field 'li_empty'");
    target.li_empty = (LinearLayout) finder.castView(view, R.id.li_empty, "field 'li_empty'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.history_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_task_repairs_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (XRefreshView) finder.castView(view, R.id.rv_task_repairs_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TaskRepairsHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so each unbinder works once and a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.li_empty = null;
      target.mListView = null;
      target.mRefreshView = null;
    }
  }
}
