/*
 * Binds EnergyManagerActivity2's list view and create-batch button by resource id, and routes
 * button clicks to clickCreateMeterReadBatch. bind() fills the target's fields and returns an
 * InnerUnbinder that remembers the target and the button. A later unbind() uses these to null the
 * fields and detach the click listener.
 */
package com.quadevio.guanjiaxiaomei.ui.energy;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.CornerTextView;

public class EnergyManagerActivity2$$ViewBinder<T extends EnergyManagerActivity2> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws with the quoted description if the id is absent, so both views
        // must exist in the activity's content view before binding.
        view = finder.findRequiredView(source, R.id.list_energy_meter_reading_batch, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.list_energy_meter_reading_batch, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.btn_create_meter_reading_batch, "field 'mBtnCreateBatch' and method 'clickCreateMeterReadBatch'");
        target.mBtnCreateBatch = (CornerTextView) finder.castView(view, R.id.btn_create_meter_reading_batch, "field 'mBtnCreateBatch'");
        // The button view is kept here so unbind can detach its listener directly, without reading
        // it back from the target.
        unbinder.buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCreateMeterReadBatch(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends EnergyManagerActivity2> implements Unbinder {
        private T target;

        View buttonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so each binding can be
            // released only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mListView = null;
            buttonView.setOnClickListener(null);
            target.mBtnCreateBatch = null;
        }
    }
}
