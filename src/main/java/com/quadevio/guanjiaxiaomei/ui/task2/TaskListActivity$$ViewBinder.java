/*
 * Binds TaskListActivity's views to its fields and click handlers, and returns an unbinder that
 * undoes the binding. bind looks up each required view in source and casts it into the matching
 * field. For the header-right, submit and header-left views it also saves the view in the unbinder
 * and attaches a debouncing listener that forwards to the target's click method. The unbinder
 * clears those listeners through the saved views and nulls the fields, and it may be called only
 * once.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.tablayout.ScrollTabLayout;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is bound,
    // because unbind later needs those references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight' and method 'clickHeadRight'");
    target.mHeadRight = finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    unbinder.headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadRight(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stl_task_scroll_tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.stl_task_scroll_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.rv_task_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_task_list_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_task_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_task_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'clickAddPlanBtn'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddPlanBtn(p0);
      }
    });
    // Header-left has a click method but no field, so this view is kept only in the unbinder.
    view = finder.findRequiredView(source, R.id.header_left, "method 'clickHeadLeft'");
    unbinder.headLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadLeft(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TaskListActivity> implements Unbinder {
    private T target;

    View headLeftView;

    View headRightView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved views, because header-left has no field on the
     * target to reach it by.
     */
    protected void unbind(T target) {
      headRightView.setOnClickListener(null);
      target.mHeadRight = null;
      target.mTabLayout = null;
      target.mRefreshView = null;
      target.mListView = null;
      submitView.setOnClickListener(null);
      target.mSubmit = null;
      headLeftView.setOnClickListener(null);
    }
  }
}
