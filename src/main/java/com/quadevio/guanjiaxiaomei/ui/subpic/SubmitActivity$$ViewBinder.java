/*
 * Connects SubmitActivity's annotated fields to views in its layout and routes clicks on the
 * submit button and the house-picker row to the activity's handlers. bind looks up each required
 * view by id, casts it to the field's type and stores it on the target. It also records the two
 * clickable views in an InnerUnbinder so their listeners can be detached later. Calling unbind on
 * the returned object removes those listeners and nulls every bound field; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class SubmitActivity$$ViewBinder<T extends SubmitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // 输入内容
    view = (View)finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (EditText)finder.castView(view, R.id.content, "field 'mContent'");
    // 提交按钮
    view = (View)finder.findRequiredView(source, R.id.submit, "field 'mBtnSubmit' and method 'clickBtnSubmit'");
    target.mBtnSubmit = (Button)finder.castView(view, R.id.submit, "field 'mBtnSubmit'");
    // Kept on the unbinder so unbind can detach this listener, since the target's own field is
    // nulled during unbinding.
    unbinder.submitView = view;
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickBtnSubmit(v);
        }
      });
    // 电话号码
    view = (View)finder.findRequiredView(source, R.id.et_phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = (EditText)finder.castView(view, R.id.et_phone_num, "field 'mPhoneNum'");
    // 所属房号
    view = (View)finder.findRequiredView(source, R.id.tv_house_name, "field 'mHouseName'");
    target.mHouseName = (TextView)finder.castView(view, R.id.tv_house_name, "field 'mHouseName'");
    // 是否紧急
    view = (View)finder.findRequiredView(source, R.id.cb_has_urgent, "field 'mHasUrgent'");
    target.mHasUrgent = (CheckBox)finder.castView(view, R.id.cb_has_urgent, "field 'mHasUrgent'");
    // 选择房号
    view = (View)finder.findRequiredView(source, R.id.rl_choose_room_num, "field 'mHouseView' and method 'clickChooseHouseNum'");
    target.mHouseView = (RelativeLayout)finder.castView(view, R.id.rl_choose_room_num, "field 'mHouseView'");
    // Recorded for the same reason as submitView: unbind clears this row's click listener through
    // it.
    unbinder.chooseHouseNumView = view;
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickChooseHouseNum(v);
        }
      });
    // 电话号码控件
    view = (View)finder.findRequiredView(source, R.id.rl_phone_view, "field 'mPhoneView'");
    target.mPhoneView = (RelativeLayout)finder.castView(view, R.id.rl_phone_view, "field 'mPhoneView'");
    // 是否紧急控件
    view = (View)finder.findRequiredView(source, R.id.rl_has_urgent_view, "field 'mGrgentView'");
    target.mGrgentView = (RelativeLayout)finder.castView(view, R.id.rl_has_urgent_view, "field 'mGrgentView'");
    return unbinder;
  }

  /**
   * Kept as a separate protected factory so a subclass of this binder can return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SubmitActivity> implements Unbinder {
    /**
     * Doubles as the bound/unbound flag: it is non-null only between bind and the first unbind.
     */
    private T target;

    View submitView;
    View chooseHouseNumView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of calling setOnClickListener on views a previous
      // unbind has already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed from its stored view before the matching field is nulled, and every
     * field bound in bind is cleared.
     */
    protected void unbind(T target) {
      target.mContent = null;

      submitView.setOnClickListener(null);
      target.mBtnSubmit = null;
      target.mPhoneNum = null;
      target.mHouseName = null;
      target.mHasUrgent = null;
      chooseHouseNumView.setOnClickListener(null);
      target.mHouseView = null;
      target.mPhoneView = null;
      target.mGrgentView = null;
    }
  }
}
