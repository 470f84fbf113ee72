/*
 * Connects a SamplingActivity to its layout. bind looks up each required view by id in source,
 * casts it into the matching activity field, and attaches click listeners that pass the clicked
 * view to the activity's click methods. The returned InnerUnbinder keeps the two views that
 * received listeners. Its unbind detaches those listeners and nulls every view field this bind
 * set. bind must run before any of those fields are read, and each bind allows exactly one unbind.
 */
package com.quadevio.guanjiaxiaomei.ui.mission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class SamplingActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.mission.SamplingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This one view both fills mHeadRight and triggers clickStopSampling, so it is also kept on
    // the unbinder for clearing its listener later.
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight' and method 'clickStopSampling'");
    target.mHeadRight = (TextView) finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    unbinder.headRightView = view;
    // Each click reaches doClick, which forwards the clicked view to the activity's stop handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStopSampling(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sampling_hint, "field 'mSampHint'");
    target.mSampHint = (TextView) finder.castView(view, R.id.tv_sampling_hint, "field 'mSampHint'");
    view = finder.findRequiredView(source, R.id.tv_select_person, "field 'mSelectNames'");
    target.mSelectNames = (TextView) finder.castView(view, R.id.tv_select_person, "field 'mSelectNames'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = (LinearLayout) finder.castView(view, R.id.li_empty, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'mEmptyTxt'");
    target.mEmptyTxt = (TextView) finder.castView(view, R.id.tv_empty_title, "field 'mEmptyTxt'");
    view = finder.findRequiredView(source, R.id.lv_samp_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_samp_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_samp_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (XRefreshView) finder.castView(view, R.id.rv_samp_list_refresh_view, "field 'mRefreshView'");
    // rl_selected_layout has no field on the activity and is bound only for its click, so the
    // unbinder is the only holder of it here.
    view = finder.findRequiredView(source, R.id.rl_selected_layout, "method 'clickToSelectedPerson'");
    unbinder.selectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToSelectedPerson(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.mission.SamplingActivity> implements Unbinder {
    private T target;

    View headRightView;

    View selectLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes both click listeners and nulls all seven view fields; it is protected so a subclass
     * can add its own cleanup.
     */
    protected void unbind(T target) {
      headRightView.setOnClickListener(null);
      target.mHeadRight = null;
      target.mSampHint = null;
      target.mSelectNames = null;
      target.mEmptyLayout = null;
      target.mEmptyTxt = null;
      target.mListView = null;
      target.mRefreshView = null;
      selectLayoutView.setOnClickListener(null);
    }
  }
}
