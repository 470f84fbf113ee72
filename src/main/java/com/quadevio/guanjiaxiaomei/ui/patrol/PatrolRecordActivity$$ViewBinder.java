/*
 * Connects a PatrolRecordActivity to its layout. bind looks up each required view by id in the
 * source, casts it into the activity's field and wires the person selector's click to
 * clickToSelectedPerson through a debouncing listener. The returned unbinder keeps the selector
 * view so that unbind can remove that listener and then null every bound field. It can be used
 * only once.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class PatrolRecordActivity$$ViewBinder<T extends PatrolRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method for the error raised when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_select_patrol_person, "field 'mSelectPerson' and method 'clickToSelectedPerson'");
    target.mSelectPerson = finder.castView(view, R.id.tv_select_patrol_person, "field 'mSelectPerson'");
    // Kept on the unbinder because the activity field is nulled on unbind, while the listener on
    // this view still has to be cleared.
    unbinder.selectPersonView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so rapid taps reach
    // clickToSelectedPerson only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToSelectedPerson(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_patrol_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_patrol_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rv_patrol_refresh_view, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.rv_patrol_refresh_view, "field 'mRefreshView'");
    view = finder.findRequiredView(source, R.id.li_empty, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.li_empty, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty_title, "field 'mEmptyText'");
    return unbinder;
  }

  /**
   * Overridable hook that decides which unbinder bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PatrolRecordActivity> implements Unbinder {
    private T target;

    View selectPersonView;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already released, so a second unbind fails here
      // instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      selectPersonView.setOnClickListener(null);
      target.mSelectPerson = null;
      target.mListView = null;
      target.mRefreshView = null;
      target.mEmptyLayout = null;
      target.mEmptyText = null;
    }
  }
}
