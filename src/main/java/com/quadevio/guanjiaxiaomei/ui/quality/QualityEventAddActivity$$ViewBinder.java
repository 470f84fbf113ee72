/*
 * Looks up six RelativeLayout rows by id in a source and stores each one in a field of the target
 * activity. No click listeners are attached here; the activity sets them itself after binding.
 * Because no listener has to be removed later, the unbinder keeps no views, and unbind only nulls
 * the six fields. Unbinding twice throws, because the stored target is nulled after the first
 * unbind.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class QualityEventAddActivity$$ViewBinder<T extends QualityEventAddActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is a required one, so binding fails if the layout lacks any of these ids; the
    // description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.rl_baoxiu, "field 'rlBaoxiu'");
    target.rlBaoxiu = finder.castView(view, R.id.rl_baoxiu, "field 'rlBaoxiu'");
    view = finder.findRequiredView(source, R.id.rl_baoshi, "field 'rlBaoshi'");
    target.rlBaoshi = finder.castView(view, R.id.rl_baoshi, "field 'rlBaoshi'");
    view = finder.findRequiredView(source, R.id.rl_tousu, "field 'rlTousu'");
    target.rlTousu = finder.castView(view, R.id.rl_tousu, "field 'rlTousu'");
    view = finder.findRequiredView(source, R.id.rl_biaoyang, "field 'rlBiaoyang'");
    target.rlBiaoyang = finder.castView(view, R.id.rl_biaoyang, "field 'rlBiaoyang'");
    view = finder.findRequiredView(source, R.id.rl_choujian, "field 'rlChoujian'");
    target.rlChoujian = finder.castView(view, R.id.rl_choujian, "field 'rlChoujian'");
    view = finder.findRequiredView(source, R.id.rl_renwu, "field 'rlRenwu'");
    target.rlRenwu = finder.castView(view, R.id.rl_renwu, "field 'rlRenwu'");
    // Nothing besides the target is handed to the unbinder, since no listeners were registered.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QualityEventAddActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled once the bindings are cleared, so a repeated unbind is reported
      // rather than silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The fields are only nulled, because the activity's own listeners on these rows are not
     * tracked here.
     */
    protected void unbind(T target) {
      target.rlBaoxiu = null;
      target.rlBaoshi = null;
      target.rlTousu = null;
      target.rlBiaoyang = null;
      target.rlChoujian = null;
      target.rlRenwu = null;
    }
  }
}
