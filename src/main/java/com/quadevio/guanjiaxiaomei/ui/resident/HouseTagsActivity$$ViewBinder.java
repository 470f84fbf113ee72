/*
 * Binds HouseTagsActivity's views by id from the given source, assigns them to the activity's
 * fields, and attaches debouncing click handlers that forward to its hide, chooseWuye,
 * chooseShengHuo and saveTag methods. The four views that get listeners are also stored in the
 * InnerUnbinder that bind returns. Calling unbind on it detaches those listeners and nulls the
 * activity's fields; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.flow.HouseHoldTagFlowLayout;

public class HouseTagsActivity$$ViewBinder<T extends HouseTagsActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so binding fails if the layout lacks one of these
   * ids, and the quoted field or method description appears in the error. castView then checks the
   * found view against the field's declared type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.finish_view, "field 'finishView' and method 'hide'");
    target.finishView = view;
    // Stored in the unbinder so unbind can remove this listener without reading it back from the
    // target's field.
    unbinder.hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hide(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wuye_title, "field 'tvWuyeTitle'");
    target.tvWuyeTitle = (TextView) finder.castView(view, R.id.tv_wuye_title, "field 'tvWuyeTitle'");
    view = finder.findRequiredView(source, R.id.blue_wuye, "field 'blueWuye'");
    target.blueWuye = view;
    view = finder.findRequiredView(source, R.id.ll_wuye_tag, "field 'llWuyeTag' and method 'chooseWuye'");
    target.llWuyeTag = (LinearLayout) finder.castView(view, R.id.ll_wuye_tag, "field 'llWuyeTag'");
    unbinder.chooseWuyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseWuye(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shenghuo_title, "field 'tvShenghuoTitle'");
    target.tvShenghuoTitle = (TextView) finder.castView(view, R.id.tv_shenghuo_title, "field 'tvShenghuoTitle'");
    view = finder.findRequiredView(source, R.id.blue_shenghuo, "field 'blueShenghuo'");
    target.blueShenghuo = view;
    view = finder.findRequiredView(source, R.id.ll_shenghuo_tag, "field 'llShenghuoTag' and method 'chooseShengHuo'");
    target.llShenghuoTag = (LinearLayout) finder.castView(view, R.id.ll_shenghuo_tag, "field 'llShenghuoTag'");
    unbinder.chooseShengHuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseShengHuo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_flow_layout, "field 'tagFlowLayout'");
    target.tagFlowLayout = (HouseHoldTagFlowLayout) finder.castView(view, R.id.tag_flow_layout, "field 'tagFlowLayout'");
    view = finder.findRequiredView(source, R.id.tag_flow_layout_yellow, "field 'tagFlowLayoutYellow'");
    target.tagFlowLayoutYellow = (HouseHoldTagFlowLayout) finder.castView(view, R.id.tag_flow_layout_yellow, "field 'tagFlowLayoutYellow'");
    // btn_save is bound only for its click. The activity has no field for it, so the unbinder's
    // saveView is the only reference kept to it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'saveTag'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveTag(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the four views that received click listeners. target also serves as a
   * flag: it stays non-null until the first unbind.
   */
  protected static class InnerUnbinder<T extends HouseTagsActivity> implements Unbinder {
    private T target;

    View hideView;

    View chooseWuyeView;

    View chooseShengHuoView;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The first call unbinds and then sets target to null. A second call therefore throws
     * IllegalStateException instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes all four click listeners and nulls every bound field, so the activity no longer
     * holds references to its views after unbinding.
     */
    protected void unbind(T target) {
      hideView.setOnClickListener(null);
      target.finishView = null;
      target.tvWuyeTitle = null;
      target.blueWuye = null;
      chooseWuyeView.setOnClickListener(null);
      target.llWuyeTag = null;
      target.tvShenghuoTitle = null;
      target.blueShenghuo = null;
      chooseShengHuoView.setOnClickListener(null);
      target.llShenghuoTag = null;
      target.tagFlowLayout = null;
      target.tagFlowLayoutYellow = null;
      saveView.setOnClickListener(null);
    }
  }
}
