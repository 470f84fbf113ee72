/*
 * Wires the household list screen's views into the activity's fields by looking each id up through
 * the Finder. It also attaches a debounced click handler to the add button that calls addNew. The
 * returned unbinder keeps the target and the button, so unbind can null the four view fields and
 * drop the listener. It can be used once: a second call finds the target cleared and throws.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class HouseHoldInfoListActivity$$ViewBinder<T extends HouseHoldInfoListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every id goes through findRequiredView, so a layout lacking any of these views fails the
    // bind instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.rv_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_resident_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_resident_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.back_water_mark, "field 'backWaterMark'");
    target.backWaterMark = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.btn_add, "method 'addNew'");
    // The button is held on the unbinder because the activity has no field for it, and unbind
    // needs it to remove the click listener.
    unbinder.addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addNew(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HouseHoldInfoListActivity> implements Unbinder {
    private T target;

    View addButton;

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
      target.mRefreshView = null;
      target.mListView = null;
      target.backWaterMark = null;
      target.tvEmpty = null;

      addButton.setOnClickListener(null);
    }
  }
}
