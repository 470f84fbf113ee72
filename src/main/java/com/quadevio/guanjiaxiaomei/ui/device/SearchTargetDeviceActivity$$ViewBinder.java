/*
 * Binds the search screen's four required views onto the activity's fields by resource id and
 * routes footer-button clicks to clickComplete. It returns an unbinder that later nulls those
 * fields and detaches the click listener. Each lookup fails at bind time if the view is absent,
 * and unbind can succeed only once.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class SearchTargetDeviceActivity$$ViewBinder<T extends SearchTargetDeviceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_device_marching, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_device_marching, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'mTvEmptyMsg'");
    target.mTvEmptyMsg = finder.castView(view, R.id.tv_empty_msg, "field 'mTvEmptyMsg'");
    view = finder.findRequiredView(source, R.id.lv_show_matching_result, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_show_matching_result, "field 'mListView'");
    // The description names both the field and the clickComplete method, so a missing button
    // reports both in its error.
    view = finder.findRequiredView(source, R.id.btn_foot_save, "field 'btn_foot_save' and method 'clickComplete'");
    target.btn_foot_save = finder.castView(view, R.id.btn_foot_save, "field 'btn_foot_save'");
    // The unbinder keeps the button view so unbind can remove the listener after the activity's
    // field is cleared.
    unbinder.btnFootSaveView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so quick
    // double taps call clickComplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplete(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchTargetDeviceActivity> implements Unbinder {
    private T target;

    View btnFootSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etInput = null;
      target.mTvEmptyMsg = null;
      target.mListView = null;
      // The listener is removed through the saved view because the field on the next line is
      // nulled.
      btnFootSaveView.setOnClickListener(null);
      target.btn_foot_save = null;
    }
  }
}
