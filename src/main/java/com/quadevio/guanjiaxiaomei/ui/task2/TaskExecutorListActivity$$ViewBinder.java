/*
 * Binds four views from the activity's layout into its annotated fields and returns an unbinder
 * that later clears them. bind looks up each view by resource id through the Finder, casts it to
 * the field's type and assigns it, then hands back an InnerUnbinder holding the same target. That
 * unbinder nulls the four fields and then forgets the target, so it works once per bind.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class TaskExecutorListActivity$$ViewBinder<T extends TaskExecutorListActivity>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is what the Finder reports if the id is missing from the layout
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.rv_exe_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (XRefreshView) finder.castView(view, R.id.rv_exe_list_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_user_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_user_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = (LinearLayout) finder.castView(view, R.id.li_empty, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'mEmptyText'");
    target.mEmptyText = (TextView) finder.castView(view, R.id.tv_empty_title, "field 'mEmptyText'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskExecutorListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder already used, so a second call throws instead of touching
      // the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called with the still-held target before it is dropped, so overrides can clear more fields
     * here.
     */
    protected void unbind(T target) {
      target.mRefreshView = null;
      target.mListView = null;
      target.mEmptyLayout = null;
      target.mEmptyText = null;
    }
  }
}
