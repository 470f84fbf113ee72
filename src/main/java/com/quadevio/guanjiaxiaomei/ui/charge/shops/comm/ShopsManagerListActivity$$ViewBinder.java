/*
 * Looks up seven views of ShopsManagerListActivity by resource id, casts each to its field's type
 * and stores it in the activity, then returns an unbinder that later nulls those same fields. bind
 * must run before the activity touches any of these fields, and the returned unbinder can be
 * unbound only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.tablayout.ScrollTabLayout;

public class ShopsManagerListActivity$$ViewBinder<T extends ShopsManagerListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that it keeps the target. createUnbinder is the hook a
    // subclass can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is not in the layout, and the
    // quoted field text names the field in that failure. castView then checks the found view
    // against the field's declared type.
    view = finder.findRequiredView(source, R.id.stl_shop_scroll_tab, "field 'mTabLayout'");
    target.mTabLayout = (ScrollTabLayout) finder.castView(view, R.id.stl_shop_scroll_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvTitleName'");
    target.mTvTitleName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_feed_wuye, "field 'mFeedWuYe'");
    target.mFeedWuYe = (TextView) finder.castView(view, R.id.tv_feed_wuye, "field 'mFeedWuYe'");
    view = finder.findRequiredView(source, R.id.tv_feed_water, "field 'mFeedWater'");
    target.mFeedWater = (TextView) finder.castView(view, R.id.tv_feed_water, "field 'mFeedWater'");
    view = finder.findRequiredView(source, R.id.tv_feed_electricity, "field 'mFeedElectricity'");
    target.mFeedElectricity = (TextView) finder.castView(view, R.id.tv_feed_electricity, "field 'mFeedElectricity'");
    view = finder.findRequiredView(source, R.id.lv_shops, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_shops, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_shops_m_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (XRefreshView) finder.castView(view, R.id.rv_shops_m_refresh_view, "field 'mRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.ShopsManagerListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is cleared after the first unbind, so a second call throws here instead of nulling
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the seven fields that bind assigned, so the activity no longer holds
     * references to its views.
     */
    protected void unbind(T target) {
      target.mTabLayout = null;
      target.mTvTitleName = null;
      target.mFeedWuYe = null;
      target.mFeedWater = null;
      target.mFeedElectricity = null;
      target.mListView = null;
      target.mRefreshView = null;
    }
  }
}
