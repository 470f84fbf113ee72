/*
 * Binds the views and click handlers of QRCodeScanResultActivity for ButterKnife. bind finds each
 * required view in the source by id and casts it into the matching field of the activity. For four
 * of these views it also attaches a debouncing click listener that forwards to an activity method.
 * The returned unbinder keeps those four clickable views so unbind can detach their listeners and
 * null every bound field. It can be used once: a second unbind throws.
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

public class QRCodeScanResultActivity$$ViewBinder<T extends QRCodeScanResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass binder can supply its own InnerUnbinder; bind
    // fills in the unbinder's view fields as it goes.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_current_result, "field 'tvCurrentResult'");
    target.tvCurrentResult = finder.castView(view, R.id.tv_current_result, "field 'tvCurrentResult'");
    view = finder.findRequiredView(source, R.id.lv_device_list_slide_scan, "field 'lv_device_list_slide_scan'");
    target.lv_device_list_slide_scan = finder.castView(view, R.id.lv_device_list_slide_scan, "field 'lv_device_list_slide_scan'");
    view = finder.findRequiredView(source, R.id.rl_device_list_view, "field 'rlDeviceListView'");
    target.rlDeviceListView = finder.castView(view, R.id.rl_device_list_view, "field 'rlDeviceListView'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'tvEmptyMsg'");
    target.tvEmptyMsg = finder.castView(view, R.id.tv_empty_msg, "field 'tvEmptyMsg'");
    view = finder.findRequiredView(source, R.id.btn_Edit_left, "field 'btnEditLeft' and method 'clickFootEditQRCode'");
    target.btnEditLeft = finder.castView(view, R.id.btn_Edit_left, "field 'btnEditLeft'");
    // The view is also kept on the unbinder so unbind can remove this listener without reading the
    // target's field.
    unbinder.editLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
    // clickFootEditQRCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootEditQRCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Edit_right, "field 'btnEditRight' and method 'clickFootInventory'");
    target.btnEditRight = finder.castView(view, R.id.btn_Edit_right, "field 'btnEditRight'");
    // Same pattern as the left button: field, stored view, debounced listener forwarding to
    // clickFootInventory.
    unbinder.editRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootInventory(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_Device_bottom, "field 'llDeviceBottom'");
    target.llDeviceBottom = finder.castView(view, R.id.ll_Device_bottom, "field 'llDeviceBottom'");
    view = finder.findRequiredView(source, R.id.btn_finish_check, "field 'btn_finish_check' and method 'clickFootFinishCheck'");
    target.btn_finish_check = finder.castView(view, R.id.btn_finish_check, "field 'btn_finish_check'");
    // Stored so unbind can clear the finish-check listener.
    unbinder.finishCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootFinishCheck(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_draft, "field 'mTvDraft' and method 'jumpToDraft'");
    target.mTvDraft = finder.castView(view, R.id.tv_add_draft, "field 'mTvDraft'");
    // Stored so unbind can clear the draft link's listener.
    unbinder.addDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToDraft(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QRCodeScanResultActivity> implements Unbinder {
    private T target;

    View editLeftView;

    View editRightView;

    View finishCheckView;

    View addDraftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared through the stored view before its field is nulled; subclasses can
     * override this to clear extra bindings.
     */
    protected void unbind(T target) {
      target.tvCurrentResult = null;
      target.lv_device_list_slide_scan = null;
      target.rlDeviceListView = null;
      target.tvEmptyMsg = null;
      editLeftView.setOnClickListener(null);
      target.btnEditLeft = null;
      editRightView.setOnClickListener(null);
      target.btnEditRight = null;
      target.llDeviceBottom = null;
      finishCheckView.setOnClickListener(null);
      target.btn_finish_check = null;
      addDraftView.setOnClickListener(null);
      target.mTvDraft = null;
    }
  }
}
