/*
 * Connects OneKeyAlarmListActivity to its layout by finding the grid view in the source and
 * storing it in the activity's mGridView field. The returned InnerUnbinder remembers the activity
 * so that unbind can null that field once. A second unbind throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class OneKeyAlarmListActivity$$ViewBinder<T extends OneKeyAlarmListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    OneKeyAlarmListActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gv_alarm_list, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_alarm_list, "field 'mGridView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder subclass that clears more
   * bindings.
   */
  protected OneKeyAlarmListActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new OneKeyAlarmListActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OneKeyAlarmListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mGridView = null;
    }
  }
}
