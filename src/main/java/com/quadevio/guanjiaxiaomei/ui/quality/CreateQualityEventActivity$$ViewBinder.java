/*
 * Looks up the title input and the submit button by id in a source and stores them in the target
 * activity's fields. Clicks on the button are routed through a debouncing listener to the target's
 * submit method. bind returns an InnerUnbinder that keeps the button view, so its unbind can
 * detach that listener and null both fields. A second unbind call throws, because the first one
 * nulls the stored target.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class CreateQualityEventActivity$$ViewBinder<T extends CreateQualityEventActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    // The button is both a bound field and a click source, so the looked-up view is reused for the
    // cast, the listener and unbinder.view1.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // Kept so the unbinder can later detach the listener without going through the target's field.
    unbinder.view1 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so one
    // burst of taps leads to a single submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CreateQualityEventActivity> implements Unbinder {
    private T target;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so it doubles as a "bindings already cleared"
      // flag.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etTitle = null;

      // view1 is only set by bind, so this unbind assumes bind ran first.
      view1.setOnClickListener(null);
      target.submit = null;
    }
  }
}
