/*
 * Wires GetVerifyCodeActivity's views to its fields and its two click handlers, and returns an
 * InnerUnbinder that later undoes that wiring. bind looks up each view by id through the Finder
 * and casts it into the target field. For the two clickable views it also stores the view in the
 * unbinder and attaches a DebouncingOnClickListener that forwards the click to the activity
 * method. The unbinder keeps the target until unbind, which may run only once.
 */
package com.quadevio.guanjiaxiaomei.ui.comm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.button.TimeButton;

public class GetVerifyCodeActivity$$ViewBinder<T extends GetVerifyCodeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field so that a failed lookup reports which binding was
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.et_input_mobile, "field 'mEtInputMobile'");
        target.mEtInputMobile = (EditText) finder.castView(view, R.id.et_input_mobile, "field 'mEtInputMobile'");
        view = finder.findRequiredView(source, R.id.etx_auth_code, "field 'mEtxAuthCode'");
        target.mEtxAuthCode = (EditText) finder.castView(view, R.id.etx_auth_code, "field 'mEtxAuthCode'");
        view = finder.findRequiredView(source, R.id.btn_get_auth_code, "field 'mBtnGetAuthCode' and method 'clickGetVerifyCode'");
        target.mBtnGetAuthCode = (TimeButton) finder.castView(view, R.id.btn_get_auth_code, "field 'mBtnGetAuthCode'");
        // The view is kept in the unbinder so unbind can still detach its click listener after the
        // activity field has been nulled.
        unbinder.getAuthCodeView = view;
        // The debouncing listener collapses rapid repeated taps into one call, so one burst of
        // taps does not fire clickGetVerifyCode several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickGetVerifyCode(view);
            }
        });
        view = finder.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'clickNextPage'");
        target.mNextButton = (Button) finder.castView(view, R.id.next_button, "field 'mNextButton'");
        unbinder.nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickNextPage(view);
            }
        });
        return unbinder;
    }

    /**
     * An overridable factory, so a subclass binder can supply an unbinder that also clears its own
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends GetVerifyCodeActivity> implements Unbinder {

        private T target;

        View getAuthCodeView;
        View nextButtonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call fails here instead of
            // touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed through the saved views rather than the fields, because the fields
         * are nulled in this same pass.
         */
        protected void unbind(T target) {
            target.mEtInputMobile = null;
            target.mEtxAuthCode = null;
            getAuthCodeView.setOnClickListener(null);
            target.mBtnGetAuthCode = null;
            nextButtonView.setOnClickListener(null);
            target.mNextButton = null;
        }
    }
}
