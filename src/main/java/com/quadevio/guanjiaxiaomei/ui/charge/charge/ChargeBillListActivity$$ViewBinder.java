/*
 * Binds the two views of ChargeBillListActivity by id and clears them again. bind looks up the
 * title text and the list view in source, casts each into the activity's field and returns an
 * unbinder that holds the activity. Calling unbind nulls both fields and drops the held reference,
 * so a later unbind fails.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class ChargeBillListActivity$$ViewBinder<T extends ChargeBillListActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_charge_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_charge_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.lv_charge_list, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_charge_list, "field 'mListView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ChargeBillListActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is nulled after the first unbind, so this guard turns a second unbind into an
            // exception instead of a silent repeat.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTvTitle = null;
            target.mListView = null;
        }
    }
}
