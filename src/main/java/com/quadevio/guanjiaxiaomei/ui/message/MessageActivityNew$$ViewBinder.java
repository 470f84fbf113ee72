/*
 * Butter Knife binding for the message screen: bind looks up the tab strip and the pager by id,
 * casts them into the activity's two fields and returns an unbinder. No click listeners are wired,
 * so unbinding only nulls those fields, and a second unbind call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.message;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.tablayout.SlidingTabLayout;

public class MessageActivityNew$$ViewBinder<T extends MessageActivityNew> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageActivityNew$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing view fails here, with the field name in the error message.
    view = finder.findRequiredView(source, R.id.sliding_tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.sliding_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MessageActivityNew> implements Unbinder {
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
     * Protected hook so a subclass unbinder can clear further fields.
     */
    protected void unbind(T target) {
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
