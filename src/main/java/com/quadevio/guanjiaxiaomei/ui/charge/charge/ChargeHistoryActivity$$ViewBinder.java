/*
 * Binds the three views of ChargeHistoryActivity by their ids and sends debounced clicks on the
 * header-right view to clickHeadRight. bind returns an InnerUnbinder that keeps that clicked view,
 * so unbind can remove its listener and null the three target fields. A second unbind throws,
 * because the first call clears the target.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class ChargeHistoryActivity$$ViewBinder<T extends ChargeHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method, so the error raised for a missing
    // required view says which binding failed.
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight' and method 'clickHeadRight'");
    target.mHeadRight = finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    // The view is kept here because unbind nulls mHeadRight but still has to reach this view to
    // detach its listener.
    unbinder.headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadRight(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_charge_history_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_charge_history_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_history_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_history_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  /**
   * This factory is protected so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChargeHistoryActivity> implements Unbinder {
    private T target;

    View headRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      headRightView.setOnClickListener(null);
      target.mHeadRight = null;
      target.mListView = null;
      target.mRefreshView = null;
    }
  }
}
