/*
 * Connects a MissionActivity to its inflated layout. bind looks up each required view by id and
 * casts it into the matching activity field. For the person row, the time row and the submit
 * button, it also installs a debouncing click listener that calls the activity's handler. Those
 * three views are kept on the returned unbinder, whose unbind nulls every field and removes the
 * three listeners. unbind may run only once per bind, and a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.MyGridView;

public class MissionActivity$$ViewBinder<T extends MissionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.img_grid_view, "field 'mImgGridView'");
    target.mImgGridView = finder.castView(view, R.id.img_grid_view, "field 'mImgGridView'");
    view = finder.findRequiredView(source, R.id.tv_worker, "field 'mTvWorker'");
    target.mTvWorker = finder.castView(view, R.id.tv_worker, "field 'mTvWorker'");
    // For clickable views the same View is used three ways: cast into the field, stored on the
    // unbinder, and given the listener. The description names both field and method, so a failed
    // lookup points to both.
    view = finder.findRequiredView(source, R.id.rl_selected_person_view, "field 'mSelectedPersonView' and method 'clickSelectedPerson'");
    target.mSelectedPersonView = finder.castView(view, R.id.rl_selected_person_view, "field 'mSelectedPersonView'");
    unbinder.selectedPersonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // clickSelectedPerson once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSelectedPerson(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.rl_selected_time_view, "field 'mSelectedTimeView' and method 'clickChoiceTime'");
    target.mSelectedTimeView = finder.castView(view, R.id.rl_selected_time_view, "field 'mSelectedTimeView'");
    unbinder.selectedTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoiceTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'clickSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbinding, plus the three views whose listeners must be removed. A null
   * target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends MissionActivity> implements Unbinder {
    private T target;

    View selectedPersonView;

    View selectedTimeView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, because after the first one the target reference has been
      // dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears fields in the same order bind set them, removing each listener before its field so
     * that no click reaches the activity after unbinding.
     */
    protected void unbind(T target) {
      target.mEtContent = null;
      target.mImgGridView = null;
      target.mTvWorker = null;
      selectedPersonView.setOnClickListener(null);
      target.mSelectedPersonView = null;
      target.mTvTime = null;
      selectedTimeView.setOnClickListener(null);
      target.mSelectedTimeView = null;
      target.mCheckbox = null;
      submitView.setOnClickListener(null);
      target.mBtnSubmit = null;
    }
  }
}
