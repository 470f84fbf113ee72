/*
 * Binds nine layout views of an AddParkPlaceFragment to its fields and later clears them. bind
 * looks up each view by resource id in the source and casts it to the field's type. It assigns the
 * result to the fragment, then returns an unbinder that holds the fragment. Calling unbind on that
 * holder nulls the same nine fields once and refuses a second call. Subclasses can swap the holder
 * through createUnbinder.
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

public class AddParkPlaceFragment$$ViewBinder<T extends AddParkPlaceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only returned once every required view
    // has been found and cast.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair is a lookup then a cast. The quoted field name lets a missing view or a wrong type
    // be reported against the field it was meant for.
    view = (View) finder.findRequiredView(source, R.id.tv_park_place, "field 'tvParkPlace'");
    target.tvParkPlace = (TextView) finder.castView(view, R.id.tv_park_place, "field 'tvParkPlace'");
    view = (View) finder.findRequiredView(source, R.id.layout_select_park, "field 'layoutSelectPark'");
    target.layoutSelectPark = (RelativeLayout) finder.castView(view, R.id.layout_select_park, "field 'layoutSelectPark'");
    view = (View) finder.findRequiredView(source, R.id.tv_house_num, "field 'tvHouseNum'");
    target.tvHouseNum = (TextView) finder.castView(view, R.id.tv_house_num, "field 'tvHouseNum'");
    view = (View) finder.findRequiredView(source, R.id.layout_select_house, "field 'layoutSelectHouse'");
    target.layoutSelectHouse = (RelativeLayout) finder.castView(view, R.id.layout_select_house, "field 'layoutSelectHouse'");
    view = (View) finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
    target.etContact = (EditText) finder.castView(view, R.id.et_contact, "field 'etContact'");
    view = (View) finder.findRequiredView(source, R.id.et_contact_type, "field 'etContactType'");
    target.etContactType = (EditText) finder.castView(view, R.id.et_contact_type, "field 'etContactType'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_new_car, "field 'tvAddNewCar'");
    target.tvAddNewCar = (TextView) finder.castView(view, R.id.tv_add_new_car, "field 'tvAddNewCar'");
    view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = (View) finder.findRequiredView(source, R.id.layout_add_car_view, "field 'layoutAddCarView'");
    target.layoutAddCarView = (LinearLayout) finder.castView(view, R.id.layout_add_car_view, "field 'layoutAddCarView'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can return a holder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddParkPlaceFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Null means the bindings were already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so any later call throws here instead of running
      // unbind(T) on nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the fragment stops referencing the views.
     */
    protected void unbind(T target) {
      target.tvParkPlace = null;
      target.layoutSelectPark = null;
      target.tvHouseNum = null;
      target.layoutSelectHouse = null;
      target.etContact = null;
      target.etContactType = null;
      target.tvAddNewCar = null;
      target.tvSave = null;
      target.layoutAddCarView = null;
    }
  }
}
