/*
 * Puts TaskDetailActivity's views into its fields and adds click handlers through ButterKnife's
 * Finder, which looks up each view by id and casts it. A draft view and four bottom buttons are
 * clickable, and all four buttons call the same clickBottomButtons handler with the tapped view.
 * The other views are only stored as fields. bind returns an InnerUnbinder that keeps the five
 * clickable views so unbind can remove their listeners, and it throws if called twice.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The draft view is both a field and the trigger for click2Draft, so the one view it finds is
    // cast, kept on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.tv_add_draft, "field 'mTvAddDraft' and method 'click2Draft'");
    target.mTvAddDraft = finder.castView(view, R.id.tv_add_draft, "field 'mTvAddDraft'");
    unbinder.viewAddDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2Draft(v);
      }
    });
    // The arrears, refresh, list and button-layout views are only assigned to fields and get no
    // listener.
    view = finder.findRequiredView(source, R.id.ll_arrears_view, "field 'mArrearsView'");
    target.mArrearsView = finder.castView(view, R.id.ll_arrears_view, "field 'mArrearsView'");
    view = finder.findRequiredView(source, R.id.tv_arrears_tips, "field 'tvArrears'");
    target.tvArrears = finder.castView(view, R.id.tv_arrears_tips, "field 'tvArrears'");
    view = finder.findRequiredView(source, R.id.rv_task_detail_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_task_detail_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_task_detail_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_task_detail_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.line_btn, "field 'mBtnLayout'");
    target.mBtnLayout = finder.castView(view, R.id.line_btn, "field 'mBtnLayout'");
    // More, left, middle and right all call clickBottomButtons, so the handler has to tell them
    // apart by the View it is given.
    view = finder.findRequiredView(source, R.id.btn_click_more, "field 'mBtnMore' and method 'clickBottomButtons'");
    target.mBtnMore = finder.castView(view, R.id.btn_click_more, "field 'mBtnMore'");
    unbinder.viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomButtons(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'clickBottomButtons'");
    target.mBtnLeft = finder.castView(view, R.id.btn_left, "field 'mBtnLeft'");
    unbinder.viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomButtons(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_mid, "field 'mBtnMid' and method 'clickBottomButtons'");
    target.mBtnMid = finder.castView(view, R.id.btn_mid, "field 'mBtnMid'");
    unbinder.viewMid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomButtons(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'clickBottomButtons'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    unbinder.viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomButtons(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the clickable views separately from the target's fields so their listeners can be
   * removed when unbinding.
   */
  protected static class InnerUnbinder<T extends TaskDetailActivity> implements Unbinder {
    private T target;

    View viewAddDraft;
    View viewMore;
    View viewLeft;
    View viewMid;
    View viewRight;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already cleared, and a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view's listener is removed through the unbinder's own reference before the
     * matching field is set to null. Display-only fields are just set to null.
     */
    protected void unbind(T target) {
      viewAddDraft.setOnClickListener(null);
      target.mTvAddDraft = null;
      target.mArrearsView = null;
      target.tvArrears = null;
      target.mRefreshView = null;
      target.mListView = null;
      target.mBtnLayout = null;
      viewMore.setOnClickListener(null);
      target.mBtnMore = null;
      viewLeft.setOnClickListener(null);
      target.mBtnLeft = null;
      viewMid.setOnClickListener(null);
      target.mBtnMid = null;
      viewRight.setOnClickListener(null);
      target.mBtnRight = null;
    }
  }
}
