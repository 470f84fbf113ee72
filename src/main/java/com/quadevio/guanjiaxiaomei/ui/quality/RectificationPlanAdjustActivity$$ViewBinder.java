/*
 * Binds the plan-adjust screen's title, content, finish-date and image-grid views into the
 * activity's fields. It also wires the date-row and submit-button clicks, keeping both views on
 * the returned unbinder. unbind clears the four fields and both listeners, and may be called only
 * once.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class RectificationPlanAdjustActivity$$ViewBinder<T extends RectificationPlanAdjustActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // tv_title is bound as a TextView, so the title is shown but not edited on this screen.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime'");
    target.tvFinishTime = finder.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    // The date row and btn_submit are bound for clicks only. The unbinder's stored views are the
    // only references used to detach their listeners.
    view = finder.findRequiredView(source, R.id.rl_choose_finish_time, "method 'ChoosePlanTime'");
    unbinder.chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChoosePlanTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickBtnSubmit'");
    unbinder.submitView = view;
    // Debounced submit clicks are forwarded to clickBtnSubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnSubmit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RectificationPlanAdjustActivity> implements Unbinder {
    View chooseTimeView;
    View submitView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeated call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Unbinding reverses bind: it nulls every field set there and removes both click listeners.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.etContent = null;
      target.tvFinishTime = null;
      target.noScrollgridview = null;
      chooseTimeView.setOnClickListener(null);

      submitView.setOnClickListener(null);

    }
  }
}
