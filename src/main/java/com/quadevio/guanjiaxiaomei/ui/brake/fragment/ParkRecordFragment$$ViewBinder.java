/*
 * Finds the record list and its pull-to-refresh container in the source view, casts them, and
 * assigns them to the charge-record fragment. It returns an unbinder that nulls both fields.
 * findRequiredView and castView fail, naming the field, if either ID is missing or has another
 * widget type. The fragment cannot use these fields before bind or after unbind.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class ParkRecordFragment$$ViewBinder<T extends ParkRecordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.park_record_list, "field 'parkRecordList'");
    target.parkRecordList = (RecyclerView) finder.castView(view, R.id.park_record_list, "field 'parkRecordList'");
    view = finder.findRequiredView(source, R.id.x_refresh_view, "field 'xRefreshView'");
    target.xRefreshView = (XRefreshView) finder.castView(view, R.id.x_refresh_view, "field 'xRefreshView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ParkRecordFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.parkRecordList = null;
      target.xRefreshView = null;
    }
  }
}
