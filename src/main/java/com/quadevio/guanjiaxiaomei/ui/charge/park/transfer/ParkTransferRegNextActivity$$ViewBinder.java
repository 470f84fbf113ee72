/*
 * Connects the views of the parking transfer registration screen to the activity's fields and
 * hooks three of them to debounced click handlers. bind looks up each required view in source by
 * id, casts it to the field's type and stores it on target. For each clickable view it also keeps
 * the view in an InnerUnbinder. The returned unbinder clears the fields and detaches those
 * listeners, and it can be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class ParkTransferRegNextActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.ParkTransferRegNextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created through an overridable method, so a subclass binder can return its
    // own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout. The quoted text only names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.tv_park_selected_num, "field 'mParkSelectedNum'");
    target.mParkSelectedNum = finder.castView(view, R.id.tv_park_selected_num, "field 'mParkSelectedNum'");
    view = finder.findRequiredView(source, R.id.tv_park_owner_type, "field 'mParkOwnerType'");
    target.mParkOwnerType = finder.castView(view, R.id.tv_park_owner_type, "field 'mParkOwnerType'");
    view = finder.findRequiredView(source, R.id.et_park_house_num, "field 'mHouseNum'");
    target.mHouseNum = finder.castView(view, R.id.et_park_house_num, "field 'mHouseNum'");
    view = finder.findRequiredView(source, R.id.tv_park_user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.tv_park_user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.tv_park_phone, "field 'mUserPhone'");
    target.mUserPhone = finder.castView(view, R.id.tv_park_phone, "field 'mUserPhone'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mTvReMark'");
    target.mTvReMark = finder.castView(view, R.id.et_remark, "field 'mTvReMark'");
    // One view feeds both the mBtnNextStep field and the clickTransferRegNext handler.
    view = finder.findRequiredView(source, R.id.bt_park_transfer_reg_next, "field 'mBtnNextStep' and method 'clickTransferRegNext'");
    target.mBtnNextStep = finder.castView(view, R.id.bt_park_transfer_reg_next, "field 'mBtnNextStep'");
    // The view is kept here because unbind needs it to remove the listener after target's field
    // has been nulled.
    unbinder.nextStepView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which damps double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTransferRegNext(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_park_remark_pic, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_park_remark_pic, "field 'mGridView'");
    // This row has no field. It is looked up only to attach the clickChooseHouseNum handler.
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouseNum'");
    unbinder.chooseHouseNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHouseNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_park_status, "method 'clickChooseParkType'");
    unbinder.chooseParkTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseParkType(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.ParkTransferRegNextActivity> implements Unbinder {
    private T target;

    View nextStepView;

    View chooseHouseNumView;

    View chooseParkTypeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and clears the three stored click listeners.
     */
    protected void unbind(T target) {
      target.mParkSelectedNum = null;
      target.mParkOwnerType = null;
      target.mHouseNum = null;
      target.mUserName = null;
      target.mUserPhone = null;
      target.mTvReMark = null;
      nextStepView.setOnClickListener(null);
      target.mBtnNextStep = null;
      target.mGridView = null;
      chooseHouseNumView.setOnClickListener(null);
      chooseParkTypeView.setOnClickListener(null);
    }
  }
}
