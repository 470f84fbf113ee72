/*
 * Binds three views of a GuardHomeListActivity by ID from the source into its fields: the header
 * title, the pull-refresh view and the list. It also attaches a debounced click listener on the
 * header that calls the target's clickHeadShowChoose. bind returns an InnerUnbinder that keeps the
 * target and the header view. Its unbind detaches that listener and nulls the three fields. It
 * also nulls the target, so a second unbind throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class GuardHomeListActivity$$ViewBinder<T extends GuardHomeListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeadView' and method 'clickHeadShowChoose'");
    target.mHeadView = finder.castView(view, R.id.header_title, "field 'mHeadView'");
    // The header view is kept here because unbind nulls target.mHeadView and would otherwise have
    // no reference left to detach the click listener from.
    unbinder.headTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadShowChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_guard_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_guard_list_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.guard_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.guard_list, "field 'mListView'");
    return unbinder;
  }

  /**
   * The unbinder comes from an overridable factory, so a subclass of this binder can return an
   * InnerUnbinder subclass with extra unbind steps.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GuardHomeListActivity> implements Unbinder {
    private T target;

    View headTitleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so repeated unbinds fail loudly
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is detached before the fields are nulled; headTitleView is only set by bind, so
     * this must not run on an unbinder that bind did not fill.
     */
    protected void unbind(T target) {
      headTitleView.setOnClickListener(null);
      target.mHeadView = null;
      target.mRefreshView = null;
      target.mListView = null;
    }
  }
}
