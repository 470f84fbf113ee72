/*
 * Connects the views of the parking-space rent and sale settings layout to the fields of a
 * ParkSettingActivity, and attaches click handlers for the two rent-date rows and the save button.
 * bind looks up each id in source through the Finder, casts the view and assigns it to the target
 * field. It also stores the three clickable views in an InnerUnbinder and returns that object.
 * Calling unbind on the returned object clears the fields and detaches the listeners, and it may
 * be called only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;

public class ParkSettingActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook, so a subclass binder can return its own InnerUnbinder
    // subclass that clears extra bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted description names
    // the field in that error, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.sb_is_rent, "field 'mSBParkRent'");
    target.mSBParkRent = (SwitchButton) finder.castView(view, R.id.sb_is_rent, "field 'mSBParkRent'");
    view = finder.findRequiredView(source, R.id.tv_rent_park_start_time, "field 'mTVStartTime'");
    target.mTVStartTime = (TextView) finder.castView(view, R.id.tv_rent_park_start_time, "field 'mTVStartTime'");
    view = finder.findRequiredView(source, R.id.tv_rent_park_end_time, "field 'mTVEndTime'");
    target.mTVEndTime = (TextView) finder.castView(view, R.id.tv_rent_park_end_time, "field 'mTVEndTime'");
    view = finder.findRequiredView(source, R.id.et_rent_remark, "field 'mETRentRemark'");
    target.mETRentRemark = (EditText) finder.castView(view, R.id.et_rent_remark, "field 'mETRentRemark'");
    view = finder.findRequiredView(source, R.id.ll_rent_setting_view, "field 'mLLRentView'");
    target.mLLRentView = (LinearLayout) finder.castView(view, R.id.ll_rent_setting_view, "field 'mLLRentView'");
    view = finder.findRequiredView(source, R.id.sb_is_sell, "field 'mSBParkSell'");
    target.mSBParkSell = (SwitchButton) finder.castView(view, R.id.sb_is_sell, "field 'mSBParkSell'");
    view = finder.findRequiredView(source, R.id.et_sell_remark, "field 'mEtSellRrmark'");
    target.mEtSellRrmark = (EditText) finder.castView(view, R.id.et_sell_remark, "field 'mEtSellRrmark'");
    view = finder.findRequiredView(source, R.id.rl_sell_setting_view, "field 'mRlSellRemarkView'");
    target.mRlSellRemarkView = (RelativeLayout) finder.castView(view, R.id.rl_sell_setting_view, "field 'mRlSellRemarkView'");
    // Views bound only to click methods have no field on the target, so the unbinder keeps them in
    // order to remove their listeners later.
    view = finder.findRequiredView(source, R.id.rl_rent_time_start, "method 'clickRentTimeStart'");
    unbinder.rentTimeStartView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap opens the date
    // picker or sends the save request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickRentTimeStart(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_rent_time_end, "method 'clickRentTimeEnd'");
    unbinder.rentTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickRentTimeEnd(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_park_rent_sell_setting_save, "method 'clickSettingSave'");
    unbinder.settingSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSettingSave(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkSettingActivity> implements Unbinder {
    private T target;

    View rentTimeStartView;

    View rentTimeEndView;

    View settingSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second call lands here and throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the bound fields first and then the listeners; these views are set in bind, so this
     * must only run on an unbinder returned from bind.
     */
    protected void unbind(T target) {
      target.mSBParkRent = null;
      target.mTVStartTime = null;
      target.mTVEndTime = null;
      target.mETRentRemark = null;
      target.mLLRentView = null;
      target.mSBParkSell = null;
      target.mEtSellRrmark = null;
      target.mRlSellRemarkView = null;

      rentTimeStartView.setOnClickListener(null);
      rentTimeEndView.setOnClickListener(null);
      settingSaveView.setOnClickListener(null);
    }
  }
}
