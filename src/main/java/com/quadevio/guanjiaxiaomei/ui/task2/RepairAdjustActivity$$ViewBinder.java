/*
 * Connects RepairAdjustActivity to its layout and returns an unbinder that later undoes that
 * wiring. bind looks up each required view by ID, casts it and stores it in one of the activity's
 * four view fields. For three clickable views it keeps the view in the unbinder and attaches a
 * debouncing click listener that forwards to the matching activity method. unbind must be called
 * at most once: it clears those fields and removes the three listeners.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class RepairAdjustActivity$$ViewBinder<T extends RepairAdjustActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Creating the unbinder goes through an overridable factory, so a subclass binder can return
    // an InnerUnbinder subtype that clears more state.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception when the ID is absent from the layout; the quoted
    // text names the missing field or method in that error.
    view = finder.findRequiredView(source, R.id.sp_problem, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.sp_problem, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.tv_small, "field 'mTvSmall'");
    target.mTvSmall = finder.castView(view, R.id.tv_small, "field 'mTvSmall'");
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'mTvHouseName'");
    target.mTvHouseName = finder.castView(view, R.id.tv_house_name, "field 'mTvHouseName'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.li_small, "method 'clickChooseSmall'");
    // The clickable view is kept in the unbinder because the activity has no field for it, and
    // unbind needs it to detach the listener.
    unbinder.chooseSmallView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit
    // cannot open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseSmall(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouse'");
    unbinder.chooseHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHouse(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'clickSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clickable views, and releases all of them in a single unbind.
   */
  protected static class InnerUnbinder<T extends RepairAdjustActivity> implements Unbinder {
    private T target;

    View chooseSmallView;

    View chooseHouseView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind sees target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSpinner = null;
      target.mTvSmall = null;
      target.mTvHouseName = null;
      target.mPhoneNum = null;

      // These views were assigned during bind, so they are non-null once bind has returned.
      chooseSmallView.setOnClickListener(null);
      chooseHouseView.setOnClickListener(null);
      submitView.setOnClickListener(null);
    }
  }
}
