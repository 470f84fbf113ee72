/*
 * Connects the view fields of HouseHoldRemoveActivity to views found by id in the given source,
 * and routes clicks on the remove button to target.remove. bind must run before the activity
 * touches any of these fields. It returns an InnerUnbinder that remembers the button view, so a
 * later unbind can detach the click listener and null every field it assigned. Each unbinder works
 * once: a second unbind throws.
 */
package com.quadevio.guanjiaxiaomei.ui.resident;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.grid.NoScrollGridView;
import com.quadevio.guanjiaxiaomei.view.image.img.RoundImageView;

public class HouseHoldRemoveActivity$$ViewBinder<T extends HouseHoldRemoveActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created through a protected hook so a subclass can return its own
        // InnerUnbinder with extra cleanup.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup is required, so a layout without one of these ids makes bind fail at once;
        // the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.gv_imgs, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.gv_imgs, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
        target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
        view = finder.findRequiredView(source, R.id.tv_shenfen, "field 'tvShenfen'");
        target.tvShenfen = finder.castView(view, R.id.tv_shenfen, "field 'tvShenfen'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvNameRemove'");
        target.tvNameRemove = finder.castView(view, R.id.tv_name, "field 'tvNameRemove'");
        view = finder.findRequiredView(source, R.id.et_reson, "field 'etReson'");
        target.etReson = finder.castView(view, R.id.et_reson, "field 'etReson'");
        // The same view supplies both the btnRemove field and the click target, which is why the
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'remove'");
        target.btnRemove = finder.castView(view, R.id.btn_remove, "field 'btnRemove'");
        // The button is kept on the unbinder because unbind must reach the view itself to clear
        // its listener.
        unbinder.btnRemoveView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not call remove twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.remove(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
        target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
        target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
        view = finder.findRequiredView(source, R.id.tv_boolean_is_main_container, "field 'tvBooleanIsMainContainer'");
        target.tvBooleanIsMainContainer = finder.castView(view, R.id.tv_boolean_is_main_container, "field 'tvBooleanIsMainContainer'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.iv_boolean_is_owner, "field 'ivBooleanIsOwner'");
        target.ivBooleanIsOwner = finder.castView(view, R.id.iv_boolean_is_owner, "field 'ivBooleanIsOwner'");
        view = finder.findRequiredView(source, R.id.tv_phone_num_list, "field 'tvPhoneNumList'");
        target.tvPhoneNumList = finder.castView(view, R.id.tv_phone_num_list, "field 'tvPhoneNumList'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind runs; clearing it afterwards marks the bindings as released.
     */
    protected static class InnerUnbinder<T extends HouseHoldRemoveActivity> implements Unbinder {
        private T target;

        View btnRemoveView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran; the exception makes a repeated unbind fail
            // instead of being ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Reverses bind field by field, so any field added to bind must also be cleared here.
         */
        protected void unbind(T target) {
            target.mGridView = null;
            target.img_head = null;
            target.tvShenfen = null;
            target.tvNameRemove = null;
            target.etReson = null;
            // The listener is cleared first, because the anonymous listener captures target and
            // would otherwise keep the activity reachable through the button.
            btnRemoveView.setOnClickListener(null);
            target.btnRemove = null;
            target.ll_container = null;
            target.tvNotice = null;
            target.tvBooleanIsMainContainer = null;
            target.ivPic = null;
            target.ivBooleanIsOwner = null;
            target.tvPhoneNumList = null;
        }
    }
}
