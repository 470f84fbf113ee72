/*
 * Connects a ChargeTotalDetailFragment's view fields to the views in its inflated layout, and
 * later clears them again. bind looks up each required id in the source through the ButterKnife
 * Finder, casts the view to the field's declared type and stores it on the target. It then returns
 * an InnerUnbinder, created beforehand, that holds the target. Calling unbind on that object sets
 * the same twenty-one fields back to null and drops its reference to the target, so it can succeed
 * only once per bind. The fields assigned here and the fields cleared in InnerUnbinder must be
 * kept in step whenever the layout or the fragment's fields change.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ChargeTotalDetailFragment$$ViewBinder<T extends ChargeTotalDetailFragment> implements ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView, so a layout missing any of them fails during binding
   * instead of leaving a null field; the quoted text names the field in that failure message.
   * castView then converts the found view to the field's type, for example recyler_list to a
   * RecyclerView.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so that it captures the target; it is returned unchanged once
    // every field is assigned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One scratch reference is reused for every lookup; each value is consumed by the castView
    // call that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_number, "field 'tvTotalNumber'");
    target.tvTotalNumber = finder.castView(view, R.id.tv_total_number, "field 'tvTotalNumber'");
    view = finder.findRequiredView(source, R.id.tv_charge_id, "field 'tvChargeId'");
    target.tvChargeId = finder.castView(view, R.id.tv_charge_id, "field 'tvChargeId'");
    view = finder.findRequiredView(source, R.id.tv_payment_people, "field 'tvPaymentPeople'");
    target.tvPaymentPeople = finder.castView(view, R.id.tv_payment_people, "field 'tvPaymentPeople'");
    view = finder.findRequiredView(source, R.id.tv_time_create, "field 'tvTimeCreate'");
    target.tvTimeCreate = finder.castView(view, R.id.tv_time_create, "field 'tvTimeCreate'");
    view = finder.findRequiredView(source, R.id.tv_time_payment, "field 'tvTimePayment'");
    target.tvTimePayment = finder.castView(view, R.id.tv_time_payment, "field 'tvTimePayment'");
    view = finder.findRequiredView(source, R.id.tv_charge_people, "field 'tvChargePeople'");
    target.tvChargePeople = finder.castView(view, R.id.tv_charge_people, "field 'tvChargePeople'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_receipt, "field 'tvReceipt'");
    target.tvReceipt = finder.castView(view, R.id.tv_receipt, "field 'tvReceipt'");
    view = finder.findRequiredView(source, R.id.arrow_receipt, "field 'arrowReceipt'");
    target.arrowReceipt = finder.castView(view, R.id.arrow_receipt, "field 'arrowReceipt'");
    view = finder.findRequiredView(source, R.id.tv_acquittance, "field 'tvAcquittance'");
    target.tvAcquittance = finder.castView(view, R.id.tv_acquittance, "field 'tvAcquittance'");
    view = finder.findRequiredView(source, R.id.arrow_acquittance, "field 'arrowAcquittance'");
    target.arrowAcquittance = finder.castView(view, R.id.arrow_acquittance, "field 'arrowAcquittance'");
    view = finder.findRequiredView(source, R.id.arrow_adjust, "field 'arrowAdjust'");
    target.arrowAdjust = finder.castView(view, R.id.arrow_adjust, "field 'arrowAdjust'");
    view = finder.findRequiredView(source, R.id.recyler_list, "field 'recylerList'");
    target.recylerList = finder.castView(view, R.id.recyler_list, "field 'recylerList'");
    view = finder.findRequiredView(source, R.id.layout_adjust, "field 'layoutAdjust'");
    target.layoutAdjust = finder.castView(view, R.id.layout_adjust, "field 'layoutAdjust'");
    view = finder.findRequiredView(source, R.id.layout_receipt, "field 'layoutReceipt'");
    target.layoutReceipt = finder.castView(view, R.id.layout_receipt, "field 'layoutReceipt'");
    view = finder.findRequiredView(source, R.id.layout_acquittance, "field 'layoutAcquittance'");
    target.layoutAcquittance = finder.castView(view, R.id.layout_acquittance, "field 'layoutAcquittance'");
    view = finder.findRequiredView(source, R.id.tv_type_payment, "field 'tvTypePayment'");
    target.tvTypePayment = finder.castView(view, R.id.tv_type_payment, "field 'tvTypePayment'");
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'");
    target.layoutDetail = finder.castView(view, R.id.layout_detail, "field 'layoutDetail'");
    view = finder.findRequiredView(source, R.id.layout_remark, "field 'layoutRemark'");
    target.layoutRemark = finder.castView(view, R.id.layout_remark, "field 'layoutRemark'");
    // The id layout_charge_content is stored in the field layoutContent; the two names differ, so
    // a search by one will not find the other.
    view = finder.findRequiredView(source, R.id.layout_charge_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_charge_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.tv_charge_detail, "field 'tvChargeDetail'");
    target.tvChargeDetail = finder.castView(view, R.id.tv_charge_detail, "field 'tvChargeDetail'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass can supply its own InnerUnbinder, for example one that clears
   * extra fields, without changing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound fragment until unbind runs; a null target marks the bindings as already
   * released.
   */
  protected static class InnerUnbinder<T extends ChargeTotalDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Marked final so the once-only check and the clearing of target can't be bypassed; a second
     * call finds target null and throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing the fields means this unbinder no longer keeps the
      // fragment reachable, even if the unbinder itself is kept.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the fragment stops holding views from a
     * layout that has gone away; an override should still clear these.
     */
    protected void unbind(T target) {
      target.tvTotalNumber = null;
      target.tvChargeId = null;
      target.tvPaymentPeople = null;
      target.tvTimeCreate = null;
      target.tvTimePayment = null;
      target.tvChargePeople = null;
      target.tvRemark = null;
      target.tvReceipt = null;
      target.arrowReceipt = null;
      target.tvAcquittance = null;
      target.arrowAcquittance = null;
      target.arrowAdjust = null;
      target.recylerList = null;
      target.layoutAdjust = null;
      target.layoutReceipt = null;
      target.layoutAcquittance = null;
      target.tvTypePayment = null;
      target.layoutDetail = null;
      target.layoutRemark = null;
      target.layoutContent = null;
      target.tvChargeDetail = null;
    }
  }
}
