/*
 * Wires ExecutorChangeListActivity to its layout. It looks up the task-to text view and the list
 * view by id and casts them into the target's fields. It also attaches a debounced click listener
 * to the submit button that forwards to clickSubmit. The returned InnerUnbinder keeps the target
 * and the submit view so that unbind can clear the fields and detach the listener, and it can do
 * this only once.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ExecutorChangeListActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.task2.ExecutorChangeListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_task_to, "field 'mTaskTo'");
    target.mTaskTo = finder.castView(view, R.id.tv_task_to, "field 'mTaskTo'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_list, "field 'mListView'");
    // The submit button has no field on the target, so the unbinder must keep it to remove the
    // listener later.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'clickSubmit'");
    unbinder.btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.task2.ExecutorChangeListActivity> implements Unbinder {
    private T target;

    View btnSubmit;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call reaches this throw instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTaskTo = null;
      target.mListView = null;

      btnSubmit.setOnClickListener(null);
    }
  }
}
