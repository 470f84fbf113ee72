/*
 * Attaches the bill list screen's segmented group, three fee radio buttons and list view from the
 * layout to the activity's fields, and sends clicks on the three buttons to the activity's click
 * methods. bind looks up each view by id with a required lookup, casts it to the field's type and
 * assigns it. It keeps the three clickable views in the unbinder so that unbind can later detach
 * their listeners before it nulls the fields. An unbinder can be used once; a second unbind call
 * throws.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.SegmentedGroup;

public class StoreBillListActivity$$ViewBinder<T extends StoreBillListActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.segmented_group, "field 'mSegmentedGroup'");
        target.mSegmentedGroup = (SegmentedGroup) finder.castView(view, R.id.segmented_group, "field 'mSegmentedGroup'");
        view = (View) finder.findRequiredView(source, R.id.btn_wuye_feed, "field 'mBtnWuyeFeed' and method 'clickWuyeFeed'");
        target.mBtnWuyeFeed = (RadioButton) finder.castView(view, R.id.btn_wuye_feed, "field 'mBtnWuyeFeed'");
        // The clickable view is kept so unbind can remove its listener later; if this assignment
        // were dropped, unbind would fail on a null wuyeFeedView.
        unbinder.wuyeFeedView = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a quick double tap triggers clickWuyeFeed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickWuyeFeed(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_water_feed, "field 'mBtnWaterFeed' and method 'clickWaterFeed'");
        target.mBtnWaterFeed = (RadioButton) finder.castView(view, R.id.btn_water_feed, "field 'mBtnWaterFeed'");
        unbinder.waterFeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickWaterFeed(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_electricity_feed, "field 'mBtnElectricityFeed' and method 'clickElectricFeed'");
        target.mBtnElectricityFeed = (RadioButton) finder.castView(view, R.id.btn_electricity_feed, "field 'mBtnElectricityFeed'");
        unbinder.electricFeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickElectricFeed(p0);
            }
        });
        // The list view gets no click binding here; the activity sets its item click listener
        // itself in onCreate.
        view = (View) finder.findRequiredView(source, R.id.lv_bill_list, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.lv_bill_list, "field 'mListView'");
        return unbinder;
    }

    /** Creates an unbinder for the specified target. Override for custom implementations. */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /** Base class to unbind views. Override for implementations that require custom unbinding. */
    protected static class InnerUnbinder<T extends StoreBillListActivity> implements Unbinder {
        /**
         * target doubles as the "still bound" flag: it is non-null until the first unbind, then
         * null for good.
         */
        private T target;

        View wuyeFeedView;

        View waterFeedView;

        View electricFeedView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws instead of failing with a null target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are detached from the views stored during bind, not from the target's fields,
         * so this works even though those fields are nulled in the same pass.
         */
        protected void unbind(T target) {
            target.mSegmentedGroup = null;
            wuyeFeedView.setOnClickListener(null);
            target.mBtnWuyeFeed = null;
            waterFeedView.setOnClickListener(null);
            target.mBtnWaterFeed = null;
            electricFeedView.setOnClickListener(null);
            target.mBtnElectricityFeed = null;
            target.mListView = null;
        }
    }
}
