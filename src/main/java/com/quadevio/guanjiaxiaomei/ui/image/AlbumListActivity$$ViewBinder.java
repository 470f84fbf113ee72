/*
 * Connects AlbumListActivity's views and click handlers to a layout source. bind looks up each
 * view by id, casts it and assigns it to the activity's field, then attaches click listeners that
 * forward to the activity's methods. It keeps each clickable view in an InnerUnbinder. The
 * returned unbinder reverses all of this by clearing the fields and listeners, and it can be used
 * only once.
 */
package com.quadevio.guanjiaxiaomei.ui.image;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class AlbumListActivity$$ViewBinder<T extends AlbumListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is not in the source, so
    // every one of these views must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.header_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.header_title, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.header_right, "field 'mHeadRight' and method 'clickHeadRight'");
    target.mHeadRight = (TextView) finder.castView(view, R.id.header_right, "field 'mHeadRight'");
    // The view is also kept in the unbinder so its listener can still be removed after the
    // activity field has been cleared.
    unbinder.headRightView = view;
    // DebouncingOnClickListener suppresses repeat clicks that land before the first one has been
    // handled, so a quick double tap calls clickHeadRight only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHeadRight(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.photo_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.photo_recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_album_select, "field 'mAlbumSelect' and method 'clickAlbumSelect'");
    target.mAlbumSelect = (TextView) finder.castView(view, R.id.tv_album_select, "field 'mAlbumSelect'");
    unbinder.albumSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbumSelect(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_preview, "field 'mPreview' and method 'clickPreview'");
    target.mPreview = (TextView) finder.castView(view, R.id.tv_preview, "field 'mPreview'");
    unbinder.previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPreview(p0);
      }
    });
    // header_left has no field on the activity; only the unbinder's reference is kept, so the
    // listener can be removed on unbind.
    view = (View) finder.findRequiredView(source, R.id.header_left, "method 'clickTopLeftCancel'");
    unbinder.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopLeftCancel(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four views that carry listeners; these are the only references unbind
   * needs beyond the target's own fields.
   */
  protected static class InnerUnbinder<T extends AlbumListActivity> implements Unbinder {
    private T target;

    View leftView;

    View albumSelectView;

    View previewView;

    View headRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is set to null after the first one completes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and removes every listener set in bind, so after unbinding the
     * activity no longer holds these views or receives their clicks.
     */
    protected void unbind(T target) {
      target.mTitle = null;
      headRightView.setOnClickListener(null);
      target.mHeadRight = null;
      target.mRecyclerView = null;
      albumSelectView.setOnClickListener(null);
      target.mAlbumSelect = null;
      previewView.setOnClickListener(null);
      target.mPreview = null;
      leftView.setOnClickListener(null);
    }
  }
}
