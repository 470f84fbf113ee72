/*
 * Looks up each view of MeterListFilterActivity by id and attaches debounced click listeners to
 * five of them, each calling one of the activity's handler methods. The InnerUnbinder it returns
 * keeps those five clicked views. Its unbind later removes their listeners and sets the activity's
 * view fields to null; calling unbind a second time throws.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.filter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.view.text.ClearEditText;

public class MeterListFilterActivity$$ViewBinder<T extends MeterListFilterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any view is wired so each clickable view can be recorded
        // on it as it is found; unbind needs those references to remove the listeners.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws when the id is absent from the source, so a layout missing any
        // of these views fails at bind time rather than later.
        view = finder.findRequiredView(source, R.id.tv_wuye_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_wuye_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_zhu_ti_name, "field 'tvZhutiName'");
        target.tvZhutiName = finder.castView(view, R.id.tv_zhu_ti_name, "field 'tvZhutiName'");
        view = finder.findRequiredView(source, R.id.tv_house_num, "field 'tvHouseNum'");
        target.tvHouseNum = finder.castView(view, R.id.tv_house_num, "field 'tvHouseNum'");
        // rl_house_num is both the mZhitiView field and the clickHouseNum trigger, so the same
        // view is cast into the field and also gets a listener.
        view = finder.findRequiredView(source, R.id.rl_house_num, "field 'mZhitiView' and method 'clickHouseNum'");
        target.mZhitiView = finder.castView(view, R.id.rl_house_num, "field 'mZhitiView'");
        unbinder.houseNumClickView = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap runs clickHouseNum once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHouseNum(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_tab_name_search, "field 'etTabName'");
        target.etTabName = finder.castView(view, R.id.et_tab_name_search, "field 'etTabName'");
        // No field holds rl_wuye_type; it is looked up only to attach the listener, and the
        // unbinder keeps the only reference.
        view = finder.findRequiredView(source, R.id.rl_wuye_type, "method 'clickChooseReturnType'");
        unbinder.wuyeTypeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseReturnType(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_reset, "method 'clickReSet'");
        unbinder.resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReSet(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_filter_success, "method 'clickFilterSuccess'");
        unbinder.filterSuccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFilterSuccess(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_translucent, "method 'clickTranslucent'");
        unbinder.translucentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTranslucent(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return its own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target plus every view that received a listener, until unbind releases them.
     */
    protected static class InnerUnbinder<T extends MeterListFilterActivity> implements Unbinder {
        private T target;

        View houseNumClickView;

        View wuyeTypeClickView;

        View resetView;

        View filterSuccessView;

        View translucentView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a repeated call fails here instead
            // of working on released bindings.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removing the listeners matters as well as clearing the fields, because each anonymous
         * listener keeps a reference to target.
         */
        protected void unbind(T target) {
            target.tvType = null;
            target.tvZhutiName = null;
            target.tvHouseNum = null;
            houseNumClickView.setOnClickListener(null);
            target.mZhitiView = null;
            target.etTabName = null;
            wuyeTypeClickView.setOnClickListener(null);
            resetView.setOnClickListener(null);
            filterSuccessView.setOnClickListener(null);
            translucentView.setOnClickListener(null);
        }
    }
}
