/*
 * Wires QualityPlanFilterActivity's views and click handlers through ButterKnife. bind looks up
 * each required view in source by id, casts it, stores it in the activity's field, and attaches
 * debouncing click listeners that call the activity's handler methods. Every view that gets a
 * listener is also recorded on an InnerUnbinder, which bind returns. Calling that unbinder once
 * clears the activity's view fields and detaches every listener; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;
import com.quadevio.guanjiaxiaomei.view.text.ClearTextView;

/**
 * T is bounded to the activity so the package-private fields and handler methods can be assigned
 * and called directly from this same package.
 */
public class QualityPlanFilterActivity$$ViewBinder<T extends QualityPlanFilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each view that receives a listener can be recorded on it as binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_executor_depart, "field 'mTvExeDepart'");
    target.mTvExeDepart = finder.castView(view, R.id.tv_executor_depart, "field 'mTvExeDepart'");
    view = finder.findRequiredView(source, R.id.tv_quality_executor, "field 'mTvExecutor'");
    target.mTvExecutor = finder.castView(view, R.id.tv_quality_executor, "field 'mTvExecutor'");
    view = finder.findRequiredView(source, R.id.tv_quality_publisher, "field 'mTvPublisher'");
    target.mTvPublisher = finder.castView(view, R.id.tv_quality_publisher, "field 'mTvPublisher'");
    view = finder.findRequiredView(source, R.id.tv_publish_start_time, "field 'mTvPublishStart' and method 'clickTimeChoose'");
    target.mTvPublishStart = finder.castView(view, R.id.tv_publish_start_time, "field 'mTvPublishStart'");
    // The unbinder keeps its own reference, so unbind can detach the listener without reading the
    // activity's field.
    unbinder.publishStartView = view;
    // Both publish date views call clickTimeChoose; the activity tells start from end by the
    // clicked view's id. The debouncing listener drops rapid repeat clicks.
    unbinder.publishStartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTimeChoose(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_end_time, "field 'mTvPublishEnd' and method 'clickTimeChoose'");
    target.mTvPublishEnd = finder.castView(view, R.id.tv_publish_end_time, "field 'mTvPublishEnd'");
    unbinder.publishEndView = view;
    unbinder.publishEndView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTimeChoose(v);
      }
    });
    // The fulfilment pair goes to clickFulTimeChoose, which opens a different picker from the
    // publish pair.
    view = finder.findRequiredView(source, R.id.tv_fulfill_start_time, "field 'mTvFulfillStart' and method 'clickFulTimeChoose'");
    target.mTvFulfillStart = finder.castView(view, R.id.tv_fulfill_start_time, "field 'mTvFulfillStart'");
    unbinder.fulfillStartView = view;
    unbinder.fulfillStartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFulTimeChoose(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fulfill_end_time, "field 'mTvFulfillEnd' and method 'clickFulTimeChoose'");
    target.mTvFulfillEnd = finder.castView(view, R.id.tv_fulfill_end_time, "field 'mTvFulfillEnd'");
    unbinder.fulfillEndView = view;
    unbinder.fulfillEndView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFulTimeChoose(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // From here on, views are bound only for their clicks: the activity gets no field, and only
    // the unbinder holds the view.
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
    unbinder.resetView = view;
    unbinder.resetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReSet(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
    unbinder.filterSuccessView = view;
    unbinder.filterSuccessView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFilterSuccess(v);
      }
    });
    view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
    unbinder.translucentView = view;
    unbinder.translucentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTranslucent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_executor_depart, "method 'clickChooseExeDepart'");
    unbinder.chooseExeDepartView = view;
    unbinder.chooseExeDepartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChooseExeDepart(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_quality_executor, "method 'clickChooseExecutor'");
    unbinder.chooseExecutorView = view;
    unbinder.chooseExecutorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChooseExecutor(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_quality_publisher, "method 'clickChoosePublisher'");
    unbinder.choosePublisherView = view;
    unbinder.choosePublisherView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChoosePublisher(v);
      }
    });
    // The caller must keep this to release the bindings later.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that got a click listener; the fields are package-private so
   * bind can fill them in directly.
   */
  protected static class InnerUnbinder<T extends QualityPlanFilterActivity> implements Unbinder {
    private T target;

    View publishStartView;
    View publishEndView;
    View fulfillStartView;
    View fulfillEndView;
    View resetView;
    View filterSuccessView;
    View translucentView;
    View chooseExeDepartView;
    View chooseExecutorView;
    View choosePublisherView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeated unbind throws instead of touching
      // cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clears the bindings before dropping the target reference, because the clearing step needs
      // the target.
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls each view field on the target and detaches every listener set in bind. All ten
     * recorded views are non-null here because bind assigns each of them before returning.
     */
    protected void unbind(T target) {
      target.mTvExeDepart = null;
      target.mTvExecutor = null;
      target.mTvPublisher = null;
      publishStartView.setOnClickListener(null);
      target.mTvPublishStart = null;
      publishEndView.setOnClickListener(null);
      target.mTvPublishEnd = null;
      fulfillStartView.setOnClickListener(null);
      target.mTvFulfillStart = null;
      fulfillEndView.setOnClickListener(null);
      target.mTvFulfillEnd = null;
      target.mTvTitle = null;
      target.mTvContent = null;
      // These views have no field on the activity, so removing the listener is their only cleanup.
      resetView.setOnClickListener(null);
      filterSuccessView.setOnClickListener(null);
      translucentView.setOnClickListener(null);
      chooseExeDepartView.setOnClickListener(null);
      chooseExecutorView.setOnClickListener(null);
      choosePublisherView.setOnClickListener(null);
    }
  }
}
