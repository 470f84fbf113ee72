/*
 * Connects the two menu rows of QualityManagerActivity to its qualityCheck and rectificationPlan
 * methods. It keeps each row view on an unbinder so the listeners can be removed later. No fields
 * of the activity are set, so unbind only detaches the listeners. As with other unbinders, a
 * second unbind call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class QualityManagerActivity$$ViewBinder<T extends QualityManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_quality_check, "method 'qualityCheck'");
    // Saved because the activity has no field for this row, so unbind can reach the view only
    // through the unbinder.
    unbinder.qualityCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qualityCheck(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_rectification_plan, "method 'rectificationPlan'");
    unbinder.rectificationPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rectificationPlan(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QualityManagerActivity> implements Unbinder {
    private T target;

    View qualityCheckView;

    View rectificationPlanView;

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
      // Detaching both listeners drops the references to the target that their click handlers
      // hold.
      qualityCheckView.setOnClickListener(null);
      rectificationPlanView.setOnClickListener(null);
    }
  }
}
