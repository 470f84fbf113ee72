/*
 * Binds ZoneActivity's list view and its pull-to-refresh container from the layout, and unbinding
 * sets both fields back to null. A second unbind throws, because the first one clears the stored
 * target.
 */
package com.quadevio.guanjiaxiaomei.ui.zone;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class ZoneActivity$$ViewBinder<T extends ZoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the field name if the id is absent, and castView checks the view
    // against the field's type, so the layout and the field declarations must agree.
    view = finder.findRequiredView(source, R.id.zone_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.zone_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_zone_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_zone_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ZoneActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are cleared here, because the row click listener is set in ZoneActivity's own
     * code.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;
    }
  }
}
