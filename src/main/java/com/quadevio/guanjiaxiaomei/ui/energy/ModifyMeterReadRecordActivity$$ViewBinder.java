/*
 * Wires up the meter-reading edit screen. bind finds each required TextView and the EditText by
 * id, casts them into the matching fields of ModifyMeterReadRecordActivity, and attaches a
 * debounced click listener to the save button that calls clickBtnSave. The returned InnerUnbinder
 * keeps both the target and the save button view, so unbind can null all nine fields and detach
 * that listener. Calls must go bind, then unbind once.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ModifyMeterReadRecordActivity$$ViewBinder<T extends ModifyMeterReadRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a description naming the field or method, which findRequiredView uses in
    // its failure message when the id is missing from source.
    view = finder.findRequiredView(source, R.id.tv_meter_name, "field 'tvMeterName'");
    target.tvMeterName = finder.castView(view, R.id.tv_meter_name, "field 'tvMeterName'");
    view = finder.findRequiredView(source, R.id.tv_meter_location, "field 'tvMeterLocal'");
    target.tvMeterLocal = finder.castView(view, R.id.tv_meter_location, "field 'tvMeterLocal'");
    view = finder.findRequiredView(source, R.id.et_modify_read_meter_num, "field 'etModifyInput'");
    target.etModifyInput = finder.castView(view, R.id.et_modify_read_meter_num, "field 'etModifyInput'");
    view = finder.findRequiredView(source, R.id.tv_original_meter_read, "field 'tvOriginalMeterNum'");
    target.tvOriginalMeterNum = finder.castView(view, R.id.tv_original_meter_read, "field 'tvOriginalMeterNum'");
    view = finder.findRequiredView(source, R.id.tv_original_meter_read_time, "field 'tvOriginalTime'");
    target.tvOriginalTime = finder.castView(view, R.id.tv_original_meter_read_time, "field 'tvOriginalTime'");
    view = finder.findRequiredView(source, R.id.tv_original_meter_read_name, "field 'tvOriginalName'");
    target.tvOriginalName = finder.castView(view, R.id.tv_original_meter_read_name, "field 'tvOriginalName'");
    view = finder.findRequiredView(source, R.id.tv_last_meter_read, "field 'tvLastMeterNum'");
    target.tvLastMeterNum = finder.castView(view, R.id.tv_last_meter_read, "field 'tvLastMeterNum'");
    view = finder.findRequiredView(source, R.id.tv_last_meter_read_time, "field 'tvLastTime'");
    target.tvLastTime = finder.castView(view, R.id.tv_last_meter_read_time, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tv_last_meter_read_name, "field 'tvLastName'");
    target.tvLastName = finder.castView(view, R.id.tv_last_meter_read_name, "field 'tvLastName'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'clickBtnSave'");
    // The button view is kept on the unbinder because no field on the target holds it, and unbind
    // needs it to remove the listener.
    unbinder.btnSaveView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not submit the
    // modification twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnSave(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ModifyMeterReadRecordActivity> implements Unbinder {
    private T target;

    View btnSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvMeterName = null;
      target.tvMeterLocal = null;
      target.etModifyInput = null;
      target.tvOriginalMeterNum = null;
      target.tvOriginalTime = null;
      target.tvOriginalName = null;
      target.tvLastMeterNum = null;
      target.tvLastTime = null;
      target.tvLastName = null;

      // Clearing the listener releases the anonymous listener's reference to target, which nulling
      // the fields alone would not do.
      btnSaveView.setOnClickListener(null);
    }
  }
}
