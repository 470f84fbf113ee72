/*
 * Binds WorkInShiftActivity's layout to its fields and click handlers. bind looks up each required
 * view in the source by resource id and casts it into the matching field of the target. It also
 * attaches debounced click listeners that forward to clickSubmit, clickLeftRect and
 * clickRightRect. The three clicked views are kept in the InnerUnbinder that bind returns, so
 * unbind can later null the fields and detach those listeners; unbind works once per bind call.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

public class WorkInShiftActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.task2.WorkInShiftActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found. createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so a layout without one of these ids makes binding fail instead of
    // leaving a null field. The quoted text only names the field or method for that failure.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mChoiceTime'");
    target.mChoiceTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mChoiceTime'");
    view = finder.findRequiredView(source, R.id.rl_time_choice, "field 'mChoiceLayout'");
    target.mChoiceLayout = (RelativeLayout) finder.castView(view, R.id.rl_time_choice, "field 'mChoiceLayout'");
    view = finder.findRequiredView(source, R.id.iv_add_left, "field 'mIvAddLeft'");
    target.mIvAddLeft = (ImageView) finder.castView(view, R.id.iv_add_left, "field 'mIvAddLeft'");
    view = finder.findRequiredView(source, R.id.iv_head_left, "field 'mIvHeadLeft'");
    target.mIvHeadLeft = (CircleImageView) finder.castView(view, R.id.iv_head_left, "field 'mIvHeadLeft'");
    view = finder.findRequiredView(source, R.id.tv_name_left, "field 'mTvNameLeft'");
    target.mTvNameLeft = (TextView) finder.castView(view, R.id.tv_name_left, "field 'mTvNameLeft'");
    view = finder.findRequiredView(source, R.id.tv_post_left, "field 'mTvPostLeft'");
    target.mTvPostLeft = (TextView) finder.castView(view, R.id.tv_post_left, "field 'mTvPostLeft'");
    view = finder.findRequiredView(source, R.id.ll_user_container_left, "field 'mLlUserContainerLeft'");
    target.mLlUserContainerLeft = (LinearLayout) finder.castView(view, R.id.ll_user_container_left, "field 'mLlUserContainerLeft'");
    view = finder.findRequiredView(source, R.id.iv_add_right, "field 'mIvAddRight'");
    target.mIvAddRight = (ImageView) finder.castView(view, R.id.iv_add_right, "field 'mIvAddRight'");
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'mIvHeadRight'");
    target.mIvHeadRight = (CircleImageView) finder.castView(view, R.id.iv_head_right, "field 'mIvHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_name_right, "field 'mTvNameRight'");
    target.mTvNameRight = (TextView) finder.castView(view, R.id.tv_name_right, "field 'mTvNameRight'");
    view = finder.findRequiredView(source, R.id.tv_post_right, "field 'mTvPostRight'");
    target.mTvPostRight = (TextView) finder.castView(view, R.id.tv_post_right, "field 'mTvPostRight'");
    view = finder.findRequiredView(source, R.id.ll_user_container_right, "field 'mLlUserContainerRight'");
    target.mLlUserContainerRight = (LinearLayout) finder.castView(view, R.id.ll_user_container_right, "field 'mLlUserContainerRight'");
    view = finder.findRequiredView(source, R.id.switch_button, "field 'mSwitchButton'");
    target.mSwitchButton = (SwitchButton) finder.castView(view, R.id.switch_button, "field 'mSwitchButton'");
    // btn_submit both fills mBtnSubmit and gets a click listener, so the same found view is cast,
    // stored on the unbinder and given the listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'clickSubmit'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.submitView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on an earlier one, so a
    // burst of taps reaches clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // rl_left_rect and rl_right_rect have no field in the target. The view is kept only on the
    // unbinder, so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.rl_left_rect, "method 'clickLeftRect'");
    unbinder.leftRectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftRect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_right_rect, "method 'clickRightRect'");
    unbinder.rightRectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightRect(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three views that carry listeners. A null target marks the binding as
   * already released.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.task2.WorkInShiftActivity> implements Unbinder {
    private T target;

    View submitView;

    View leftRectView;

    View rightRectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each bound field so the activity stops referencing its views. It also removes the
     * listeners, which capture the target, from the three clicked views; this relies on bind
     * having set all three.
     */
    protected void unbind(T target) {
      target.mChoiceTime = null;
      target.mChoiceLayout = null;
      target.mIvAddLeft = null;
      target.mIvHeadLeft = null;
      target.mTvNameLeft = null;
      target.mTvPostLeft = null;
      target.mLlUserContainerLeft = null;
      target.mIvAddRight = null;
      target.mIvHeadRight = null;
      target.mTvNameRight = null;
      target.mTvPostRight = null;
      target.mLlUserContainerRight = null;
      target.mSwitchButton = null;
      submitView.setOnClickListener(null);
      target.mBtnSubmit = null;

      leftRectView.setOnClickListener(null);

      rightRectView.setOnClickListener(null);

    }
  }
}
