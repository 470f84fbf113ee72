/*
 * Wires the device-manager screen's views into fields of the target activity and sends clicks on
 * eight views to its handler methods, using ButterKnife's Finder. bind looks up each view by id
 * and casts it into the matching field. For clickable views it also stores the view on an
 * InnerUnbinder and attaches a DebouncingOnClickListener that forwards to the target. The returned
 * InnerUnbinder is the only holder of those click views, so its unbind must be called to null the
 * fields and detach the listeners, and only once.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

/**
 * The activity type is a type parameter, so a subclass of DeviceManagerActivity is bound through
 * this same list of fields and methods.
 */
public class DeviceManagerActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as that view is
    // bound; a subclass can override createUnbinder to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // string names the field in that error, so binding stops at the first missing id.
    view = finder.findRequiredView(source, R.id.tv_current_result, "field 'mTvCurrentResult'");
    // castView narrows the found View to the field's declared type, a TextView here.
    target.mTvCurrentResult = finder.castView(view, R.id.tv_current_result, "field 'mTvCurrentResult'");
    view = finder.findRequiredView(source, R.id.rl_device_list_view, "field 'mRlDeviceListView'");
    target.mRlDeviceListView = finder.castView(view, R.id.rl_device_list_view, "field 'mRlDeviceListView'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg_filter, "field 'tv_empty_msg_filter'");
    target.tv_empty_msg_filter = finder.castView(view, R.id.tv_empty_msg_filter, "field 'tv_empty_msg_filter'");
    view = finder.findRequiredView(source, R.id.lv_device_list_slide, "field 'mListViewSlide'");
    target.mListViewSlide = finder.castView(view, R.id.lv_device_list_slide, "field 'mListViewSlide'");
    // This view backs both a field and a click method, so the same view is cast into the field and
    // also kept on the unbinder, where unbind later clears its listener.
    view = finder.findRequiredView(source, R.id.btn_foot_right, "field 'mFootRight' and method 'clickFootInventory'");
    target.mFootRight = finder.castView(view, R.id.btn_foot_right, "field 'mFootRight'");
    unbinder.viewFootRight = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls clickFootInventory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootInventory(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_foot_left, "field 'btnFootLeft' and method 'clickFootAddDevice'");
    target.btnFootLeft = finder.castView(view, R.id.btn_foot_left, "field 'btnFootLeft'");
    unbinder.viewFootLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootAddDevice(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'tv_empty_msg'");
    target.tv_empty_msg = finder.castView(view, R.id.tv_empty_msg, "field 'tv_empty_msg'");
    view = finder.findRequiredView(source, R.id.tv_device_manager_location, "field 'mTopLocation'");
    target.mTopLocation = finder.castView(view, R.id.tv_device_manager_location, "field 'mTopLocation'");
    view = finder.findRequiredView(source, R.id.tv_device_manager_deviceNameTop, "field 'mTopDeviceName'");
    target.mTopDeviceName = finder.castView(view, R.id.tv_device_manager_deviceNameTop, "field 'mTopDeviceName'");
    view = finder.findRequiredView(source, R.id.btn_finish_check, "field 'btn_finish_check' and method 'clickFootFinishInventory'");
    target.btn_finish_check = finder.castView(view, R.id.btn_finish_check, "field 'btn_finish_check'");
    unbinder.viewFinishCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootFinishInventory(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_device_manager_bottom, "field 'mLlBottomLayout'");
    target.mLlBottomLayout = finder.castView(view, R.id.ll_device_manager_bottom, "field 'mLlBottomLayout'");
    view = finder.findRequiredView(source, R.id.tv_add_draft, "field 'mTvDraft' and method 'jumpToDraft'");
    target.mTvDraft = finder.castView(view, R.id.tv_add_draft, "field 'mTvDraft'");
    unbinder.viewAddDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToDraft(p0);
      }
    });
    // The four top views have only click methods and no fields, so the unbinder reference is the
    // only place they are kept.
    view = finder.findRequiredView(source, R.id.rl_top_scan_qr_code, "method 'clickTopScanCode'");
    unbinder.viewTopScanQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopScanCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_filter, "method 'clickTopFilter'");
    unbinder.viewTopFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopFilter(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_install_address, "method 'clickTopInstallAddress'");
    unbinder.viewTopInstallAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopInstallAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top_device_name, "method 'clickTopDeviceName'");
    unbinder.viewTopDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopDeviceName(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the eight click views between bind and unbind; the views are
   * package-private so bind can fill them in directly.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.device.DeviceManagerActivity> implements Unbinder {
    private T target;

    View viewFootRight;

    View viewFootLeft;

    View viewFinishCheck;

    View viewAddDraft;

    View viewTopScanQrCode;

    View viewTopFilter;

    View viewTopInstallAddress;

    View viewTopDeviceName;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching views
      // that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field on the activity and removes the listeners from the click views, so
     * those views no longer call back into the activity; the four top views have no field to
     * clear.
     */
    protected void unbind(T target) {
      target.mTvCurrentResult = null;
      target.mRlDeviceListView = null;
      target.tv_empty_msg_filter = null;
      target.mListViewSlide = null;
      viewFootRight.setOnClickListener(null);
      target.mFootRight = null;
      viewFootLeft.setOnClickListener(null);
      target.btnFootLeft = null;
      target.tv_empty_msg = null;
      target.mTopLocation = null;
      target.mTopDeviceName = null;
      viewFinishCheck.setOnClickListener(null);
      target.btn_finish_check = null;
      target.mLlBottomLayout = null;
      viewAddDraft.setOnClickListener(null);
      target.mTvDraft = null;
      viewTopScanQrCode.setOnClickListener(null);
      viewTopFilter.setOnClickListener(null);
      viewTopInstallAddress.setOnClickListener(null);
      viewTopDeviceName.setOnClickListener(null);
    }
  }
}
