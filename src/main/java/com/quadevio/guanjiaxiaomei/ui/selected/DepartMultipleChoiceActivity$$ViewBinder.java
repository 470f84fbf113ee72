/*
 * Attaches DepartMultipleChoiceActivity's list view to mListView and routes clicks on btn_submit
 * to clickSubmit. It returns an Unbinder that undoes both, and bind requires both views to be
 * present in the source.
 */
package com.quadevio.guanjiaxiaomei.ui.selected;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class DepartMultipleChoiceActivity$$ViewBinder<T extends DepartMultipleChoiceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    // Kept on the unbinder so unbind can later remove the click listener from this view.
    unbinder.submitView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs, so a quick double tap
    // calls clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DepartMultipleChoiceActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throws on a second call because the first one dropped the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;

      // Removing the listener releases the anonymous listener, which holds the activity.
      submitView.setOnClickListener(null);
    }
  }
}
