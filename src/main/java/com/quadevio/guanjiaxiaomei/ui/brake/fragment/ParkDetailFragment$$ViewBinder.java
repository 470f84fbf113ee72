/*
 * Looks up each view that the park-detail fragment displays in the given source by resource ID,
 * casts it to that field's widget type and assigns it to the fragment. It then hands back an
 * unbinder that later clears those same fields. bind has to run before the fragment touches any of
 * these fields, and the returned unbinder is what undoes it. Both sides list the same seventeen
 * fields, so a field added to or removed from the fragment must be changed in bind and in
 * InnerUnbinder.unbind together.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

/**
 * T is bounded by ParkDetailFragment so the binder can write the fragment's package-private view
 * fields directly, which works only because this class shares the fragment's package.
 */
public class ParkDetailFragment$$ViewBinder<T extends ParkDetailFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field in the quoted description when an ID is
   * absent from source, and castView does the same when the view is not of the expected widget
   * type. A layout missing any one of these IDs therefore stops binding at that field. The single
   * view variable is reused for every find-and-cast pair.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and only holds the target, so it is ready to
    // return once all seventeen assignments succeed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_expire, "field 'tvTimeExpire'");
    target.tvTimeExpire = (TextView) finder.castView(view, R.id.tv_time_expire, "field 'tvTimeExpire'");
    view = finder.findRequiredView(source, R.id.layout_warn, "field 'layoutWarn'");
    target.layoutWarn = (RelativeLayout) finder.castView(view, R.id.layout_warn, "field 'layoutWarn'");
    view = finder.findRequiredView(source, R.id.tv_park_name, "field 'tvParkName'");
    target.tvParkName = (TextView) finder.castView(view, R.id.tv_park_name, "field 'tvParkName'");
    view = finder.findRequiredView(source, R.id.tv_park_type, "field 'tvParkType'");
    target.tvParkType = (TextView) finder.castView(view, R.id.tv_park_type, "field 'tvParkType'");
    view = finder.findRequiredView(source, R.id.tv_edit_park, "field 'tvEditPark'");
    target.tvEditPark = (TextView) finder.castView(view, R.id.tv_edit_park, "field 'tvEditPark'");
    view = finder.findRequiredView(source, R.id.iv_edit_park, "field 'ivEditPark'");
    target.ivEditPark = (ImageView) finder.castView(view, R.id.iv_edit_park, "field 'ivEditPark'");
    view = finder.findRequiredView(source, R.id.tv_house_num, "field 'tvHouseNum'");
    target.tvHouseNum = (TextView) finder.castView(view, R.id.tv_house_num, "field 'tvHouseNum'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = (TextView) finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'tvContactPhone'");
    target.tvContactPhone = (TextView) finder.castView(view, R.id.tv_contact_phone, "field 'tvContactPhone'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = (TextView) finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.layout_car_num, "field 'layoutCarNum'");
    target.layoutCarNum = (LinearLayout) finder.castView(view, R.id.layout_car_num, "field 'layoutCarNum'");
    view = finder.findRequiredView(source, R.id.tv_remark_hire, "field 'tvRemarkHire'");
    target.tvRemarkHire = (TextView) finder.castView(view, R.id.tv_remark_hire, "field 'tvRemarkHire'");
    view = finder.findRequiredView(source, R.id.layout_remark_hire, "field 'layoutRemarkHire'");
    target.layoutRemarkHire = (LinearLayout) finder.castView(view, R.id.layout_remark_hire, "field 'layoutRemarkHire'");
    view = finder.findRequiredView(source, R.id.tv_remark_sale, "field 'tvRemarkSale'");
    target.tvRemarkSale = (TextView) finder.castView(view, R.id.tv_remark_sale, "field 'tvRemarkSale'");
    view = finder.findRequiredView(source, R.id.layout_remark_sale, "field 'layoutRemarkSale'");
    target.layoutRemarkSale = (LinearLayout) finder.castView(view, R.id.layout_remark_sale, "field 'layoutRemarkSale'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = (TextView) finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.tv_own_type, "field 'tvOwnType'");
    target.tvOwnType = (TextView) finder.castView(view, R.id.tv_own_type, "field 'tvOwnType'");
    return unbinder;
  }

  /**
   * Protected, so a subclass of this binder can override it to supply an InnerUnbinder subclass
   * that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment until unbind is called. After that target is null, which is how a repeated
   * unbind call is detected.
   */
  protected static class InnerUnbinder<T extends ParkDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of silently succeeding, because the first call already
      // cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the fragment from the unbinder and arms the repeated-call
      // check above.
      target = null;
    }

    /**
     * Sets every field assigned in bind back to null, so the fragment keeps no references to views
     * of a layout that is gone. It is protected so an overriding unbinder can extend the clearing.
     */
    protected void unbind(T target) {
      target.tvTimeExpire = null;
      target.layoutWarn = null;
      target.tvParkName = null;
      target.tvParkType = null;
      target.tvEditPark = null;
      target.ivEditPark = null;
      target.tvHouseNum = null;
      target.tvContactName = null;
      target.tvContactPhone = null;
      target.tvCarNum = null;
      target.layoutCarNum = null;
      target.tvRemarkHire = null;
      target.layoutRemarkHire = null;
      target.tvRemarkSale = null;
      target.layoutRemarkSale = null;
      target.tvCharge = null;
      target.tvOwnType = null;
    }
  }
}
