/*
 * Binds CalendarCell's day text and day layout fields from the given source through Butter Knife's
 * Finder. It returns an unbinder that clears both fields again.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class CalendarCell$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar.CalendarCell> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the source, so both views must exist in the
    // cell's layout.
    view = finder.findRequiredView(source, R.id.day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.layout_day, "field 'dayLayout'");
    target.dayLayout = finder.castView(view, R.id.layout_day, "field 'dayLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar.CalendarCell> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvDay = null;
      target.dayLayout = null;
    }
  }
}
