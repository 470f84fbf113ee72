/*
 * Wires StoreBaseInfoActivity's views by id. bind looks up the info container, the remark text and
 * the image grid and casts each into the target's field. It then puts a debounced click listener
 * on the edit button that calls clickEditStoreBaseInfo. The returned InnerUnbinder keeps the
 * target and the edit button. Its unbind clears the three fields and the button's listener, then
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class StoreBaseInfoActivity$$ViewBinder<T extends StoreBaseInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the member
    // in that failure.
    view = finder.findRequiredView(source, R.id.ll_store_base_info, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.ll_store_base_info, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.gv_list, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_list, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.bt_store_base_info_edit, "method 'clickEditStoreBaseInfo'");
    // Kept so unbind can later remove the listener from this same view.
    unbinder.editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditStoreBaseInfo(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears further bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StoreBaseInfoActivity> implements Unbinder {
    private T target;

    View editView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, which makes repeat calls fail instead of
      // touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLinearLayout = null;
      target.mTvRemark = null;
      target.mGridView = null;

      editView.setOnClickListener(null);
    }
  }
}
