/*
 * Butter Knife binding for ParkAndCarEditActivity. bind finds the container and the save button in
 * the source and assigns them to the target's fields. It also wires the button to saveParkCarInfo.
 * The returned InnerUnbinder keeps the button view, so that unbind can detach that listener and
 * clear the fields.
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

public class ParkAndCarEditActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.resident.ParkAndCarEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports the given field description if the id is not found in the source.
    view = (View)finder.findRequiredView(source, R.id.ll_household_edit_container, "field 'llHouseholdEditContainer'");
    target.llHouseholdEditContainer = (LinearLayout)finder.castView(view, R.id.ll_household_edit_container, "field 'llHouseholdEditContainer'");
    view = (View)finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveParkCarInfo'");
    target.btnSave = (Button)finder.castView(view, R.id.btn_save, "field 'btnSave'");
    unbinder.btnSaveView = view;
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveParkCarInfo(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.resident.ParkAndCarEditActivity> implements Unbinder {
    private T target;

    View btnSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared to null after the first unbind, so any later call throws.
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
