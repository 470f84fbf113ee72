/*
 * Binds ParkHistoryDetailActivity's list view, footer container and two footer buttons from a
 * layout source. The left button is wired to the edit handler and the right one to the delete
 * handler, each through a debounced listener. The button views are kept in the returned unbinder.
 * unbind removes their listeners and nulls every bound field, and may run only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ParkHistoryDetailActivity$$ViewBinder<T extends ParkHistoryDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout needs
    // all four ids.
    view = finder.findRequiredView(source, R.id.lv_park_detail_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_park_detail_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bt_park_foot_left, "field 'mBtFootLeft' and method 'clickFootLeftUpdate'");
    target.mBtFootLeft = finder.castView(view, R.id.bt_park_foot_left, "field 'mBtFootLeft'");
    // Stored so unbind can remove this listener later.
    unbinder.footLeftView = view;
    // The debouncing listener ignores a rapid repeat tap, so the edit screen opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootLeftUpdate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_park_foot_right, "field 'mBtFootRight' and method 'clickFootRightDelete'");
    target.mBtFootRight = finder.castView(view, R.id.bt_park_foot_right, "field 'mBtFootRight'");
    unbinder.footRightView = view;
    // This debounced listener keeps a double tap from opening two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFootRightDelete(p0);
      }
    });
    // The footer container is bound as well, so the activity can hide both buttons with one call.
    view = finder.findRequiredView(source, R.id.park_foot_view, "field 'mFootView'");
    target.mFootView = finder.castView(view, R.id.park_foot_view, "field 'mFootView'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ParkHistoryDetailActivity> implements Unbinder {
    private T target;

    View footLeftView;

    View footRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling unbind again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Needs the button views stored by bind; each listener is removed before its field is nulled,
     * and the footer field is cleared last.
     */
    protected void unbind(T target) {
      target.mListView = null;

      footLeftView.setOnClickListener(null);
      target.mBtFootLeft = null;

      footRightView.setOnClickListener(null);
      target.mBtFootRight = null;

      target.mFootView = null;
    }
  }
}
