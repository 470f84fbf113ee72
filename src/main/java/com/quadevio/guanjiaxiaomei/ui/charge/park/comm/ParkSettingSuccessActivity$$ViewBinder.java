/*
 * Connects the result list view and the confirm button of the settings success layout to a
 * ParkSettingSuccessActivity. bind fills the list field and attaches a debounced click handler. It
 * keeps the button in an InnerUnbinder so that unbind can detach the listener and clear the field,
 * and unbind may be called only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ParkSettingSuccessActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkSettingSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_park_success_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_park_success_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bt_park_rent_sell_setting_success, "method 'clickSettingSuccess'");
    // The button has no field on the target, so the unbinder keeps it in order to remove its click
    // listener.
    unbinder.settingSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSettingSuccess(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.park.comm.ParkSettingSuccessActivity> implements Unbinder {
    private T target;

    View settingSuccessView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;

      settingSuccessView.setOnClickListener(null);
    }
  }
}
