/*
 * Binds the charge history screen's three views into the activity's fields and returns an unbinder
 * that clears them again. bind looks up each id through the Finder, which takes the view as
 * required, and then casts it to the field's type. createUnbinder is the single place the unbinder
 * is built, so a subclass can override it to supply its own InnerUnbinder. Unbinding may happen
 * only once.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class ResidentChargeHistoryActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.resident.ResidentChargeHistoryActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight'");
    target.mHeadRight = finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    view = finder.findRequiredView(source, R.id.lv_charge_history_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_charge_history_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_history_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_history_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  /**
   * Simplest possible implementation of {@link Unbinder}.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.resident.ResidentChargeHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass of InnerUnbinder can clear more fields and then call this for the
     * three base views.
     */
    protected void unbind(T target) {
      target.mHeadRight = null;
      target.mListView = null;
      target.mRefreshView = null;
    }
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }
}
