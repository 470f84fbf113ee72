/*
 * Connects RectifyPlanAddActivity's annotated fields and click handlers to its layout. bind looks
 * up each required view by id and casts it into the matching field. It also attaches debounced
 * click listeners for the submit button, the completion-time row and the principal row, recording
 * those views in the returned unbinder. Calling unbind on that unbinder clears the six fields and
 * removes the three listeners; it may run only once, and a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.rect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class RectifyPlanAddActivity$$ViewBinder<T extends RectifyPlanAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.et_plan_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_plan_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.gv_plan_add_imgs, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_plan_add_imgs, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.et_complete_stand, "field 'mEtStand'");
    target.mEtStand = finder.castView(view, R.id.et_complete_stand, "field 'mEtStand'");
    view = finder.findRequiredView(source, R.id.tv_plan_complete_time, "field 'mTvPlanTime'");
    target.mTvPlanTime = finder.castView(view, R.id.tv_plan_complete_time, "field 'mTvPlanTime'");
    view = finder.findRequiredView(source, R.id.tv_assign_principal, "field 'mTvPrincipal'");
    target.mTvPrincipal = finder.castView(view, R.id.tv_assign_principal, "field 'mTvPrincipal'");
    // This view is both a field and a click target, so it is cast into mBtnFoot and also stored as
    // footClickView for unbinding.
    view = finder.findRequiredView(source, R.id.btn_foot_add, "field 'mBtnFoot' and method 'clickFootbtn'");
    target.mBtnFoot = finder.castView(view, R.id.btn_foot_add, "field 'mBtnFoot'");
    unbinder.footClickView = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely, so a quick double
    // tap calls clickFootbtn once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickFootbtn(v);
          }
        });
    // These two rows have no field; only their click handlers are wired.
    view = finder.findRequiredView(source, R.id.rl_plan_completed_time, "method 'clickPlanCompletedTime'");
    unbinder.completedTimeClickView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickPlanCompletedTime(v);
          }
        });
    view = finder.findRequiredView(source, R.id.rl_assign_principal, "method 'clickAssignPrincipal'");
    unbinder.principalClickView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickAssignPrincipal(v);
          }
        });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RectifyPlanAddActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is how a repeated call is detected.
     */
    private T target;

    View footClickView;

    View completedTimeClickView;

    View principalClickView;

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
     * The listeners are removed because each anonymous listener refers to the activity through
     * target.
     */
    protected void unbind(T target) {
      target.mEtContent = null;
      target.mGridView = null;
      target.mEtStand = null;
      target.mTvPlanTime = null;
      target.mTvPrincipal = null;
      target.mBtnFoot = null;

      footClickView.setOnClickListener(null);
      completedTimeClickView.setOnClickListener(null);
      principalClickView.setOnClickListener(null);
    }
  }
}
