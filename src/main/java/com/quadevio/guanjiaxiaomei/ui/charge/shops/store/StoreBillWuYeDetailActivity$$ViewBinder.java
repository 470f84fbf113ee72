/*
 * Attaches the bill detail screen's bill name, two amount text views and the container for detail
 * rows to the activity's fields, each through a required lookup by id. None of these views gets a
 * click listener, so the unbinder holds only the target and nulls the four fields. A second unbind
 * call throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class StoreBillWuYeDetailActivity$$ViewBinder<T extends StoreBillWuYeDetailActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_bill_name, "field 'mBillName'");
        target.mBillName = (TextView) finder.castView(view, R.id.tv_bill_name, "field 'mBillName'");
        view = (View) finder.findRequiredView(source, R.id.tv_ought_amount, "field 'mTvOughtAmount'");
        target.mTvOughtAmount = (TextView) finder.castView(view, R.id.tv_ought_amount, "field 'mTvOughtAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_paid_amount, "field 'mTvPaidAmount'");
        target.mTvPaidAmount = (TextView) finder.castView(view, R.id.tv_paid_amount, "field 'mTvPaidAmount'");
        // The id lv_bill_detail is cast to LinearLayout, so the layout must declare it as a
        // LinearLayout or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.lv_bill_detail, "field 'mLinearLayout'");
        target.mLinearLayout = (LinearLayout) finder.castView(view, R.id.lv_bill_detail, "field 'mLinearLayout'");
        return unbinder;
    }

    /** Creates an unbinder for the specified target. Override for custom implementations. */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /** Base class to unbind views. Override for implementations that require custom unbinding. */
    protected static class InnerUnbinder<T extends StoreBillWuYeDetailActivity> implements Unbinder {
        /**
         * target is non-null until the first unbind; the null afterwards is how a repeat call is
         * detected.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * With no listeners attached during bind, unbinding only clears the fields.
         */
        protected void unbind(T target) {
            target.mBillName = null;
            target.mTvOughtAmount = null;
            target.mTvPaidAmount = null;
            target.mLinearLayout = null;
        }
    }
}
