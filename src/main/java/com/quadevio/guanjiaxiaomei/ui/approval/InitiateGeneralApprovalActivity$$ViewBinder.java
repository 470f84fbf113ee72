/*
 * Connects InitiateGeneralApprovalActivity to its layout. bind looks up each required view by id
 * in source and casts it into the matching target field. It wraps the submit and approval-type
 * views in debounced click listeners that call methods on the target. The returned InnerUnbinder
 * keeps those two views so unbind can later null the fields and detach the listeners.
 */
package com.quadevio.guanjiaxiaomei.ui.approval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class InitiateGeneralApprovalActivity$$ViewBinder<T extends InitiateGeneralApprovalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.tv_approval_type, "field 'tvApprovalType'");
    target.tvApprovalType = finder.castView(view, R.id.tv_approval_type, "field 'tvApprovalType'");
    view = finder.findRequiredView(source, R.id.id_add_person_grid, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.id_add_person_grid, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.btn_submit_approval, "field 'mSubmit' and method 'clickSubmit'");
    target.mSubmit = finder.castView(view, R.id.btn_submit_approval, "field 'mSubmit'");
    // Kept on the unbinder so this listener can be removed during unbind.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // This view backs no field, so the unbinder is the only place it is held for later listener
    // removal.
    view = finder.findRequiredView(source, R.id.rl_approval_type, "method 'clickChooseApprovalType'");
    unbinder.chooseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseApprovalType(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InitiateGeneralApprovalActivity> implements Unbinder {
    private T target;

    View submitView;

    View chooseTypeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target below makes a second unbind fail here instead of touching the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mContent = null;
      target.tvApprovalType = null;
      target.mGridLayout = null;
      submitView.setOnClickListener(null);
      target.mSubmit = null;
      chooseTypeView.setOnClickListener(null);
    }
  }
}
