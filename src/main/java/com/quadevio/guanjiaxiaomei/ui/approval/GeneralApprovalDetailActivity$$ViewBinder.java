/*
 * Binds the approval detail screen's views from its inflated layout. bind looks up each required
 * view by id and casts it into the matching activity field. It then attaches debounced click
 * listeners to the two bottom buttons, and those listeners forward to clickBottomLeft and
 * clickBottomRight. The returned unbinder remembers those two button views, because they have no
 * field on the activity. Its unbind nulls every bound field and detaches both listeners, and it
 * may run only once.
 */
package com.quadevio.guanjiaxiaomei.ui.approval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class GeneralApprovalDetailActivity$$ViewBinder<T extends GeneralApprovalDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each listener view can be stored on it as soon as it is
    // wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted description names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_task_status, "field 'mTvTaskStatus'");
    target.mTvTaskStatus = finder.castView(view, R.id.tv_task_status, "field 'mTvTaskStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.ll_detail_images, "field 'mLlDetailImages'");
    target.mLlDetailImages = finder.castView(view, R.id.ll_detail_images, "field 'mLlDetailImages'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'mTvCompleteTime'");
    target.mTvCompleteTime = finder.castView(view, R.id.tv_complete_time, "field 'mTvCompleteTime'");
    view = finder.findRequiredView(source, R.id.tv_approval_order_id, "field 'mTvApprovalOrderId'");
    target.mTvApprovalOrderId = finder.castView(view, R.id.tv_approval_order_id, "field 'mTvApprovalOrderId'");
    view = finder.findRequiredView(source, R.id.bt_copy, "field 'mBtCopy'");
    target.mBtCopy = finder.castView(view, R.id.bt_copy, "field 'mBtCopy'");
    view = finder.findRequiredView(source, R.id.ll_approval_progress, "field 'mLlApprovalProgress'");
    target.mLlApprovalProgress = finder.castView(view, R.id.ll_approval_progress, "field 'mLlApprovalProgress'");
    view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
    target.mLlBottomLayout = finder.castView(view, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
    view = finder.findRequiredView(source, R.id.btn_bottom_left, "method 'clickBottomLeft'");
    // Kept here because unbind must later clear this listener, and the activity holds no field for
    // this button.
    unbinder.viewBottomLeft = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // runs clickBottomLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomLeft(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bottom_right, "method 'clickBottomRight'");
    unbinder.viewBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomRight(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GeneralApprovalDetailActivity> implements Unbinder {
    private T target;

    View viewBottomLeft;

    View viewBottomRight;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching an activity whose fields are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target is what marks the bindings as cleared for the check above.
      this.target = null;
    }

    protected void unbind(T target) {
      target.mImgIcon = null;
      target.mTvName = null;
      target.mTvTaskStatus = null;
      target.mTvTime = null;
      target.mTvContent = null;
      target.mLlDetailImages = null;
      target.mTvCompleteTime = null;
      target.mTvApprovalOrderId = null;
      target.mBtCopy = null;
      target.mLlApprovalProgress = null;
      target.mLlBottomLayout = null;

      // Removing the listeners drops the anonymous classes that reference the activity.
      viewBottomLeft.setOnClickListener(null);
      viewBottomRight.setOnClickListener(null);
    }
  }
}
