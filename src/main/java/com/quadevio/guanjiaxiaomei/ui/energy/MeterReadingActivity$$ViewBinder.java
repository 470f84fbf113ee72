/*
 * Binds MeterReadingActivity's tab strip and view pager from a layout source into the activity's
 * fields, and returns an unbinder that clears them again. bind looks up each required view and
 * casts it to the field's type. The returned InnerUnbinder keeps the target until unbind is
 * called.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.tablayout.SlidingTabLayout;

public class MeterReadingActivity$$ViewBinder<T extends MeterReadingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.st_meter_read_tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.st_meter_read_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity; unbind may run only once, since target is nulled afterwards and a
   * second call throws IllegalStateException.
   */
  protected static class InnerUnbinder<T extends MeterReadingActivity> implements Unbinder {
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

    protected void unbind(T target) {
      target.mTabLayout = null;
      target.mViewPager = null;
    }
  }
}
