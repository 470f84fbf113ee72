/*
 * Connects OneKeyAlarmActivity to its layout. bind looks up the list view and the submit button in
 * the source and stores the list in the activity's mListView field. It routes submit clicks to
 * clickSubmit through a debouncing listener. The returned InnerUnbinder keeps the button so that a
 * later unbind can clear both the field and the click listener.
 */
package com.quadevio.guanjiaxiaomei.ui.alarm;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class OneKeyAlarmActivity$$ViewBinder<T extends OneKeyAlarmActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    OneKeyAlarmActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_alarm_detail_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_alarm_detail_list, "field 'mListView'");
    // The button is kept in the unbinder rather than in the activity, because unbind must later
    // remove its listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    unbinder.btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.clickSubmit(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that clears more
   * bindings.
   */
  protected OneKeyAlarmActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new OneKeyAlarmActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OneKeyAlarmActivity> implements Unbinder {
    private T target;

    View btnSubmit;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, since target is set to null after the first one
      // completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;

      btnSubmit.setOnClickListener(null);
    }
  }
}
