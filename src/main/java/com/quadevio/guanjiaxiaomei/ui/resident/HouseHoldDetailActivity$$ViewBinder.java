/*
 * Binds HouseHoldDetailActivity's six views from a Finder source and connects the edit, remove and
 * add buttons to the jumpEdit, jumpRemove and jumpAdd handlers through debounced click listeners.
 * The returned InnerUnbinder keeps the three button views so that unbind can detach their
 * listeners, and then it clears every bound field on the activity.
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

public class HouseHoldDetailActivity$$ViewBinder<T extends HouseHoldDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each button's description names both the field and the method, so an error for a missing
    // view reports both bindings.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'jumpEdit'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // The view is kept in the unbinder so the listener can still be removed after target.btnEdit
    // is nulled.
    unbinder.btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpEdit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'jumpRemove'");
    target.btnRemove = finder.castView(view, R.id.btn_remove, "field 'btnRemove'");
    unbinder.btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpRemove(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'jumpAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    unbinder.btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.back_water_mark, "field 'backWaterMark'");
    // This field is declared as a plain View, so the view is assigned without a cast.
    target.backWaterMark = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Only the three clickable views are stored here, because only they have listeners to remove.
   */
  protected static class InnerUnbinder<T extends HouseHoldDetailActivity> implements Unbinder {
    private T target;

    View btnEditView;
    View btnRemoveView;
    View btnAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot. target is nulled after the first call, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is cleared before its field is nulled; the anonymous listeners hold the
      // target activity.
      btnEditView.setOnClickListener(null);
      target.btnEdit = null;
      btnRemoveView.setOnClickListener(null);
      target.btnRemove = null;
      btnAddView.setOnClickListener(null);
      target.btnAdd = null;
      target.llContainer = null;
      target.llBtn = null;
      target.backWaterMark = null;
    }
  }
}
