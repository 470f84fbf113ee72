/*
 * Binds the fragment's view fields to views in its layout by resource id, and clears them again
 * when the screen is torn down. bind looks up each required view in the source, casts it to the
 * field's type and stores it on the target, then returns an InnerUnbinder that holds the target.
 * Calling unbind on that object nulls the same fields. The lookup list in bind and the clearing
 * list in InnerUnbinder.unbind must name the same fields, so a new view field has to be added in
 * both places.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

/**
 * Implements ButterKnife's ViewBinder contract for AddNewChargeFragment and any subclass of it.
 * The bound type is a generic parameter, so a subclass fragment can reuse these lookups.
 */
public class AddNewChargeFragment$$ViewBinder<T extends AddNewChargeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is only handed back if every required view
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for each lookup, because each view is needed only until it has been cast
    // and stored on its field.
    View view;
    // The last argument only describes the field for the error message. findRequiredView fails
    // when the id is missing from the source, and castView fails when the view does not match the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_tag_subject, "field 'tvTagSubject'");
    target.tvTagSubject = finder.castView(view, R.id.tv_tag_subject, "field 'tvTagSubject'");
    view = finder.findRequiredView(source, R.id.tv_select_tag, "field 'tvSelectTag'");
    target.tvSelectTag = finder.castView(view, R.id.tv_select_tag, "field 'tvSelectTag'");
    view = finder.findRequiredView(source, R.id.tv_select_start_time, "field 'tvSelectStartTime'");
    target.tvSelectStartTime = finder.castView(view, R.id.tv_select_start_time, "field 'tvSelectStartTime'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.layout_start_time, "field 'layoutStartTime'");
    target.layoutStartTime = finder.castView(view, R.id.layout_start_time, "field 'layoutStartTime'");
    view = finder.findRequiredView(source, R.id.tv_select_end_time, "field 'tvSelectEndTime'");
    target.tvSelectEndTime = finder.castView(view, R.id.tv_select_end_time, "field 'tvSelectEndTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.layout_end_time, "field 'layoutEndTime'");
    target.layoutEndTime = finder.castView(view, R.id.layout_end_time, "field 'layoutEndTime'");
    view = finder.findRequiredView(source, R.id.charge_remark, "field 'chargeRemark'");
    target.chargeRemark = finder.castView(view, R.id.charge_remark, "field 'chargeRemark'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_input_number, "field 'tvInputNumber'");
    target.tvInputNumber = finder.castView(view, R.id.tv_input_number, "field 'tvInputNumber'");
    view = finder.findRequiredView(source, R.id.et_input_money, "field 'etInputMoney'");
    target.etInputMoney = finder.castView(view, R.id.et_input_money, "field 'etInputMoney'");
    view = finder.findRequiredView(source, R.id.layout_input_money, "field 'layoutInputMoney'");
    target.layoutInputMoney = finder.castView(view, R.id.layout_input_money, "field 'layoutInputMoney'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tv_tag_object, "field 'tvTagObject'");
    target.tvTagObject = finder.castView(view, R.id.tv_tag_object, "field 'tvTagObject'");
    view = finder.findRequiredView(source, R.id.layout_select_object, "field 'layoutSelectObject'");
    target.layoutSelectObject = finder.castView(view, R.id.layout_select_object, "field 'layoutSelectObject'");
    view = finder.findRequiredView(source, R.id.add_new_adjust_ment, "field 'addNewAdjustMent'");
    target.addNewAdjustMent = finder.castView(view, R.id.add_new_adjust_ment, "field 'addNewAdjustMent'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'layoutType'");
    target.layoutType = finder.castView(view, R.id.layout_type, "field 'layoutType'");
    view = finder.findRequiredView(source, R.id.list_info, "field 'listInfo'");
    target.listInfo = finder.castView(view, R.id.list_info, "field 'listInfo'");
    view = finder.findRequiredView(source, R.id.layout_select_park, "field 'layoutSelectPark'");
    target.layoutSelectPark = finder.castView(view, R.id.layout_select_park, "field 'layoutSelectPark'");
    view = finder.findRequiredView(source, R.id.tv_park, "field 'tvPark'");
    target.tvPark = finder.castView(view, R.id.tv_park, "field 'tvPark'");
    view = finder.findRequiredView(source, R.id.layout_charge_info, "field 'layoutChargeInfo'");
    target.layoutChargeInfo = finder.castView(view, R.id.layout_charge_info, "field 'layoutChargeInfo'");
    view = finder.findRequiredView(source, R.id.tv_charge_time, "field 'tvChargeTime'");
    target.tvChargeTime = finder.castView(view, R.id.tv_charge_time, "field 'tvChargeTime'");
    view = finder.findRequiredView(source, R.id.tv_charge_money_num, "field 'tvChargeMoneyNum'");
    target.tvChargeMoneyNum = finder.castView(view, R.id.tv_charge_money_num, "field 'tvChargeMoneyNum'");
    // The caller keeps this unbinder and must call unbind once, when the fragment's views go away.
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own InnerUnbinder subclass that
   * also clears that subclass's fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until the first unbind call. The target field doubles as the "already
   * unbound" flag.
   */
  protected static class InnerUnbinder<T extends AddNewChargeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same object fails here instead of silently nulling fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is dropped after clearing, so this unbinder no longer keeps the fragment
      // reachable and a repeat call is detected above.
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the old views are not kept after the layout is
     * destroyed. It is overridable so a subclass can clear extra fields and then call this.
     */
    protected void unbind(T target) {
      target.tvTagSubject = null;
      target.tvSelectTag = null;
      target.tvSelectStartTime = null;
      target.tvStartTime = null;
      target.layoutStartTime = null;
      target.tvSelectEndTime = null;
      target.tvEndTime = null;
      target.layoutEndTime = null;
      target.chargeRemark = null;
      target.tvSubmit = null;
      target.tvInputNumber = null;
      target.etInputMoney = null;
      target.layoutInputMoney = null;
      target.etRemark = null;
      target.tvTagObject = null;
      target.layoutSelectObject = null;
      target.addNewAdjustMent = null;
      target.layoutType = null;
      target.listInfo = null;
      target.layoutSelectPark = null;
      target.tvPark = null;
      target.layoutChargeInfo = null;
      target.tvChargeTime = null;
      target.tvChargeMoneyNum = null;
    }
  }
}
