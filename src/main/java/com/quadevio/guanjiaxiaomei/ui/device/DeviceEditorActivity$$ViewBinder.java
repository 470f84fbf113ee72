/*
 * Wires DeviceEditorActivity to its layout with ButterKnife. bind looks up every required view by
 * resource id and casts it into the matching field of the activity. It also attaches debounced
 * click listeners that call the activity's handler methods. Views that carry a listener are kept
 * in an InnerUnbinder, which bind returns. Calling unbind on that object clears every view field
 * and removes each listener, and a second call throws.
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
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;

/**
 * The type parameter lets the binder serve DeviceEditorActivity or any subclass, since it only
 * touches fields and methods declared there.
 */
public class DeviceEditorActivity$$ViewBinder<T extends DeviceEditorActivity> implements ViewBinder<T> {
  /**
   * Views are resolved from source, which ButterKnife.bind(this) makes the activity itself.
   * findRequiredView fails with the quoted description when an id is missing from the inflated
   * layout, so each id below must exist there or binding aborts.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each click view can be recorded on it as soon as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_device_install_location, "field 'tvDeviceInstallLocation'");
    target.tvDeviceInstallLocation = finder.castView(view, R.id.tv_device_install_location, "field 'tvDeviceInstallLocation'");
    view = finder.findRequiredView(source, R.id.et_device_param, "field 'etDeviceParam'");
    target.etDeviceParam = finder.castView(view, R.id.et_device_param, "field 'etDeviceParam'");
    view = finder.findRequiredView(source, R.id.et_device_other_desc, "field 'etDeviceOtherDesc'");
    target.etDeviceOtherDesc = finder.castView(view, R.id.et_device_other_desc, "field 'etDeviceOtherDesc'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_imgs, "field 'mGridView'");
    // The save button is both a field and a click target, so the same found view is cast into
    // btnSave and also kept in saveView for later listener removal.
    view = finder.findRequiredView(source, R.id.btn_foot_save, "field 'btnSave' and method 'clickBtnSave'");
    target.btnSave = finder.castView(view, R.id.btn_foot_save, "field 'btnSave'");
    unbinder.saveView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickBtnSave(v);
      }
    });
    // The remaining click targets have no field in the activity, so only the unbinder holds them;
    // each is saved before its listener is set.
    view = finder.findRequiredView(source, R.id.rl_device_type, "method 'clickDeviceType'");
    unbinder.deviceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickDeviceType(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_name, "method 'clickDeviceName'");
    unbinder.deviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickDeviceName(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_device_install, "method 'clickChooseDeviceLocation'");
    unbinder.chooseDeviceInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickChooseDeviceLocation(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_outof_date, "method 'clickChoessDate'");
    unbinder.outDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickChoessDate(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_use_date, "method 'clickUseTime'");
    unbinder.useDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickUseTime(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_del_device, "method 'clickDeleteDevice'");
    unbinder.deleteDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickDeleteDevice(v);
      }
    });
    // The caller keeps this object and calls unbind when the views go away; nothing in this class
    // resets the fields otherwise.
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DeviceEditorActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private T target;

    /**
     * Views with click listeners, filled in by bind; they must be set before unbind(T) runs,
     * because it calls setOnClickListener(null) on each.
     */
    View saveView;
    View deviceTypeView;
    View deviceNameView;
    View chooseDeviceInstallView;
    View outDateView;
    View useDateView;
    View deleteDeviceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the clear-once check always runs; subclasses extend unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and detaches each listener, dropping the activity's references to
     * its views and the listeners' references back to the activity.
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
      target.tvDeviceInstallLocation = null;
      target.etDeviceParam = null;
      target.etDeviceOtherDesc = null;
      target.mGridView = null;
      // saveView still holds the button, so removing its listener does not depend on
      // target.btnSave, which is cleared next.
      saveView.setOnClickListener(null);
      target.btnSave = null;

      deviceTypeView.setOnClickListener(null);
      deviceNameView.setOnClickListener(null);
      chooseDeviceInstallView.setOnClickListener(null);
      outDateView.setOnClickListener(null);
      useDateView.setOnClickListener(null);
      deleteDeviceView.setOnClickListener(null);
    }
  }
}
