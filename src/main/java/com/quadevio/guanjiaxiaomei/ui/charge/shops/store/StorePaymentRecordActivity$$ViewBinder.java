/*
 * Looks up the four views of the payment record screen in a source through the Finder, casts each
 * one, and stores it in the activity's list, refresh, empty-layout and empty-text fields. It then
 * returns an unbinder that clears those same fields. Each lookup is required, so a missing id
 * makes the Finder fail rather than leave a field null. The unbinder holds the target until unbind
 * runs once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class StorePaymentRecordActivity$$ViewBinder<T extends StorePaymentRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pts_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.pts_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_store_pay_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_store_pay_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.bt_store_payment_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.bt_store_payment_empty, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty_title, "field 'mTvEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StorePaymentRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, this check rejects any repeated
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the four bound fields are cleared; bind sets no listeners, so there are none to remove.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;
      target.mEmptyLayout = null;
      target.mTvEmpty = null;
    }
  }
}
