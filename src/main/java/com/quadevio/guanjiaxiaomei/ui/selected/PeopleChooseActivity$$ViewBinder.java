/*
 * Binds the pull-to-refresh container and the employee list view from the activity's layout into
 * mRefreshView and mListView. The returned unbinder nulls both fields once and throws if unbind is
 * called a second time.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class PeopleChooseActivity$$ViewBinder<T extends PeopleChooseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views are required and are bound in order. If the layout lacks lv_employee_list, bind
    // fails after mRefreshView has already been assigned.
    view = finder.findRequiredView(source, R.id.rv_employee_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_employee_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_employee_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_employee_list, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PeopleChooseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes later unbind calls throw instead of touching a released activity.
      target = null;
    }

    protected void unbind(T target) {
      target.mRefreshView = null;
      target.mListView = null;
    }
  }
}
