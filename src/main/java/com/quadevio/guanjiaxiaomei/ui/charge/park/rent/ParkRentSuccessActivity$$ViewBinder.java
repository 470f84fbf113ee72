/*
 * Wires the layout to a ParkRentSuccessActivity: it fills the required list field and attaches a
 * debounced click handler on the success button that calls clickUpdateSuccess. The returned
 * InnerUnbinder keeps the target and the button so the binding can be undone.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ParkRentSuccessActivity$$ViewBinder<T extends ParkRentSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the button found below can be stored on it for
    // later listener removal.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_success_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_success_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bt_park_rent_success, "method 'clickUpdateSuccess'");
    // The target has no field for this button, so only the unbinder holds it.
    unbinder.rentSuccessButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpdateSuccess(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ParkRentSuccessActivity> implements Unbinder {
    private T target;

    View rentSuccessButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;

      rentSuccessButton.setOnClickListener(null);
    }
  }
}
