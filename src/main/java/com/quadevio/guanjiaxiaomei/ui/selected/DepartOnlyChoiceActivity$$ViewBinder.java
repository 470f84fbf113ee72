/*
 * Binds the view with id lv_list into the activity's mListView field and returns an unbinder that
 * clears that field. The unbinder works once: it nulls its target reference after the first
 * unbind, so a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class DepartOnlyChoiceActivity$$ViewBinder<T extends DepartOnlyChoiceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout has no lv_list view, so the activity must set its
    // content view before bind runs.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_list, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DepartOnlyChoiceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference makes unbind one-shot and stops the binder from holding the
      // activity.
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
    }
  }
}
