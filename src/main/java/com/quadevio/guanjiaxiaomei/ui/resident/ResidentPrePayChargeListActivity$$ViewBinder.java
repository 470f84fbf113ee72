/*
 * Binds the single ListView of ResidentPrePayChargeListActivity with ButterKnife and returns an
 * unbinder that nulls that field; a second unbind throws.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ResidentPrePayChargeListActivity$$ViewBinder<T extends ResidentPrePayChargeListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This is a required lookup: bind fails if the layout lacks lv_pre_payment_list or that view
    // is not a ListView.
    view = finder.findRequiredView(source, R.id.lv_pre_payment_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_pre_payment_list, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ResidentPrePayChargeListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * No listeners were attached, so only the field needs clearing.
     */
    protected void unbind(T target) {
      target.mListView = null;
    }
  }
}
