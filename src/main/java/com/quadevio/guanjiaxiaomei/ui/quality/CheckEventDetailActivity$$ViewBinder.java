/*
 * Binds the activity's views by id with ButterKnife: each required view is looked up from the
 * source, cast and stored in the matching activity field, and the add button gets a debounced
 * click listener that forwards to clickAddQualityItem. bind returns an InnerUnbinder that keeps
 * the button view. Its unbind nulls the four fields and detaches the listener, and a second call
 * throws IllegalStateException.
 */
package com.quadevio.guanjiaxiaomei.ui.quality;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class CheckEventDetailActivity$$ViewBinder<T extends CheckEventDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that failure message.
        view = finder.findRequiredView(source, R.id.rv_check_event_list_refresh_view, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.rv_check_event_list_refresh_view, "field 'mRefreshView'");
        view = finder.findRequiredView(source, R.id.lv_check_event_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_check_event_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.mt_tab_layout, "field 'mPageTabLayout'");
        target.mPageTabLayout = finder.castView(view, R.id.mt_tab_layout, "field 'mPageTabLayout'");
        view = finder.findRequiredView(source, R.id.hsv_tab_layout, "field 'mTabScrollView'");
        target.mTabScrollView = finder.castView(view, R.id.hsv_tab_layout, "field 'mTabScrollView'");
        view = finder.findRequiredView(source, R.id.btn_add_quality, "method 'clickAddQualityItem'");
        // Kept on the unbinder so unbind can later remove the click listener from this exact view.
        unbinder.addQualityView = view;
        // The debouncing listener ignores a repeat click that arrives before the first one has
        // been handled, so a double tap opens the add screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAddQualityItem(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected hook that lets a subclass return its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CheckEventDetailActivity> implements Unbinder {
        private T target;

        View addQualityView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against unbinding twice, because target is nulled after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mRefreshView = null;
            target.mListView = null;
            target.mPageTabLayout = null;
            target.mTabScrollView = null;
            addQualityView.setOnClickListener(null);
        }
    }
}
