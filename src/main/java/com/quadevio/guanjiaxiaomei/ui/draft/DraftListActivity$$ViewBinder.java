/*
 * Binds the list view, the empty-state layout and the header-right text view of a
 * DraftListActivity by resource id, and sends header-right clicks to clickUploadDraftAll. The
 * returned unbinder later clears those fields and the listener, and it may be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.draft;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class DraftListActivity$$ViewBinder<T extends DraftListActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of the three ids fails here with
   * the quoted field name in the message instead of leaving a null field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_draft_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_draft_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_draft_empty, "field 'mLlDraftEmpty'");
    target.mLlDraftEmpty = finder.castView(view, R.id.ll_draft_empty, "field 'mLlDraftEmpty'");
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeaderRight' and method 'clickUploadDraftAll'");
    target.mHeaderRight = finder.castView(view, R.id.header_right, "field 'mHeaderRight'");
    // The view is kept on the unbinder so that unbind can detach the click listener without going
    // through the target's field.
    unbinder.headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickUploadDraftAll(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DraftListActivity> implements Unbinder {
    private T target;

    View headerRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mLlDraftEmpty = null;
      headerRightView.setOnClickListener(null);
      target.mHeaderRight = null;
    }
  }
}
