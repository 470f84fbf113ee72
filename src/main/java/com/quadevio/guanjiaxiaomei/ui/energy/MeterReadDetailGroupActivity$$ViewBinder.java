/*
 * Connects MeterReadDetailGroupActivity's fields and click handler to its layout. bind looks up
 * the list and the button by ID, casts them into the target's fields and routes button clicks to
 * clickBtnFinishMeterBatch. The returned InnerUnbinder keeps the button view, so that unbind can
 * detach the listener and clear the fields.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

public class MeterReadDetailGroupActivity$$ViewBinder<T extends MeterReadDetailGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_meter_read_group_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_meter_read_group_list, "field 'mRecyclerView'");
    // A required lookup fails if the layout lacks this ID. The description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.btn_finish_read_meter, "field 'mBtnComplete' and method 'clickBtnFinishMeterBatch'");
    target.mBtnComplete = (CornerTextView) finder.castView(view, R.id.btn_finish_read_meter, "field 'mBtnComplete'");
    // Kept here because unbind must still reach the view after the target's field has been
    // cleared.
    unbinder.btnCompleteView = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after another before it
    // calls the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtnFinishMeterBatch(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MeterReadDetailGroupActivity> implements Unbinder {
    private T target;

    View btnCompleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;
      btnCompleteView.setOnClickListener(null);
      target.mBtnComplete = null;
    }
  }
}
