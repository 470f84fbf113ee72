/*
 * Binds the payment screen's views into the fields of a PrePaymentActivity and wires five
 * clickable areas to its click methods through debounced listeners. The bind method looks up seven
 * views by id and casts each into a field. It stores every click view on the returned unbinder
 * before setting its listener. The unbinder must be called once at most: it nulls the fields and
 * detaches the listeners, and a second call throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

public class PrePaymentActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.charge.PrePaymentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each click view can be stored on it as it is wired,
    // ready for unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView/castView pair fails the whole bind if the id is absent or of the wrong
    // type. The description string names the field, so a failure reports which binding broke.
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'mHouseName'");
    target.mHouseName = finder.<TextView>castView(view, R.id.tv_house_name, "field 'mHouseName'");
    view = finder.findRequiredView(source, R.id.et_pre_pay_money, "field 'mPrePayMoney'");
    target.mPrePayMoney = finder.<ClearEditText>castView(view, R.id.et_pre_pay_money, "field 'mPrePayMoney'");
    view = finder.findRequiredView(source, R.id.cb_check_zfb, "field 'mCbZFB'");
    target.mCbZFB = finder.<CheckBox>castView(view, R.id.cb_check_zfb, "field 'mCbZFB'");
    view = finder.findRequiredView(source, R.id.cb_check_wx, "field 'mCbWX'");
    target.mCbWX = finder.<CheckBox>castView(view, R.id.cb_check_wx, "field 'mCbWX'");
    view = finder.findRequiredView(source, R.id.tv_other_type, "field 'mOtherType'");
    target.mOtherType = finder.<TextView>castView(view, R.id.tv_other_type, "field 'mOtherType'");
    view = finder.findRequiredView(source, R.id.tv_arrears_tips, "field 'tvArrearsTips'");
    target.tvArrearsTips = finder.<TextView>castView(view, R.id.tv_arrears_tips, "field 'tvArrearsTips'");
    view = finder.findRequiredView(source, R.id.ll_arrears_view, "field 'llArrearsView'");
    target.llArrearsView = finder.<LinearLayout>castView(view, R.id.ll_arrears_view, "field 'llArrearsView'");
    // For click bindings the description names the target method. The view is kept on the unbinder
    // because unbind needs this same reference to remove the listener.
    view = finder.findRequiredView(source, R.id.rl_wx, "method 'clickCheckWX'");
    unbinder.wxClickView = view;
    // The listener reaches the activity through the final target parameter, so it keeps a
    // reference to the activity until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckWX(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zfb, "method 'clickCheckZFB'");
    unbinder.zfbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckZFB(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouseId'");
    unbinder.chooseHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHouseId(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_other, "method 'clickChoosePayWay'");
    unbinder.payWayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoosePayWay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_charge_next, "method 'clickChargeNextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChargeNextStep(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is protected so a subclass of this binder can return its own InnerUnbinder subclass,
   * whose unbind(T) override can clear further bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five click views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.charge.PrePaymentActivity> implements Unbinder {
    private T target;

    View wxClickView;

    View zfbClickView;

    View chooseHouseView;

    View payWayClickView;

    View nextStepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The method is final so the one-shot check always runs. Target is set to null after clearing,
     * which makes any later call throw.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the seven view fields and removes the listeners from the five click views, so no view
     * keeps calling into the activity.
     */
    protected void unbind(T target) {
      target.mHouseName = null;
      target.mPrePayMoney = null;
      target.mCbZFB = null;
      target.mCbWX = null;
      target.mOtherType = null;
      target.tvArrearsTips = null;
      target.llArrearsView = null;

      wxClickView.setOnClickListener(null);
      zfbClickView.setOnClickListener(null);
      chooseHouseView.setOnClickListener(null);
      payWayClickView.setOnClickListener(null);
      nextStepView.setOnClickListener(null);
    }
  }
}
