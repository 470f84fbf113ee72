/*
 * Binds four views of ResidentInfoListActivity by id into its fields and wires debounced click
 * handlers on two of them, returning an unbinder that later undoes this. bind looks up each view,
 * casts it into the matching target field, and keeps the two clickable views in InnerUnbinder so
 * their listeners can be detached. Unbinding works once; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

// Generated code from Butter Knife. Do not modify!
public class ResidentInfoListActivity$$ViewBinder<T extends ResidentInfoListActivity> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, and where present the click method, tied to
   * that id. The refresh view and list view only get field assignments, with no listener.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_text, "field 'tvSearchView' and method 'clickShowChouseDialog'");
    target.tvSearchView = finder.castView(view, R.id.tv_search_text, "field 'tvSearchView'");
    // Kept here so unbind can remove the click listener later; views without listeners are not
    // stored.
    unbinder.searchView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks before forwarding to the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickShowChouseDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_clear_house, "field 'mImgClearView' and method 'clickClearViewByHouse'");
    target.mImgClearView = finder.castView(view, R.id.img_clear_house, "field 'mImgClearView'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClearViewByHouse(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.lv_resident_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_resident_list, "field 'mListView'");
    return unbinder;
  }

  /**
   * Overridable hook that returns the unbinder bind fills in with the clickable views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.resident.ResidentInfoListActivity> implements Unbinder {
    private T target;

    View searchView;

    View clearView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so it doubles as the already-unbound flag.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached before its field is cleared, and all four view fields are set to
     * null.
     */
    protected void unbind(T target) {
      searchView.setOnClickListener(null);
      target.tvSearchView = null;
      clearView.setOnClickListener(null);
      target.mImgClearView = null;
      target.mRefreshView = null;
      target.mListView = null;
    }
  }
}
