/*
 * Connects ReturnVisitDetailActivity to its layout. bind looks up six required views by ID, casts
 * each one and assigns it to the matching activity field. The returned unbinder clears those
 * fields exactly once. None of these views get listeners, so unbinding only nulls references.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.image.head.CoverView;

public class ReturnVisitDetailActivity$$ViewBinder<T extends ReturnVisitDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Goes through an overridable factory, so a subclass binder can supply its own InnerUnbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing ID makes findRequiredView throw, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.cv_heads, "field 'mHeads'");
    target.mHeads = finder.castView(view, R.id.cv_heads, "field 'mHeads'");
    view = finder.findRequiredView(source, R.id.ll_name_layout, "field 'mNameLayout'");
    target.mNameLayout = finder.castView(view, R.id.ll_name_layout, "field 'mNameLayout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_sub_name, "field 'mTvSubName'");
    target.mTvSubName = finder.castView(view, R.id.tv_sub_name, "field 'mTvSubName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.gl_image_views, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.gl_image_views, "field 'mGridLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target only until unbind, then drops it to mark the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends ReturnVisitDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because target was already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the field references are cleared; the views themselves are left untouched.
     */
    protected void unbind(T target) {
      target.mHeads = null;
      target.mNameLayout = null;
      target.mTvName = null;
      target.mTvSubName = null;
      target.mTvContent = null;
      target.mGridLayout = null;
    }
  }
}
