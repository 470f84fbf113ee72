/*
 * Wires the update screen's input field and save button to the target activity, and returns an
 * unbinder that undoes that wiring. bind looks up both views as required, assigns the field, and
 * attaches a debounced click listener that forwards to clickBtnSave. The unbinder keeps the button
 * so it can detach the listener later, and it may run only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ChargeDetailInfoUpdateActivity$$ViewBinder<T extends ChargeDetailInfoUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_input_content, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_input_content, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'clickBtnSave'");
    // The button is kept on the unbinder because the target has no field for it, and unbind needs
    // it to clear the listener.
    unbinder.btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnSave(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChargeDetailInfoUpdateActivity> implements Unbinder {
    private T target;

    View btnSave;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target below, so any second call throws instead of touching views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtInput = null;

      btnSave.setOnClickListener(null);
    }
  }
}
