/*
 * Connects the fields of SubmitChargeFragment to the views in its layout, and clears them again
 * later, using Butter Knife's Finder and Unbinder contracts. bind looks up each view id in source,
 * casts the view to the field's type and stores it on the target. It then returns an InnerUnbinder
 * that keeps a reference to that target. Calling unbind on the InnerUnbinder sets every bound
 * field back to null, and it can only do this once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

/**
 * The generic bound lets this binder serve SubmitChargeFragment or any subclass of it, because
 * each assignment goes straight into the package-visible fields declared there.
 */
public class SubmitChargeFragment$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.SubmitChargeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a later lookup throws, the fields assigned
    // before it stay set on the target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is looked up and then cast. The quoted field description only shows up in the
    // exception Butter Knife raises when the id is missing from the layout or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.charge_list, "field 'chargeList'");
    target.chargeList = finder.castView(view, R.id.charge_list, "field 'chargeList'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.iv_ali_pay, "field 'ivAliPay'");
    target.ivAliPay = finder.castView(view, R.id.iv_ali_pay, "field 'ivAliPay'");
    view = finder.findRequiredView(source, R.id.cb_ali_pay, "field 'cbAliPay'");
    target.cbAliPay = finder.castView(view, R.id.cb_ali_pay, "field 'cbAliPay'");
    view = finder.findRequiredView(source, R.id.iv_wechat_pay, "field 'ivWechatPay'");
    target.ivWechatPay = finder.castView(view, R.id.iv_wechat_pay, "field 'ivWechatPay'");
    view = finder.findRequiredView(source, R.id.cb_wechat_pay, "field 'cbWechatPay'");
    target.cbWechatPay = finder.castView(view, R.id.cb_wechat_pay, "field 'cbWechatPay'");
    view = finder.findRequiredView(source, R.id.iv_other_pay, "field 'ivOtherPay'");
    target.ivOtherPay = finder.castView(view, R.id.iv_other_pay, "field 'ivOtherPay'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_other_remark, "field 'tvOtherRemark'");
    target.tvOtherRemark = finder.castView(view, R.id.tv_other_remark, "field 'tvOtherRemark'");
    view = finder.findRequiredView(source, R.id.layout_other_pay, "field 'layoutOtherPay'");
    target.layoutOtherPay = finder.castView(view, R.id.layout_other_pay, "field 'layoutOtherPay'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.et_input_tel, "field 'etInputTel'");
    target.etInputTel = finder.castView(view, R.id.et_input_tel, "field 'etInputTel'");
    view = finder.findRequiredView(source, R.id.commit_charge, "field 'commitCharge'");
    target.commitCharge = finder.castView(view, R.id.commit_charge, "field 'commitCharge'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.relative_bottom, "field 'relativeBottom'");
    target.relativeBottom = finder.castView(view, R.id.relative_bottom, "field 'relativeBottom'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    return unbinder;
  }

  /**
   * This is an override point, so a subclass binder can return its own InnerUnbinder that also
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment that bind filled. It is non-null from construction until the first unbind.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.charge.fragment.SubmitChargeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the fragment and arms the guard above.
      target = null;
    }

    /**
     * This list must stay in step with bind. Any field added there has to be nulled here, or the
     * fragment keeps holding that view after unbinding.
     */
    protected void unbind(T target) {
      target.chargeList = null;
      target.tvRemark = null;
      target.ivAliPay = null;
      target.cbAliPay = null;
      target.ivWechatPay = null;
      target.cbWechatPay = null;
      target.ivOtherPay = null;
      target.ivArrow = null;
      target.tvOtherRemark = null;
      target.layoutOtherPay = null;
      target.tvTel = null;
      target.etInputTel = null;
      target.commitCharge = null;
      target.tvTotal = null;
      target.relativeBottom = null;
      target.scrollView = null;
    }
  }
}
