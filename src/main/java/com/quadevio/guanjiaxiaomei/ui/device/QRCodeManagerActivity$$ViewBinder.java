/*
 * Binds the QR code screen's scan icon, search box and list into the activity's fields, and routes
 * the icon's clicks to clickIvScan. bind finds each view by id with findRequiredView, casts it to
 * the field's type and returns an unbinder. The unbinder keeps the scan view so that unbind can
 * later detach its listener and clear the three fields.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class QRCodeManagerActivity$$ViewBinder<T extends QRCodeManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the scan view can be recorded on it while binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'clickIvScan'");
    target.ivScan = finder.castView(view, R.id.iv_scan, "field 'ivScan'");
    unbinder.ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIvScan(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_device_scan, "field 'etDeviceScan'");
    target.etDeviceScan = finder.castView(view, R.id.et_device_scan, "field 'etDeviceScan'");
    view = finder.findRequiredView(source, R.id.lv_device_use_record, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_device_use_record, "field 'listView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QRCodeManagerActivity> implements Unbinder {
    private T target;

    View ivScanView;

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
      // The listener is detached before the fields are nulled so the scan view keeps no reference
      // back to the activity.
      ivScanView.setOnClickListener(null);
      target.ivScan = null;
      target.etDeviceScan = null;
      target.listView = null;
    }
  }
}
