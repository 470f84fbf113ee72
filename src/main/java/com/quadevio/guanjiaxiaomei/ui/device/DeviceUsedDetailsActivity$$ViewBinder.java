/*
 * Wires DeviceUsedDetailsActivity's view fields for Butter Knife. bind finds each view by resource
 * id in source, casts it to the field's type and stores it on the target. The returned
 * InnerUnbinder later sets the same nine fields back to null. The unbinder carries the target
 * between the two calls, and unbind can run only once per bind.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class DeviceUsedDetailsActivity$$ViewBinder<T extends DeviceUsedDetailsActivity> implements ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with the quoted field description when the
   * id is absent from source, and castView fails with the same description when the view has
   * another type. A layout change therefore surfaces as an error that names the affected field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_device_number, "field 'tvDeviceNumber'");
    target.tvDeviceNumber = finder.castView(view, R.id.tv_device_number, "field 'tvDeviceNumber'");
    view = finder.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType'");
    target.tvDeviceType = finder.castView(view, R.id.tv_device_type, "field 'tvDeviceType'");
    view = finder.findRequiredView(source, R.id.tv_device_usedTime, "field 'tvDeviceUsedTime'");
    target.tvDeviceUsedTime = finder.castView(view, R.id.tv_device_usedTime, "field 'tvDeviceUsedTime'");
    view = finder.findRequiredView(source, R.id.tv_device_remark, "field 'tvDeviceRemark'");
    target.tvDeviceRemark = finder.castView(view, R.id.tv_device_remark, "field 'tvDeviceRemark'");
    view = finder.findRequiredView(source, R.id.gv_device_imag, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_device_imag, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.ll_operate_content, "field 'll_operate_content'");
    target.ll_operate_content = finder.castView(view, R.id.ll_operate_content, "field 'll_operate_content'");
    view = finder.findRequiredView(source, R.id.rl_remark, "field 'rl_remark'");
    target.rl_remark = finder.castView(view, R.id.rl_remark, "field 'rl_remark'");
    view = finder.findRequiredView(source, R.id.tv_device_code, "field 'tv_device_code'");
    target.tv_device_code = finder.castView(view, R.id.tv_device_code, "field 'tv_device_code'");
    return unbinder;
  }

  /**
   * Overridable hook, so a binder for a subclass can return its own InnerUnbinder subclass with
   * extra fields to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DeviceUsedDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag: a second unbind throws. Nulling it after the
      // fields are reset drops the unbinder's reference to the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvDeviceName = null;
      target.tvDeviceNumber = null;
      target.tvDeviceType = null;
      target.tvDeviceUsedTime = null;
      target.tvDeviceRemark = null;
      target.mGridView = null;
      target.ll_operate_content = null;
      target.rl_remark = null;
      target.tv_device_code = null;
    }
  }
}
