/*
 * Wires the views of a ChargeSelectFragment from a layout and later releases them. bind looks up
 * each of 24 view ids in the source, casts it to the field's declared type and stores it on the
 * target. It then returns an InnerUnbinder that holds the same target. Calling unbind on that
 * object nulls exactly those 24 fields and drops the target reference. The binding can therefore
 * be cleared only once, and only after bind has run.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

/**
 * Generic over T so that a subclass of the fragment can reuse these bindings. The target fields
 * must be at least package-visible, because they are written directly from here.
 */
public class ChargeSelectFragment$$ViewBinder<T extends ChargeSelectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a required view is absent, findRequiredView
    // throws, and the caller never receives this unbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each pair of lines finds the view by id, failing with the quoted field description if it is
    // missing. It then casts the view to the field type, which fails with the same description on
    // a type mismatch. The layout must therefore contain every one of these ids.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.layout_relative, "field 'layout_relative'");
    target.layout_relative = finder.castView(view, R.id.layout_relative, "field 'layout_relative'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
    view = finder.findRequiredView(source, R.id.commit_charge, "field 'commitCharge'");
    target.commitCharge = finder.castView(view, R.id.commit_charge, "field 'commitCharge'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.relative_bottom, "field 'relativeBottom'");
    target.relativeBottom = finder.castView(view, R.id.relative_bottom, "field 'relativeBottom'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
    target.layout_address = finder.castView(view, R.id.layout_address, "field 'layout_address'");
    view = finder.findRequiredView(source, R.id.layout_check_all, "field 'layout_check_all'");
    target.layout_check_all = finder.castView(view, R.id.layout_check_all, "field 'layout_check_all'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cb_select_all'");
    target.cb_select_all = finder.castView(view, R.id.cb_select_all, "field 'cb_select_all'");
    view = finder.findRequiredView(source, R.id.layout_common, "field 'layoutCommon'");
    target.layoutCommon = finder.castView(view, R.id.layout_common, "field 'layoutCommon'");
    view = finder.findRequiredView(source, R.id.layout_refund, "field 'layoutRefund'");
    target.layoutRefund = finder.castView(view, R.id.layout_refund, "field 'layoutRefund'");
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    target.rightArrow = finder.castView(view, R.id.right_arrow, "field 'rightArrow'");
    view = finder.findRequiredView(source, R.id.tv_address2, "field 'tvAddress2'");
    target.tvAddress2 = finder.castView(view, R.id.tv_address2, "field 'tvAddress2'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.can_refund_list, "field 'canRefundList'");
    target.canRefundList = finder.castView(view, R.id.can_refund_list, "field 'canRefundList'");
    view = finder.findRequiredView(source, R.id.tv_refund_remark, "field 'tvRefundRemark'");
    target.tvRefundRemark = finder.castView(view, R.id.tv_refund_remark, "field 'tvRefundRemark'");
    view = finder.findRequiredView(source, R.id.et_refund_remark, "field 'etRefundRemark'");
    target.etRefundRemark = finder.castView(view, R.id.et_refund_remark, "field 'etRefundRemark'");
    view = finder.findRequiredView(source, R.id.et_telephone, "field 'etTelephone'");
    target.etTelephone = finder.castView(view, R.id.et_telephone, "field 'etTelephone'");
    view = finder.findRequiredView(source, R.id.et_info, "field 'etInfo'");
    target.etInfo = finder.castView(view, R.id.et_info, "field 'etInfo'");
    view = finder.findRequiredView(source, R.id.tv_submit_refund, "field 'tvSubmitRefund'");
    target.tvSubmitRefund = finder.castView(view, R.id.tv_submit_refund, "field 'tvSubmitRefund'");
    view = finder.findRequiredView(source, R.id.layout_charge_select, "field 'layoutChargeSelect'");
    target.layoutChargeSelect = finder.castView(view, R.id.layout_charge_select, "field 'layoutChargeSelect'");
    view = finder.findRequiredView(source, R.id.iv_down_arrow, "field 'ivDownArrow'");
    target.ivDownArrow = finder.castView(view, R.id.iv_down_arrow, "field 'ivDownArrow'");
    view = finder.findRequiredView(source, R.id.layout_refund_object, "field 'layoutRefundObject'");
    target.layoutRefundObject = finder.castView(view, R.id.layout_refund_object, "field 'layoutRefundObject'");
    // The same unbinder is returned to the caller, who must call unbind when the views are
    // destroyed so the fragment stops holding them.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the fragment only until unbind, so that later access through this object is rejected
   * rather than silently working on a released target.
   */
  protected static class InnerUnbinder<T extends ChargeSelectFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so unbind must be called exactly once
      // per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields are nulled, so the unbinder itself no longer references the
      // fragment.
      target = null;
    }

    /**
     * Nulls every field that bind assigned, in the same order. A field added to bind must also be
     * added here, or the fragment keeps a reference to the destroyed view.
     */
    protected void unbind(T target) {
      target.tvAddress = null;
      target.layout_relative = null;
      target.recyclerList = null;
      target.xRefreshView = null;
      target.commitCharge = null;
      target.tvTotal = null;
      target.relativeBottom = null;
      target.layout_address = null;
      target.layout_check_all = null;
      target.cb_select_all = null;
      target.layoutCommon = null;
      target.layoutRefund = null;
      target.rightArrow = null;
      target.tvAddress2 = null;
      target.tvNumber = null;
      target.canRefundList = null;
      target.tvRefundRemark = null;
      target.etRefundRemark = null;
      target.etTelephone = null;
      target.etInfo = null;
      target.tvSubmitRefund = null;
      target.layoutChargeSelect = null;
      target.ivDownArrow = null;
      target.layoutRefundObject = null;
    }
  }
}
