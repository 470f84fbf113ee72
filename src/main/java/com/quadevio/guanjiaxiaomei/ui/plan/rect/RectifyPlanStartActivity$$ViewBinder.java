/*
 * Connects the activity's fields to views found by id in the given source and attaches debounced
 * click listeners that call the activity's handler methods. It then returns an unbinder that
 * remembers those clickable views. bind looks up each required view, casts it to the field's type
 * and stores it. The four views that carry listeners are also kept in the unbinder so unbind can
 * detach them later. unbind works once: the target reference is cleared after the first call, so a
 * second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.rect;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;

public class RectifyPlanStartActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.plan.rect.RectifyPlanStartActivity> implements ViewBinder<T> {
  /**
   * Protected, so a subclass may supply a different InnerUnbinder; bind calls it before any
   * lookup, so the unbinder exists while views are being stored into it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id rather than returning null, and the description
    // string names the field or method in that failure message.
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
    view = finder.findRequiredView(source, R.id.tv_depart_names, "field 'mTvDepartName'");
    target.mTvDepartName = finder.castView(view, R.id.tv_depart_names, "field 'mTvDepartName'");
    view = finder.findRequiredView(source, R.id.ck_is_urgent, "field 'mCkIsUrgent'");
    target.mCkIsUrgent = finder.castView(view, R.id.ck_is_urgent, "field 'mCkIsUrgent'");
    // The footer button is both a field and a click target, so its description names both. The
    // same view is then kept in the unbinder so its listener can be removed.
    view = finder.findRequiredView(source, R.id.btn_foot_start, "field 'mBtnFoot' and method 'clickBtnFootStart'");
    target.mBtnFoot = finder.castView(view, R.id.btn_foot_start, "field 'mBtnFoot'");
    unbinder.view2131624840 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap does not reach clickBtnFootStart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBtnFootStart(p0);
      }
    });
    // The three layout rows below are looked up only to attach listeners; no field of the activity
    // keeps them.
    view = finder.findRequiredView(source, R.id.rl_plan_completed_time, "method 'clickPlanCompletedTime'");
    unbinder.view2131624832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPlanCompletedTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_assign_principal, "method 'clickAssignPrincipal'");
    unbinder.view2131624834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAssignPrincipal(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_depart, "method 'clickChooseDepart'");
    unbinder.view2131624837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseDepart(p0);
      }
    });
    return unbinder;
  }

  /**
   * Holds the target until unbind, along with the views whose listeners it must clear.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.plan.rect.RectifyPlanStartActivity> implements Unbinder {
    private T target;

    View view2131624840;

    View view2131624832;

    View view2131624834;

    View view2131624837;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null after the first unbind, so this check turns a second call into an
      // exception instead of a null dereference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes the four click listeners, so the views no longer hold
     * handlers that call back into the activity.
     */
    protected void unbind(T target) {
      target.mEtContent = null;
      target.mGridView = null;
      target.mEtStand = null;
      target.mTvPlanTime = null;
      target.mTvPrincipal = null;
      target.mTvDepartName = null;
      target.mCkIsUrgent = null;
      view2131624840.setOnClickListener(null);
      target.mBtnFoot = null;
      view2131624832.setOnClickListener(null);
      view2131624834.setOnClickListener(null);
      view2131624837.setOnClickListener(null);
    }
  }
}
