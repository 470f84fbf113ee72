/*
 * Wires the fragment's list, save button and remaining-total text to views looked up by resource
 * id, and returns an unbinder that clears those same three fields again. bind must run before the
 * fragment touches the fields, and each unbinder may be used once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.adjustment.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class AdjustMentListFragment$$ViewBinder<T extends AdjustMentListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source layout, so a missing view shows up here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.adjust_ment_list, "field 'adjustMentList'");
    target.adjustMentList = finder.castView(view, R.id.adjust_ment_list, "field 'adjustMentList'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.tv_adjust_total, "field 'tvAdjustTotal'");
    target.tvAdjustTotal = finder.castView(view, R.id.tv_adjust_total, "field 'tvAdjustTotal'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AdjustMentListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already nulled and throws, so each bind must be paired with
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.adjustMentList = null;
      target.tvSave = null;
      target.tvAdjustTotal = null;
    }
  }
}
