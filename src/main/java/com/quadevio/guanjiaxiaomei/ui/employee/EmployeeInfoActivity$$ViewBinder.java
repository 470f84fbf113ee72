/*
 * Binds the activity's list view and refresh view onto its fields by resource id, and returns an
 * unbinder that clears them again. Each view must be present in the source and is cast to its
 * field's type. The unbinder holds the target until unbind runs once, then nulls both fields and
 * drops the target.
 */
package com.quadevio.guanjiaxiaomei.ui.employee;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class EmployeeInfoActivity$$ViewBinder<T extends EmployeeInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_employee_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_employee_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder, for example one that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EmployeeInfoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so a second unbind throws instead of quietly doing
      // nothing.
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
