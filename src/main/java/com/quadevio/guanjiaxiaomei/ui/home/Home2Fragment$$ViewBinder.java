/*
 * Binds the views of a Home2Fragment layout into its fields, wires two debounced click handlers,
 * and returns an unbinder that undoes all of it. bind looks up each required view by id and casts
 * it to the field's type. It records the two clickable views on the unbinder so their listeners
 * can be detached later. An unbinder can be used once: a second unbind throws because its target
 * reference has been cleared.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.image.img.MarkImageView;

public class Home2Fragment$$ViewBinder<T extends Home2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that the clickable views can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.rl_head_view, "field 'mHeadView'");
    target.mHeadView = (RelativeLayout) finder.castView(view, R.id.rl_head_view, "field 'mHeadView'");
    view = finder.findRequiredView(source, R.id.img_msg_num, "field 'mMsgMarkNum' and method 'clickMsgMarkNum'");
    target.mMsgMarkNum = (MarkImageView) finder.castView(view, R.id.img_msg_num, "field 'mMsgMarkNum'");
    // The view is kept here because unbind nulls the field before it would be reachable again.
    unbinder.msgMarkNumView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the message screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMsgMarkNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head_right_add, "field 'mHeadRightAdd' and method 'clickHeadRightAdd'");
    target.mHeadRightAdd = (ImageView) finder.castView(view, R.id.iv_head_right_add, "field 'mHeadRightAdd'");
    unbinder.headRightAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadRightAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'mSubTitle'");
    target.mSubTitle = (TextView) finder.castView(view, R.id.tv_subtitle, "field 'mSubTitle'");
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (XRefreshView) finder.castView(view, R.id.x_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_home_list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_home_list, "field 'mListView'");
    return unbinder;
  }

  /**
   * Overridable factory so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the two views whose click listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends Home2Fragment> implements Unbinder {
    private T target;

    View msgMarkNumView;

    View headRightAddView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached along with the fields, so the views stop calling back into a released
     * fragment.
     */
    protected void unbind(T target) {
      target.mHeadView = null;
      msgMarkNumView.setOnClickListener(null);
      target.mMsgMarkNum = null;
      headRightAddView.setOnClickListener(null);
      target.mHeadRightAdd = null;
      target.mTitle = null;
      target.mSubTitle = null;
      target.mRefreshView = null;
      target.mListView = null;
    }
  }
}
