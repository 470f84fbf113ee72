/*
 * Wires the success screen's views for ParkTransferRegSuccessActivity: bind looks up the list and
 * button in source, stores the list on the target and routes button taps to clickSuccess through a
 * debouncing listener. The returned unbinder holds the button so unbind can detach that listener
 * and null the list field, and it may run only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ParkTransferRegSuccessActivity$$ViewBinder<T extends ParkTransferRegSuccessActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_transfer_reg_success_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_transfer_reg_success_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bt_park_transfer_success, "method 'clickSuccess'");
    // Kept on the unbinder because the target has no field for the button, and unbind needs it to
    // remove the listener.
    unbinder.successButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSuccess(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ParkTransferRegSuccessActivity> implements Unbinder {
    private T target;

    View successButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so bindings are cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;

      successButton.setOnClickListener(null);
    }
  }
}
