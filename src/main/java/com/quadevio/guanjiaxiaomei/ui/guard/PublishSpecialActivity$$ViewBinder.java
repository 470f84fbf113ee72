/*
 * Wires the publish-topic screen's views into a PublishSpecialActivity. bind looks up six required
 * views by id, casts each into the matching target field, and attaches debounced click listeners
 * to the cover image and the submit button; those listeners forward to clickCoverImg and
 * clickSubmit. The returned unbinder keeps both clickable views so it can detach their listeners
 * and null every bound field. It works once, and a second unbind call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.guard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.SwitchButton;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class PublishSpecialActivity$$ViewBinder<T extends PublishSpecialActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded into
    // it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_discuss_title, "field 'mEtDiscussTitle'");
    target.mEtDiscussTitle = finder.castView(view, R.id.et_discuss_title, "field 'mEtDiscussTitle'");
    view = finder.findRequiredView(source, R.id.et_discuss_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_discuss_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.noScrollgridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'clickCoverImg'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    // The view itself is stored so unbind can remove its listener without going through the
    // target's field.
    unbinder.coverViewId = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap produces a single
    // clickCoverImg call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoverImg(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sw_check, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.sw_check, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'clickSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    unbinder.submitViewId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PublishSpecialActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, and that null acts as the already-cleared flag.
     */
    private T target;

    View coverViewId;

    View submitViewId;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails loudly here instead of dereferencing cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtDiscussTitle = null;
      target.mEtContent = null;
      target.mGridView = null;
      // Listeners are removed through the stored views so the button and image stop referring to
      // the activity.
      coverViewId.setOnClickListener(null);
      target.ivCover = null;
      target.switchButton = null;
      submitViewId.setOnClickListener(null);
      target.mSubmit = null;
    }
  }
}
