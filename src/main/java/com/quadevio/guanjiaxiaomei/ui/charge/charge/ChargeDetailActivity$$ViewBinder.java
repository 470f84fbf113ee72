/*
 * Binds the three views of ChargeDetailActivity by id and clears them again. bind looks up the
 * total text view, the bill layout and the item layout in source, casts each into the activity's
 * field and returns an unbinder that holds the activity. Calling unbind nulls all three fields and
 * drops the held reference.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ChargeDetailActivity$$ViewBinder<T extends ChargeDetailActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_charge_value, "field 'mChargeValue'");
        target.mChargeValue = finder.castView(view, R.id.tv_charge_value, "field 'mChargeValue'");
        view = finder.findRequiredView(source, R.id.ll_charge_bills, "field 'mBillLayout'");
        target.mBillLayout = finder.castView(view, R.id.ll_charge_bills, "field 'mBillLayout'");
        view = finder.findRequiredView(source, R.id.ll_detail_item_views, "field 'mItemLayout'");
        target.mItemLayout = finder.castView(view, R.id.ll_detail_item_views, "field 'mItemLayout'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ChargeDetailActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is nulled after the first unbind, so a repeated unbind throws instead of
            // running again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * All three fields are nulled, so the activity no longer references its views after
         * unbinding.
         */
        protected void unbind(T target) {
            target.mChargeValue = null;
            target.mBillLayout = null;
            target.mItemLayout = null;
        }
    }
}
