/*
 * Connects ParkRentRegisterActivity's view fields and click methods to the views found in a
 * source, and returns an object that later undoes that connection. bind looks up each required
 * view by id through Finder and casts it into the target's field. For the five clickable views it
 * also attaches a listener that forwards to the matching target method, and it remembers each of
 * those views in InnerUnbinder. unbind may run only once: it nulls the fields, removes the
 * listeners from the remembered views, then drops the target so that a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class ParkRentRegisterActivity$$ViewBinder<T extends ParkRentRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so that a lookup failure for a missing id can say
    // which binding could not be made.
    view = finder.findRequiredView(source, R.id.tv_rent_status, "field 'mTvParkStatus'");
    target.mTvParkStatus = finder.castView(view, R.id.tv_rent_status, "field 'mTvParkStatus'");
    view = finder.findRequiredView(source, R.id.ll_choose_park_view, "field 'mChooseParkName'");
    target.mChooseParkName = finder.castView(view, R.id.ll_choose_park_view, "field 'mChooseParkName'");
    view = finder.findRequiredView(source, R.id.tv_rent_park_name, "field 'mParkName'");
    target.mParkName = finder.castView(view, R.id.tv_rent_park_name, "field 'mParkName'");
    view = finder.findRequiredView(source, R.id.tv_feeds_rule, "field 'mTvFeedsRule'");
    target.mTvFeedsRule = finder.castView(view, R.id.tv_feeds_rule, "field 'mTvFeedsRule'");
    view = finder.findRequiredView(source, R.id.tv_current_situation, "field 'mCurrentSituation'");
    target.mCurrentSituation = finder.castView(view, R.id.tv_current_situation, "field 'mCurrentSituation'");
    view = finder.findRequiredView(source, R.id.ll_current_situation, "field 'mCurrentSituationView'");
    target.mCurrentSituationView = finder.castView(view, R.id.ll_current_situation, "field 'mCurrentSituationView'");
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
    // This one view backs both a field and a click method, so its description names both. It is
    // also kept as nextView, so unbind can remove its listener after the field itself has been
    // nulled.
    view = finder.findRequiredView(source, R.id.bt_park_rent_reg_next, "field 'mBtnNextStep' and method 'clickParkNext'");
    target.mBtnNextStep = finder.castView(view, R.id.bt_park_rent_reg_next, "field 'mBtnNextStep'");
    unbinder.nextView = view;
    // A debouncing listener collapses rapid repeat taps, so a quick double tap on the next button
    // does not run clickParkNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickParkNext(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_park_remark_pic, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_park_remark_pic, "field 'mGridView'");
    // The four layouts from here on have click methods but no field, so the unbinder's reference
    // is the only way to reach them later.
    view = finder.findRequiredView(source, R.id.rl_choose_park_name, "method 'clickChooseParkName'");
    unbinder.chooseParkNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseParkName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_park_status, "method 'clickChooseParkStatus'");
    unbinder.chooseParkStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseParkStatus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_start_time, "method 'clickChooseStartTime'");
    unbinder.chooseStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseStartTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouseNum'");
    unbinder.chooseHouseNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHouseNum(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a protected factory so that a subclass binder can return its own InnerUnbinder
   * subclass and clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that received a listener, which is exactly what unbinding
   * needs to reverse.
   */
  protected static class InnerUnbinder<T extends ParkRentRegisterActivity> implements Unbinder {
    /**
     * Null once unbinding is done; unbind() uses that null as its already-cleared marker.
     */
    private T target;

    View nextView;

    View chooseParkNameView;

    View chooseParkStatusView;

    View chooseStartTimeView;

    View chooseHouseNumView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() finds target null and throws instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled on the target, but listeners are removed through the stored views.
     * mBtnNextStep is cleared here and the four layouts never had a field, so the stored views are
     * the only remaining handles.
     */
    protected void unbind(T target) {
      target.mTvParkStatus = null;
      target.mChooseParkName = null;
      target.mParkName = null;
      target.mTvFeedsRule = null;
      target.mCurrentSituation = null;
      target.mCurrentSituationView = null;
      target.mTvHouseNum = null;
      target.mEtRentUserName = null;
      target.mEtRentPhone = null;
      target.mTvRentStartTime = null;
      target.mTvRentDuration = null;
      target.mEtRemark = null;
      nextView.setOnClickListener(null);
      target.mBtnNextStep = null;
      target.mGridView = null;
      chooseParkNameView.setOnClickListener(null);
      chooseParkStatusView.setOnClickListener(null);
      chooseStartTimeView.setOnClickListener(null);
      chooseHouseNumView.setOnClickListener(null);
    }
  }
}
