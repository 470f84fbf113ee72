/*
 * Binds the vote settings screen's four date views from the layout into the activity's fields and
 * routes clicks on the two date rows to the activity's onViewClicked. The returned InnerUnbinder
 * keeps the two clickable views so it can later detach their listeners and clear every bound
 * field. Unbinding is allowed once; a second call throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class VoteSettingActivity$$ViewBinder<T extends VoteSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.show_start_time, "field 'showStartTime'");
    target.showStartTime = finder.castView(view, R.id.show_start_time, "field 'showStartTime'");
    // The description names both the field and the handler method because this view also gets a
    // click listener, so a lookup failure reports both uses.
    view = finder.findRequiredView(source, R.id.rl_selected_start_time, "field 'rlSelectedStartTime' and method 'onViewClicked'");
    target.rlSelectedStartTime = finder.castView(view, R.id.rl_selected_start_time, "field 'rlSelectedStartTime'");
    // Stored on the unbinder so unbind can remove the listener from the view even after the
    // activity's field has been set to null.
    unbinder.rlSelectedStartTimeView = view;
    // Butter Knife's debouncing listener drops extra clicks that arrive in quick succession, so a
    // rapid double tap does not open two date dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_show_end_time, "field 'tvShowEndTime'");
    target.tvShowEndTime = finder.castView(view, R.id.tv_show_end_time, "field 'tvShowEndTime'");
    view = finder.findRequiredView(source, R.id.rl_selected_end_time, "field 'rlSelectedEndTime' and method 'onViewClicked'");
    target.rlSelectedEndTime = finder.castView(view, R.id.rl_selected_end_time, "field 'rlSelectedEndTime'");
    unbinder.rlSelectedEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VoteSettingActivity> implements Unbinder {
    private T target;

    View rlSelectedStartTimeView;

    View rlSelectedEndTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.showStartTime = null;
      // Listeners are cleared through the saved view references rather than through the target
      // fields, which are set to null alongside them.
      rlSelectedStartTimeView.setOnClickListener(null);
      target.rlSelectedStartTime = null;
      target.tvShowEndTime = null;
      rlSelectedEndTimeView.setOnClickListener(null);
      target.rlSelectedEndTime = null;
    }
  }
}
