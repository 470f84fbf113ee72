/*
 * Binds the store registration screen's views onto the activity's fields and wires up its
 * next-step button, and can undo that binding later. bind looks up each required view by id and
 * casts it into the matching field on the target. It also attaches a debounced click listener that
 * forwards taps to clickBtnNextStep. The returned InnerUnbinder keeps the target and the button
 * view, so unbind can clear every bound field and detach the listener; it may be called only once.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class StoreRegisterActivity$$ViewBinder<T extends StoreRegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the button view can be stored on it as soon as it is found,
    // before the listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'mEtStoreName'");
    target.mEtStoreName = finder.castView(view, R.id.et_store_name, "field 'mEtStoreName'");
    view = finder.findRequiredView(source, R.id.et_store_user_name, "field 'mEtUserName'");
    target.mEtUserName = finder.castView(view, R.id.et_store_user_name, "field 'mEtUserName'");
    view = finder.findRequiredView(source, R.id.et_store_phone, "field 'mEtUserPhone'");
    target.mEtUserPhone = finder.castView(view, R.id.et_store_phone, "field 'mEtUserPhone'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.gv_business_license, "field 'mBusinessLicense'");
    target.mBusinessLicense = finder.castView(view, R.id.gv_business_license, "field 'mBusinessLicense'");
    view = finder.findRequiredView(source, R.id.gv_handle_people_info, "field 'mHandlePeopleInfo'");
    target.mHandlePeopleInfo = finder.castView(view, R.id.gv_handle_people_info, "field 'mHandlePeopleInfo'");
    view = finder.findRequiredView(source, R.id.gv_other_info, "field 'mOtherInfo'");
    target.mOtherInfo = finder.castView(view, R.id.gv_other_info, "field 'mOtherInfo'");
    // The description string names both the field and the click method, since both depend on this
    // one view.
    view = finder.findRequiredView(source, R.id.bt_shops_register_next, "field 'mBtnNextStep' and method 'clickBtnNextStep'");
    target.mBtnNextStep = finder.castView(view, R.id.bt_shops_register_next, "field 'mBtnNextStep'");
    // Kept so unbind can reach the view to clear its listener without going through the target's
    // field.
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnNextStep(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StoreRegisterActivity> implements Unbinder {
    private T target;

    /**
     * Set during bind; unbind dereferences it, so it must be non-null by the time unbind runs.
     */
    View nextStepView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second call throws
      // instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field assigned in bind is reset here, and the button's listener is cleared before its
     * field is nulled.
     */
    protected void unbind(T target) {
      target.mEtStoreName = null;
      target.mEtUserName = null;
      target.mEtUserPhone = null;
      target.mEtRemark = null;
      target.mBusinessLicense = null;
      target.mHandlePeopleInfo = null;
      target.mOtherInfo = null;

      nextStepView.setOnClickListener(null);
      target.mBtnNextStep = null;
    }
  }
}
