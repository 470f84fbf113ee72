/*
 * Wires ComplaintFilterActivity's annotated views to its fields and click methods, and later
 * undoes that wiring. bind finds each required view by id in the source, casts it to the field's
 * type and stores it on the target. Clickable views are also kept in InnerUnbinder fields and
 * given a DebouncingOnClickListener that forwards to the matching target method. unbind must be
 * called once on the returned unbinder; it clears the target fields and detaches every listener
 * through the kept views.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;
import com.quadevio.guanjiaxiaomei.view.text.ClearTextView;

public class ComplaintFilterActivity$$ViewBinder<T extends ComplaintFilterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_complaint_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.tv_complaint_status, "field 'mTvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_house_num, "field 'mTvHouseNum'");
    target.mTvHouseNum = (TextView) finder.castView(view, R.id.tv_house_num, "field 'mTvHouseNum'");
    // The description string names both the field and the method, so a lookup failure reports both
    // uses of this view.
    view = (View) finder.findRequiredView(source, R.id.tv_publish_start_time, "field 'mTvPubStart' and method 'clickTimeChoose'");
    target.mTvPubStart = (ClearTextView) finder.castView(view, R.id.tv_publish_start_time, "field 'mTvPubStart'");
    // The same view is also kept here so unbind can still remove its listener after mTvPubStart
    // has been nulled.
    unbinder.view2131624362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTimeChoose(p0);
      }
    });
    // The start and end date views share clickTimeChoose; the target tells them apart by the
    // clicked view's id.
    view = (View) finder.findRequiredView(source, R.id.tv_publish_end_time, "field 'mTvPubEnd' and method 'clickTimeChoose'");
    target.mTvPubEnd = (ClearTextView) finder.castView(view, R.id.tv_publish_end_time, "field 'mTvPubEnd'");
    unbinder.view2131624363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTimeChoose(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_complaint_content, "field 'mEtContent'");
    target.mEtContent = (ClearEditText) finder.castView(view, R.id.tv_complaint_content, "field 'mEtContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_return_visit_status, "field 'mTvReturnStatus'");
    target.mTvReturnStatus = (TextView) finder.castView(view, R.id.tv_return_visit_status, "field 'mTvReturnStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_content_key, "field 'mContentKey'");
    target.mContentKey = (TextView) finder.castView(view, R.id.tv_content_key, "field 'mContentKey'");
    // This row and the views bound after it have no target field, so the unbinder's copy is the
    // only reference kept for clearing their listeners.
    view = (View) finder.findRequiredView(source, R.id.rl_complaint_status, "method 'clickChoosComplaintStatus'");
    unbinder.view2131624358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChoosComplaintStatus(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_return_visit_status, "method 'clickChooseReturnStatus'");
    unbinder.view2131624366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseReturnStatus(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_house_num, "method 'clickHouseNum'");
    unbinder.view2131624360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHouseNum(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
    unbinder.view2131624300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickReSet(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
    unbinder.view2131624301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFilterSuccess(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
    unbinder.view2131624275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTranslucent(p0);
      }
    });
    return unbinder;
  }

  /**
   * Being protected, this factory lets a subclass of the binder return its own InnerUnbinder
   * subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and each view that got a click listener, from bind until unbind.
   */
  protected static class InnerUnbinder<T extends ComplaintFilterActivity> implements Unbinder {
    private T target;

    View view2131624362;

    View view2131624363;

    View view2131624358;

    View view2131624366;

    View view2131624360;

    View view2131624300;

    View view2131624301;

    View view2131624275;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target null and throws, so the bindings are cleared exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field of the target and sets every stored view's listener to null, so the
     * views no longer call into the activity.
     */
    protected void unbind(T target) {
      target.mTvStatus = null;
      target.mTvHouseNum = null;
      view2131624362.setOnClickListener(null);
      target.mTvPubStart = null;
      view2131624363.setOnClickListener(null);
      target.mTvPubEnd = null;
      target.mEtContent = null;
      target.mTvReturnStatus = null;
      target.mContentKey = null;
      view2131624358.setOnClickListener(null);
      view2131624366.setOnClickListener(null);
      view2131624360.setOnClickListener(null);
      view2131624300.setOnClickListener(null);
      view2131624301.setOnClickListener(null);
      view2131624275.setOnClickListener(null);
    }
  }
}
