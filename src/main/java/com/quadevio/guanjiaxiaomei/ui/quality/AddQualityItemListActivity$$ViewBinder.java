/*
 * Connects the activity's views to its fields and click handlers. bind looks up each required view
 * by id in the source, casts it and stores it on the target. For the four clickable views it also
 * attaches a debouncing listener that calls the matching target method. Those clickable views are
 * kept on an InnerUnbinder so that unbind can later detach their listeners and null the target's
 * fields.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class AddQualityItemListActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.quality.AddQualityItemListActivity> implements ViewBinder<T> {

  @Override
  public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    com.quadevio.guanjiaxiaomei.ui.quality.AddQualityItemListActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source; the description string only
    // names the field or method in that failure.
    view = finder.findRequiredView(source, R.id.rv_quality_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.<XRefreshView>castView(view, R.id.rv_quality_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_quality_list, "field 'mListView'");
    target.mListView = finder.<ListView>castView(view, R.id.lv_quality_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_total_quality_count, "field 'mTotalCount'");
    target.mTotalCount = finder.<TextView>castView(view, R.id.tv_total_quality_count, "field 'mTotalCount'");
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight' and method 'clickHeadRight'");
    target.mHeadRight = finder.<TextView>castView(view, R.id.header_right, "field 'mHeadRight'");
    // The same view backs both the field and the click listener, so it is kept on the unbinder to
    // clear the listener later.
    unbinder.headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadRight(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_check_all, "field 'mCheckAll' and method 'clickCheckAll'");
    target.mCheckAll = finder.<CheckBox>castView(view, R.id.cb_check_all, "field 'mCheckAll'");
    unbinder.checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the CheckBox parameter that clickCheckAll
        // declares; the names and indexes only describe the argument if that cast fails.
        target.clickCheckAll(finder.<CheckBox>castParam(p0, "doClick", 0, "clickCheckAll", 0));
      }
    });
    // header_view and btn_add_quality are bound only for their listeners, so the unbinder is the
    // only place their views are held.
    view = finder.findRequiredView(source, R.id.header_view, "method 'clickTitleView'");
    unbinder.titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitleView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_quality, "method 'clickBtnAddQuality'");
    unbinder.addQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnAddQuality(p0);
      }
    });
    return unbinder;
  }

  /**
   * Lets a subclass supply its own unbinder subclass that still receives the views recorded in
   * bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that got a click listener, which is the state unbind needs.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.quality.AddQualityItemListActivity> implements Unbinder {
    View headRightView;

    View checkAllView;

    View titleView;

    View addQualityView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call on the same unbinder throws
      // instead of touching cleared bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views; titleView and addQualityView have no target
     * field, so only their listeners are removed.
     */
    protected void unbind(T target) {
      target.mRefreshView = null;
      target.mListView = null;
      target.mTotalCount = null;
      headRightView.setOnClickListener(null);
      target.mHeadRight = null;
      checkAllView.setOnClickListener(null);
      target.mCheckAll = null;
      titleView.setOnClickListener(null);
      addQualityView.setOnClickListener(null);
    }
  }
}
