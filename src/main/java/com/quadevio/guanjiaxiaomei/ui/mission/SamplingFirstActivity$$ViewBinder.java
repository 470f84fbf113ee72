/*
 * Connects a SamplingFirstActivity to its layout: bind finds the required start button by id and
 * gives it a click listener that forwards to clickStartSampling. No fields on the activity are
 * set. The returned InnerUnbinder keeps that button so unbind can remove the listener. A second
 * unbind throws, because the target is cleared after the first.
 */
package com.quadevio.guanjiaxiaomei.ui.mission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class SamplingFirstActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.mission.SamplingFirstActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_start_sampling, "method 'clickStartSampling'");
    // Kept only so unbind can detach the listener later.
    unbinder.startSamplingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStartSampling(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.mission.SamplingFirstActivity> implements Unbinder {
    private T target;

    View startSamplingView;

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
      startSamplingView.setOnClickListener(null);
    }
  }
}
