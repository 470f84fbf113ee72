/*
 * Binds ParkDetailActivity's list view and two footer buttons from a layout source, and wires each
 * button to a debounced click handler on the activity. bind looks up each required view by id,
 * casts it to the field's type, and keeps both button views in the returned unbinder. unbind later
 * detaches those listeners and nulls the activity's fields. It may run only once, because it then
 * clears its own target.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ParkDetailActivity$$ViewBinder<T extends ParkDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent from the source, so
    // the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.lv_park_detail_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_park_detail_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bt_park_foot_left, "field 'mBtFootLeft' and method 'clickPayTheFeesByLeft'");
    target.mBtFootLeft = finder.castView(view, R.id.bt_park_foot_left, "field 'mBtFootLeft'");
    // Kept in the unbinder so its click listener can be removed in unbind, independently of the
    // activity's field.
    unbinder.footLeftView = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap reaches
    // clickPayTheFeesByLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayTheFeesByLeft(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_park_foot_right, "field 'mBtFootRight' and method 'clickRentOrSellSettingByRight'");
    target.mBtFootRight = finder.castView(view, R.id.bt_park_foot_right, "field 'mBtFootRight'");
    unbinder.footRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRentOrSellSettingByRight(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass of this binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ParkDetailActivity> implements Unbinder {
    private T target;

    View footLeftView;

    View footRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Relies on bind having filled footLeftView and footRightView; listeners are removed before
     * the matching fields are nulled.
     */
    protected void unbind(T target) {
      target.mListView = null;

      footLeftView.setOnClickListener(null);
      target.mBtFootLeft = null;

      footRightView.setOnClickListener(null);
      target.mBtFootRight = null;
    }
  }
}
