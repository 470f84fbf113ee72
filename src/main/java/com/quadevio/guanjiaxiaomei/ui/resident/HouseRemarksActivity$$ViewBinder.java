/*
 * Binds the activity's list, refresh view, add button and watermark view by looking each one up by
 * id in the source hierarchy and assigning it to the target's fields. Clicks on the add button go
 * to JumpRemark through a debouncing listener. bind returns an InnerUnbinder that keeps the button
 * view, so unbind can detach its listener and null every bound field.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class HouseRemarksActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.resident.HouseRemarksActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.lv_task_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_task_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_task_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_task_list_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'JumpRemark'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    // The button view is kept separately so unbind can still clear its listener after
    // target.btnAdd has been set to null.
    unbinder.btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JumpRemark(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_water_mark, "field 'backWaterMark'");
    target.backWaterMark = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.resident.HouseRemarksActivity> implements Unbinder {
    private T target;

    View btnAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call reaches this guard and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;
      // The listener is removed before the fields are cleared.
      btnAddView.setOnClickListener(null);
      target.btnAdd = null;
      target.backWaterMark = null;
    }
  }
}
