/*
 * Binds the activity's view fields by looking up each resource id in the source and casting it to
 * the field's type, and fails if any required view is missing. It attaches a debounced click
 * handler on the header-right view that calls the activity's scan method. The returned
 * InnerUnbinder keeps that view so the listener can be detached later, and it nulls every bound
 * field. Unbinding works once only.
 */
package com.quadevio.guanjiaxiaomei.ui.bag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class BagSearchActivity2$$ViewBinder<T extends BagSearchActivity2> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeadTitle'");
    target.mHeadTitle = finder.castView(view, R.id.header_title, "field 'mHeadTitle'");
    view = finder.findRequiredView(source, R.id.li_search, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.li_search, "field 'mSearchLayout'");
    // The description string names both the field and the click method, so a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.header_right, "field 'mScanView' and method 'clickHeadRight2Scan'");
    target.mScanView = finder.castView(view, R.id.header_right, "field 'mScanView'");
    // The unbinder keeps its own reference because unbind nulls the target field but still has to
    // detach this view's listener.
    unbinder.headRightView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so repeated taps do not open the scan screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickHeadRight2Scan(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_input, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.rv_bag_search_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_bag_search_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own unbinder that also clears its
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BagSearchActivity2> implements Unbinder {
    private T target;

    View headRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is cleared after the first call, so a second call throws instead of touching
     * fields that are already nulled.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mHeadTitle = null;
      target.mSearchLayout = null;
      headRightView.setOnClickListener(null);
      target.mScanView = null;
      target.mEtInput = null;
      target.mRefreshView = null;
      target.mListView = null;
    }
  }
}
