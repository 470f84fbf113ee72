/*
 * Looks up each required view of a ComplaintAdjustActivity by resource id, stores the typed views
 * in the activity's fields, and attaches debounced click listeners that forward to the activity's
 * click methods. bind returns an InnerUnbinder that keeps the clickable views so it can later
 * detach their listeners and null the activity's fields. bind must run before unbind, and unbind
 * may run only once, since a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ComplaintAdjustActivity$$ViewBinder<T extends ComplaintAdjustActivity>
    implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is absent from the
   * source, so a layout missing any of these views stops binding at that view instead of leaving a
   * null field behind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'mtvDepart'");
    target.mtvDepart = finder.castView(view, R.id.tv_depart, "field 'mtvDepart'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'mtvPerson'");
    target.mtvPerson = finder.castView(view, R.id.tv_person, "field 'mtvPerson'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mtvTime'");
    target.mtvTime = finder.castView(view, R.id.tv_time, "field 'mtvTime'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'mtvLocation'");
    target.mtvLocation = finder.castView(view, R.id.tv_location, "field 'mtvLocation'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'mHouseName'");
    target.mHouseName = finder.castView(view, R.id.tv_house_name, "field 'mHouseName'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'clickSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    // The submit view is kept on the unbinder because unbind has to clear its listener after the
    // activity field itself has been nulled.
    unbinder.submitView = view;
    // DebouncingOnClickListener drops a click that arrives before it resets, so a fast double tap
    // on submit reaches clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // The five row views bound from here on have no activity field, so the unbinder's reference is
    // the only way to clear their listeners later.
    view = finder.findRequiredView(source, R.id.li_depart, "method 'clickChooseDepart'");
    unbinder.liDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseDepart(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_person, "method 'clickChoosePerson'");
    unbinder.liPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChoosePerson(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_time, "method 'clickChooseTime'");
    unbinder.liTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_location, "method 'clickChooseLocation'");
    unbinder.liLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseLocation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouse'");
    unbinder.roomNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseHouse(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can supply its own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ComplaintAdjustActivity> implements Unbinder {
    private T target;

    View submitView;

    View liDepartView;

    View liPersonView;

    View liTimeView;

    View liLocationView;

    View roomNumView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Setting target to null after the first call is what makes the check reject a repeated
     * unbind.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the seven plain fields, then every listener that bind set, so none of these views
     * calls back into the activity afterwards.
     */
    protected void unbind(T target) {
      target.mtvDepart = null;
      target.mtvPerson = null;
      target.mtvTime = null;
      target.mtvLocation = null;
      target.mContent = null;
      target.mHouseName = null;
      target.mPhoneNum = null;
      submitView.setOnClickListener(null);
      target.mSubmit = null;

      liDepartView.setOnClickListener(null);
      liPersonView.setOnClickListener(null);
      liTimeView.setOnClickListener(null);
      liLocationView.setOnClickListener(null);
      roomNumView.setOnClickListener(null);
    }
  }
}
