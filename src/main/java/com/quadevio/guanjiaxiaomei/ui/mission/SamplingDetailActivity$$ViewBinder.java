/*
 * Connects the sampling detail screen's view fields to the views of its layout, and later
 * disconnects them. bind looks up each required view by id in source, casts it to the field's type
 * and stores it on the activity. For the release and leave-message buttons it also attaches
 * listeners that call the activity's click methods, and records both views in the unbinder.
 * InnerUnbinder.unbind may run only once: it nulls the fields and detaches those two listeners,
 * and a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.mission;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

/**
 * Binder for SamplingDetailActivity and its subclasses; the type bound T lets it assign the
 * activity's package-visible fields directly.
 */
public class SamplingDetailActivity$$ViewBinder<T extends SamplingDetailActivity> implements ViewBinder<T> {
  /**
   * The unbinder is created first so that each clickable view can be recorded on it as soon as it
   * is bound. findRequiredView fails at once if an id is absent from source; the description
   * string is what identifies the field or method in that failure.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mHeadView'");
    target.mHeadView = finder.castView(view, R.id.img_icon, "field 'mHeadView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_task_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.tv_task_status, "field 'mStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'mTvStandard'");
    target.mTvStandard = finder.castView(view, R.id.tv_standard, "field 'mTvStandard'");
    view = finder.findRequiredView(source, R.id.ll_detail_images, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.ll_detail_images, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'mFinishTime'");
    target.mFinishTime = finder.castView(view, R.id.tv_complete_time, "field 'mFinishTime'");
    view = finder.findRequiredView(source, R.id.ll_samp_edit_layout, "field 'mEditLayout'");
    target.mEditLayout = finder.castView(view, R.id.ll_samp_edit_layout, "field 'mEditLayout'");
    view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'mLlevaluate'");
    target.mLlevaluate = finder.castView(view, R.id.ll_evaluate, "field 'mLlevaluate'");
    view = finder.findRequiredView(source, R.id.ll_very_good, "field 'mVeryGood'");
    target.mVeryGood = finder.castView(view, R.id.ll_very_good, "field 'mVeryGood'");
    view = finder.findRequiredView(source, R.id.ll_qualified, "field 'mQualified'");
    target.mQualified = finder.castView(view, R.id.ll_qualified, "field 'mQualified'");
    view = finder.findRequiredView(source, R.id.ll_diff, "field 'mDiff'");
    target.mDiff = finder.castView(view, R.id.ll_diff, "field 'mDiff'");
    view = finder.findRequiredView(source, R.id.iv_very_good, "field 'mVeryGoodIcon'");
    target.mVeryGoodIcon = finder.castView(view, R.id.iv_very_good, "field 'mVeryGoodIcon'");
    view = finder.findRequiredView(source, R.id.tv_very_good, "field 'mVeryGoodText'");
    target.mVeryGoodText = finder.castView(view, R.id.tv_very_good, "field 'mVeryGoodText'");
    view = finder.findRequiredView(source, R.id.iv_qualified, "field 'mQualifiedIcon'");
    target.mQualifiedIcon = finder.castView(view, R.id.iv_qualified, "field 'mQualifiedIcon'");
    view = finder.findRequiredView(source, R.id.tv_qualified, "field 'mQualifiedText'");
    target.mQualifiedText = finder.castView(view, R.id.tv_qualified, "field 'mQualifiedText'");
    view = finder.findRequiredView(source, R.id.iv_diff, "field 'mDiffIcon'");
    target.mDiffIcon = finder.castView(view, R.id.iv_diff, "field 'mDiffIcon'");
    view = finder.findRequiredView(source, R.id.tv_diff, "field 'mDiffText'");
    target.mDiffText = finder.castView(view, R.id.tv_diff, "field 'mDiffText'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.et_content, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_imgs, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.ll_task_progress, "field 'mTaskProgress'");
    target.mTaskProgress = finder.castView(view, R.id.ll_task_progress, "field 'mTaskProgress'");
    // btn_release is both a field and a click target, so its description names both, and the same
    // view object gets cast, stored and wired.
    view = finder.findRequiredView(source, R.id.btn_release, "field 'mSubmit' and method 'clickSubmitRelease'");
    target.mSubmit = finder.castView(view, R.id.btn_release, "field 'mSubmit'");
    // Kept so unbind can remove the listener set below; without it the button would keep calling
    // into a destroyed activity.
    unbinder.submitView = view;
    // The debouncing base class drops rapid repeat clicks, so one tap on release starts only one
    // submit flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickSubmitRelease(v);
      }
    });
    // bt_leave_msg has no field on the activity; the view is looked up only to attach the click
    // handler and is remembered solely in the unbinder.
    view = finder.findRequiredView(source, R.id.bt_leave_msg, "method 'clickLeaveMessage'");
    unbinder.leaveMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickLeaveMessage(v);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can return its own InnerUnbinder subtype that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus the two views that carry listeners; these are the only views
   * whose listeners unbind has to detach.
   */
  protected static class InnerUnbinder<T extends SamplingDetailActivity> implements Unbinder {
    private T target;

    View submitView;

    View leaveMsgView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target doubles as the "still bound" flag: it is non-null after bind and nulled here. A
     * second unbind therefore hits the check and throws instead of touching already-cleared views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field bind assigned, so views are no longer reachable through the activity. It
     * detaches the listener on the submit view before clearing mSubmit, and does the same for the
     * leave-message view.
     */
    protected void unbind(T target) {
      target.mHeadView = null;
      target.mName = null;
      target.mStatus = null;
      target.mTime = null;
      target.mContent = null;
      target.mTvStandard = null;
      target.mGridLayout = null;
      target.mFinishTime = null;
      target.mEditLayout = null;
      target.mLlevaluate = null;
      target.mVeryGood = null;
      target.mQualified = null;
      target.mDiff = null;
      target.mVeryGoodIcon = null;
      target.mVeryGoodText = null;
      target.mQualifiedIcon = null;
      target.mQualifiedText = null;
      target.mDiffIcon = null;
      target.mDiffText = null;
      target.mEditText = null;
      target.mGridView = null;
      target.mTaskProgress = null;
      submitView.setOnClickListener(null);
      target.mSubmit = null;
      leaveMsgView.setOnClickListener(null);
    }
  }
}
