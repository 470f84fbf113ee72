/*
 * Binds the bill ListView and XRefreshView fields of UserBillItemListActivity to views found by id
 * in the source, and returns an unbinder that later nulls those same two fields. bind must run
 * before the activity touches either field, and the unbinder works only once.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class UserBillItemListActivity$$ViewBinder<T extends UserBillItemListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    UserBillItemListActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.lv_bill_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_bill_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_user_bills_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_user_bills_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UserBillItemListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind reaches this check after target was cleared below, so it throws instead of
      // nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;
    }
  }
}
