/*
 * Binds FollowFilterActivity's type label and wires four click targets to its handlers, looking
 * each view up through the Finder in the given source. The returned InnerUnbinder keeps the four
 * clickable views so that unbind can detach their listeners and clear the label field. bind must
 * run before unbind. The unbinder works only once: a second call finds target null and throws.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class FollowFilterActivity$$ViewBinder<T extends FollowFilterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Built first through an overridable factory, so a subclass can supply its own InnerUnbinder
    // and extend what unbind clears.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout lacking any of these ids fails the whole bind instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_follow_type, "field 'mTvType'");
    // The label gets no listener, so it is not kept in the unbinder; unbind clears it directly on
    // the target.
    target.mTvType = finder.castView(view, R.id.tv_follow_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.rl_follow_type, "method 'clickChooseReturnType'");
    // Kept so that unbind can remove this listener later.
    unbinder.chooseTypeView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickChooseReturnType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickReSet(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
    unbinder.filterSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickFilterSuccess(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
    unbinder.translucentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTranslucent(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FollowFilterActivity> implements Unbinder {
    /**
     * Set to null after unbinding; this doubles as the already-unbound flag checked below.
     */
    private T target;

    View chooseTypeView;

    View resetView;

    View filterSuccessView;

    View translucentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the listeners are detached, which marks this unbinder as spent and
      // drops its hold on the activity.
      target = null;
    }

    /**
     * Relies on bind having filled all four view fields; a subclass overriding this should keep
     * the listener removals.
     */
    protected void unbind(T target) {
      target.mTvType = null;

      chooseTypeView.setOnClickListener(null);

      resetView.setOnClickListener(null);

      filterSuccessView.setOnClickListener(null);

      translucentView.setOnClickListener(null);
    }
  }
}
