/*
 * Binds the drag list and the save button on the group sort screen and attaches debounced click
 * listeners to the save and close views. The close view has a click method but no field, so it is
 * only stored on the returned unbinder. Calling unbind on that unbinder nulls the two fields and
 * removes both listeners.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class MeterLocalGroupSortActivity$$ViewBinder<T extends MeterLocalGroupSortActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clicked view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_drag_meter_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_drag_meter_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_save_group, "field 'mBtnSave' and method 'clickSaveButton'");
    target.mBtnSave = finder.castView(view, R.id.btn_save_group, "field 'mBtnSave'");
    unbinder.saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaveButton(p0);
      }
    });
    // Only a method is bound to this id, so the view is not stored on the target and exists here
    // only for the unbinder.
    view = finder.findRequiredView(source, R.id.iv_close_page, "method 'clickClose'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MeterLocalGroupSortActivity> implements Unbinder {
    private T target;

    View saveButtonView;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;
      saveButtonView.setOnClickListener(null);
      target.mBtnSave = null;
      // There is no field to clear for the close view, so removing its listener is the only
      // cleanup it needs.
      closeView.setOnClickListener(null);
    }
  }
}
