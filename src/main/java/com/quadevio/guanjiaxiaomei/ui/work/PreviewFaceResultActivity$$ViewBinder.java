/*
 * Binds the preview activity's views. bind finds each required view in the source by id, casts it
 * into the matching field on the target, and wires three click listeners to the target's handlers.
 * It records those three views in an InnerUnbinder. Calling unbind on the returned object removes
 * the listeners and nulls the fields, and it may run only once per bind.
 */
package com.quadevio.guanjiaxiaomei.ui.work;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class PreviewFaceResultActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.work.PreviewFaceResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found. createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_pre_photo, "field 'mPrePhoto' and method 'clickPreviewPhoto'");
    target.mPrePhoto = finder.castView(view, R.id.iv_pre_photo, "field 'mPrePhoto'");
    unbinder.viewPrePhoto = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the click to the
    // target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPreviewPhoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_result, "field 'mResultNames'");
    target.mResultNames = finder.castView(view, R.id.tv_result, "field 'mResultNames'");
    view = finder.findRequiredView(source, R.id.lv_face_set_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_face_set_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_preview_layout, "field 'mPreViewLayout'");
    target.mPreViewLayout = finder.castView(view, R.id.ll_preview_layout, "field 'mPreViewLayout'");
    view = finder.findRequiredView(source, R.id.bt_bottom_right, "field 'mBtnRight' and method 'clickRightBtn'");
    target.mBtnRight = finder.castView(view, R.id.bt_bottom_right, "field 'mBtnRight'");
    unbinder.viewBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRightBtn(p0);
      }
    });
    // The left button has a click handler but no field, so its view is kept only in the unbinder,
    // which needs it to clear the listener later.
    view = finder.findRequiredView(source, R.id.bt_bottom_left, "method 'clickLeftBtn'");
    unbinder.viewBottomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeftBtn(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.work.PreviewFaceResultActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind runs, and then serves as the marker that the bindings
     * are gone.
     */
    private T target;

    View viewPrePhoto;

    View viewBottomRight;

    View viewBottomLeft;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target works as the bound flag, so a second unbind call finds it null and throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the three views that carry listeners are held here. The other bindings are cleared by
     * nulling the target's fields.
     */
    protected void unbind(T target) {
      viewPrePhoto.setOnClickListener(null);
      target.mPrePhoto = null;
      target.mResultNames = null;
      target.mListView = null;
      target.mPreViewLayout = null;
      viewBottomRight.setOnClickListener(null);
      target.mBtnRight = null;
      viewBottomLeft.setOnClickListener(null);
    }
  }
}
