/*
 * Looks up the activity's tab strip and list views by id, stores them in its fields, and routes
 * taps on two buttons to its click methods through debounced listeners. bind returns an
 * InnerUnbinder that keeps both button views, so unbind can later null the fields and detach both
 * listeners.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class WaterOrElectricMeterListActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.energy.WaterOrElectricMeterListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each button view can be recorded on it as soon as it is found; subclasses
    // may override createUnbinder to supply their own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field or method in the error raised when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.stl_meter_scroll_tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.stl_meter_scroll_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.lv_meter_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.lv_meter_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_create_energy_consumption, "method 'clickCreateEnergyConsumption'");
    // Kept so unbind can remove exactly this listener later.
    unbinder.createEnergyConsumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickCreateEnergyConsumption(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_arrow_bottom, "method 'clickShowGroupSort'");
    unbinder.arrowBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.clickShowGroupSort(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.energy.WaterOrElectricMeterListActivity> implements Unbinder {
    private T target;

    View createEnergyConsumptionView;

    View arrowBottomView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so each bind allows only one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are reset, which marks the bindings as gone.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTabLayout = null;
      target.mRecyclerView = null;

      createEnergyConsumptionView.setOnClickListener(null);
      arrowBottomView.setOnClickListener(null);
    }
  }
}
