/*
 * Wires the views of HouseMessageActivity's layout into its fields and attaches its click
 * handlers, in the form ButterKnife's ViewBinder expects. bind finds each required view in source
 * through the Finder, casts it to the field's type and stores it on the target. It then hooks four
 * views to target methods through DebouncingOnClickListener and records those views in an
 * InnerUnbinder. The returned unbinder is the handle that later nulls the fields and detaches the
 * listeners, and it works once only: a second unbind throws.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.flow.HouseHoldTagFlowLayout;

/**
 * Generic over T so a subclass of HouseMessageActivity can reuse these bindings; createUnbinder is
 * the hook for supplying a different InnerUnbinder.
 */
public class HouseMessageActivity$$ViewBinder<T extends HouseMessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source, so every view listed here must exist
    // in the layout; the quoted description only serves to name the field or method in that
    // failure.
    view = finder.findRequiredView(source, R.id.tv_area_value, "field 'tvAreaValue'");
    target.tvAreaValue = finder.castView(view, R.id.tv_area_value, "field 'tvAreaValue'");
    view = finder.findRequiredView(source, R.id.tv_buile_type_value, "field 'tvBuileTypeValue'");
    target.tvBuileTypeValue = finder.castView(view, R.id.tv_buile_type_value, "field 'tvBuileTypeValue'");
    view = finder.findRequiredView(source, R.id.tv_user_type_value, "field 'tvUserTypeValue'");
    target.tvUserTypeValue = finder.castView(view, R.id.tv_user_type_value, "field 'tvUserTypeValue'");
    view = finder.findRequiredView(source, R.id.tv_status_type, "field 'tvStatusType'");
    target.tvStatusType = finder.castView(view, R.id.tv_status_type, "field 'tvStatusType'");
    view = finder.findRequiredView(source, R.id.tv_person_count, "field 'tvPersonCount'");
    target.tvPersonCount = finder.castView(view, R.id.tv_person_count, "field 'tvPersonCount'");
    view = finder.findRequiredView(source, R.id.tv_old_count, "field 'tvOldCount'");
    target.tvOldCount = finder.castView(view, R.id.tv_old_count, "field 'tvOldCount'");
    view = finder.findRequiredView(source, R.id.tv_baby_count, "field 'tvBabyCount'");
    target.tvBabyCount = finder.castView(view, R.id.tv_baby_count, "field 'tvBabyCount'");
    view = finder.findRequiredView(source, R.id.tag_flow_layout, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.tag_flow_layout, "field 'tagFlowLayout'");
    view = finder.findRequiredView(source, R.id.ll_person_container, "field 'llPersonContainer'");
    target.llPersonContainer = finder.castView(view, R.id.ll_person_container, "field 'llPersonContainer'");
    view = finder.findRequiredView(source, R.id.tv_car_position, "field 'tvCarPosition'");
    target.tvCarPosition = finder.castView(view, R.id.tv_car_position, "field 'tvCarPosition'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_no_person, "field 'tvNoPerson'");
    target.tvNoPerson = finder.castView(view, R.id.tv_no_person, "field 'tvNoPerson'");
    // backWaterMark is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.back_water_mark, "field 'backWaterMark'");
    target.backWaterMark = view;
    view = finder.findRequiredView(source, R.id.tv_house_code, "field 'tv_house_code'");
    target.tv_house_code = finder.castView(view, R.id.tv_house_code, "field 'tv_house_code'");
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'tv_rating'");
    target.tv_rating = finder.castView(view, R.id.tv_rating, "field 'tv_rating'");
    // The listener calls target, which is final so the anonymous class can capture it;
    // DebouncingOnClickListener filters rapid repeat clicks before handing the click to doClick.
    view = finder.findRequiredView(source, R.id.tv_edit_baseinfo, "method 'jumpEdit'");
    // Kept so InnerUnbinder.unbind can remove this listener later; the same pattern repeats for
    // the three views below.
    unbinder.view2131624538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpEdit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_person, "method 'jumpAdd'");
    unbinder.view2131624552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_house_hole_show_more, "method 'jumpToList'");
    unbinder.view2131624557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_info, "method 'jumpToCarEdit'");
    unbinder.view2131624558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToCarEdit(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder subclass, which can then extend
   * unbind(T) with extra clean-up.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the four views that received listeners; the package-visible view fields
   * are written directly by bind.
   */
  protected static class InnerUnbinder<T extends HouseMessageActivity> implements Unbinder {
    private T target;

    View view2131624538;

    View view2131624552;

    View view2131624557;

    View view2131624558;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so the one-shot rule cannot be bypassed: target is nulled after the first call, so a
     * second call hits the null check and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind set on the activity so it no longer refers to its views, then removes
     * the four click listeners, which also drops each listener's captured reference to target.
     */
    protected void unbind(T target) {
      target.tvAreaValue = null;
      target.tvBuileTypeValue = null;
      target.tvUserTypeValue = null;
      target.tvStatusType = null;
      target.tvPersonCount = null;
      target.tvOldCount = null;
      target.tvBabyCount = null;
      target.tagFlowLayout = null;
      target.llPersonContainer = null;
      target.tvCarPosition = null;
      target.tvCarNum = null;
      target.tvNoPerson = null;
      target.backWaterMark = null;
      target.tv_house_code = null;
      target.tv_rating = null;

      view2131624538.setOnClickListener(null);
      view2131624552.setOnClickListener(null);
      view2131624557.setOnClickListener(null);
      view2131624558.setOnClickListener(null);
    }
  }
}
