/*
 * Wires the activity's views and click handlers from a view hierarchy, and returns an object that
 * later undoes that wiring. `bind` looks up each required view by id and casts it into the
 * matching field of the target. For the four clickable ids it also installs a debouncing listener
 * that forwards to the target's handler method. Those four views are kept in the returned unbinder
 * so that `unbind` can detach their listeners. `unbind` may run only once; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class QRCodeLinkEquipmentActivity$$ViewBinder<T extends QRCodeLinkEquipmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Protected hook, so a subclass can return its own `InnerUnbinder` subclass with extra
    // cleanup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // `findRequiredView` throws when the id is absent from the hierarchy; the quoted text names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_current_result, "field 'tvCurrentResult'");
    target.tvCurrentResult = finder.castView(view, R.id.tv_current_result, "field 'tvCurrentResult'");
    view = finder.findRequiredView(source, R.id.lv_device_list_slide_scan, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_device_list_slide_scan, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_foot_left, "field 'btnFootLeft'");
    target.btnFootLeft = finder.castView(view, R.id.btn_foot_left, "field 'btnFootLeft'");
    // This button is both stored in a field and given a click handler, so the error text names
    // both.
    view = finder.findRequiredView(source, R.id.btn_foot_right, "field 'btnFootRight' and method 'clickFootInventory'");
    target.btnFootRight = finder.castView(view, R.id.btn_foot_right, "field 'btnFootRight'");
    // Kept only so `unbind` can remove the listener later.
    unbinder.btnFootRightView = view;
    // The debouncing listener drops extra taps that arrive before the next frame, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootInventory(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'tv_empty_msg'");
    target.tv_empty_msg = finder.castView(view, R.id.tv_empty_msg, "field 'tv_empty_msg'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg_filter, "field 'tv_empty_msg_filter'");
    target.tv_empty_msg_filter = finder.castView(view, R.id.tv_empty_msg_filter, "field 'tv_empty_msg_filter'");
    view = finder.findRequiredView(source, R.id.rl_device_list_view, "field 'rl_device_list_view'");
    target.rl_device_list_view = finder.castView(view, R.id.rl_device_list_view, "field 'rl_device_list_view'");
    view = finder.findRequiredView(source, R.id.tv_device_manager_location, "field 'tvTopLocation'");
    target.tvTopLocation = finder.castView(view, R.id.tv_device_manager_location, "field 'tvTopLocation'");
    view = finder.findRequiredView(source, R.id.tv_device_manager_deviceNameTop, "field 'tvTopDeviceName'");
    target.tvTopDeviceName = finder.castView(view, R.id.tv_device_manager_deviceNameTop, "field 'tvTopDeviceName'");
    // These three header rows get a click handler but no field, so only the listener view is
    // remembered.
    view = finder.findRequiredView(source, R.id.rl_top_install_address, "method 'clickTopInstallAddress'");
    unbinder.installAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopInstallAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_device_name, "method 'clickTopDeviceName'");
    unbinder.topDeviceNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopDeviceName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_filter, "method 'clickTopFilter'");
    unbinder.topFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopFilter(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QRCodeLinkEquipmentActivity> implements Unbinder {
    private T target;

    View btnFootRightView;

    View installAddressView;

    View topDeviceNameClickView;

    View topFilterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so repeated unbinding fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target here marks the unbinder as used.
      target = null;
    }

    /**
     * Nulls every bound field and removes every installed listener, so none of the listeners keeps
     * a reference to the target.
     */
    protected void unbind(T target) {
      target.tvCurrentResult = null;
      target.mListView = null;
      target.btnFootLeft = null;
      btnFootRightView.setOnClickListener(null);
      target.btnFootRight = null;
      target.tv_empty_msg = null;
      target.tv_empty_msg_filter = null;
      target.rl_device_list_view = null;
      target.tvTopLocation = null;
      target.tvTopDeviceName = null;
      installAddressView.setOnClickListener(null);
      topDeviceNameClickView.setOnClickListener(null);
      topFilterView.setOnClickListener(null);
    }
  }
}
