/*
 * Binds each view field of QualityFulfilActivity to its layout view and sends clicks on the submit
 * button to the activity's submit method. It returns an unbinder that undoes both. bind finds each
 * view by id through the Finder, casts it to the field's type and stores it on the target. The
 * submit view is also kept on the unbinder so its listener can be detached later. unbind may run
 * only once: it clears the unbinder's target, and a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class QualityFulfilActivity$$ViewBinder<T extends QualityFulfilActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails if the id is not in the source, and the quoted text names the field
    // in that error; castView does the same when the view is not of the field's type.
    view = (View) finder.findRequiredView(source, R.id.rb_ratings, "field 'rbRatings'");
    target.rbRatings = (RatingBar) finder.castView(view, R.id.rb_ratings, "field 'rbRatings'");
    view = (View) finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = (TextView) finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = (View) finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = (TagFlowLayout) finder.castView(view, R.id.flow_layout, "field 'mFlowLayout'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
    view = (View) finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollgridview'");
    target.noScrollgridview = (NoScrollGridView) finder.castView(view, R.id.noScrollgridview, "field 'noScrollgridview'");
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    // Kept on the unbinder so unbind can remove the click listener from the view itself.
    unbinder.submitView = view;
    // A debouncing listener ignores clicks that arrive right after one already handled, so a quick
    // double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QualityFulfilActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target is cleared only after the fields are nulled, so a failure inside unbind(target)
      // leaves the unbinder able to try again.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rbRatings = null;
      target.tvRate = null;
      target.mFlowLayout = null;
      target.etContent = null;
      target.noScrollgridview = null;
      // The listener is removed through the saved view, which is the same button that mBtnSubmit
      // referenced.
      submitView.setOnClickListener(null);
      target.mBtnSubmit = null;
    }
  }
}
