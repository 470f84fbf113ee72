/*
 * Binds the activity's view fields and click handlers for the performance screen. bind looks up
 * each view in source by id, casts it into the matching field on the target, and wraps four
 * clickable views in debouncing listeners that forward to the target's handler methods. The
 * returned InnerUnbinder keeps those four clicked views so that unbind can null every bound field
 * and detach the listeners. Unbinding works once; a second call throws because the target
 * reference has already been cleared.
 */
package com.quadevio.guanjiaxiaomei.ui.performance;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.MFLiHeiTextView;

public class PerformanceListActivity$$ViewBinder<T extends PerformanceListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each click-only view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: a required lookup by id, then a cast to the field's declared
    // type; the quoted text names the field or method for any error message.
    view = finder.findRequiredView(source, R.id.tv_current_month, "field 'mCurrentMonth'");
    target.mCurrentMonth = finder.castView(view, R.id.tv_current_month, "field 'mCurrentMonth'");
    view = finder.findRequiredView(source, R.id.tv_current_score, "field 'mCurrentScore'");
    target.mCurrentScore = finder.castView(view, R.id.tv_current_score, "field 'mCurrentScore'");
    view = finder.findRequiredView(source, R.id.iv_rank_bg, "field 'mImgRankBg'");
    target.mImgRankBg = finder.castView(view, R.id.iv_rank_bg, "field 'mImgRankBg'");
    view = finder.findRequiredView(source, R.id.tv_current_ranking, "field 'mCurrentRank'");
    target.mCurrentRank = finder.castView(view, R.id.tv_current_ranking, "field 'mCurrentRank'");
    view = finder.findRequiredView(source, R.id.tv_up_month_score, "field 'mUpScore'");
    target.mUpScore = finder.castView(view, R.id.tv_up_month_score, "field 'mUpScore'");
    view = finder.findRequiredView(source, R.id.tv_up_month_ranking, "field 'mUpRanking'");
    target.mUpRanking = finder.castView(view, R.id.tv_up_month_ranking, "field 'mUpRanking'");
    view = finder.findRequiredView(source, R.id.performance_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.performance_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.fl_frame_layout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl_frame_layout, "field 'mFrameLayout'");
    // Click-only views have no field on the activity, so the unbinder holds them to remove their
    // listeners later.
    view = finder.findRequiredView(source, R.id.ll_up_month_score, "method 'clickUpMonthScore'");
    unbinder.upMonthScoreView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before doClick forwards to the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickUpMonthScore(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_up_month_ranking, "method 'clickUpMonthRanking'");
    unbinder.upMonthRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickUpMonthRanking(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_performance_desc, "method 'clickDerformanceDesc'");
    unbinder.performanceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickDerformanceDesc(view);
      }
    });
    view = finder.findRequiredView(source, R.id.header_right, "method 'clickHistoryShowDialog'");
    unbinder.headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickHistoryShowDialog(view);
      }
    });
    // The caller keeps this unbinder; the binder itself holds no state between calls.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PerformanceListActivity> implements Unbinder {
    /**
     * Non-null while bindings are live; set to null after the first unbind.
     */
    private T target;

    View upMonthScoreView;
    View upMonthRankingView;
    View performanceDescView;
    View headerRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against unbinding twice, since the second call would find the fields already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the field and listener teardown has finished.
      target = null;
    }

    /**
     * Clears the same eight fields that bind assigned, so the activity no longer references its
     * views.
     */
    protected void unbind(T target) {
      target.mCurrentMonth = null;
      target.mCurrentScore = null;
      target.mImgRankBg = null;
      target.mCurrentRank = null;
      target.mUpScore = null;
      target.mUpRanking = null;
      target.mListView = null;
      target.mFrameLayout = null;

      // These views were all stored during bind, so none of them is null at this point.
      upMonthScoreView.setOnClickListener(null);
      upMonthRankingView.setOnClickListener(null);
      performanceDescView.setOnClickListener(null);
      headerRightView.setOnClickListener(null);
    }
  }
}
