/*
 * Looks up the event list, the refresh container and the create button by id and stores them in
 * the target activity's fields. Clicks on the create button go through a debouncing listener to
 * clickCreateQuality. The button view is kept in the returned unbinder, whose unbind removes that
 * listener and nulls all three fields. A second unbind call throws, because the first one nulls
 * the stored target.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class QualityEventListActivity$$ViewBinder<T extends QualityEventListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_quality_event_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_quality_event_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_quality_event_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_quality_event_list_refresh_view, "field 'mRefreshView'");
    // The description string names both the field and the click method, because this one view
    // serves as both.
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'clickCreateQuality'");
    target.mBtnCreate = finder.castView(view, R.id.btn_create, "field 'mBtnCreate'");
    // The unbinder needs this view to detach the click listener later.
    unbinder.view1 = view;
    // Repeated quick taps are debounced, so the create screen is opened once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateQuality(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QualityEventListActivity> implements Unbinder {
    private T target;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after unbinding, so it works as the cleared-state check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;

      // view1 is only set in bind, so calling this before bind would fail.
      view1.setOnClickListener(null);
      target.mBtnCreate = null;
    }
  }
}
