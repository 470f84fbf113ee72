/*
 * Connects the patrol check-in screen's fields to views in its layout by id and attaches click
 * handling to three of them. bind looks up each required view in the source, casts it to the
 * field's type and stores it on the target. For the header's right view, the scan button and the
 * publish button, it also installs a debounced listener that forwards the click to the matching
 * target method. It returns an InnerUnbinder that keeps those three views so it can detach their
 * listeners, then null every bound field, exactly once.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.TimeView;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

/**
 * Works for the activity or any subclass of it, because the type parameter is bounded by
 * PatrolCheckInActivity.
 */
public class PatrolCheckInActivity$$ViewBinder<T extends PatrolCheckInActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view with a click listener can be recorded on it
    // as soon as that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and where present the method, so that a missing id
    // produces an error naming what could not be bound; mHeaderLeft is stored as a plain View with
    // no cast.
    view = finder.findRequiredView(source, R.id.header_left, "field 'mHeaderLeft'");
    target.mHeaderLeft = view;
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeaderRight' and method 'clickPatrolEnd'");
    // castView checks the found view against the field type; the same description style reports a
    // wrong widget type under this id.
    target.mHeaderRight = (TextView) finder.castView(view, R.id.header_right, "field 'mHeaderRight'");
    // Kept on the unbinder because the target field is nulled during unbinding, and the listener
    // has to be cleared on this exact view.
    unbinder.headerRightView = view;
    // DebouncingOnClickListener routes clicks through doClick, which forwards the clicked view to
    // clickPatrolEnd on the target captured by this closure.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPatrolEnd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_history_top, "field 'mHistoryTop'");
    target.mHistoryTop = (RelativeLayout) finder.castView(view, R.id.rl_history_top, "field 'mHistoryTop'");
    view = finder.findRequiredView(source, R.id.iv_Patrol_icon, "field 'mPatrolUser'");
    target.mPatrolUser = (CircleImageView) finder.castView(view, R.id.iv_Patrol_icon, "field 'mPatrolUser'");
    view = finder.findRequiredView(source, R.id.tv_history_status, "field 'mHistoryStatus'");
    target.mHistoryStatus = (TextView) finder.castView(view, R.id.tv_history_status, "field 'mHistoryStatus'");
    view = finder.findRequiredView(source, R.id.tv_history_name, "field 'mHistoryName'");
    target.mHistoryName = (TextView) finder.castView(view, R.id.tv_history_name, "field 'mHistoryName'");
    view = finder.findRequiredView(source, R.id.tv_history_start, "field 'mHistoryStart'");
    target.mHistoryStart = (TextView) finder.castView(view, R.id.tv_history_start, "field 'mHistoryStart'");
    view = finder.findRequiredView(source, R.id.tv_history_end, "field 'mHistoryEnd'");
    target.mHistoryEnd = (TextView) finder.castView(view, R.id.tv_history_end, "field 'mHistoryEnd'");
    view = finder.findRequiredView(source, R.id.map_patrol, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.map_patrol, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.ll_patrol_layout, "field 'mPatrolLayout'");
    target.mPatrolLayout = (LinearLayout) finder.castView(view, R.id.ll_patrol_layout, "field 'mPatrolLayout'");
    view = finder.findRequiredView(source, R.id.tv_patrol_route, "field 'mPatrolRoute'");
    target.mPatrolRoute = (TextView) finder.castView(view, R.id.tv_patrol_route, "field 'mPatrolRoute'");
    view = finder.findRequiredView(source, R.id.lv_patrol_list, "field 'mPatrolList'");
    target.mPatrolList = (ListView) finder.castView(view, R.id.lv_patrol_list, "field 'mPatrolList'");
    view = finder.findRequiredView(source, R.id.ll_bottom_view, "field 'bottomBtnView'");
    target.bottomBtnView = (LinearLayout) finder.castView(view, R.id.ll_bottom_view, "field 'bottomBtnView'");
    view = finder.findRequiredView(source, R.id.btn_scan_code, "field 'mPatrolBtn' and method 'clickOpenScan'");
    target.mPatrolBtn = (Button) finder.castView(view, R.id.btn_scan_code, "field 'mPatrolBtn'");
    unbinder.btnScanCodeView = view;
    // Same pattern as the header's right view: the listener forwards to clickOpenScan, and
    // btnScanCodeView keeps the view for later clearing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenScan(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_publish_task, "field 'mPublish' and method 'clickShowChoosePublishDialog'");
    target.mPublish = (Button) finder.castView(view, R.id.btn_publish_task, "field 'mPublish'");
    unbinder.btnPublishTaskView = view;
    // Forwards to clickShowChoosePublishDialog; the view is saved in btnPublishTaskView so unbind
    // can remove this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowChoosePublishDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_step_count, "field 'tvStepCount'");
    target.tvStepCount = (TextView) finder.castView(view, R.id.tv_step_count, "field 'tvStepCount'");
    view = finder.findRequiredView(source, R.id.tv_time_count, "field 'tvTimeCount'");
    // The time counter is cast to the app's TimeView, so the layout must use that custom widget
    // under this id.
    target.tvTimeCount = (TimeView) finder.castView(view, R.id.tv_time_count, "field 'tvTimeCount'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply an unbinder that clears extra bindings in
   * its own unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbinding, plus the three views whose click listeners capture
   * that target.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.patrol.PatrolCheckInActivity> implements Unbinder {
    private T target;

    View headerRightView;

    View btnScanCodeView;

    View btnPublishTaskView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the per-field work marks the bindings as released and enforces the
      // single-use rule checked above.
      this.target = null;
    }

    /**
     * Listeners are removed before the matching fields are nulled, so the three listener closures
     * no longer reach the activity through these views.
     */
    protected void unbind(T target) {
      target.mHeaderLeft = null;
      headerRightView.setOnClickListener(null);
      target.mHeaderRight = null;
      target.mHistoryTop = null;
      target.mPatrolUser = null;
      target.mHistoryStatus = null;
      target.mHistoryName = null;
      target.mHistoryStart = null;
      target.mHistoryEnd = null;
      target.mMapView = null;
      target.mPatrolLayout = null;
      target.mPatrolRoute = null;
      target.mPatrolList = null;
      target.bottomBtnView = null;
      btnScanCodeView.setOnClickListener(null);
      target.mPatrolBtn = null;
      btnPublishTaskView.setOnClickListener(null);
      target.mPublish = null;
      target.tvStepCount = null;
      target.tvTimeCount = null;
    }
  }
}
