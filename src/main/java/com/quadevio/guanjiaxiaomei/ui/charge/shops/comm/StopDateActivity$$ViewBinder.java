/*
 * Binds the stop-date screen's views and click handlers, then returns an unbinder that undoes
 * them. Each view is looked up in the source as required and cast into its field on the activity.
 * The two date rows and the save button also get debouncing listeners that forward to the
 * activity's click methods. Those three views are kept in the unbinder so their listeners can be
 * detached later, after which every bound field is set to null; unbinding a second time throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class StopDateActivity$$ViewBinder<T extends StopDateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field (and method, where one is bound) so that a missing or
    // wrongly typed view fails with a message pointing at the member that needed it.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvHintTitle'");
    target.mTvHintTitle = finder.castView(view, R.id.tv_title, "field 'mTvHintTitle'");
    view = finder.findRequiredView(source, R.id.tv_wuye_stop_date, "field 'mTvWuyeStopDate'");
    target.mTvWuyeStopDate = finder.castView(view, R.id.tv_wuye_stop_date, "field 'mTvWuyeStopDate'");
    view = finder.findRequiredView(source, R.id.tv_water_elc_stop_date, "field 'mTvWaterElcStopDate'");
    target.mTvWaterElcStopDate = finder.castView(view, R.id.tv_water_elc_stop_date, "field 'mTvWaterElcStopDate'");
    view = finder.findRequiredView(source, R.id.rl_choose_water_elc_date, "field 'mRlWELayout' and method 'clickChooseWEStopDate'");
    target.mRlWELayout = finder.castView(view, R.id.rl_choose_water_elc_date, "field 'mRlWELayout'");
    // Kept here because unbind clears the listener through this reference and does not read the
    // target's field.
    unbinder.waterElcLayoutView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseWEStopDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_wuye_stop_date, "field 'mRlWuyeLayout' and method 'clickChooseWuyeStopDate'");
    target.mRlWuyeLayout = finder.castView(view, R.id.rl_choose_wuye_stop_date, "field 'mRlWuyeLayout'");
    unbinder.wuyeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseWuyeStopDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_store_contract_stop_save, "field 'mBtuSave' and method 'clickStopSave'");
    target.mBtuSave = finder.castView(view, R.id.bt_store_contract_stop_save, "field 'mBtuSave'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickStopSave(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder subclass that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StopDateActivity> implements Unbinder {
    private T target;

    View waterElcLayoutView;

    View wuyeLayoutView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second call fails with a clear
      // message instead of a NullPointerException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the saved views, and every field bound in bind is reset to
     * null so the activity no longer holds these views.
     */
    protected void unbind(T target) {
      target.mTvHintTitle = null;
      target.mTvWuyeStopDate = null;
      target.mTvWaterElcStopDate = null;
      waterElcLayoutView.setOnClickListener(null);
      target.mRlWELayout = null;
      wuyeLayoutView.setOnClickListener(null);
      target.mRlWuyeLayout = null;
      saveView.setOnClickListener(null);
      target.mBtuSave = null;
    }
  }
}
