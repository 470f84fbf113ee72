/*
 * Wires ParkTransferRegCurrentActivity's views. bind finds the park-name text view and the list
 * view in the source, stores them in the activity's fields, and attaches debounced click listeners
 * that forward to clickChoosePark and clickBtnNext. The returned InnerUnbinder keeps the clickable
 * views, so unbind can detach their listeners and null the fields; it works only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ParkTransferRegCurrentActivity$$ViewBinder<T extends ParkTransferRegCurrentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field and
    // method for that failure message.
    view = finder.findRequiredView(source, R.id.tv_park_name, "field 'mTvParkName' and method 'clickChoosePark'");
    target.mTvParkName = finder.castView(view, R.id.tv_park_name, "field 'mTvParkName'");
    unbinder.viewChoosePark = view;
    // DebouncingOnClickListener drops clicks that arrive too close together before calling into
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoosePark(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_transfer_current_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_transfer_current_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bt_park_transfer_next, "method 'clickBtnNext'");
    unbinder.viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnNext(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ParkTransferRegCurrentActivity> implements Unbinder {
    private T target;

    View viewChoosePark;

    View viewNext;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target afterwards makes a second unbind throw instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      this.viewChoosePark.setOnClickListener(null);
      target.mTvParkName = null;
      target.mListView = null;
      this.viewNext.setOnClickListener(null);
    }
  }
}
