/*
 * Connects a ReportActivity to its layout: bind looks up the reported-user text, report-type
 * spinner, content input and submit button in source, casts each into the activity's fields, and
 * routes button clicks to onSubmitClick. It returns an InnerUnbinder that keeps the target and the
 * button view, so unbind can later null those fields and detach the click listener. Each bind's
 * unbinder may be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvReportedUser = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reported_user, "field 'mTvReportedUser'"), R.id.tv_reported_user, "field 'mTvReportedUser'");
    target.mSpinnerReportType = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinner_report_type, "field 'mSpinnerReportType'"), R.id.spinner_report_type, "field 'mSpinnerReportType'");
    target.mEtReportContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_report_content, "field 'mEtReportContent'"), R.id.et_report_content, "field 'mEtReportContent'");
    // The button view is looked up once and shared by the field cast, the unbinder and the
    // listener, so unbind detaches the listener from the same view that received it.
    View view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onSubmitClick'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    unbinder.btnSubmitView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap produces one onSubmitClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClick(clickedView);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReportActivity> implements Unbinder {
    private T target;

    View btnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTvReportedUser = null;
      target.mSpinnerReportType = null;
      target.mEtReportContent = null;
      btnSubmitView.setOnClickListener(null);
      target.mBtnSubmit = null;
    }
  }
}
