/*
 * Binds the five ScoreDetailActivity fields to views found by ID in the given source, and returns
 * an unbinder that sets those fields back to null. The unbinder holds the target and drops it
 * after its first unbind, so the binding can be cleared only once.
 */
package com.quadevio.guanjiaxiaomei.ui.scroe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ScoreDetailActivity$$ViewBinder<T extends ScoreDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and it is returned only after all five fields
    // have been assigned.
    ScoreDetailActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // In Butter Knife, findRequiredView throws when the ID is absent, and the quoted field name
    // goes into that error message; a layout lacking any of these IDs fails here.
    view = finder.findRequiredView(source, R.id.tv_score_value, "field 'mScoreValue'");
    target.mScoreValue = finder.castView(view, R.id.tv_score_value, "field 'mScoreValue'");
    view = finder.findRequiredView(source, R.id.tv_score_from, "field 'mScoreFrom'");
    target.mScoreFrom = finder.castView(view, R.id.tv_score_from, "field 'mScoreFrom'");
    view = finder.findRequiredView(source, R.id.tv_score_reason, "field 'mScoreReason'");
    target.mScoreReason = finder.castView(view, R.id.tv_score_reason, "field 'mScoreReason'");
    view = finder.findRequiredView(source, R.id.tv_score_time, "field 'mScoreTime'");
    target.mScoreTime = finder.castView(view, R.id.tv_score_time, "field 'mScoreTime'");
    view = finder.findRequiredView(source, R.id.ll_image_views, "field 'mImgsLayout'");
    target.mImgsLayout = finder.castView(view, R.id.ll_image_views, "field 'mImgsLayout'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can return its own InnerUnbinder subclass.
   */
  protected ScoreDetailActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ScoreDetailActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScoreDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears the same five fields that bind assigned, so the activity does not keep stale
     * view references.
     */
    protected void unbind(T target) {
      target.mScoreValue = null;
      target.mScoreFrom = null;
      target.mScoreReason = null;
      target.mScoreTime = null;
      target.mImgsLayout = null;
    }
  }
}
