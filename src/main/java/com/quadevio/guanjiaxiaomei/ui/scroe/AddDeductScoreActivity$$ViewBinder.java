/*
 * Connects the activity's Butter Knife fields to the views of its content layout, and later
 * releases them. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and stores it on the target. It then returns an InnerUnbinder that holds
 * that same target. Calling unbind on that object nulls every bound field and drops the target, so
 * a second unbind call throws. bind must run after the layout is set, because every lookup here is
 * required.
 */
package com.quadevio.guanjiaxiaomei.ui.scroe;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

/**
 * Typed on the activity, so the binder writes its package-visible fields directly.
 */
public class AddDeductScoreActivity$$ViewBinder<T extends AddDeductScoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so the object returned at the end refers to this
    // target; a subclass can supply its own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup carries a description naming the field, which Butter Knife puts into
    // its error message when the id is not found in the source.
    view = finder.findRequiredView(source, R.id.deduct_score_tab_name, "field 'mDuctName'");
    target.mDuctName = finder.castView(view, R.id.deduct_score_tab_name, "field 'mDuctName'");
    // The two tab underlines are declared as plain View, so they are assigned without a castView
    // step.
    view = finder.findRequiredView(source, R.id.deduct_score_tab_line, "field 'mDuctLine'");
    target.mDuctLine = view;
    view = finder.findRequiredView(source, R.id.deduct_score_layout, "field 'mDuctTab'");
    target.mDuctTab = finder.castView(view, R.id.deduct_score_layout, "field 'mDuctTab'");
    view = finder.findRequiredView(source, R.id.add_score_tab_name, "field 'mAddScoreName'");
    target.mAddScoreName = finder.castView(view, R.id.add_score_tab_name, "field 'mAddScoreName'");
    view = finder.findRequiredView(source, R.id.add_score_tab_line, "field 'mAddScoreLine'");
    target.mAddScoreLine = view;
    view = finder.findRequiredView(source, R.id.add_score_layout, "field 'mAddScoreTab'");
    target.mAddScoreTab = finder.castView(view, R.id.add_score_layout, "field 'mAddScoreTab'");
    view = finder.findRequiredView(source, R.id.tv_add_duct_obj_name, "field 'mAddDuctObjName'");
    target.mAddDuctObjName = finder.castView(view, R.id.tv_add_duct_obj_name, "field 'mAddDuctObjName'");
    view = finder.findRequiredView(source, R.id.btn_personal, "field 'mBtnPerson'");
    target.mBtnPerson = finder.castView(view, R.id.btn_personal, "field 'mBtnPerson'");
    view = finder.findRequiredView(source, R.id.btn_department, "field 'mBtnDepartment'");
    target.mBtnDepartment = finder.castView(view, R.id.btn_department, "field 'mBtnDepartment'");
    view = finder.findRequiredView(source, R.id.btn_layout, "field 'mBtnLayout'");
    target.mBtnLayout = finder.castView(view, R.id.btn_layout, "field 'mBtnLayout'");
    view = finder.findRequiredView(source, R.id.tv_add_deduct_obj, "field 'mObjName'");
    target.mObjName = finder.castView(view, R.id.tv_add_deduct_obj, "field 'mObjName'");
    view = finder.findRequiredView(source, R.id.tv_names_sections, "field 'mShowSelected'");
    target.mShowSelected = finder.castView(view, R.id.tv_names_sections, "field 'mShowSelected'");
    view = finder.findRequiredView(source, R.id.rl_selected_layout, "field 'mBtnSelected'");
    target.mBtnSelected = finder.castView(view, R.id.rl_selected_layout, "field 'mBtnSelected'");
    view = finder.findRequiredView(source, R.id.tv_add_deduct_value, "field 'mAddDectValueName'");
    target.mAddDectValueName = finder.castView(view, R.id.tv_add_deduct_value, "field 'mAddDectValueName'");
    view = finder.findRequiredView(source, R.id.cb_score_small, "field 'mScoreSmall'");
    target.mScoreSmall = finder.castView(view, R.id.cb_score_small, "field 'mScoreSmall'");
    view = finder.findRequiredView(source, R.id.cb_score_big, "field 'mScoreBig'");
    target.mScoreBig = finder.castView(view, R.id.cb_score_big, "field 'mScoreBig'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.et_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'mImgViews'");
    target.mImgViews = finder.castView(view, R.id.gv_imgs, "field 'mImgViews'");
    view = finder.findRequiredView(source, R.id.btn_add_deduct_score, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.btn_add_deduct_score, "field 'mSubmit'");
    return unbinder;
  }

  /**
   * Overridable factory; by default it returns an unbinder tied to the given target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The only reference the unbinder keeps to the activity; it becomes null once unbind has run.
   */
  protected static class InnerUnbinder<T extends AddDeductScoreActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a repeated call fails here instead of writing
      // to a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The protected overload does the field clearing and may be overridden; target is nulled
      // only after it returns.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulls the same fields that bind assigned, so the activity no longer references its views.
      target.mDuctName = null;
      target.mDuctLine = null;
      target.mDuctTab = null;
      target.mAddScoreName = null;
      target.mAddScoreLine = null;
      target.mAddScoreTab = null;
      target.mAddDuctObjName = null;
      target.mBtnPerson = null;
      target.mBtnDepartment = null;
      target.mBtnLayout = null;
      target.mObjName = null;
      target.mShowSelected = null;
      target.mBtnSelected = null;
      target.mAddDectValueName = null;
      target.mScoreSmall = null;
      target.mScoreBig = null;
      target.mContent = null;
      target.mImgViews = null;
      target.mSubmit = null;
    }
  }
}
