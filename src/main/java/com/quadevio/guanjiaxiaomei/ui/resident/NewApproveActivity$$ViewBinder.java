/*
 * Binds the views of a NewApproveActivity to its fields through ButterKnife's Finder and wires
 * five of them to the activity's click handlers. bind looks up each view by id and casts it into
 * the target field. For each clickable view it also stores the view in the InnerUnbinder and
 * installs a DebouncingOnClickListener that forwards the click to the matching activity method.
 * The returned InnerUnbinder later removes those listeners and nulls every bound field, so it can
 * only clear what bind has set and may be used once.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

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

public class NewApproveActivity$$ViewBinder<T extends NewApproveActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails with the given description when the id is not found in source.
   * Every listed view must therefore exist in the inflated layout; the quoted string only labels
   * that error.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The EditText field etName is bound to the id tv_name, and castView checks that the view fits
    // the field's type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.tv_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_house_num, "field 'tvHouseNum' and method 'showHouseCode'");
    target.tvHouseNum = finder.castView(view, R.id.tv_house_num, "field 'tvHouseNum'");
    // Keeping the view in the unbinder lets unbind remove its listener later, independently of the
    // target's field.
    unbinder.view2131624361 = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap on the
    // house number opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showHouseCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'showHouseNum'");
    target.tvIdentity = finder.castView(view, R.id.tv_identity, "field 'tvIdentity'");
    unbinder.view2131624648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showHouseNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum' and method 'boPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    unbinder.view2131624649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.boPhoneNum(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_no_pass, "field 'btnNoPass' and method 'btnNoPass'");
    target.btnNoPass = finder.castView(view, R.id.btn_no_pass, "field 'btnNoPass'");
    unbinder.view2131624650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnNoPass(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'btnPass'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    unbinder.view2131624651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnPass(p0);
      }
    });
    // The person container has no click handler, so it needs no slot in the unbinder.
    view = finder.findRequiredView(source, R.id.ll_person_container, "field 'llPersonContainer'");
    target.llPersonContainer = finder.castView(view, R.id.ll_person_container, "field 'llPersonContainer'");
    return unbinder;
  }

  /**
   * A separate factory method lets a subclass binder supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus every view that received a listener; the numbered fields are one slot
   * per such view.
   */
  protected static class InnerUnbinder<T extends NewApproveActivity> implements Unbinder {
    private T target;

    View view2131624361;

    View view2131624648;

    View view2131624649;

    View view2131624650;

    View view2131624651;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws, so bindings cannot be cleared twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each listener before nulling the matching field, so the views stop holding
     * references back to the activity.
     */
    protected void unbind(T target) {
      target.etName = null;

      view2131624361.setOnClickListener(null);
      target.tvHouseNum = null;

      view2131624648.setOnClickListener(null);
      target.tvIdentity = null;

      view2131624649.setOnClickListener(null);
      target.tvPhoneNum = null;

      view2131624650.setOnClickListener(null);
      target.btnNoPass = null;

      view2131624651.setOnClickListener(null);
      target.btnPass = null;
      target.llPersonContainer = null;
    }
  }
}
