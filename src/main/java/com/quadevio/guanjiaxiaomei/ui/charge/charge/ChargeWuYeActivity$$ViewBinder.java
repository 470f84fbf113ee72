/*
 * Connects the charge screen's views to the activity's fields and click handlers, and returns an
 * unbinder that undoes the connection. bind looks up each required view by id in the source and
 * casts it into the matching field of the target. For the three clickable views it also keeps the
 * view on the unbinder, so the listener can be cleared later. Unbinding may happen only once: a
 * second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class ChargeWuYeActivity$$ViewBinder<T extends ChargeWuYeActivity> implements ViewBinder<T> {
  /**
   * The quoted description names the field or method in the error raised when a required view is
   * absent from the layout.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_charge_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_charge_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_charge_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_charge_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.cb_check_all, "field 'mCbCheckAll'");
    target.mCbCheckAll = finder.castView(view, R.id.cb_check_all, "field 'mCbCheckAll'");
    view = finder.findRequiredView(source, R.id.tv_charge_money, "field 'mTvChargeMoney'");
    target.mTvChargeMoney = finder.castView(view, R.id.tv_charge_money, "field 'mTvChargeMoney'");
    view = finder.findRequiredView(source, R.id.tv_choose_search_type, "field 'mSearchType' and method 'clickChooseSearchType'");
    target.mSearchType = finder.castView(view, R.id.tv_choose_search_type, "field 'mSearchType'");
    unbinder.chooseSearchTypeView = view;
    // The debouncing listener forwards a click to the activity method and ignores repeat clicks
    // that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseSearchType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_keyword, "field 'mTvKeyWord' and method 'clickShowKeyWords'");
    target.mTvKeyWord = finder.castView(view, R.id.tv_search_keyword, "field 'mTvKeyWord'");
    unbinder.searchKeywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickShowKeyWords(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_keyword, "field 'mPopupParent'");
    target.mPopupParent = finder.castView(view, R.id.ll_search_keyword, "field 'mPopupParent'");
    // The pay button has no field on the activity, so the unbinder's reference is the only way to
    // clear its listener later.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'clickBtnPay'");
    unbinder.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBtnPay(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChargeWuYeActivity> implements Unbinder {
    private T target;

    View chooseSearchTypeView;

    View searchKeywordView;

    View payView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: once it is null, a repeated unbind fails instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Expects bind to have filled all three view references, because each of their click listeners
     * is cleared here.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mRefreshView = null;
      target.mCbCheckAll = null;
      target.mTvChargeMoney = null;
      chooseSearchTypeView.setOnClickListener(null);
      target.mSearchType = null;
      searchKeywordView.setOnClickListener(null);
      target.mTvKeyWord = null;
      target.mPopupParent = null;
      payView.setOnClickListener(null);
    }
  }
}
