/*
 * Butter Knife view binder for PhotoDelActivity. bind() looks up required views by id and casts
 * them into the activity's pager and indicator fields. It attaches debouncing click listeners that
 * forward the two top buttons to clickTopCancel and clickTopDel. The returned unbinder keeps those
 * two buttons so it can later null the fields and detach the listeners.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.ui.image.view.HackyViewPager;

public class PhotoDelActivity$$ViewBinder<T extends PhotoDelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field in that error.
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (HackyViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.tv_del_indicator, "field 'indicator'");
    target.indicator = (TextView) finder.castView(view, R.id.tv_del_indicator, "field 'indicator'");
    view = (View) finder.findRequiredView(source, R.id.bt_top_enter, "method 'clickTopCancel'");
    // The button is kept on the unbinder because the activity has no field for it, yet unbind must
    // still clear its listener.
    unbinder.cancelView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot trigger two
    // deletes at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTopCancel(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_top_del, "method 'clickTopDel'");
    unbinder.delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTopDel(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PhotoDelActivity> implements Unbinder {
    private T target;

    View cancelView;

    View delView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      target.indicator = null;

      // Detaching the listeners stops the anonymous classes from keeping a reference to the
      // activity.
      cancelView.setOnClickListener(null);
      delView.setOnClickListener(null);
    }
  }
}
