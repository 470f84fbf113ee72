/*
 * Binds the views of EditParkFragment's layout to the fragment's fields and later clears them.
 * bind looks up each required view in source by resource id through the Finder, casts it to the
 * field's declared type and stores it on the target. It then returns an InnerUnbinder holding that
 * target. Calling unbind on the result nulls the same fields and drops the target, so the expected
 * order is one bind followed by at most one unbind.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class EditParkFragment$$ViewBinder<T extends EditParkFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and it captures the same target that the fields
    // are written to; createUnbinder is the hook a subclass can override to supply its own
    // unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, and the quoted field description goes into
    // the error. A layout missing any of these views stops binding at that view, leaving the
    // earlier fields already set.
    view = (View) finder.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName'");
    // castView checks the found view against the field's type; for example, tv_park_name must be a
    // TextView. The shared view local is only reused for each lookup in turn.
    target.tvParkName = (TextView) finder.castView(view, R.id.tv_park_name, "field 'tvParkName'");
    view = (View) finder.findRequiredView(source, R.id.tv_park_type, "field 'tvParkType'");
    target.tvParkType = (TextView) finder.castView(view, R.id.tv_park_type, "field 'tvParkType'");
    view = (View) finder.findRequiredView(source, R.id.tv_house_name, "field 'tvHouseName'");
    target.tvHouseName = (TextView) finder.castView(view, R.id.tv_house_name, "field 'tvHouseName'");
    view = (View) finder.findRequiredView(source, R.id.et_contact_name, "field 'etContactName'");
    target.etContactName = (EditText) finder.castView(view, R.id.et_contact_name, "field 'etContactName'");
    view = (View) finder.findRequiredView(source, R.id.et_contact_mobile, "field 'etContactMobile'");
    target.etContactMobile = (EditText) finder.castView(view, R.id.et_contact_mobile, "field 'etContactMobile'");
    view = (View) finder.findRequiredView(source, R.id.layout_add_car_view, "field 'layoutAddCarView'");
    target.layoutAddCarView = (LinearLayout) finder.castView(view, R.id.layout_add_car_view, "field 'layoutAddCarView'");
    view = (View) finder.findRequiredView(source, R.id.layout_add_car, "field 'layoutAddCar'");
    target.layoutAddCar = (RelativeLayout) finder.castView(view, R.id.layout_add_car, "field 'layoutAddCar'");
    view = (View) finder.findRequiredView(source, R.id.et_remark_sent, "field 'etRemarkSent'");
    target.etRemarkSent = (EditText) finder.castView(view, R.id.et_remark_sent, "field 'etRemarkSent'");
    view = (View) finder.findRequiredView(source, R.id.layout_remark_hire, "field 'layoutRemarkHire'");
    target.layoutRemarkHire = (LinearLayout) finder.castView(view, R.id.layout_remark_hire, "field 'layoutRemarkHire'");
    view = (View) finder.findRequiredView(source, R.id.et_remark_sell, "field 'etRemarkSell'");
    target.etRemarkSell = (EditText) finder.castView(view, R.id.et_remark_sell, "field 'etRemarkSell'");
    view = (View) finder.findRequiredView(source, R.id.layout_remark_sell, "field 'layoutRemarkSell'");
    target.layoutRemarkSell = (LinearLayout) finder.castView(view, R.id.layout_remark_sell, "field 'layoutRemarkSell'");
    view = (View) finder.findRequiredView(source, R.id.cancel_park, "field 'cancelPark'");
    target.cancelPark = (TextView) finder.castView(view, R.id.cancel_park, "field 'cancelPark'");
    view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = (View) finder.findRequiredView(source, R.id.layout_choose_house, "field 'layoutChooseHouse'");
    target.layoutChooseHouse = (RelativeLayout) finder.castView(view, R.id.layout_choose_house, "field 'layoutChooseHouse'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound target between bind and unbind; a null target means the bindings were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends EditParkFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear further fields. It nulls the same fourteen fields that
     * bind assigns, in the same order.
     */
    protected void unbind(T target) {
      target.tvParkName = null;
      target.tvParkType = null;
      target.tvHouseName = null;
      target.etContactName = null;
      target.etContactMobile = null;
      target.layoutAddCarView = null;
      target.layoutAddCar = null;
      target.etRemarkSent = null;
      target.layoutRemarkHire = null;
      target.etRemarkSell = null;
      target.layoutRemarkSell = null;
      target.cancelPark = null;
      target.tvSave = null;
      target.layoutChooseHouse = null;
    }
  }
}
