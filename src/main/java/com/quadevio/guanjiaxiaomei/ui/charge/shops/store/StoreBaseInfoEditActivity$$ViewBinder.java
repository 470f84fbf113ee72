/*
 * Copies each view of the store-edit layout into its matching field on the activity, looking each
 * one up by resource id with a required lookup. The save button also gets a debouncing click
 * listener that forwards to clickStoreInfoSave. bind returns an InnerUnbinder that keeps the
 * target and the save button. Calling unbind once nulls every bound field and detaches that
 * listener; a second call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class StoreBaseInfoEditActivity$$ViewBinder<T extends StoreBaseInfoEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the save button view can be stored on it further down.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_store_id, "field 'mTvStoreId'");
    target.mTvStoreId = (TextView) finder.castView(view, R.id.tv_store_id, "field 'mTvStoreId'");
    view = finder.findRequiredView(source, R.id.et_store_name, "field 'mEtStoreName'");
    target.mEtStoreName = (EditText) finder.castView(view, R.id.et_store_name, "field 'mEtStoreName'");
    view = finder.findRequiredView(source, R.id.et_store_contact_name, "field 'mEtContactName'");
    target.mEtContactName = (EditText) finder.castView(view, R.id.et_store_contact_name, "field 'mEtContactName'");
    view = finder.findRequiredView(source, R.id.et_store_contact_mobile, "field 'mEtContactMobile'");
    target.mEtContactMobile = (EditText) finder.castView(view, R.id.et_store_contact_mobile, "field 'mEtContactMobile'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.gv_business_license, "field 'mBusinessLicense'");
    target.mBusinessLicense = (NoScrollGridView) finder.castView(view, R.id.gv_business_license, "field 'mBusinessLicense'");
    view = finder.findRequiredView(source, R.id.gv_handle_people_info, "field 'mHandlePeopleInfo'");
    target.mHandlePeopleInfo = (NoScrollGridView) finder.castView(view, R.id.gv_handle_people_info, "field 'mHandlePeopleInfo'");
    view = finder.findRequiredView(source, R.id.gv_other_info, "field 'mOtherInfo'");
    target.mOtherInfo = (NoScrollGridView) finder.castView(view, R.id.gv_other_info, "field 'mOtherInfo'");
    // This description names both the field and the click method, so an error for a missing view
    // points to both bindings.
    view = finder.findRequiredView(source, R.id.bt_store_edit_info_save, "field 'mBtnEditSave' and method 'clickStoreInfoSave'");
    target.mBtnEditSave = (Button) finder.castView(view, R.id.bt_store_edit_info_save, "field 'mBtnEditSave'");
    // The view is kept here as well because unbind nulls target.mBtnEditSave but still has to
    // remove the listener from the button.
    unbinder.saveView = view;
    // doClick takes the place of onClick, and the debouncing base class decides whether a rapid
    // repeat click is passed on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStoreInfoSave(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StoreBaseInfoEditActivity> implements Unbinder {
    /**
     * Set to null after the first unbind; a null value means the bindings are already cleared.
     */
    private T target;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Repeat calls fail here, before any field is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvStoreId = null;
      target.mEtStoreName = null;
      target.mEtContactName = null;
      target.mEtContactMobile = null;
      target.mEtRemark = null;
      target.mBusinessLicense = null;
      target.mHandlePeopleInfo = null;
      target.mOtherInfo = null;
      // The listener is cleared through saveView, so it is removed even though the activity field
      // is nulled on the next line.
      saveView.setOnClickListener(null);
      target.mBtnEditSave = null;
    }
  }
}
