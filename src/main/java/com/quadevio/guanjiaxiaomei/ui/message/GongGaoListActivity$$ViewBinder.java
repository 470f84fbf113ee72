/*
 * Butter Knife binding for the notice list screen: bind looks up each required view in the source,
 * casts it into the activity's fields, and wires two debounced click listeners to the activity's
 * search and close methods. The returned unbinder keeps the two clicked views so unbind can detach
 * their listeners, and it nulls the injected fields; it can be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class GongGaoListActivity$$ViewBinder<T extends GongGaoListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the click views can be stored on it as they are found.
    GongGaoListActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_notices_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_notices_list_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_notice_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_notice_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    // findRequiredView fails if the id is missing, and the description string names the method in
    // that error.
    view = finder.findRequiredView(source, R.id.iv_search_icon, "method 'clickSearch'");
    unbinder.searchView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after another, so a quick double
    // tap runs clickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSearch(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_title_layout, "method 'clickTitleClose'");
    unbinder.titleCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickTitleClose(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GongGaoListActivity> implements Unbinder {
    private T target;

    View searchView;
    View titleCloseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRefreshView = null;
      target.mListView = null;
      target.etInput = null;

      // Removing the listeners drops the anonymous listeners, which hold a reference to the
      // activity.
      searchView.setOnClickListener(null);
      titleCloseView.setOnClickListener(null);
    }
  }
}
