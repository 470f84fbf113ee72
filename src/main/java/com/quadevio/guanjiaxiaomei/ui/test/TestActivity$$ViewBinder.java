/*
 * Connects five buttons in a TestActivity layout to its click1 to click5 methods and returns an
 * unbinder that later detaches them. bind looks up each required view by id, stores it on the
 * unbinder, and installs a debouncing listener that forwards to the matching target method. The
 * unbinder holds the target until unbind runs once; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of the five ids stops
    // binding at that view.
    view = finder.findRequiredView(source, R.id.click1, "method 'click1'");
    // Kept on the unbinder so unbind can later remove exactly this listener.
    unbinder.click1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click2, "method 'click2'");
    unbinder.click2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click3, "method 'click3'");
    unbinder.click3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click3(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click4, "method 'click4'");
    unbinder.click4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click4(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click5, "method 'click5'");
    unbinder.click5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click5(p0);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder that clears the click listeners bound for {@code target}. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TestActivity> implements Unbinder {
    private T target;

    View click1View;

    View click2View;

    View click3View;

    View click4View;

    View click5View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target below is what marks the bindings as released, so a repeated unbind call
      // fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that only removes the five listeners; the final unbind method drops the
     * target reference afterwards.
     */
    protected void unbind(T target) {
      click1View.setOnClickListener(null);
      click2View.setOnClickListener(null);
      click3View.setOnClickListener(null);
      click4View.setOnClickListener(null);
      click5View.setOnClickListener(null);
    }
  }
}
