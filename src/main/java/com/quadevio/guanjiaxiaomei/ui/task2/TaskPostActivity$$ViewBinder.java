/*
 * Connects TaskPostActivity's annotated fields to views found in a layout source, wires the
 * room-number row's click to clickChooseHouseNum, and returns an unbinder that later undoes this.
 * bind fills the seven view fields first. It then hands the clickable row to InnerUnbinder, which
 * keeps it only so that unbind can detach its listener. unbind may be called once per bind.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.x5webview.X5WebView;

public class TaskPostActivity$$ViewBinder<T extends TaskPostActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with the quoted field name if the id is absent from the source,
    // and castView converts the found view to the type of the field it is assigned to.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.li_time, "field 'li_time'");
    target.li_time = finder.castView(view, R.id.li_time, "field 'li_time'");
    view = finder.findRequiredView(source, R.id.txt_select_time, "field 'tvChooseTime'");
    target.tvChooseTime = finder.castView(view, R.id.txt_select_time, "field 'tvChooseTime'");
    view = finder.findRequiredView(source, R.id.x5_web_view, "field 'mX5WebView'");
    target.mX5WebView = finder.castView(view, R.id.x5_web_view, "field 'mX5WebView'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'mHouseName'");
    target.mHouseName = finder.castView(view, R.id.tv_house_name, "field 'mHouseName'");
    // This row has no field of its own, so the unbinder keeps the view solely to remove its
    // listener later.
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouseNum'");
    unbinder.rlChooseRoomNum = view;
    // The debouncing listener collapses rapid repeated taps into a single call of
    // clickChooseHouseNum.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseHouseNum(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder subclass that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskPostActivity> implements Unbinder {
    private T target;

    View rlChooseRoomNum;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws because target is nulled after the first, so each bind pairs with
     * exactly one unbind.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set, then drops the click listener so the row no longer calls
     * back into the activity.
     */
    protected void unbind(T target) {
      target.content = null;
      target.submit = null;
      target.li_time = null;
      target.tvChooseTime = null;
      target.mX5WebView = null;
      target.mPhoneNum = null;
      target.mHouseName = null;

      rlChooseRoomNum.setOnClickListener(null);
    }
  }
}
