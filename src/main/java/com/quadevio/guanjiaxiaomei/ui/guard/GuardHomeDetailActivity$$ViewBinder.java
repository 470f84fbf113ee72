/*
 * Binds each view field of the guard detail activity to the view with its id in the given source,
 * and wires the left and right buttons to click handlers that call clickLeftBtn and clickRightBtn.
 * bind looks up every id as a required view and casts it to the field's type. It returns an
 * InnerUnbinder that also keeps the two button views. Calling unbind on that object nulls every
 * field and removes both button listeners. It works once only: a second call throws, so it must
 * follow exactly one bind.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.image.img.CircleImageView;

public class GuardHomeDetailActivity$$ViewBinder<T extends GuardHomeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each button view can be stored on it as soon as
    // it is found. createUnbinder is protected, so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error when the id is absent from the source, instead of
    // leaving the field null. The quoted text names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'mHeadImg'");
    target.mHeadImg = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'mHeadImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.tv_name, "field 'mName'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = (View) finder.findRequiredView(source, R.id.iv_label, "field 'mTypeLable'");
    target.mTypeLable = (ImageView) finder.castView(view, R.id.iv_label, "field 'mTypeLable'");
    view = (View) finder.findRequiredView(source, R.id.ll_hot_img_views, "field 'mHotImgViews'");
    target.mHotImgViews = (LinearLayout) finder.castView(view, R.id.ll_hot_img_views, "field 'mHotImgViews'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mContent'");
    target.mContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mContent'");
    view = (View) finder.findRequiredView(source, R.id.ll_image_views, "field 'mGridLayout'");
    target.mGridLayout = (GridLayout) finder.castView(view, R.id.ll_image_views, "field 'mGridLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_browse_count, "field 'mBrowseCount'");
    target.mBrowseCount = (TextView) finder.castView(view, R.id.tv_browse_count, "field 'mBrowseCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'mCommentCount'");
    target.mCommentCount = (TextView) finder.castView(view, R.id.tv_comment_count, "field 'mCommentCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_from_text, "field 'mTextFrom'");
    target.mTextFrom = (TextView) finder.castView(view, R.id.tv_from_text, "field 'mTextFrom'");
    view = (View) finder.findRequiredView(source, R.id.ll_vote_views, "field 'mVoteViews'");
    target.mVoteViews = (LinearLayout) finder.castView(view, R.id.ll_vote_views, "field 'mVoteViews'");
    view = (View) finder.findRequiredView(source, R.id.tv_vote_title, "field 'mVoteTitle'");
    target.mVoteTitle = (TextView) finder.castView(view, R.id.tv_vote_title, "field 'mVoteTitle'");
    view = (View) finder.findRequiredView(source, R.id.ll_vote_progress, "field 'mVoteProgress'");
    target.mVoteProgress = (LinearLayout) finder.castView(view, R.id.ll_vote_progress, "field 'mVoteProgress'");
    view = (View) finder.findRequiredView(source, R.id.tv_vote_status, "field 'mVoteStatus'");
    target.mVoteStatus = (TextView) finder.castView(view, R.id.tv_vote_status, "field 'mVoteStatus'");
    view = (View) finder.findRequiredView(source, R.id.ll_vote_list, "field 'mVoteList'");
    target.mVoteList = (LinearLayout) finder.castView(view, R.id.ll_vote_list, "field 'mVoteList'");
    view = (View) finder.findRequiredView(source, R.id.rv_guard_list_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = (XRefreshView) finder.castView(view, R.id.rv_guard_list_refresh_view, "field 'mRefreshView'");
    // The button view is kept on the unbinder because unbind later needs it to clear the listener,
    // and by then the target field has been nulled.
    view = (View) finder.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'clickLeftBtn'");
    target.mLeftBtn = (Button) finder.castView(view, R.id.btn_left, "field 'mLeftBtn'");
    unbinder.leftBtnView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap calls clickLeftBtn
    // once and does not open two reply screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftBtn(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'clickRightBtn'");
    target.mRightBtn = (Button) finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
    unbinder.rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbinding. A null target marks bindings that were already
   * cleared.
   */
  protected static class InnerUnbinder<T extends GuardHomeDetailActivity> implements Unbinder {
    private T target;

    View leftBtnView;

    View rightBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind is final, so this one-shot check always runs before any subclass cleanup in
      // unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses may override this to clear more state. The listeners are removed through the
     * saved views because the matching target fields are nulled here.
     */
    protected void unbind(T target) {
      target.mHeadImg = null;
      target.mName = null;
      target.mTime = null;
      target.mTypeLable = null;
      target.mHotImgViews = null;
      target.mTitle = null;
      target.mContent = null;
      target.mGridLayout = null;
      target.mBrowseCount = null;
      target.mCommentCount = null;
      target.mTextFrom = null;
      target.mVoteViews = null;
      target.mVoteTitle = null;
      target.mVoteProgress = null;
      target.mVoteStatus = null;
      target.mVoteList = null;
      target.mRefreshView = null;
      leftBtnView.setOnClickListener(null);
      target.mLeftBtn = null;
      rightBtnView.setOnClickListener(null);
      target.mRightBtn = null;
    }
  }
}
