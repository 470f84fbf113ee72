/*
 * Connects the meter create/edit screen to its layout: it looks up each view by id, stores it in
 * the activity's matching field, and routes taps on four clickable areas to the activity's handler
 * methods. bind() returns an InnerUnbinder that remembers those four clickable views. Calling
 * unbind() on it later nulls the activity's view fields and removes the click listeners. The
 * unbinder allows exactly one unbind; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

public class MeterCreateEditActivity$$ViewBinder<T extends MeterCreateEditActivity> implements ViewBinder<T> {
  /**
   * Each required view is found with findRequiredView and then cast to the field's type with
   * castView. The quoted description names the field or handler method, so a lookup or cast
   * failure points to the right binding.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_meter_type, "field 'tvMeterType'");
    target.tvMeterType = finder.castView(view, R.id.tv_meter_type, "field 'tvMeterType'");
    view = finder.findRequiredView(source, R.id.tv_wuye_type, "field 'tvWuYeType'");
    target.tvWuYeType = finder.castView(view, R.id.tv_wuye_type, "field 'tvWuYeType'");
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.tv_house_name, "field 'tvHouseName'");
    view = finder.findRequiredView(source, R.id.et_meter_name, "field 'etMeterName'");
    target.etMeterName = finder.castView(view, R.id.et_meter_name, "field 'etMeterName'");
    view = finder.findRequiredView(source, R.id.et_base_num, "field 'etBaseNum'");
    target.etBaseNum = finder.castView(view, R.id.et_base_num, "field 'etBaseNum'");
    view = finder.findRequiredView(source, R.id.et_meter_magnification, "field 'etMeterMagni'");
    target.etMeterMagni = finder.castView(view, R.id.et_meter_magnification, "field 'etMeterMagni'");
    view = finder.findRequiredView(source, R.id.tag_flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.tag_flow_layout, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.tv_estate_name, "field 'tvEseateName'");
    target.tvEseateName = finder.castView(view, R.id.tv_estate_name, "field 'tvEseateName'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'clickBtnSave'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    // The click target is also kept in the unbinder, so unbind() can remove its listener after the
    // activity's field has been nulled.
    unbinder.btnSaveView = view;
    // Butterknife's debouncing listener drops rapid repeated taps before they reach clickBtnSave.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBtnSave(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_meter_type_view, "field 'flMeterTypeView' and method 'clickChooseMeterType'");
    target.flMeterTypeView = finder.castView(view, R.id.fl_meter_type_view, "field 'flMeterTypeView'");
    unbinder.flMeterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseMeterType(p0);
      }
    });
    // This view has no click handler, so only the activity field holds it and the unbinder does
    // not track it.
    view = finder.findRequiredView(source, R.id.fl_read_meter_base_num, "field 'flReadBaseView'");
    target.flReadBaseView = finder.castView(view, R.id.fl_read_meter_base_num, "field 'flReadBaseView'");
    view = finder.findRequiredView(source, R.id.fl_choose_house_id, "field 'flChooseView' and method 'clickChooseHouseId'");
    target.flChooseView = finder.castView(view, R.id.fl_choose_house_id, "field 'flChooseView'");
    unbinder.flChooseHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseHouseId(p0);
      }
    });
    // The property-type row binds only a click handler and has no activity field, so the
    // unbinder's reference is the only one kept here.
    view = finder.findRequiredView(source, R.id.fl_wuye_type_view, "method 'clickChooseWuyeType'");
    unbinder.flWuyeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseWuyeType(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MeterCreateEditActivity> implements Unbinder {
    /**
     * Non-null means the bindings are still live; unbind() sets it to null to mark them cleared.
     */
    private T target;

    View btnSaveView;

    View flMeterTypeView;

    View flChooseHouseView;

    View flWuyeTypeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call lands here and throws, because target was nulled by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every activity view field set in bind() and detaches the four click listeners through
     * the views the unbinder saved.
     */
    protected void unbind(T target) {
      target.tvMeterType = null;
      target.tvWuYeType = null;
      target.tvHouseName = null;
      target.etMeterName = null;
      target.etBaseNum = null;
      target.etMeterMagni = null;
      target.mTagFlowLayout = null;
      target.tvEseateName = null;
      target.mBtnSave = null;
      target.flMeterTypeView = null;
      target.flReadBaseView = null;
      target.flChooseView = null;
      btnSaveView.setOnClickListener(null);
      flMeterTypeView.setOnClickListener(null);
      flChooseHouseView.setOnClickListener(null);
      flWuyeTypeView.setOnClickListener(null);
    }
  }
}
