/*
 * Connects VerificationActivity's view fields to views found by id and clears them again. bind()
 * looks up each id in source through the Finder, casts the view to the field's type and assigns
 * it. The quoted field name travels with each lookup, so a missing view or one of the wrong type
 * can be reported by field. The returned unbinder keeps the activity until unbind() nulls every
 * field, and a second unbind() throws.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.RoundAngleImageView;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

public class VerificationActivity$$ViewBinder<T extends VerificationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and returned at the end, holding the same target
    // that receives the views.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView requires the id to exist in source, and castView then checks the view
    // against the field's declared type.
    view = finder.findRequiredView(source, R.id.header_left, "field 'headerLeft'");
    target.headerLeft = (TextView) finder.castView(view, R.id.header_left, "field 'headerLeft'");
    view = finder.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg'");
    target.ivUserImg = (CircleImageView) finder.castView(view, R.id.iv_user_img, "field 'ivUserImg'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_house_info, "field 'tvHouseInfo'");
    target.tvHouseInfo = (TextView) finder.castView(view, R.id.tv_house_info, "field 'tvHouseInfo'");
    view = finder.findRequiredView(source, R.id.iv_product, "field 'ivProduct'");
    target.ivProduct = (RoundAngleImageView) finder.castView(view, R.id.iv_product, "field 'ivProduct'");
    view = finder.findRequiredView(source, R.id.tv_name_product, "field 'tvNameProduct'");
    target.tvNameProduct = (TextView) finder.castView(view, R.id.tv_name_product, "field 'tvNameProduct'");
    view = finder.findRequiredView(source, R.id.tv_info_product, "field 'tvInfoProduct'");
    target.tvInfoProduct = (TextView) finder.castView(view, R.id.tv_info_product, "field 'tvInfoProduct'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.list_info, "field 'listInfo'");
    target.listInfo = (RecyclerView) finder.castView(view, R.id.list_info, "field 'listInfo'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    return unbinder;
  }

  /**
   * This is protected, so a subclass binder can supply an unbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VerificationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind has already run, so a repeated call throws instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared after its fields are reset, so this object no longer keeps the
      // activity reachable.
      target = null;
    }

    /**
     * Resets the same eleven fields that bind() assigns, so adding a binding needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.headerLeft = null;
      target.ivUserImg = null;
      target.tvNickname = null;
      target.tvPhone = null;
      target.tvHouseInfo = null;
      target.ivProduct = null;
      target.tvNameProduct = null;
      target.tvInfoProduct = null;
      target.tvTotal = null;
      target.listInfo = null;
      target.tvSubmit = null;
    }
  }
}
