/*
 * Binds ResetPsdActivity's views for ButterKnife. bind finds the two password inputs by id and
 * casts them into the target's fields. It then hooks the submit button to clickSubmit. The
 * returned InnerUnbinder holds the button view, and unbind, which may run only once, clears the
 * fields and the listener.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ResetPsdActivity$$ViewBinder<T extends ResetPsdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.et_again_pwd, "field 'mEtAgainPwd'");
    target.mEtAgainPwd = finder.castView(view, R.id.et_again_pwd, "field 'mEtAgainPwd'");
    // btn_submit has no field on the target. The view is kept only on the unbinder so its listener
    // can be removed later.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    unbinder.btnSubmitView = view;
    // The debouncing listener drops rapid repeat taps, which limits duplicate submits from one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSubmit(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ResetPsdActivity> implements Unbinder {
    private T target;

    View btnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so any further call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtPwd = null;
      target.mEtAgainPwd = null;
      btnSubmitView.setOnClickListener(null);
    }
  }
}
