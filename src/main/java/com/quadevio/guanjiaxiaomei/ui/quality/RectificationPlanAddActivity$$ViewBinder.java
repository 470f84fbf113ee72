/*
 * Binds the views of the add-plan screen into the activity's fields and wires two click handlers.
 * It returns an unbinder that can clear them later. bind finds each required view by id and casts
 * it into the target field. It also keeps the two clickable views on the unbinder so their
 * listeners can be removed. unbind works only once, because a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class RectificationPlanAddActivity$$ViewBinder<T extends RectificationPlanAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can supply its own InnerUnbinder that clears more
    // bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime'");
    target.tvFinishTime = finder.castView(view, R.id.tv_finish_time, "field 'tvFinishTime'");
    // The submit view fills a field and also gets a click handler, so it is stored on the unbinder
    // to detach the listener later.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    unbinder.submitView = view;
    // Debounced clicks on the submit button are forwarded to the activity's submit method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    // rl_choose_finish_time is bound only for its click, so no activity field holds it and only
    // the unbinder keeps a reference.
    view = finder.findRequiredView(source, R.id.rl_choose_finish_time, "method 'ChoosePlanTime'");
    unbinder.chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChoosePlanTime(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RectificationPlanAddActivity> implements Unbinder {
    View submitView;
    View chooseTimeView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is set to null after the first unbind, so this guard turns a repeated unbind into
      // an error instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etTitle = null;
      target.etContent = null;
      target.tvFinishTime = null;
      // Listeners are removed through the views stored during bind, because the activity fields
      // are being nulled and rl_choose_finish_time has no field.
      submitView.setOnClickListener(null);
      target.submit = null;
      target.noScrollgridview = null;
      chooseTimeView.setOnClickListener(null);

    }
  }
}
