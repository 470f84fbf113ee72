/*
 * Connects TaskCompleteActivity's layout to its fields and click handlers. bind looks up each
 * required view by id in the source, casts it into the matching field of the target, and attaches
 * debounced click listeners that forward to the activity's handler methods. Each view that
 * receives a listener is also kept on the InnerUnbinder that bind returns. unbind uses those saved
 * views to detach the listeners and null the target's view fields, and it may run only once per
 * bind.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;

/**
 * Bound only to TaskCompleteActivity or a subclass, since every field and handler it touches is
 * declared there.
 */
public class TaskCompleteActivity$$ViewBinder<T extends TaskCompleteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded on it as
    // binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent and names the field and method in its message,
    // so a layout missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_add_draft, "field 'mTvAddDraft' and method 'clickToDraftList'");
    target.mTvAddDraft = (TextView) finder.castView(view, R.id.tv_add_draft, "field 'mTvAddDraft'");
    unbinder.tvAddDraftView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not open
    // the draft list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToDraftList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_names, "field 'mPersonNames'");
    target.mPersonNames = (TextView) finder.castView(view, R.id.tv_person_names, "field 'mPersonNames'");
    view = finder.findRequiredView(source, R.id.ll_check_view, "field 'mCheckStandard'");
    target.mCheckStandard = (LinearLayout) finder.castView(view, R.id.ll_check_view, "field 'mCheckStandard'");
    view = finder.findRequiredView(source, R.id.ll_check_features_view, "field 'tabFlow'");
    target.tabFlow = (TagFlowLayout) finder.castView(view, R.id.ll_check_features_view, "field 'tabFlow'");
    view = finder.findRequiredView(source, R.id.tfl_label, "field 'mTagLabel'");
    target.mTagLabel = (TagFlowLayout) finder.castView(view, R.id.tfl_label, "field 'mTagLabel'");
    view = finder.findRequiredView(source, R.id.content, "field 'mEditText'");
    target.mEditText = (EditText) finder.castView(view, R.id.content, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.rl_check_result_layout, "field 'mCheckResultView'");
    target.mCheckResultView = (RelativeLayout) finder.castView(view, R.id.rl_check_result_layout, "field 'mCheckResultView'");
    view = finder.findRequiredView(source, R.id.tv_current_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_current_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'clickSubmit'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // btn_save has no field of its own; it shares clickSubmit with btn_submit, which tells the two
    // apart by view id.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'clickSubmit'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_person, "method 'clickChoosePerson'");
    unbinder.choosePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoosePerson(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override it to return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target together with the four views that were given listeners; a null target marks
   * the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends TaskCompleteActivity> implements Unbinder {
    private T target;

    View tvAddDraftView;

    View submitView;

    View saveView;

    View choosePersonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views rather than the target's fields, because
     * btn_save and rl_choose_person have no field on the target.
     */
    protected void unbind(T target) {
      tvAddDraftView.setOnClickListener(null);
      target.mTvAddDraft = null;
      target.mPersonNames = null;
      target.mCheckStandard = null;
      target.tabFlow = null;
      target.mTagLabel = null;
      target.mEditText = null;
      target.mCheckResultView = null;
      target.tvLocation = null;
      submitView.setOnClickListener(null);
      target.mBtnSubmit = null;
      saveView.setOnClickListener(null);
      choosePersonView.setOnClickListener(null);
    }
  }
}
