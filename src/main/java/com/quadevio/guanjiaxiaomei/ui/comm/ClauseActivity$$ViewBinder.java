/*
 * Binds and releases the two empty-state views of ClauseActivity through ButterKnife. bind looks
 * up li_empty and tv_empty_title in the source through the Finder and casts them into mEmptyLayout
 * and mEmptyTxt. It returns an InnerUnbinder that holds the target, and calling unbind on that
 * object nulls both fields.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ClauseActivity$$ViewBinder<T extends ClauseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ClauseActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the id cannot be found in
    // the source.
    view = finder.findRequiredView(source, R.id.li_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.li_empty, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'mEmptyTxt'");
    target.mEmptyTxt = finder.castView(view, R.id.tv_empty_title, "field 'mEmptyTxt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ClauseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared after the first call, so a second unbind throws IllegalStateException
     * instead of touching the activity again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEmptyLayout = null;
      target.mEmptyTxt = null;
    }
  }
}
