/*
 * Binds ReleaseRemarkActivity's annotated fields to the content text box, the image grid and the
 * submit button. Submit clicks go to clickSubmit through a debouncing listener. bind returns an
 * unbinder that keeps the button view, so unbind can detach its listener and clear the fields. A
 * second unbind call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;

public class ReleaseRemarkActivity$$ViewBinder<T extends ReleaseRemarkActivity>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so that the button view can be stored on it for later unbinding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing widget fails at
    // bind time rather than later.
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.img_grid_view, "field 'mImgGridView'");
    target.mImgGridView = finder.castView(view, R.id.img_grid_view, "field 'mImgGridView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'clickSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.btnSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls clickSubmit only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReleaseRemarkActivity> implements Unbinder {
    private T target;

    View btnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, which is what makes a repeated call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtContent = null;
      target.mImgGridView = null;
      btnSubmitView.setOnClickListener(null);
      target.mBtnSubmit = null;
    }
  }
}
