/*
 * Looks up the three required views of a QRCodeTitleEditActivity through the Finder, casts them
 * into the activity's fields and attaches a debounced click listener to the save button that calls
 * clickSaveBtn. bind returns an InnerUnbinder holding the target and the save button view. Its
 * unbind detaches that listener and nulls the fields, and the target is cleared afterwards, so a
 * second unbind throws.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class QRCodeTitleEditActivity$$ViewBinder<T extends QRCodeTitleEditActivity> implements ViewBinder<T> {

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override
  public Unbinder bind(final Finder $, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = $.findRequiredView(source, R.id.et_device_new_title, "field 'etDeviceNewTitle'");
    target.etDeviceNewTitle = $.<EditText>castView(view, R.id.et_device_new_title, "field 'etDeviceNewTitle'");
    view = $.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'clickSaveBtn'");
    target.btnSave = $.<Button>castView(view, R.id.btn_save, "field 'btnSave'");
    // Kept on the unbinder so unbind can remove the click listener from the view itself rather
    // than through the activity field, which it nulls.
    unbinder.btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaveBtn(p0);
      }
    });
    view = $.findRequiredView(source, R.id.tv_old_title, "field 'tv_old_title'");
    target.tv_old_title = $.<TextView>castView(view, R.id.tv_old_title, "field 'tv_old_title'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends QRCodeTitleEditActivity> implements Unbinder {
    private T target;

    View btnSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etDeviceNewTitle = null;

      btnSaveView.setOnClickListener(null);
      target.btnSave = null;

      target.tv_old_title = null;
    }
  }
}
