/*
 * Looks up the switch, the name field and three clickable views of a MeterResultFilterActivity,
 * stores the first two on the activity and sends clicks on the others to the activity's handler
 * methods. The returned InnerUnbinder keeps the clickable views so that unbind can later remove
 * their listeners and null the activity's fields. The unbinder can be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.filter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

public class MeterResultFilterActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.energy.filter.MeterResultFilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This is a required lookup: the quoted description is the text ButterKnife reports if this id
    // is missing from source.
    view = finder.findRequiredView(source, R.id.sb_has_read_meter_unusual, "field 'sbHasMeterUnusual'");
    target.sbHasMeterUnusual = finder.castView(view, R.id.sb_has_read_meter_unusual, "field 'sbHasMeterUnusual'");
    view = finder.findRequiredView(source, R.id.et_tab_name_search, "field 'etTabName'");
    target.etTabName = finder.castView(view, R.id.et_tab_name_search, "field 'etTabName'");
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
    // The activity has no field for this button, so the unbinder keeps it. Without it, unbind
    // could not clear the listener.
    unbinder.btnReset = view;
    // The debouncing listener drops a rapid repeat tap, so the reset is not run twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReSet(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
    unbinder.btnFilterSuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterSuccess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
    unbinder.vTranslucent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTranslucent(p0);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder for the target. This can be overriden to create sub-classes. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.energy.filter.MeterResultFilterActivity> implements Unbinder {
    private T target;

    View btnReset;

    View btnFilterSuccess;

    View vTranslucent;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because target was nulled by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the activity's fields are cleared. The three view references stay on this unbinder.
     */
    protected void unbind(T target) {
      target.sbHasMeterUnusual = null;
      target.etTabName = null;
      btnReset.setOnClickListener(null);
      btnFilterSuccess.setOnClickListener(null);
      vTranslucent.setOnClickListener(null);
    }
  }
}
