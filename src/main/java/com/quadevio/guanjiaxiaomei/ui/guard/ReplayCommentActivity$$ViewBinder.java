/*
 * Connects ReplayCommentActivity's submit button and content field. bind finds both required
 * views, assigns target.submit and target.etContent, and routes debounced clicks on the button to
 * clickSubmit. The returned unbinder keeps the button view so it can detach the listener, then
 * nulls both fields; calling it a second time throws.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ReplayCommentActivity$$ViewBinder<T extends ReplayCommentActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'clickSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The button view is kept so unbind can clear its listener directly.
    unbinder.submitViewId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.content, "field 'etContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReplayCommentActivity> implements Unbinder {
    private T target;

    View submitViewId;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the field reset makes any later unbind() fail at the check above.
      target = null;
    }

    protected void unbind(T target) {
      submitViewId.setOnClickListener(null);
      target.submit = null;
      target.etContent = null;
    }
  }
}
