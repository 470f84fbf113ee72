/*
 * Connects StoreDetailActivity to its layout: bind fills five view fields by id and attaches click
 * handlers to five other views. Each handler forwards to one navigation or payment method on the
 * activity. The clickable views are not stored in the activity; InnerUnbinder keeps them so that
 * unbind can remove their listeners. unbind nulls the five fields, detaches all five listeners and
 * refuses a second call.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class StoreDetailActivity$$ViewBinder<T extends StoreDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups so each clickable view can be recorded on it as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup reports its description string if the id is absent, so every id here
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_shui_dian_status, "field 'mTvShuiDianStatus'");
    target.mTvShuiDianStatus = finder.castView(view, R.id.tv_shui_dian_status, "field 'mTvShuiDianStatus'");
    view = finder.findRequiredView(source, R.id.ll_store_user_info, "field 'mStoreInfoLayout'");
    target.mStoreInfoLayout = finder.castView(view, R.id.ll_store_user_info, "field 'mStoreInfoLayout'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_arrears_info_2, "field 'mTvOverdueAmount'");
    target.mTvOverdueAmount = finder.castView(view, R.id.tv_arrears_info_2, "field 'mTvOverdueAmount'");
    view = finder.findRequiredView(source, R.id.ll_store_contract_list, "field 'mContractLayout'");
    target.mContractLayout = finder.castView(view, R.id.ll_store_contract_list, "field 'mContractLayout'");
    // This view is found only for its click handler, which is why the description names a method
    // rather than a field.
    view = finder.findRequiredView(source, R.id.rl_2_store_base_info, "method 'click2StroeBaseInfo'");
    unbinder.rlBaseInfoView = view;
    // Debounced so that rapid repeat taps are dropped rather than each one opening another screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2StroeBaseInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_2_store_arrears_info, "method 'click2StroeArrearsInfo'");
    unbinder.rlArrearsInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2StroeArrearsInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_2_store_contract_register, "method 'click2StroeContractRegister'");
    unbinder.rlContractRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2StroeContractRegister(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_2_store_shui_dian_setting, "method 'click2StroeShuiDianSetting'");
    unbinder.rlShuiDianSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2StroeShuiDianSetting(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_store_payment, "method 'clickBtnPayment'");
    unbinder.btPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnPayment(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends StoreDetailActivity> implements Unbinder {
    /**
     * Cleared after the first unbind; a null value marks the bindings as released.
     */
    private T target;

    View rlBaseInfoView;

    View rlArrearsInfoView;

    View rlContractRegisterView;

    View rlShuiDianSettingView;

    /**
     * The payment button, kept only so that its listener can be removed.
     */
    View btPaymentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise try to clear bindings that were
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvShuiDianStatus = null;
      target.mStoreInfoLayout = null;
      target.mTvRemark = null;
      target.mTvOverdueAmount = null;
      target.mContractLayout = null;
      // Listeners are removed from the stored views because the activity holds no field for them.
      rlBaseInfoView.setOnClickListener(null);
      rlArrearsInfoView.setOnClickListener(null);
      rlContractRegisterView.setOnClickListener(null);
      rlShuiDianSettingView.setOnClickListener(null);
      btPaymentView.setOnClickListener(null);
    }
  }
}
