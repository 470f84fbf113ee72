/*
 * Wires DeviceFilterActivity to its inflated layout: bind looks up each view the activity holds by
 * resource id, casts it to the field's declared type and stores it. For eleven of those views it
 * also installs a click listener that forwards to the matching activity method. Each clickable
 * view is kept in an InnerUnbinder, which bind returns; calling unbind on it later removes those
 * listeners and nulls every field bind filled, and that can happen only once. Lookups run one
 * after another, so the first required view that is absent stops binding with an exception and no
 * unbinder is returned.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

/**
 * Typed to DeviceFilterActivity or a subclass, so bind can write the activity's view fields
 * directly; those fields must stay visible to this package and cannot be private.
 */
public class DeviceFilterActivity$$ViewBinder<T extends DeviceFilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as its listener is
    // attached; createUnbinder decides the concrete unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView resolves the id inside source, which is the activity here, and throws when
    // nothing is found; the quoted description only feeds that error message, and on combined
    // entries it names both the field and the click method that rely on the id.
    view = finder.findRequiredView(source, R.id.tv_popup_filter_type, "field 'tvPopupFilterType'");
    // castView converts to the type of the target field, so a layout whose view with this id has
    // another class fails here at bind time rather than later when the field is used.
    target.tvPopupFilterType = finder.castView(view, R.id.tv_popup_filter_type, "field 'tvPopupFilterType'");
    view = finder.findRequiredView(source, R.id.rl_popup_filter_tape, "field 'rlPopupFilterTape' and method 'clickFilterDeviceType'");
    target.rlPopupFilterTape = finder.castView(view, R.id.rl_popup_filter_tape, "field 'rlPopupFilterTape'");
    // Kept on the unbinder so unbind can still reach this view to remove its listener, independent
    // of the activity's own field.
    unbinder.filterTapeView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens the type picker once; p0 is the tapped view and is
    // passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterDeviceType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_popup_name, "field 'tvPopupName'");
    target.tvPopupName = finder.castView(view, R.id.tv_popup_name, "field 'tvPopupName'");
    view = finder.findRequiredView(source, R.id.rl_device_filter_name, "field 'rlDeviceFilterName' and method 'clickChooseDeviceName'");
    target.rlDeviceFilterName = finder.castView(view, R.id.rl_device_filter_name, "field 'rlDeviceFilterName'");
    unbinder.deviceFilterNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseDeviceName(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_popup_filter_use_state, "field 'tvPopupFilterUseState'");
    target.tvPopupFilterUseState = finder.castView(view, R.id.tv_popup_filter_use_state, "field 'tvPopupFilterUseState'");
    view = finder.findRequiredView(source, R.id.rl_popup_filter_state, "field 'rlPopupFilterState' and method 'clickUseState'");
    target.rlPopupFilterState = finder.castView(view, R.id.rl_popup_filter_state, "field 'rlPopupFilterState'");
    unbinder.filterStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUseState(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_popup_filter_rate, "field 'tvPopupFilterRate'");
    target.tvPopupFilterRate = finder.castView(view, R.id.tv_popup_filter_rate, "field 'tvPopupFilterRate'");
    view = finder.findRequiredView(source, R.id.rl_device_rate, "field 'rlDeviceRate' and method 'clickDeviceRate'");
    target.rlDeviceRate = finder.castView(view, R.id.rl_device_rate, "field 'rlDeviceRate'");
    unbinder.deviceRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeviceRate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_popup_filter_location, "field 'tvPopupFilterLocation'");
    target.tvPopupFilterLocation = finder.castView(view, R.id.tv_popup_filter_location, "field 'tvPopupFilterLocation'");
    view = finder.findRequiredView(source, R.id.rl_device_filter_location, "field 'rlDeviceFilterLocation' and method 'clickChooseDeviceLocation'");
    target.rlDeviceFilterLocation = finder.castView(view, R.id.rl_device_filter_location, "field 'rlDeviceFilterLocation'");
    unbinder.deviceFilterLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseDeviceLocation(p0);
      }
    });
    // Here the text view itself is the click target, with no surrounding container, so the same
    // view becomes both the stored field and the recorded listener owner.
    view = finder.findRequiredView(source, R.id.tv_popup_filter_choose_start_time, "field 'tvPopupFilterChooseStartTime' and method 'clickChooseStartTime'");
    target.tvPopupFilterChooseStartTime = finder.castView(view, R.id.tv_popup_filter_choose_start_time, "field 'tvPopupFilterChooseStartTime'");
    unbinder.chooseStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseStartTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_popup_filter_choose_end_time, "field 'tvPopupFilterChooseEndTime' and method 'clickChooseEndTime'");
    target.tvPopupFilterChooseEndTime = finder.castView(view, R.id.tv_popup_filter_choose_end_time, "field 'tvPopupFilterChooseEndTime'");
    unbinder.chooseEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseEndTime(p0);
      }
    });
    // These six views (two check boxes, the edit text, the switch, its container and the sort
    // label) are only stored; none gets a listener, so unbind just nulls them.
    view = finder.findRequiredView(source, R.id.cb_popup_filter_show_maintain, "field 'cbPopupFilterShowMaintain'");
    target.cbPopupFilterShowMaintain = finder.castView(view, R.id.cb_popup_filter_show_maintain, "field 'cbPopupFilterShowMaintain'");
    view = finder.findRequiredView(source, R.id.et_popup_filter_splus_time, "field 'etPopupFilterSplusTime'");
    target.etPopupFilterSplusTime = finder.castView(view, R.id.et_popup_filter_splus_time, "field 'etPopupFilterSplusTime'");
    view = finder.findRequiredView(source, R.id.cb_popup_filter_unknow_time_choose, "field 'cbPopupFilterUnknowTimeChoose'");
    target.cbPopupFilterUnknowTimeChoose = finder.castView(view, R.id.cb_popup_filter_unknow_time_choose, "field 'cbPopupFilterUnknowTimeChoose'");
    view = finder.findRequiredView(source, R.id.sb_popup_filter_boolean_lost, "field 'sbPopupFilterBooleanLost'");
    target.sbPopupFilterBooleanLost = finder.castView(view, R.id.sb_popup_filter_boolean_lost, "field 'sbPopupFilterBooleanLost'");
    view = finder.findRequiredView(source, R.id.rl_device_add_boolean_lost, "field 'rlDeviceAddBooleanLost'");
    target.rlDeviceAddBooleanLost = finder.castView(view, R.id.rl_device_add_boolean_lost, "field 'rlDeviceAddBooleanLost'");
    view = finder.findRequiredView(source, R.id.tv_popup_filter_maintain_time, "field 'tvPopupFilterMaintainTime'");
    target.tvPopupFilterMaintainTime = finder.castView(view, R.id.tv_popup_filter_maintain_time, "field 'tvPopupFilterMaintainTime'");
    view = finder.findRequiredView(source, R.id.rl_popup_filter_sort, "field 'rlPopupFilterSort' and method 'clickChooseSortCondition'");
    target.rlPopupFilterSort = finder.castView(view, R.id.rl_popup_filter_sort, "field 'rlPopupFilterSort'");
    unbinder.filterSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseSortCondition(p0);
      }
    });
    // The two footer buttons forward to clickButtonReset and clickButtonComPlete; the debounce
    // keeps one double tap from running the reset or the result building twice.
    view = finder.findRequiredView(source, R.id.btn_foot_left_popup, "field 'btnFootLeftPopup' and method 'clickButtonReset'");
    target.btnFootLeftPopup = finder.castView(view, R.id.btn_foot_left_popup, "field 'btnFootLeftPopup'");
    unbinder.footLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtonReset(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_foot_right_popup, "field 'btnFootRightPopup' and method 'clickButtonComPlete'");
    target.btnFootRightPopup = finder.castView(view, R.id.btn_foot_right_popup, "field 'btnFootRightPopup'");
    unbinder.footRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButtonComPlete(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_device_filter, "field 'rlDeviceFilter'");
    target.rlDeviceFilter = finder.castView(view, R.id.rl_device_filter, "field 'rlDeviceFilter'");
    view = finder.findRequiredView(source, R.id.ll_popup_window_filter, "field 'llPopupWindowFilter'");
    target.llPopupWindowFilter = finder.castView(view, R.id.ll_popup_window_filter, "field 'llPopupWindowFilter'");
    // Tapping ll_popup_dark_view calls clickFinish, which closes the screen through finishAnim
    // without setting a result.
    view = finder.findRequiredView(source, R.id.ll_popup_dark_view, "field 'll_popup_dark_view' and method 'clickFinish'");
    target.ll_popup_dark_view = finder.castView(view, R.id.ll_popup_dark_view, "field 'll_popup_dark_view'");
    unbinder.darkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFinish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_maintain_or_check, "field 'tv_maintain_or_check'");
    target.tv_maintain_or_check = finder.castView(view, R.id.tv_maintain_or_check, "field 'tv_maintain_or_check'");
    // The returned unbinder is the only handle for clearing these bindings; it keeps a reference
    // to the target until unbind runs.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply an InnerUnbinder subclass that clears
   * extra bindings in its own unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus the eleven views that received click listeners, one field per
   * listener attached in bind.
   */
  protected static class InnerUnbinder<T extends DeviceFilterActivity> implements Unbinder {
    /**
     * Non-null from construction until the first successful unbind; its null value is what marks
     * the bindings as already cleared.
     */
    private T target;

    View filterTapeView;

    View deviceFilterNameView;

    View filterStateView;

    View deviceRateView;

    View deviceFilterLocationView;

    View chooseStartTimeView;

    View chooseEndTimeView;

    View filterSortView;

    View footLeftView;

    View footRightView;

    View darkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so no subclass can bypass the once-only guard; a second call finds target
     * null and throws IllegalStateException instead of touching the views again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so an exception thrown inside it leaves the
      // guard unset and the call can be retried.
      target = null;
    }

    /**
     * Undoes bind view by view: each stored listener is removed through the saved view reference,
     * which drops the listener's captured reference to the activity, and each field is set to
     * null, which drops the activity's references to the views.
     */
    protected void unbind(T target) {
      target.tvPopupFilterType = null;
      filterTapeView.setOnClickListener(null);
      target.rlPopupFilterTape = null;
      target.tvPopupName = null;
      deviceFilterNameView.setOnClickListener(null);
      target.rlDeviceFilterName = null;
      target.tvPopupFilterUseState = null;
      filterStateView.setOnClickListener(null);
      target.rlPopupFilterState = null;
      target.tvPopupFilterRate = null;
      deviceRateView.setOnClickListener(null);
      target.rlDeviceRate = null;
      target.tvPopupFilterLocation = null;
      deviceFilterLocationView.setOnClickListener(null);
      target.rlDeviceFilterLocation = null;
      // For the two date fields the listener is removed before the field is nulled; either order
      // works because the saved view reference, not the field, is used for the listener.
      chooseStartTimeView.setOnClickListener(null);
      target.tvPopupFilterChooseStartTime = null;
      chooseEndTimeView.setOnClickListener(null);
      target.tvPopupFilterChooseEndTime = null;
      target.cbPopupFilterShowMaintain = null;
      target.etPopupFilterSplusTime = null;
      target.cbPopupFilterUnknowTimeChoose = null;
      target.sbPopupFilterBooleanLost = null;
      target.rlDeviceAddBooleanLost = null;
      target.tvPopupFilterMaintainTime = null;
      filterSortView.setOnClickListener(null);
      target.rlPopupFilterSort = null;
      footLeftView.setOnClickListener(null);
      target.btnFootLeftPopup = null;
      footRightView.setOnClickListener(null);
      target.btnFootRightPopup = null;
      target.rlDeviceFilter = null;
      target.llPopupWindowFilter = null;
      darkView.setOnClickListener(null);
      target.ll_popup_dark_view = null;
      target.tv_maintain_or_check = null;
    }
  }
}
