/*
 * Butter Knife binder for the house info edit screen. bind finds the container and the save button
 * in the source and assigns them to the target's fields. It also sends each save click to submit.
 * The returned unbinder clears those fields and the click listener.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class HouseInfoEditActivity$$ViewBinder<T extends HouseInfoEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_household_edit_container, "field 'llHouseholdEditContainer'");
    target.llHouseholdEditContainer = finder.castView(view, R.id.ll_household_edit_container, "field 'llHouseholdEditContainer'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'submit'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // Keeps the button view so unbind can still remove its listener after the target field is set
    // to null.
    unbinder.btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HouseInfoEditActivity> implements Unbinder {
    private T target;

    View btnSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one sets the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llHouseholdEditContainer = null;
      btnSaveView.setOnClickListener(null);
      target.btnSave = null;
    }
  }
}
