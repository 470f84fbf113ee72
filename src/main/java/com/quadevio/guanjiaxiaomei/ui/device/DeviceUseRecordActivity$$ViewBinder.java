/*
 * Binds nine views of DeviceUseRecordActivity's layout to its fields and clears them again. These
 * are the device summary texts, the record list and the empty message. bind looks up each id with
 * findRequiredView, casts it to the field's type and assigns it to the target. It then returns an
 * InnerUnbinder that keeps the target. That unbinder's unbind nulls all nine fields, and a second
 * call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class DeviceUseRecordActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.device.DeviceUseRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from a protected factory method, so a subclass binder can return its own
    // InnerUnbinder that clears further fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the bind if the id is missing from the source, so every listed view
    // must exist in the layout. The description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_number, "field 'tvDeviceNumber'");
    target.tvDeviceNumber = finder.castView(view, R.id.tv_device_number, "field 'tvDeviceNumber'");
    view = finder.findRequiredView(source, R.id.tv_device_rate, "field 'tvDeviceRate'");
    target.tvDeviceRate = finder.castView(view, R.id.tv_device_rate, "field 'tvDeviceRate'");
    view = finder.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType'");
    target.tvDeviceType = finder.castView(view, R.id.tv_device_type, "field 'tvDeviceType'");
    view = finder.findRequiredView(source, R.id.tv_device_usedTime, "field 'tvDeviceUsedTime'");
    target.tvDeviceUsedTime = finder.castView(view, R.id.tv_device_usedTime, "field 'tvDeviceUsedTime'");
    view = finder.findRequiredView(source, R.id.tv_device_state, "field 'tvDeviceState'");
    target.tvDeviceState = finder.castView(view, R.id.tv_device_state, "field 'tvDeviceState'");
    view = finder.findRequiredView(source, R.id.lv_device_use_record, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_device_use_record, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'tvEmpMsg'");
    target.tvEmpMsg = finder.castView(view, R.id.tv_empty_msg, "field 'tvEmpMsg'");
    // Each new bound field needs a lookup here and a matching null assignment in unbind(T).
    view = finder.findRequiredView(source, R.id.tv_device_code, "field 'tv_device_code'");
    target.tv_device_code = finder.castView(view, R.id.tv_device_code, "field 'tv_device_code'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.device.DeviceUseRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled once the fields are cleared, so calling unbind again throws instead
      // of touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Lists the same nine fields that bind assigns, so the activity stops holding references to
     * the views.
     */
    protected void unbind(T target) {
      target.tvDeviceName = null;
      target.tvDeviceNumber = null;
      target.tvDeviceRate = null;
      target.tvDeviceType = null;
      target.tvDeviceUsedTime = null;
      target.tvDeviceState = null;
      target.mListView = null;
      target.tvEmpMsg = null;
      target.tv_device_code = null;
    }
  }
}
