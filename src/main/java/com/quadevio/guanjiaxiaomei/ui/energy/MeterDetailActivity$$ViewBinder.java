/*
 * Fills the meter detail screen's view fields on the target activity by looking each one up by id
 * and casting it. The stop-button and edit-button views also get debounced click listeners that
 * call back into the activity. bind records those two clicked views on an InnerUnbinder and
 * returns it, and that unbinder later clears the fields and detaches the listeners.
 * findRequiredView is used for every field, so a missing id fails during bind rather than leaving
 * a null field.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

public class MeterDetailActivity$$ViewBinder<T extends MeterDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each view carrying a click binding can be
    // stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_meter_type, "field 'tvMeterType'");
    target.tvMeterType = finder.castView(view, R.id.tv_meter_type, "field 'tvMeterType'");
    view = finder.findRequiredView(source, R.id.ll_meter_detail_top, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.ll_meter_detail_top, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.tv_meter_location, "field 'tvMeterLocal'");
    target.tvMeterLocal = finder.castView(view, R.id.tv_meter_location, "field 'tvMeterLocal'");
    view = finder.findRequiredView(source, R.id.tv_meter_status, "field 'tvMeterStatus'");
    target.tvMeterStatus = finder.castView(view, R.id.tv_meter_status, "field 'tvMeterStatus'");
    view = finder.findRequiredView(source, R.id.tv_meter_create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.tv_meter_create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_meter_create_name, "field 'mCreateName'");
    target.mCreateName = finder.castView(view, R.id.tv_meter_create_name, "field 'mCreateName'");
    view = finder.findRequiredView(source, R.id.tv_meter_group_name, "field 'mGroupName'");
    target.mGroupName = finder.castView(view, R.id.tv_meter_group_name, "field 'mGroupName'");
    // The description names both the field and the click method, so a failed lookup of this id
    // reports both bindings in its message.
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight' and method 'clickStopButton'");
    target.mHeadRight = finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    // The view itself is kept on the unbinder because unbind clears the listener through this
    // reference, not through the target field it nulls.
    unbinder.headRightView = view;
    // A debouncing listener filters rapid repeat taps, so one burst of taps reaches
    // clickStopButton at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStopButton(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'clickBtnEdit'");
    target.mBtnEdit = finder.castView(view, R.id.btn_edit, "field 'mBtnEdit'");
    unbinder.btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnEdit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_views, "field 'mOperatorViews'");
    target.mOperatorViews = finder.castView(view, R.id.ll_add_views, "field 'mOperatorViews'");
    return unbinder;
  }

  /**
   * The unbinder is built in an overridable method so a subclass binder can return its own
   * InnerUnbinder subtype with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind, together with the two views whose listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends MeterDetailActivity> implements Unbinder {
    private T target;

    View headRightView;

    View btnEditView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching
      // fields on an already cleared activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvMeterType = null;
      target.mTopView = null;
      target.tvMeterLocal = null;
      target.tvMeterStatus = null;
      target.mCreateTime = null;
      target.mCreateName = null;
      target.mGroupName = null;
      // The listener is removed before the field is nulled, so the view no longer refers back to
      // the activity once the bindings are gone.
      headRightView.setOnClickListener(null);
      target.mHeadRight = null;
      btnEditView.setOnClickListener(null);
      target.mBtnEdit = null;
      target.mOperatorViews = null;
    }
  }
}
