/*
 * Binds the return-visit filter layout to a ReturnVisitFilterActivity. bind looks up seven display
 * views and assigns them to the activity's fields. It then attaches debounced click listeners to
 * nine rows and buttons, each forwarding to the matching click method on the activity. The
 * returned InnerUnbinder keeps the target and every view that received a listener, so a single
 * unbind call can null the fields and detach all nine listeners. bind must run after the layout is
 * set, because every lookup is required.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

public class ReturnVisitFilterActivity$$ViewBinder<T extends ReturnVisitFilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent from source, so a layout missing any of these ids stops binding there instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_return_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_return_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_return_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_return_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_house_num, "field 'mTvHouseNum'");
    target.mTvHouseNum = finder.castView(view, R.id.tv_house_num, "field 'mTvHouseNum'");
    view = finder.findRequiredView(source, R.id.tv_has_appraisal, "field 'mTvHasAppr'");
    target.mTvHasAppr = finder.castView(view, R.id.tv_has_appraisal, "field 'mTvHasAppr'");
    view = finder.findRequiredView(source, R.id.tv_has_house_num, "field 'mTvHasHouse'");
    target.mTvHasHouse = finder.castView(view, R.id.tv_has_house_num, "field 'mTvHasHouse'");
    view = finder.findRequiredView(source, R.id.tv_has_phone_num, "field 'mTvHasPhone'");
    target.mTvHasPhone = finder.castView(view, R.id.tv_has_phone_num, "field 'mTvHasPhone'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'mEtPhone'");
    // castView takes its return type from the assignment, so the same call yields a ClearEditText
    // here and a TextView for the fields above.
    target.mEtPhone = finder.castView(view, R.id.tv_phone_num, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.rl_return_status, "method 'clickChoosReturnStatus'");
    // The local view variable is reused for every lookup, so each clickable view is saved here for
    // unbind to clear its listener later.
    unbinder.viewRlReturnStatus = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a rapid
    // double tap on this row opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoosReturnStatus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_return_type, "method 'clickChooseReturnType'");
    unbinder.viewRlReturnType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseReturnType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_house_num, "method 'clickHouseNum'");
    unbinder.viewRlHouseNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHouseNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_has_appraisal, "method 'clickChooseHasAppr'");
    unbinder.viewRlHasAppraisal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHasAppr(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_has_house_num, "method 'clickChooseHasHouse'");
    unbinder.viewRlHasHouseNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHasHouse(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_has_phone_num, "method 'clickChooseHasPhone'");
    unbinder.viewRlHasPhoneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHasPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
    unbinder.viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReSet(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
    unbinder.viewBtnFilterSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterSuccess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
    unbinder.viewVTranslucent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTranslucent(p0);
      }
    });
    // The caller must keep this object, since it is the only holder of the clickable views for
    // releasing the bindings.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Fields are package-private so that bind in the enclosing class can fill them directly.
   */
  protected static class InnerUnbinder<T extends ReturnVisitFilterActivity> implements Unbinder {
    private T target;

    View viewRlReturnStatus;

    View viewRlReturnType;

    View viewRlHouseNum;

    View viewRlHasAppraisal;

    View viewRlHasHouseNum;

    View viewRlHasPhoneNum;

    View viewBtnReset;

    View viewBtnFilterSuccess;

    View viewVTranslucent;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Nulling the fields drops the activity's references to the layout's views.
      target.mTvStatus = null;
      target.mTvType = null;
      target.mTvHouseNum = null;
      target.mTvHasAppr = null;
      target.mTvHasHouse = null;
      target.mTvHasPhone = null;
      target.mEtPhone = null;

      // bind sets all nine view fields without any condition, so they are non-null whenever bind
      // returned normally.
      viewRlReturnStatus.setOnClickListener(null);
      viewRlReturnType.setOnClickListener(null);
      viewRlHouseNum.setOnClickListener(null);
      viewRlHasAppraisal.setOnClickListener(null);
      viewRlHasHouseNum.setOnClickListener(null);
      viewRlHasPhoneNum.setOnClickListener(null);
      viewBtnReset.setOnClickListener(null);
      viewBtnFilterSuccess.setOnClickListener(null);
      viewVTranslucent.setOnClickListener(null);
    }
  }
}
