/*
 * Attaches the approval list screen's view fields to views looked up by id in the source, and
 * returns an unbinder that clears them. Lookups are required and run in a fixed order. The
 * unbinder works once; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.approval;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class ApprovalListActivity$$ViewBinder<T extends ApprovalListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup is followed by a cast to the field's type; the quoted field name appears
    // in the message if either step fails.
    view = finder.findRequiredView(source, R.id.lv_approval_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_approval_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_approval_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_approval_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.li_empty, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'mEmptyTxt'");
    target.mEmptyTxt = finder.castView(view, R.id.tv_empty_title, "field 'mEmptyTxt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ApprovalListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is gone, so this makes a repeated call an error instead
      // of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so no view stays reachable from the activity.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;
      target.mEmptyLayout = null;
      target.mEmptyTxt = null;
    }
  }
}
