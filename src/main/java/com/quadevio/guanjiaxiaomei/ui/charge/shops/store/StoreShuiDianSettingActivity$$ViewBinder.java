/*
 * Binds the water and electricity settings screen. Two EditTexts and a confirm button are found by
 * id and cast into the target's fields, and a debounced click listener forwards taps to
 * clickSettingSuccess. The InnerUnbinder returned by bind keeps the button view, so unbind can
 * remove that listener and then null all three fields; each unbinder can unbind only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class StoreShuiDianSettingActivity$$ViewBinder<T extends StoreShuiDianSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_water_level, "field 'mEtWaterLevel'");
    target.mEtWaterLevel = finder.castView(view, R.id.et_water_level, "field 'mEtWaterLevel'");
    view = finder.findRequiredView(source, R.id.et_meter_degrees, "field 'mEtMeterDegrees'");
    target.mEtMeterDegrees = finder.castView(view, R.id.et_meter_degrees, "field 'mEtMeterDegrees'");
    view = finder.findRequiredView(source, R.id.bt_store_setting_success, "field 'mSettingSuccess' and method 'clickSettingSuccess'");
    target.mSettingSuccess = finder.castView(view, R.id.bt_store_setting_success, "field 'mSettingSuccess'");
    // Stored so unbind can detach the listener from the view directly rather than through the
    // target's field.
    unbinder.settingSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSettingSuccess(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StoreShuiDianSettingActivity> implements Unbinder {
    private T target;

    View settingSuccessView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtWaterLevel = null;
      target.mEtMeterDegrees = null;

      // The listener is removed before the button field is nulled; every field set in bind is
      // cleared here.
      settingSuccessView.setOnClickListener(null);
      target.mSettingSuccess = null;
    }
  }
}
