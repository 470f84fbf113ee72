/*
 * Binds ReSetPwdSuccessActivity's views for ButterKnife. bind finds the two required views by id,
 * casts them into the target's fields, and wires the button to clickSuccessButton. It returns an
 * InnerUnbinder that keeps the button view, so that unbind can later detach the listener and clear
 * the fields.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ReSetPwdSuccessActivity$$ViewBinder<T extends ReSetPwdSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_success, "field 'mTvSuccess'");
    target.mTvSuccess = finder.castView(view, R.id.tv_success, "field 'mTvSuccess'");
    // The description names both the field and the click method, so an error for a missing view
    // says what needed it.
    view = finder.findRequiredView(source, R.id.btn_reset_success, "field 'mBtnResetSuccess' and method 'clickSuccessButton'");
    target.mBtnResetSuccess = finder.castView(view, R.id.btn_reset_success, "field 'mBtnResetSuccess'");
    // The view is also kept on the unbinder, so the listener can be removed in unbind after the
    // target's field has been nulled.
    unbinder.btnResetSuccessView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeated taps before doClick forwards
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSuccessButton(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReSetPwdSuccessActivity> implements Unbinder {
    private T target;

    View btnResetSuccessView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvSuccess = null;
      btnResetSuccessView.setOnClickListener(null);
      target.mBtnResetSuccess = null;
    }
  }
}
