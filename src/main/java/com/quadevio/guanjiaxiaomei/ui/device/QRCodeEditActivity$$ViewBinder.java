/*
 * Wires QRCodeEditActivity's views for Butter Knife. bind finds each required view by id, casts it
 * and stores it on the target. For the two edit buttons it also installs click listeners that call
 * clickEditQrTitle and clickFootInventory. The returned InnerUnbinder keeps both button views so
 * unbind can detach those listeners before nulling the fields, and it may run only once.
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

public class QRCodeEditActivity$$ViewBinder<T extends QRCodeEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_current_result, "field 'tvCurrentResult'");
    target.tvCurrentResult = finder.castView(view, R.id.tv_current_result, "field 'tvCurrentResult'");
    view = finder.findRequiredView(source, R.id.lv_device_list_slide_scan, "field 'lv_device_list_slide_scan'");
    target.lv_device_list_slide_scan = finder.castView(view, R.id.lv_device_list_slide_scan, "field 'lv_device_list_slide_scan'");
    view = finder.findRequiredView(source, R.id.rl_device_list_view, "field 'rlDeviceListView'");
    target.rlDeviceListView = finder.castView(view, R.id.rl_device_list_view, "field 'rlDeviceListView'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'tvEmptyMsg'");
    target.tvEmptyMsg = finder.castView(view, R.id.tv_empty_msg, "field 'tvEmptyMsg'");
    // The description names both the field and the method, so a missing button reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.btn_Edit_left, "field 'btnEditLeft' and method 'clickEditQrTitle'");
    target.btnEditLeft = finder.castView(view, R.id.btn_Edit_left, "field 'btnEditLeft'");
    // Kept so unbind can remove this listener. The listener captures target, so while it is
    // attached the view keeps a reference to the activity.
    unbinder.btnEditLeftView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a burst of taps within one frame
    // reaches the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEditQrTitle(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Edit_right, "field 'btn_Edit_right' and method 'clickFootInventory'");
    target.btn_Edit_right = finder.castView(view, R.id.btn_Edit_right, "field 'btn_Edit_right'");
    unbinder.btnEditRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFootInventory(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QRCodeEditActivity> implements Unbinder {
    private T target;

    View btnEditLeftView;

    View btnEditRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws. target is nulled only after the listeners and fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvCurrentResult = null;
      target.lv_device_list_slide_scan = null;
      target.rlDeviceListView = null;
      target.tvEmptyMsg = null;
      btnEditLeftView.setOnClickListener(null);
      target.btnEditLeft = null;
      btnEditRightView.setOnClickListener(null);
      target.btn_Edit_right = null;
    }
  }
}
