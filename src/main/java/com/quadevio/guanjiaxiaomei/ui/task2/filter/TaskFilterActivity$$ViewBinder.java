/*
 * Connects TaskFilterActivity's view fields and click handlers to a layout source, and returns an
 * unbinder that can undo those connections later. bind looks up each required view by id through
 * Finder and casts it into the matching target field. Where a view has a click handler, bind wraps
 * the call in a DebouncingOnClickListener and also stores the view in an InnerUnbinder. unbind
 * uses those stored views to remove the listeners and sets every bound field back to null.
 * Unbinding works once only; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;
import com.quadevio.guanjiaxiaomei.view.text.ClearTextView;

/**
 * The type parameter is bounded by TaskFilterActivity, so the same binder also serves subclasses
 * whose fields and handler methods are inherited.
 */
public class TaskFilterActivity$$ViewBinder<T extends TaskFilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, so each listener-bearing view can be recorded in it as soon
    // as it is looked up.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; each view's reference is copied into a target field or
    // an unbinder field before the local is overwritten.
    View view;
    // findRequiredView does not hand back a missing view; the description string names the field
    // in the error it reports.
    view = finder.findRequiredView(source, R.id.tv_task_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_task_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_task_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_task_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_executor_depart, "field 'mTvExeDepart'");
    target.mTvExeDepart = finder.castView(view, R.id.tv_executor_depart, "field 'mTvExeDepart'");
    view = finder.findRequiredView(source, R.id.tv_task_executor, "field 'mTvExecutor'");
    target.mTvExecutor = finder.castView(view, R.id.tv_task_executor, "field 'mTvExecutor'");
    view = finder.findRequiredView(source, R.id.tv_publisher, "field 'mTvPublisher'");
    target.mTvPublisher = finder.castView(view, R.id.tv_publisher, "field 'mTvPublisher'");
    // This view is both stored in a field and given a click handler, so the description names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.tv_publish_start_time, "field 'mTvPubStart' and method 'clickTimeChoose'");
    target.mTvPubStart = finder.castView(view, R.id.tv_publish_start_time, "field 'mTvPubStart'");
    // The unbinder keeps its own reference because unbind nulls the activity field and must still
    // reach the view to clear its listener.
    unbinder.publishStartView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so one quick double tap opens the time picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimeChoose(p0);
      }
    });
    // Both publish-time views call the same handler, which tells them apart by the clicked view's
    // id.
    view = finder.findRequiredView(source, R.id.tv_publish_end_time, "field 'mTvPubEnd' and method 'clickTimeChoose'");
    target.mTvPubEnd = finder.castView(view, R.id.tv_publish_end_time, "field 'mTvPubEnd'");
    unbinder.publishEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTimeChoose(p0);
      }
    });
    // The two need-time views share clickNeedTimeChoose in the same way that the publish-time
    // views share clickTimeChoose.
    view = finder.findRequiredView(source, R.id.tv_need_fulfill_start_time, "field 'mtvNeedStart' and method 'clickNeedTimeChoose'");
    target.mtvNeedStart = finder.castView(view, R.id.tv_need_fulfill_start_time, "field 'mtvNeedStart'");
    unbinder.needStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNeedTimeChoose(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_need_fulfill_end_time, "field 'mtvNeedEnd' and method 'clickNeedTimeChoose'");
    target.mtvNeedEnd = finder.castView(view, R.id.tv_need_fulfill_end_time, "field 'mtvNeedEnd'");
    unbinder.needEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNeedTimeChoose(p0);
      }
    });
    // The field type here is ClearEditText, and castView assigns the view to it through the
    // generic return type.
    view = finder.findRequiredView(source, R.id.tv_task_content, "field 'mEtTaskContent'");
    target.mEtTaskContent = finder.castView(view, R.id.tv_task_content, "field 'mEtTaskContent'");
    view = finder.findRequiredView(source, R.id.tv_sampling_status, "field 'mTvSampStatus'");
    target.mTvSampStatus = finder.castView(view, R.id.tv_sampling_status, "field 'mTvSampStatus'");
    view = finder.findRequiredView(source, R.id.tv_sampling_result, "field 'mTvSampResult'");
    target.mTvSampResult = finder.castView(view, R.id.tv_sampling_result, "field 'mTvSampResult'");
    view = finder.findRequiredView(source, R.id.sb_has_urgent, "field 'mSbHasUrgent'");
    target.mSbHasUrgent = finder.castView(view, R.id.sb_has_urgent, "field 'mSbHasUrgent'");
    // Row containers get only a click handler and no field, so the unbinder reference is the only
    // handle left for removing the listener.
    view = finder.findRequiredView(source, R.id.rl_task_type, "method 'clickChooseTaskType'");
    unbinder.taskTypeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseTaskType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_task_status, "method 'clickChooseTaskStatus'");
    unbinder.taskStatusRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseTaskStatus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sampling_status, "method 'clickChooseSampStatus'");
    unbinder.sampStatusRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseSampStatus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sampling_result, "method 'clickChooseSampResult'");
    unbinder.sampResultRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseSampResult(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReSet(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
    unbinder.filterSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterSuccess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_executor_depart, "method 'clickChooseExeDepart'");
    unbinder.executorDepartRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseExeDepart(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_task_executor, "method 'clickChooseExecutor'");
    unbinder.taskExecutorRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseExecutor(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_publisher, "method 'clickChoosePublisher'");
    unbinder.publisherRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoosePublisher(p0);
      }
    });
    // This is the translucent background view; its handler closes the screen.
    view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
    unbinder.translucentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTranslucent(p0);
      }
    });
    // The caller keeps this unbinder and passes nothing else back, so unbinding relies entirely on
    // the references stored above.
    return unbinder;
  }

  /**
   * A protected factory method, so a subclass binder can return its own InnerUnbinder subtype that
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target together with every view that received a listener, so all connections made in
   * bind can be reversed.
   */
  protected static class InnerUnbinder<T extends TaskFilterActivity> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    /**
     * Each View field below holds only the view needed to detach a listener; these fields are
     * filled in bind and read in unbind(T).
     */
    View publishStartView;

    View publishEndView;

    View needStartView;

    View needEndView;

    View taskTypeRowView;

    View taskStatusRowView;

    View sampStatusRowView;

    View sampResultRowView;

    View resetView;

    View filterSuccessView;

    View executorDepartRowView;

    View taskExecutorRowView;

    View publisherRowView;

    View translucentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against clearing twice; after the first unbind the target is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Bindings are cleared through the overridable method first, and only then is the target
      // dropped.
      unbind(target);
      target = null;
    }

    /**
     * Expects bind to have filled every stored view reference; it removes each listener and nulls
     * each activity field that bind assigned.
     */
    protected void unbind(T target) {
      target.mTvType = null;
      target.mTvStatus = null;
      target.mTvExeDepart = null;
      target.mTvExecutor = null;
      target.mTvPublisher = null;
      // The listener is removed through the stored view, independently of the activity field that
      // is nulled next.
      publishStartView.setOnClickListener(null);
      target.mTvPubStart = null;
      publishEndView.setOnClickListener(null);
      target.mTvPubEnd = null;
      needStartView.setOnClickListener(null);
      target.mtvNeedStart = null;
      needEndView.setOnClickListener(null);
      target.mtvNeedEnd = null;
      target.mEtTaskContent = null;
      target.mTvSampStatus = null;
      target.mTvSampResult = null;
      target.mSbHasUrgent = null;
      taskTypeRowView.setOnClickListener(null);
      taskStatusRowView.setOnClickListener(null);
      sampStatusRowView.setOnClickListener(null);
      sampResultRowView.setOnClickListener(null);
      resetView.setOnClickListener(null);
      filterSuccessView.setOnClickListener(null);
      executorDepartRowView.setOnClickListener(null);
      taskExecutorRowView.setOnClickListener(null);
      publisherRowView.setOnClickListener(null);
      translucentView.setOnClickListener(null);
    }
  }
}
