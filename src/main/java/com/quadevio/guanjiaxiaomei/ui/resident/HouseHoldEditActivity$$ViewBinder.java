/*
 * Wires the views of HouseHoldEditActivity into its fields. bind looks up four required views by
 * id through the Finder, casts each into the matching field of the target, and gives the save
 * button a debounced click listener that calls submit. The returned unbinder keeps the save
 * button, so its unbind can detach that listener and null the same four fields, and it can be used
 * once only.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class HouseHoldEditActivity$$ViewBinder<T extends HouseHoldEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_household_edit_container, "field 'llHouseholdEditContainer'");
    target.llHouseholdEditContainer = finder.castView(view, R.id.ll_household_edit_container, "field 'llHouseholdEditContainer'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'submit'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The save button is held here so that unbind can still reach it to remove the listener after
    // the target's fields have been cleared.
    unbinder.view2131624266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'iv_selected'");
    target.iv_selected = finder.castView(view, R.id.iv_selected, "field 'iv_selected'");
    view = finder.findRequiredView(source, R.id.ll_main_contact, "field 'llMainContact'");
    target.llMainContact = finder.castView(view, R.id.ll_main_contact, "field 'llMainContact'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HouseHoldEditActivity> implements Unbinder {
    private T target;

    View view2131624266;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llHouseholdEditContainer = null;
      view2131624266.setOnClickListener(null);
      target.btnSave = null;
      target.iv_selected = null;
      target.llMainContact = null;
    }
  }
}
