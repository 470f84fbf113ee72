/*
 * Binds ParkRentUpdateActivity's view fields and click handlers to views looked up by resource id
 * in the given source, and returns an unbinder that undoes this. bind finds each required view
 * through the Finder, casts it into the matching activity field, and gives three clickable views
 * (the next button, the house row and the start-time row) a DebouncingOnClickListener that calls
 * the activity's click method. Those three views are kept on the unbinder so their listeners can
 * be removed later. unbind works once; a second call throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ParkRentUpdateActivity$$ViewBinder<T extends ParkRentUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a click listener below can be recorded
    // on it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, or the click method, that needs the view, so a
    // missing or wrongly typed view is reported against that binding.
    view = finder.findRequiredView(source, R.id.tv_park_name, "field 'mTvParkName'");
    target.mTvParkName = finder.castView(view, R.id.tv_park_name, "field 'mTvParkName'");
    view = finder.findRequiredView(source, R.id.tv_rent_house_num, "field 'mTvHouseNum'");
    target.mTvHouseNum = finder.castView(view, R.id.tv_rent_house_num, "field 'mTvHouseNum'");
    view = finder.findRequiredView(source, R.id.et_rent_user_name, "field 'mEtRentUserName'");
    target.mEtRentUserName = finder.castView(view, R.id.et_rent_user_name, "field 'mEtRentUserName'");
    view = finder.findRequiredView(source, R.id.et_rent_phone, "field 'mEtRentPhone'");
    target.mEtRentPhone = finder.castView(view, R.id.et_rent_phone, "field 'mEtRentPhone'");
    view = finder.findRequiredView(source, R.id.tv_rent_park_start_time, "field 'mTvRentStartTime'");
    target.mTvRentStartTime = finder.castView(view, R.id.tv_rent_park_start_time, "field 'mTvRentStartTime'");
    view = finder.findRequiredView(source, R.id.tv_rent_park_duration, "field 'mTvRentDuration'");
    target.mTvRentDuration = finder.castView(view, R.id.tv_rent_park_duration, "field 'mTvRentDuration'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.bt_park_rent_update_next, "field 'mBtnNextPage' and method 'clickUpdateNext'");
    target.mBtnNextPage = finder.castView(view, R.id.bt_park_rent_update_next, "field 'mBtnNextPage'");
    // The next button is both a field and a click target, so it is also kept here for unbind to
    // detach its listener.
    unbinder.nextView = view;
    // The debouncing listener drops rapid repeat clicks and then forwards the click to the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdateNext(p0);
      }
    });
    // This row has no field, only a click method, so the unbinder is the only place the view is
    // kept.
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouseNum'");
    unbinder.chooseHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHouseNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_start_time, "method 'clickChooseStartTime'");
    unbinder.chooseStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseStartTime(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ParkRentUpdateActivity> implements Unbinder {
    private T target;

    View nextView;

    View chooseHouseView;

    View chooseStartView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeat call fails here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field set in bind and removes the three click listeners, so the views no longer
     * call back into the activity.
     */
    protected void unbind(T target) {
      target.mTvParkName = null;
      target.mTvHouseNum = null;
      target.mEtRentUserName = null;
      target.mEtRentPhone = null;
      target.mTvRentStartTime = null;
      target.mTvRentDuration = null;
      target.mEtRemark = null;
      nextView.setOnClickListener(null);
      target.mBtnNextPage = null;
      chooseHouseView.setOnClickListener(null);
      chooseStartView.setOnClickListener(null);
    }
  }
}
