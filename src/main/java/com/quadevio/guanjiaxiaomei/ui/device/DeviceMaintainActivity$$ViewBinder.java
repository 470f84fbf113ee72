/*
 * Binds DeviceMaintainActivity's views and click handlers from a view source using ButterKnife's
 * Finder, and returns an Unbinder that later releases them. bind runs one step per view: look the
 * view up by id, cast it to the field's type, and store it in the target activity. Five clickable
 * views are also kept in the unbinder and given debounced click listeners that call the activity's
 * handler methods. Unbinding nulls the same fields and removes those listeners; it may run once,
 * because the unbinder clears its target reference afterwards.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class DeviceMaintainActivity$$ViewBinder<T extends DeviceMaintainActivity> implements ViewBinder<T> {
  /**
   * Every required view must exist in source. The quoted description is what Finder reports when
   * an id is missing or the view has the wrong type, so binding stops at the first failure.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView only locates the view; castView checks it against the declared field type
    // before the field is assigned.
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight'");
    target.mHeadRight = finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'mTvDeviceName'");
    target.mTvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'mTvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_model, "field 'mTvDeviceModel'");
    target.mTvDeviceModel = finder.castView(view, R.id.tv_device_model, "field 'mTvDeviceModel'");
    view = finder.findRequiredView(source, R.id.tv_device_level, "field 'mTvDeviceLevel'");
    target.mTvDeviceLevel = finder.castView(view, R.id.tv_device_level, "field 'mTvDeviceLevel'");
    view = finder.findRequiredView(source, R.id.tv_device_brand, "field 'mTvDeviceBrand'");
    target.mTvDeviceBrand = finder.castView(view, R.id.tv_device_brand, "field 'mTvDeviceBrand'");
    view = finder.findRequiredView(source, R.id.tv_device_use_time, "field 'mTvDeviceUseTime'");
    target.mTvDeviceUseTime = finder.castView(view, R.id.tv_device_use_time, "field 'mTvDeviceUseTime'");
    view = finder.findRequiredView(source, R.id.tv_device_status, "field 'mTvDeviceStatus'");
    target.mTvDeviceStatus = finder.castView(view, R.id.tv_device_status, "field 'mTvDeviceStatus'");
    view = finder.findRequiredView(source, R.id.tv_device_last_time, "field 'mTvDeviceLastTime'");
    target.mTvDeviceLastTime = finder.castView(view, R.id.tv_device_last_time, "field 'mTvDeviceLastTime'");
    view = finder.findRequiredView(source, R.id.tv_choose_device_status, "field 'mTvChooseDeviceStatus'");
    target.mTvChooseDeviceStatus = finder.castView(view, R.id.tv_choose_device_status, "field 'mTvChooseDeviceStatus'");
    view = finder.findRequiredView(source, R.id.tv_choose_device_level, "field 'mTvChooseDeviceLevel'");
    target.mTvChooseDeviceLevel = finder.castView(view, R.id.tv_choose_device_level, "field 'mTvChooseDeviceLevel'");
    view = finder.findRequiredView(source, R.id.tv_maintenance_step_content, "field 'mStep'");
    target.mStep = finder.castView(view, R.id.tv_maintenance_step_content, "field 'mStep'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.rl_choose_device_status, "field 'rl_choose_device_status' and method 'clickChooseDeviceStatus'");
    target.rl_choose_device_status = finder.castView(view, R.id.rl_choose_device_status, "field 'rl_choose_device_status'");
    // The unbinder keeps its own reference to the view so its listener can still be removed after
    // the target field has been nulled.
    unbinder.rlChooseDeviceStatusView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseDeviceStatus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_content_step, "field 'll_content_step'");
    target.ll_content_step = finder.castView(view, R.id.ll_content_step, "field 'll_content_step'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.noScrollgridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.gv_device_imag, "field 'gv_device_imag'");
    target.gv_device_imag = finder.castView(view, R.id.gv_device_imag, "field 'gv_device_imag'");
    view = finder.findRequiredView(source, R.id.rl_choose_device_level, "field 'rl_choose_device_level' and method 'clickChooseDeviceLevel'");
    target.rl_choose_device_level = finder.castView(view, R.id.rl_choose_device_level, "field 'rl_choose_device_level'");
    unbinder.rlChooseDeviceLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseDeviceLevel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_device_code, "field 'tv_device_code'");
    target.tv_device_code = finder.castView(view, R.id.tv_device_code, "field 'tv_device_code'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'clickSaveButton'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    unbinder.btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSaveButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_device_lost, "field 'iv_device_lost'");
    target.iv_device_lost = finder.castView(view, R.id.iv_device_lost, "field 'iv_device_lost'");
    view = finder.findRequiredView(source, R.id.tv_add_draft, "field 'mTvDraft' and method 'jumpToDraft'");
    target.mTvDraft = finder.castView(view, R.id.tv_add_draft, "field 'mTvDraft'");
    unbinder.tvAddDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToDraft(p0);
      }
    });
    // The history row has only a click method and no field, so nothing is stored in target. The
    // view is kept just so its listener can be detached.
    view = finder.findRequiredView(source, R.id.tv_device_history, "method 'click2MaintainHistory'");
    unbinder.tvDeviceHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2MaintainHistory(p0);
      }
    });
    // The caller keeps this unbinder and calls unbind when the activity's views go away.
    return unbinder;
  }

  /**
   * Subclasses can override this to supply an InnerUnbinder subclass that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target activity and the five clickable views whose listeners must be detached on
   * unbind.
   */
  protected static class InnerUnbinder<T extends DeviceMaintainActivity> implements Unbinder {
    /**
     * Set to null after the first unbind. That null is the marker that makes a second unbind
     * throw.
     */
    private T target;

    /**
     * This field and the next four are filled in by bind, one per view that has a click handler.
     */
    View rlChooseDeviceStatusView;

    View rlChooseDeviceLevelView;

    View btnSaveView;

    View tvAddDraftView;

    View tvDeviceHistoryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears bindings exactly once. A second call throws IllegalStateException instead of touching
     * already-cleared fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set on the activity. For each clickable view it also removes the
     * listener, so the view no longer holds the anonymous listener, which keeps a reference to the
     * activity.
     */
    protected void unbind(T target) {
      target.mHeadRight = null;
      target.mTvDeviceName = null;
      target.mTvDeviceModel = null;
      target.mTvDeviceLevel = null;
      target.mTvDeviceBrand = null;
      target.mTvDeviceUseTime = null;
      target.mTvDeviceStatus = null;
      target.mTvDeviceLastTime = null;
      target.mTvChooseDeviceStatus = null;
      target.mTvChooseDeviceLevel = null;
      target.mStep = null;
      target.mContent = null;
      rlChooseDeviceStatusView.setOnClickListener(null);
      target.rl_choose_device_status = null;
      target.ll_content_step = null;
      target.mGridView = null;
      target.gv_device_imag = null;
      rlChooseDeviceLevelView.setOnClickListener(null);
      target.rl_choose_device_level = null;
      target.tv_device_code = null;
      btnSaveView.setOnClickListener(null);
      target.mBtnSave = null;
      target.iv_device_lost = null;
      tvAddDraftView.setOnClickListener(null);
      target.mTvDraft = null;
      // The history view has no target field, so removing its listener is the only cleanup needed.
      tvDeviceHistoryView.setOnClickListener(null);
    }
  }
}
