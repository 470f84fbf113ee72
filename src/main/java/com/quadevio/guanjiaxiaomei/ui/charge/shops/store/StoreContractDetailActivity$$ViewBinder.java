/*
 * Connects StoreContractDetailActivity to its layout: bind looks up four required views by id,
 * stores them in the activity's fields, and sends the stop button's clicks to lickBtnContractStop.
 * The returned InnerUnbinder keeps the one clickable view so that unbind can later remove its
 * listener and null every bound field. bind must run after the layout has been set, and unbind can
 * be called only once per binding.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class StoreContractDetailActivity$$ViewBinder<T extends StoreContractDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the clickable view can be recorded on it while binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method for the error reported when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.bt_contract_stop, "field 'mBtnContractStop' and method 'lickBtnContractStop'");
    target.mBtnContractStop = finder.castView(view, R.id.bt_contract_stop, "field 'mBtnContractStop'");
    unbinder.btContractStopView = view;
    // Debouncing drops repeat taps that arrive before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lickBtnContractStop(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contract_num, "field 'mContractNum'");
    target.mContractNum = finder.castView(view, R.id.tv_contract_num, "field 'mContractNum'");
    view = finder.findRequiredView(source, R.id.ll_store_contract_list, "field 'mContractLayout'");
    target.mContractLayout = finder.castView(view, R.id.ll_store_contract_list, "field 'mContractLayout'");
    view = finder.findRequiredView(source, R.id.gl_contract_imgs, "field 'mContractImgLayout'");
    target.mContractImgLayout = finder.castView(view, R.id.gl_contract_imgs, "field 'mContractImgLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StoreContractDetailActivity> implements Unbinder {
    private T target;

    View btContractStopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is cleared at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      btContractStopView.setOnClickListener(null);
      target.mBtnContractStop = null;
      target.mContractNum = null;
      target.mContractLayout = null;
      target.mContractImgLayout = null;
    }
  }
}
