/*
 * Looks up StoreNotCopyActivity's list view and empty-state view in the given source through
 * ButterKnife's Finder and assigns them to the activity. It returns an unbinder that sets both
 * fields back to null. bind must run before the activity touches either field, and the unbinder
 * works only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class StoreNotCopyActivity$$ViewBinder<T extends StoreNotCopyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if lv_not_copy_list is missing, and castView checks the view against
    // the ListView field type.
    view = finder.findRequiredView(source, R.id.lv_not_copy_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_not_copy_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StoreNotCopyActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mEmptyView = null;
    }
  }
}
