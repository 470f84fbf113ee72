/*
 * Butter Knife binder that wires ShopsDetailActivity to its layout. bind looks up the detail list
 * and the payment button, assigns the list to the activity field and routes button clicks to
 * clickShopsPayment. The returned InnerUnbinder keeps the button so that unbind can clear the
 * listener and the list field.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ShopsDetailActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.ShopsDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception if the id is not in the inflated layout, so the
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.lv_shops_detail, "field 'mShopDetail'");
    target.mShopDetail = finder.castView(view, R.id.lv_shops_detail, "field 'mShopDetail'");
    view = finder.findRequiredView(source, R.id.bt_shops_payment, "method 'clickShopsPayment'");
    // The button is kept on the unbinder because unbind must detach its listener later.
    unbinder.view2131624910 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShopsPayment(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.ShopsDetailActivity> implements Unbinder {
    private T target;

    View view2131624910;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mShopDetail = null;
      view2131624910.setOnClickListener(null);
    }
  }
}
