/*
 * Binds the views of a ParkManagerListActivity to its fields and wires four of those views' clicks
 * to its click methods. bind looks up each view by id in source, casts it into the matching
 * activity field, and for clickable views installs a DebouncingOnClickListener that forwards to
 * the activity. The InnerUnbinder it returns keeps the four clicked views, so that unbind can
 * later detach their listeners and null every bound field. unbind may run only once per bind.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class ParkManagerListActivity$$ViewBinder<T extends ParkManagerListActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView/castView pair fails with the quoted description when the id is absent or
   * the view has the wrong type, so bind either sets every field and listener or stops at the
   * first missing view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight'");
    target.mHeadRight = finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_park_total_num, "field 'mTvParkTotalNum'");
    target.mTvParkTotalNum = finder.castView(view, R.id.tv_park_total_num, "field 'mTvParkTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_park_rent_num, "field 'mTvParkRentNum'");
    target.mTvParkRentNum = finder.castView(view, R.id.tv_park_rent_num, "field 'mTvParkRentNum'");
    view = finder.findRequiredView(source, R.id.tv_park_sell_num, "field 'mTvParkSellNum'");
    target.mTvParkSellNum = finder.castView(view, R.id.tv_park_sell_num, "field 'mTvParkSellNum'");
    // The search-type TextView is both a bound field and a click source, hence the description
    // naming the field and the method.
    view = finder.findRequiredView(source, R.id.tv_choose_search_type, "field 'mTvChooseSearchType' and method 'clickSearchType'");
    target.mTvChooseSearchType = finder.castView(view, R.id.tv_choose_search_type, "field 'mTvChooseSearchType'");
    // The view is also kept on the unbinder because the activity field is nulled during unbind,
    // and the listener still has to be removed afterwards.
    unbinder.chooseSearchTypeView = view;
    // The debouncing listener drops extra taps in quick succession, so a double tap opens the
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearchType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'mEtSearchKeyWord'");
    target.mEtSearchKeyWord = finder.castView(view, R.id.et_search_keyword, "field 'mEtSearchKeyWord'");
    view = finder.findRequiredView(source, R.id.lv_park_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_park_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_park_m_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_park_m_refresh_view, "field 'mRefreshView'");
    // These three layouts have no activity field, so the unbinder's reference is the only handle
    // left for clearing their listeners.
    view = finder.findRequiredView(source, R.id.ll_park_total_num, "method 'clickParkTotalNum'");
    unbinder.parkTotalNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickParkTotalNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_park_rent_num, "method 'clickParkRentNum'");
    unbinder.parkRentNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickParkRentNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_park_sell_num, "method 'clickParkSellNum'");
    unbinder.parkSellNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickParkSellNum(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass of this binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends ParkManagerListActivity> implements Unbinder {
    private T target;

    View chooseSearchTypeView;

    View parkTotalNumLayoutView;

    View parkRentNumLayoutView;

    View parkSellNumLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, which prevents clearing the same
     * bindings twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the click listeners through the stored view references and sets each bound activity
     * field to null, so the activity holds no view references after unbinding.
     */
    protected void unbind(T target) {
      target.mHeadRight = null;
      target.mTvParkTotalNum = null;
      target.mTvParkRentNum = null;
      target.mTvParkSellNum = null;
      chooseSearchTypeView.setOnClickListener(null);
      target.mTvChooseSearchType = null;
      target.mEtSearchKeyWord = null;
      target.mListView = null;
      target.mRefreshView = null;
      parkTotalNumLayoutView.setOnClickListener(null);
      parkRentNumLayoutView.setOnClickListener(null);
      parkSellNumLayoutView.setOnClickListener(null);
    }
  }
}
