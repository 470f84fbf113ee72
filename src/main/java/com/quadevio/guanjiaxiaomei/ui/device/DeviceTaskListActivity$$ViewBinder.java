/*
 * Binds the three views that DeviceTaskListActivity shows (device list, empty message, draft
 * notice) to its fields, and clears them again. bind looks up each id in the source with
 * findRequiredView, casts it to the field's type and stores it on the target. It then returns an
 * InnerUnbinder that holds that target. Calling its unbind nulls the same three fields, and it can
 * be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class DeviceTaskListActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.device.DeviceTaskListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is built through a protected factory method, so a subclass binder can supply
    // its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_device_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_device_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_empty_msg, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty_msg, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.tv_add_draft, "field 'mAddDraftText'");
    target.mAddDraftText = finder.castView(view, R.id.tv_add_draft, "field 'mAddDraftText'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.device.DeviceTaskListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields bind assigns, so the activity no longer holds references to
     * the views.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mEmptyText = null;
      target.mAddDraftText = null;
    }
  }
}
