/*
 * Looks up the four views the activity needs in the supplied source, casts each to its field's
 * type and assigns it to the target activity. The search-type label also gets a click listener
 * that forwards to the activity's chooser method. The returned unbinder reverses this: it removes
 * that listener and nulls every bound field. It can be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class ParkHistoryListActivity$$ViewBinder<T extends ParkHistoryListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_choose_search_style, "field 'mTvSerchType' and method 'clickChooseSearchStyle'");
    target.mTvSerchType = finder.castView(view, R.id.tv_choose_search_style, "field 'mTvSerchType'");
    // The unbinder keeps the clickable view because it is the only one with a listener, and unbind
    // must detach it.
    unbinder.view = view;
    // The debouncing wrapper forwards each accepted click to the activity with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseSearchStyle(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'mEtSearchKeyWord'");
    target.mEtSearchKeyWord = finder.castView(view, R.id.et_search_keyword, "field 'mEtSearchKeyWord'");
    view = finder.findRequiredView(source, R.id.lv_park_rent_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_park_rent_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_park_history_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_park_history_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ParkHistoryListActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed before the fields are cleared, so the label no longer refers back to
     * the activity once it is unbound.
     */
    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.mTvSerchType = null;
      target.mEtSearchKeyWord = null;
      target.mListView = null;
      target.mRefreshView = null;
    }
  }
}
