/*
 * Binds StoreContractRegisterActivity's views for ButterKnife: bind looks up each required view in
 * source by id, casts it into the activity's field, and attaches debounced click listeners that
 * call the activity's click methods. It returns an InnerUnbinder that remembers the three
 * clickable views. Its unbind later nulls the fields and detaches those listeners. A missing view
 * or a wrong view type makes the finder fail during bind, before any later field is set.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

/**
 * The generic T lets a subclass of the activity reuse these bindings, since every field and method
 * used here is reached through the target.
 */
public class StoreContractRegisterActivity$$ViewBinder<T extends StoreContractRegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_store_title, "field 'mContractTitle'");
    target.mContractTitle = (TextView) finder.castView(view, R.id.tv_store_title, "field 'mContractTitle'");
    view = finder.findRequiredView(source, R.id.ll_store_contract_reg_rent_layout, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) finder.castView(view, R.id.ll_store_contract_reg_rent_layout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.gv_store_rent_contract, "field 'mStoreRentContract'");
    target.mStoreRentContract = (NoScrollGridView) finder.castView(view, R.id.gv_store_rent_contract, "field 'mStoreRentContract'");
    view = finder.findRequiredView(source, R.id.gv_tv_info_by_jia, "field 'mInfoByJia'");
    target.mInfoByJia = (NoScrollGridView) finder.castView(view, R.id.gv_tv_info_by_jia, "field 'mInfoByJia'");
    view = finder.findRequiredView(source, R.id.gv_other_info, "field 'mOtherInfo'");
    target.mOtherInfo = (NoScrollGridView) finder.castView(view, R.id.gv_other_info, "field 'mOtherInfo'");
    view = finder.findRequiredView(source, R.id.tv_delete_shop, "field 'mBtnDelView' and method 'clickDeleteStoreView'");
    target.mBtnDelView = (TextView) finder.castView(view, R.id.tv_delete_shop, "field 'mBtnDelView'");
    // The view is kept on the unbinder because the field alone is nulled at unbind, and the
    // listener must still be detached from this exact view.
    unbinder.deleteShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDeleteStoreView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_store_contract_success, "field 'mBtnRegSuccess' and method 'clickContractRegSuccess'");
    target.mBtnRegSuccess = (Button) finder.castView(view, R.id.bt_store_contract_success, "field 'mBtnRegSuccess'");
    unbinder.regSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickContractRegSuccess(p0);
      }
    });
    // This view has no field on the activity, so only the unbinder holds it, for clearing its
    // listener later.
    view = finder.findRequiredView(source, R.id.tv_add_shop, "method 'clickAddStoreView'");
    unbinder.addShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAddStoreView(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own InnerUnbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, together with the views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends StoreContractRegisterActivity> implements Unbinder {
    private T target;

    View deleteShopView;

    View regSuccessView;

    View addShopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws, so bindings are cleared at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes the three click listeners, so views no longer call back
     * into the activity.
     */
    protected void unbind(T target) {
      target.mContractTitle = null;
      target.mLinearLayout = null;
      target.mEtRemark = null;
      target.mStoreRentContract = null;
      target.mInfoByJia = null;
      target.mOtherInfo = null;
      deleteShopView.setOnClickListener(null);
      target.mBtnDelView = null;
      regSuccessView.setOnClickListener(null);
      target.mBtnRegSuccess = null;
      addShopView.setOnClickListener(null);
    }
  }
}
