/*
 * Connects PostFragment's four view fields to the views of an inflated layout and clears them
 * again later. bind finds each required id in source, casts the view to the field's type and
 * assigns it, then returns an InnerUnbinder holding the target; PostFragment calls unbind on it in
 * onDestroyView.
 */
package com.quadevio.guanjiaxiaomei.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class PostFragment$$ViewBinder<T extends PostFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field only for the error ButterKnife raises when the view is
    // missing or of another type.
    view = finder.findRequiredView(source, R.id.lv_msg_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_msg_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_msg_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_msg_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.ll_msg_empty, "field 'mMsgEmpty'");
    target.mMsgEmpty = finder.castView(view, R.id.ll_msg_empty, "field 'mMsgEmpty'");
    view = finder.findRequiredView(source, R.id.tv_get_history, "field 'mGetHistory'");
    target.mGetHistory = finder.castView(view, R.id.tv_get_history, "field 'mGetHistory'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PostFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null after the first unbind, so a repeated call throws here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;
      target.mMsgEmpty = null;
      target.mGetHistory = null;
    }
  }
}
