/*
 * Binds MonitorListActivity's refresh container and list view to its fields and clears them again.
 * bind looks up each view by id in the source, casts it to the field type and assigns it, then
 * returns an InnerUnbinder holding the activity. Calling unbind on that object nulls the same two
 * fields.
 */
package com.quadevio.guanjiaxiaomei.ui.monitor;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class MonitorListActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.monitor.MonitorListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing, so the layout must contain both ids; the
    // quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.rv_monitor_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (XRefreshView) finder.castView(view, R.id.rv_monitor_list_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_monitor_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_monitor_list, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.monitor.MonitorListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call has already dropped the target
      // reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRefreshView = null;
      target.mListView = null;
    }
  }
}
