/*
 * Connects MyToolsFragment to its layout. bind looks up the title text, the list and the refresh
 * view by resource id and assigns them to the fragment's fields. It returns an InnerUnbinder that
 * clears those same three fields later.
 */
package com.quadevio.guanjiaxiaomei.ui.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.andview.refreshview.XRefreshView;
import com.quadevio.guanjiaxiaomei.R;

public class MyToolsFragment$$ViewBinder<T extends com.quadevio.guanjiaxiaomei.ui.home.MyToolsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup. If findRequiredView fails because an id is
        // missing, the failure comes out of bind before anything is returned.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.gv_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.gv_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.rv_tools_refresh_view, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.rv_tools_refresh_view, "field 'mRefreshView'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own InnerUnbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.quadevio.guanjiaxiaomei.ui.home.MyToolsFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call finds target already null and throws, so each binding can be
            // cleared only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected  void unbind(T target) {
            target.mTitle = null;
            target.mListView = null;
            target.mRefreshView = null;
        }
    }
}
