/*
 * Puts the comment-submit screen's views into TaskCommSubmitActivity's fields and sends two clicks
 * to its handlers. ButterKnife's Finder looks up each view by id and casts it to the field's type,
 * and a missing view fails in findRequiredView. bind returns an InnerUnbinder that keeps the two
 * clickable views so their listeners can be removed later. The first unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class TaskCommSubmitActivity$$ViewBinder<T extends TaskCommSubmitActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_input_comment, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.et_input_comment, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.tv_input_count, "field 'tvInputCount'");
    target.tvInputCount = finder.castView(view, R.id.tv_input_count, "field 'tvInputCount'");
    view = finder.findRequiredView(source, R.id.no_scroll_grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.no_scroll_grid_view, "field 'mGridView'");
    // The publish button is both a field and a click target, so the one view it finds is cast into
    // tvSubmit and also kept on the unbinder for removing its listener.
    view = finder.findRequiredView(source, R.id.btn_publish_comment, "field 'tvSubmit' and method 'clickSubmitBtn'");
    target.tvSubmit = finder.castView(view, R.id.btn_publish_comment, "field 'tvSubmit'");
    unbinder.viewSubmit = view;
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous click
    // is handled, so one quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSubmitBtn(v);
      }
    });
    // view_close has no field, only a click handler, so the unbinder's viewClose is the only
    // reference kept to it.
    view = finder.findRequiredView(source, R.id.view_close, "method 'clickBlandClose'");
    unbinder.viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBlandClose(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype without rewriting
   * bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskCommSubmitActivity> implements Unbinder {
    private T target;

    View viewSubmit;
    View viewClose;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, because the line after unbind(target) clears it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views the unbinder kept, not through the target's fields.
     */
    protected void unbind(T target) {
      target.mEditText = null;
      target.tvInputCount = null;
      target.mGridView = null;
      viewSubmit.setOnClickListener(null);
      target.tvSubmit = null;
      viewClose.setOnClickListener(null);
    }
  }
}
