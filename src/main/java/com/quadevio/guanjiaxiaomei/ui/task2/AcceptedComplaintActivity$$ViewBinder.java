/*
 * Connects AcceptedComplaintActivity to its layout. bind looks up ten required views by id and
 * casts each one into the matching activity field. It then attaches a debounced click listener to
 * the room-number row, which forwards to clickChooseHouseNum. The returned InnerUnbinder keeps the
 * target and that row so that unbind can later clear the fields and detach the listener, and
 * unbind may run only once.
 */
package com.quadevio.guanjiaxiaomei.ui.task2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;

public class AcceptedComplaintActivity$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.task2.AcceptedComplaintActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable row can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is absent, findRequiredView throws with the quoted description, and castView does
    // the same on a type mismatch. A layout change that drops or retypes a view therefore fails
    // here.
    view = finder.findRequiredView(source, R.id.flow_depart_layout, "field 'mGridLayout'");
    target.mGridLayout = (GridLayout) finder.castView(view, R.id.flow_depart_layout, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.tv_accepted_obj, "field 'mAccetpedPerson'");
    target.mAccetpedPerson = (TextView) finder.castView(view, R.id.tv_accepted_obj, "field 'mAccetpedPerson'");
    view = finder.findRequiredView(source, R.id.tv_names_sections, "field 'mSelectedNames'");
    target.mSelectedNames = (TextView) finder.castView(view, R.id.tv_names_sections, "field 'mSelectedNames'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mAddress'");
    target.mAddress = (EditText) finder.castView(view, R.id.tv_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContent'");
    target.mContent = (EditText) finder.castView(view, R.id.et_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'mImgs'");
    target.mImgs = (NoScrollGridView) finder.castView(view, R.id.gv_imgs, "field 'mImgs'");
    view = finder.findRequiredView(source, R.id.btn_accepted, "field 'mSubmit'");
    target.mSubmit = (Button) finder.castView(view, R.id.btn_accepted, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = (EditText) finder.castView(view, R.id.et_phone_num, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_house_name, "field 'mHouseName'");
    target.mHouseName = (TextView) finder.castView(view, R.id.tv_house_name, "field 'mHouseName'");
    // The description names the method rather than a field, so a missing row points at
    // clickChooseHouseNum.
    view = finder.findRequiredView(source, R.id.rl_choose_room_num, "method 'clickChooseHouseNum'");
    unbinder.chooseRoomNumView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not open the house
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseHouseNum(p0);
      }
    });
    return unbinder;
  }

  /**
   * It is protected so that a subclass binder can return an InnerUnbinder subclass that clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.task2.AcceptedComplaintActivity> implements Unbinder {
    private T target;

    /**
     * This is kept only so unbind can remove the listener set on this view.
     */
    View chooseRoomNumView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mGridLayout = null;
      target.mAccetpedPerson = null;
      target.mSelectedNames = null;
      target.mTime = null;
      target.mAddress = null;
      target.mContent = null;
      target.mImgs = null;
      target.mSubmit = null;
      target.mPhoneNum = null;
      target.mHouseName = null;
      // Clearing the listener drops the anonymous listener's reference to the activity.
      chooseRoomNumView.setOnClickListener(null);
    }
  }
}
