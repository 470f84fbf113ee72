/*
 * Looks up four views of an AttendanceHistoryActivity by resource id, casts each to its field type
 * and stores it on the target, then returns an unbinder that clears those same fields. Binding
 * must happen before the activity reads the fields. Each returned unbinder can be used once.
 * createUnbinder lets a subclass supply its own InnerUnbinder.
 */
package com.quadevio.guanjiaxiaomei.ui.work;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class AttendanceHistoryActivity$$ViewBinder<T extends AttendanceHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description goes into the error ButterKnife raises when a required view is
    // missing or has the wrong type, so each lookup fails loudly instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.li_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.<LinearLayout>castView(view, R.id.li_empty, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'mEmptyText'");
    target.mEmptyText = finder.<TextView>castView(view, R.id.tv_empty_title, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.rv_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.<XRefreshView>castView(view, R.id.rv_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_list_attendance, "field 'mListView'");
    target.mListView = finder.<ListView>castView(view, R.id.lv_list_attendance, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AttendanceHistoryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call on the same unbinder throws
      // rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields set in bind, so a binding added there must also be cleared
     * here.
     */
    protected void unbind(T target) {
      target.mEmptyView = null;
      target.mEmptyText = null;
      target.mRefreshView = null;
      target.mListView = null;
    }
  }
}
