/*
 * Connects ResidentListFilterActivity to its layout with ButterKnife. bind looks up six views by
 * ID and stores them in the activity's fields. It also puts debounced click listeners on six
 * views, and each listener calls one of the activity's click methods. Both time fields call the
 * same method, which tells them apart by the view's ID. Each clickable view is also kept in the
 * InnerUnbinder returned by bind, so unbind can later detach those listeners and null the fields;
 * unbind may run only once.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

public class ResidentListFilterActivity$$ViewBinder<T extends ResidentListFilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind when the ID is missing from the layout, and castView
    // fails when the view has a different type, so a layout change shows up here rather than as a
    // null field later.
    view = finder.findRequiredView(source, R.id.tv_resident_name, "field 'etName'");
    target.etName = (ClearEditText) finder.castView(view, R.id.tv_resident_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.sb_only_arrears, "field 'sbOnlyArrears'");
    target.sbOnlyArrears = (SwitchButton) finder.castView(view, R.id.sb_only_arrears, "field 'sbOnlyArrears'");
    view = finder.findRequiredView(source, R.id.ll_arrears_layout, "field 'llArrearsLayout'");
    target.llArrearsLayout = (LinearLayout) finder.castView(view, R.id.ll_arrears_layout, "field 'llArrearsLayout'");
    view = finder.findRequiredView(source, R.id.tv_arrears_matter, "field 'tvTypeName'");
    target.tvTypeName = (TextView) finder.castView(view, R.id.tv_arrears_matter, "field 'tvTypeName'");
    // The start-time view is both stored as a field and given a click listener, so the description
    // names both uses for the error message.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'clickNeedTimeChoose'");
    target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    unbinder.startTimeView = view;
    // The debounced listener keeps a fast double tap from opening the time picker twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNeedTimeChoose(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'clickNeedTimeChoose'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    unbinder.endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNeedTimeChoose(v);
      }
    });
    // This row has only a click handler and no field in the activity, so the unbinder reference is
    // the only link kept to it.
    view = finder.findRequiredView(source, R.id.rl_arrears_matter, "method 'clickChooseProductType'");
    unbinder.chooseProductTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChooseProductType(v);
      }
    });
    view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
    unbinder.translucentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTranslucent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickBtnReSet'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnReSet(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickBtnSuccess'");
    unbinder.filterSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnSuccess(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subtype with extra views
   * to release.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that got a click listener, because those listeners cannot be
   * removed later without the views.
   */
  protected static class InnerUnbinder<T extends ResidentListFilterActivity> implements Unbinder {
    private T target;

    View translucentView;

    View resetView;

    View filterSuccessView;

    View chooseProductTypeView;

    View startTimeView;

    View endTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes a second unbind throw instead of touching the
     * views of a destroyed screen.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields and listeners are cleared in the same order that bind set them.
     */
    protected void unbind(T target) {
      target.etName = null;
      target.sbOnlyArrears = null;
      target.llArrearsLayout = null;
      target.tvTypeName = null;

      startTimeView.setOnClickListener(null);
      target.tvStartTime = null;

      endTimeView.setOnClickListener(null);
      target.tvEndTime = null;

      chooseProductTypeView.setOnClickListener(null);

      translucentView.setOnClickListener(null);

      resetView.setOnClickListener(null);

      filterSuccessView.setOnClickListener(null);
    }
  }
}
