/*
 * Wires PostAdjustActivity to its layout. It finds the house-name text, the phone edit text and
 * the submit button and stores them in the target's fields. It attaches debounced click listeners
 * to submit, which calls clickSubmit, and to the room-chooser row, which calls clickChooseHouse.
 * The InnerUnbinder holds the target plus both clickable views, so unbind can null the three
 * fields and detach the two listeners. A second unbind throws because target is cleared after the
 * first.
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

public class PostAdjustActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.task2.PostAdjustActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'mTvHouseName'");
    target.mTvHouseName = finder.castView(view, R.id.tv_house_name, "field 'mTvHouseName'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'mEtPhoneNUm'");
    target.mEtPhoneNUm = finder.castView(view, R.id.et_phone_num, "field 'mEtPhoneNUm'");
    // One lookup serves both the mSubmit field and the click binding; the raw view is also kept
    // for detaching its listener.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'clickSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    unbinder.submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // The chooser row has no field on the target, so only the unbinder keeps a reference to it.
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouse'");
    unbinder.chooseRoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHouse(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.task2.PostAdjustActivity> implements Unbinder {
    private T target;

    View submitClickView;

    View chooseRoomClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks this unbinder as spent, which the null check above enforces.
      target = null;
    }

    /**
     * Fields and listeners are cleared in the same order they were bound.
     */
    protected void unbind(T target) {
      target.mTvHouseName = null;
      target.mEtPhoneNUm = null;
      submitClickView.setOnClickListener(null);
      target.mSubmit = null;
      chooseRoomClickView.setOnClickListener(null);
    }
  }
}
