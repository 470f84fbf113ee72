/*
 * Connects a DeviceAddActivity to its layout and later undoes that link. bind looks up each
 * required view in source through the Finder and casts it into the matching activity field. For
 * clickable views it also installs a debouncing listener that forwards to the activity's handler
 * method. It returns an InnerUnbinder that keeps those clickable views; calling unbind on it nulls
 * the same fields and removes the listeners, and unbind may run only once.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

/**
 * Works for DeviceAddActivity or any subclass through T, and has no fields of its own, so one
 * instance can bind any number of targets.
 */
public class DeviceAddActivity$$ViewBinder<T extends DeviceAddActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found; subclasses can supply their own InnerUnbinder type through
    // createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from source, so a missing view stops binding here instead of leaving a null field;
    // castView then fits the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType'");
    target.tvDeviceType = finder.castView(view, R.id.tv_device_type, "field 'tvDeviceType'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.et_device_model, "field 'etDeviceModel'");
    target.etDeviceModel = finder.castView(view, R.id.et_device_model, "field 'etDeviceModel'");
    view = finder.findRequiredView(source, R.id.et_device_number, "field 'etDeviceNumber'");
    target.etDeviceNumber = finder.castView(view, R.id.et_device_number, "field 'etDeviceNumber'");
    view = finder.findRequiredView(source, R.id.et_device_factory, "field 'etDeviceFactory'");
    target.etDeviceFactory = finder.castView(view, R.id.et_device_factory, "field 'etDeviceFactory'");
    view = finder.findRequiredView(source, R.id.tv_device_out_date, "field 'tvDeviceOutDate'");
    target.tvDeviceOutDate = finder.castView(view, R.id.tv_device_out_date, "field 'tvDeviceOutDate'");
    view = finder.findRequiredView(source, R.id.tv_device_use_date, "field 'tvDeviceUseDate'");
    target.tvDeviceUseDate = finder.castView(view, R.id.tv_device_use_date, "field 'tvDeviceUseDate'");
    view = finder.findRequiredView(source, R.id.et_device_usetime_limit, "field 'etDeviceUsetimeLimit'");
    target.etDeviceUsetimeLimit = finder.castView(view, R.id.et_device_usetime_limit, "field 'etDeviceUsetimeLimit'");
    view = finder.findRequiredView(source, R.id.tv_device_state, "field 'tvDeviceState'");
    target.tvDeviceState = finder.castView(view, R.id.tv_device_state, "field 'tvDeviceState'");
    view = finder.findRequiredView(source, R.id.sb_device_is_lost, "field 'sbDeviceIsLost'");
    target.sbDeviceIsLost = finder.castView(view, R.id.sb_device_is_lost, "field 'sbDeviceIsLost'");
    view = finder.findRequiredView(source, R.id.tv_device_level, "field 'tvDeviceLevel'");
    target.tvDeviceLevel = finder.castView(view, R.id.tv_device_level, "field 'tvDeviceLevel'");
    view = finder.findRequiredView(source, R.id.tv_device_install_location, "field 'tvDeviceInstallLocation'");
    target.tvDeviceInstallLocation = finder.castView(view, R.id.tv_device_install_location, "field 'tvDeviceInstallLocation'");
    view = finder.findRequiredView(source, R.id.et_device_param, "field 'etDeviceParam'");
    target.etDeviceParam = finder.castView(view, R.id.et_device_param, "field 'etDeviceParam'");
    view = finder.findRequiredView(source, R.id.et_device_other_desc, "field 'etDeviceOtherDesc'");
    target.etDeviceOtherDesc = finder.castView(view, R.id.et_device_other_desc, "field 'etDeviceOtherDesc'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_imgs, "field 'mGridView'");
    // This view fills a field and also gets a click handler, so its description names both; the
    // raw view is kept in the unbinder so its listener can be removed even after the field is
    // nulled.
    view = finder.findRequiredView(source, R.id.btn_foot_left, "field 'btnFootLeft' and method 'clickContinueAdd'");
    target.btnFootLeft = finder.castView(view, R.id.btn_foot_left, "field 'btnFootLeft'");
    unbinder.footLeftView = view;
    // DebouncingOnClickListener filters rapid repeated clicks and passes the accepted ones to
    // doClick, which calls the activity handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContinueAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_foot_right, "field 'btnFootRight' and method 'clickFinish'");
    target.btnFootRight = finder.castView(view, R.id.btn_foot_right, "field 'btnFootRight'");
    unbinder.footRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_draft, "field 'mTvDraft' and method 'jumpToDraft'");
    target.mTvDraft = finder.castView(view, R.id.tv_add_draft, "field 'mTvDraft'");
    unbinder.draftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToDraft(p0);
      }
    });
    // The seven row layouts from here on have no field in the activity and are looked up only for
    // their click handlers, so the unbinder's reference is the only one kept.
    view = finder.findRequiredView(source, R.id.rl_device_add_type, "method 'clickDeviceTypeVO'");
    unbinder.deviceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeviceTypeVO(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_add_outof_date, "method 'clickChoessDate'");
    unbinder.outDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoessDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_add_use_date, "method 'clickUseTime'");
    unbinder.useDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUseTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_choose_state, "method 'clickChooseDeviceState'");
    unbinder.stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseDeviceState(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_device_level, "method 'clickChooseDeviceLevel'");
    unbinder.levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseDeviceLevel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_name, "method 'clickChooseDeviceName'");
    unbinder.deviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseDeviceName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_device_install, "method 'clickChooseDeviceLocation'");
    unbinder.installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseDeviceLocation(p0);
      }
    });

    // Returned so the caller can release every binding made above in one call.
    return unbinder;
  }

  /**
   * Hook that lets a subclass binder return a subclass of InnerUnbinder carrying extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that got a click listener, so unbind can reverse both the
   * field assignments and the listeners.
   */
  protected static class InnerUnbinder<T extends DeviceAddActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeated call is detected.
     */
    private T target;

    /**
     * Package-private so bind can fill it directly; like the other View fields here, it exists
     * only so its listener can be cleared.
     */
    View draftView;

    View deviceTypeView;

    View deviceNameView;

    View outDateView;

    View useDateView;

    View stateView;

    View levelView;

    View installView;

    View footLeftView;

    View footRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here instead of clearing fields and listeners again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even if this unbinder is still held.
      target = null;
    }

    /**
     * Overridable so a subclass unbinder can clear extra bindings, calling this to clear the ones
     * made here.
     */
    protected void unbind(T target) {
      target.tvDeviceType = null;
      target.tvDeviceName = null;
      target.etDeviceModel = null;
      target.etDeviceNumber = null;
      target.etDeviceFactory = null;
      target.tvDeviceOutDate = null;
      target.tvDeviceUseDate = null;
      target.etDeviceUsetimeLimit = null;
      target.tvDeviceState = null;
      target.sbDeviceIsLost = null;
      target.tvDeviceLevel = null;
      target.tvDeviceInstallLocation = null;
      target.etDeviceParam = null;
      target.etDeviceOtherDesc = null;
      target.mGridView = null;
      // Listeners are cleared on the stored views rather than through target fields, because the
      // row layouts have no field and the button fields are nulled on the next line.
      footLeftView.setOnClickListener(null);
      target.btnFootLeft = null;
      footRightView.setOnClickListener(null);
      target.btnFootRight = null;
      draftView.setOnClickListener(null);
      target.mTvDraft = null;

      deviceTypeView.setOnClickListener(null);
      outDateView.setOnClickListener(null);
      useDateView.setOnClickListener(null);
      stateView.setOnClickListener(null);
      levelView.setOnClickListener(null);
      deviceNameView.setOnClickListener(null);
      installView.setOnClickListener(null);
    }
  }
}
