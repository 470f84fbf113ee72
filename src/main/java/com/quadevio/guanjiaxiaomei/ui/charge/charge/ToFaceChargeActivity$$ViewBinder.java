/*
 * Binds ToFaceChargeActivity's view fields and click handlers through ButterKnife's ViewBinder
 * contract, and returns an Unbinder that undoes them. bind looks up each id in the given source,
 * casts it into the matching activity field and wraps clicks in a DebouncingOnClickListener. Both
 * the cb_check_zfb checkbox and the rl_zfb row call clickCheckZFB, and the wx pair likewise calls
 * clickCheckWX. Views that carry listeners are stored on InnerUnbinder so unbind can detach them,
 * and unbind works only once per bind.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.flow.TagFlowLayout;

public class ToFaceChargeActivity$$ViewBinder<T extends ToFaceChargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder; the instance is
    // filled in below as each view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_charge_money, "field 'mEtMoney'");
    target.mEtMoney = finder.castView(view, R.id.et_charge_money, "field 'mEtMoney'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flow_layout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.et_charge_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_charge_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.cb_check_zfb, "field 'mCbZFB' and method 'clickCheckZFB'");
    target.mCbZFB = finder.castView(view, R.id.cb_check_zfb, "field 'mCbZFB'");
    // The unbinder keeps the raw view rather than relying on the activity field, so unbind can
    // still detach the listener after mCbZFB has been nulled.
    unbinder.cbZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckZFB(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_check_wx, "field 'mCbWx' and method 'clickCheckWX'");
    target.mCbWx = finder.castView(view, R.id.cb_check_wx, "field 'mCbWx'");
    unbinder.cbWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckWX(p0);
      }
    });
    // The rl_zfb row has no field of its own; it is looked up only to get the same debounced
    // handler as the checkbox, so tapping either one selects the same pay way.
    view = finder.findRequiredView(source, R.id.rl_zfb, "method 'clickCheckZFB'");
    unbinder.rlZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckZFB(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx, "method 'clickCheckWX'");
    unbinder.rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckWX(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_charge, "method 'clickBtnCharge'");
    unbinder.btnChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnCharge(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ToFaceChargeActivity> implements Unbinder {
    private T target;

    View cbZfbView;

    View rlZfbView;

    View cbWxView;

    View rlWxView;

    View btnChargeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as a used flag: it is nulled after the first unbind, so a second call
      // throws instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtMoney = null;
      target.mFlowLayout = null;
      target.mEtContent = null;
      cbZfbView.setOnClickListener(null);
      target.mCbZFB = null;
      cbWxView.setOnClickListener(null);
      target.mCbWx = null;
      rlZfbView.setOnClickListener(null);
      rlWxView.setOnClickListener(null);
      btnChargeView.setOnClickListener(null);
    }
  }
}
