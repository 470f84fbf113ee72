/*
 * Binds the activity's refresh container and list view by resource id when bind runs. It returns
 * an unbinder that sets both fields back to null. That unbinder works once: a second unbind call
 * finds the target already cleared and throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class BagInputHistoryActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.bag.BagInputHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is the label ButterKnife uses to identify this view if the lookup or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.rv_bag_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (XRefreshView) finder.castView(view, R.id.rv_bag_list_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_bag_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_bag_list, "field 'mListView'");
    return unbinder;
  }

  /**
   * Being protected, this method lets a subclass of the binder return its own unbinder in place of
   * the default one.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.bag.BagInputHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is what makes a repeated unbind throw, and it drops this object's
      // reference to the activity.
      target = null;
    }

    protected void unbind(T target) {
      target.mRefreshView = null;
      target.mListView = null;
    }
  }
}
