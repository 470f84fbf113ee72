/*
 * Binds MainActivity's frame layout, three tab views and two dot views to their fields, and clears
 * them again on unbind. bind looks up each view by id as required, casts it to the field's type,
 * stores it on the target, and returns an unbinder holding that target. The unbinder works once:
 * its first unbind nulls all six fields and drops the target, and a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MainActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id, naming the field in the message, instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.framelayout, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.tab_working, "field 'mTabWorking'");
    target.mTabWorking = finder.castView(view, R.id.tab_working, "field 'mTabWorking'");
    view = finder.findRequiredView(source, R.id.tab_tools, "field 'mTabTools'");
    target.mTabTools = finder.castView(view, R.id.tab_tools, "field 'mTabTools'");
    view = finder.findRequiredView(source, R.id.tab_my, "field 'mTabMy'");
    target.mTabMy = finder.castView(view, R.id.tab_my, "field 'mTabMy'");
    view = finder.findRequiredView(source, R.id.tv_tool_dot, "field 'mToolDot'");
    target.mToolDot = finder.castView(view, R.id.tv_tool_dot, "field 'mToolDot'");
    view = finder.findRequiredView(source, R.id.tv_my_dot, "field 'mMyDot'");
    target.mMyDot = finder.castView(view, R.id.tv_my_dot, "field 'mMyDot'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so this check turns a repeated unbind into an
      // error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mFrameLayout = null;
      target.mTabWorking = null;
      target.mTabTools = null;
      target.mTabMy = null;
      target.mToolDot = null;
      target.mMyDot = null;
    }
  }
}
