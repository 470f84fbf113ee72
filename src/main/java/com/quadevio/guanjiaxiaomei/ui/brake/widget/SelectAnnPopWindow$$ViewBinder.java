/*
 * Binds the thirteen views of SelectAnnPopWindow's layout into its annotated fields by resource
 * id, and returns an Unbinder that nulls the same fields. bind looks up each view in source with
 * findRequiredView, which throws when the id is absent. castView then converts the view to the
 * field's declared type. The unbinder holds the target until unbind runs, and a second unbind
 * throws.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

/**
 * Fields are assigned directly on the target, so every bound field must be visible from this
 * package. Every binding here is required; none is optional.
 */
public class SelectAnnPopWindow$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.brake.widget.SelectAnnPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the exception raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    view = finder.findRequiredView(source, R.id.iv_next_select, "field 'ivNextSelect'");
    target.ivNextSelect = finder.castView(view, R.id.iv_next_select, "field 'ivNextSelect'");
    view = finder.findRequiredView(source, R.id.tv_select1, "field 'tvSelect1'");
    target.tvSelect1 = finder.castView(view, R.id.tv_select1, "field 'tvSelect1'");
    view = finder.findRequiredView(source, R.id.iv_next_select1, "field 'ivNextSelect1'");
    target.ivNextSelect1 = finder.castView(view, R.id.iv_next_select1, "field 'ivNextSelect1'");
    view = finder.findRequiredView(source, R.id.tv_select2, "field 'tvSelect2'");
    target.tvSelect2 = finder.castView(view, R.id.tv_select2, "field 'tvSelect2'");
    view = finder.findRequiredView(source, R.id.iv_next_select2, "field 'ivNextSelect2'");
    target.ivNextSelect2 = finder.castView(view, R.id.iv_next_select2, "field 'ivNextSelect2'");
    view = finder.findRequiredView(source, R.id.tv_select3, "field 'tvSelect3'");
    target.tvSelect3 = finder.castView(view, R.id.tv_select3, "field 'tvSelect3'");
    view = finder.findRequiredView(source, R.id.iv_next_select3, "field 'ivNextSelect3'");
    target.ivNextSelect3 = finder.castView(view, R.id.iv_next_select3, "field 'ivNextSelect3'");
    view = finder.findRequiredView(source, R.id.tv_select4, "field 'tvSelect4'");
    target.tvSelect4 = finder.castView(view, R.id.tv_select4, "field 'tvSelect4'");
    view = finder.findRequiredView(source, R.id.iv_next_select4, "field 'ivNextSelect4'");
    target.ivNextSelect4 = finder.castView(view, R.id.iv_next_select4, "field 'ivNextSelect4'");
    view = finder.findRequiredView(source, R.id.relative_select, "field 'relativeSelect'");
    target.relativeSelect = finder.castView(view, R.id.relative_select, "field 'relativeSelect'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.commit_select, "field 'commitSelect'");
    target.commitSelect = finder.castView(view, R.id.commit_select, "field 'commitSelect'");
    return unbinder;
  }

  /**
   * This is an overridable hook; bind returns whatever unbinder it gives back.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target only between bind and unbind.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.brake.widget.SelectAnnPopWindow> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that has already finished, so a repeated call fails loudly
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference arms the check above and stops the unbinder from keeping the target
      // reachable.
      target = null;
    }

    /**
     * Nulls exactly the thirteen fields that bind sets, so any field added to bind must also be
     * cleared here.
     */
    protected void unbind(T target) {
      target.tvSelect = null;
      target.ivNextSelect = null;
      target.tvSelect1 = null;
      target.ivNextSelect1 = null;
      target.tvSelect2 = null;
      target.ivNextSelect2 = null;
      target.tvSelect3 = null;
      target.ivNextSelect3 = null;
      target.tvSelect4 = null;
      target.ivNextSelect4 = null;
      target.relativeSelect = null;
      target.recyclerList = null;
      target.commitSelect = null;
    }
  }
}
