/*
 * Wires SwitchZoneByPushActivity to its layout. bind fills the title text field and routes taps on
 * the switch button to clickSwitchButton, and the returned unbinder undoes both.
 */
package com.quadevio.guanjiaxiaomei.ui.zone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class SwitchZoneByPushActivity$$ViewBinder<T extends SwitchZoneByPushActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.tv_title_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tv_title_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.btn_switch_zone, "method 'clickSwitchButton'");
    unbinder.clickSwitchView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a quick double tap calls clickSwitchButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSwitchButton(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SwitchZoneByPushActivity> implements Unbinder {
    private T target;

    View clickSwitchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mContent = null;

      clickSwitchView.setOnClickListener(null);
    }
  }
}
