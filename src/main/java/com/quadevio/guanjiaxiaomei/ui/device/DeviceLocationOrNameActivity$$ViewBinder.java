/*
 * Binds the activity's views into its fields and attaches debounced click handlers to the "all"
 * row and the back area. It returns an unbinder that keeps those two clickable views so it can
 * later remove their listeners and clear the fields. The unbinder can be used only once.
 */
package com.quadevio.guanjiaxiaomei.ui.device;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadevio.guanjiaxiaomei.R;

public class DeviceLocationOrNameActivity$$ViewBinder<T extends DeviceLocationOrNameActivity> implements ViewBinder<T>
{
    public Unbinder bind(final Finder finder, final T target, Object source ) {
        // The unbinder is created first so each clickable view can be stored on it as soon as it
        // is found.
        InnerUnbinder<T> result = createUnbinder(target);

        View view;
        // findRequiredView fails right away if the id is missing from the layout, and the quoted
        // text names the field in that error.
        view = (View)finder.findRequiredView(source, R.id.tv_popup_window_location_title,"field \'tvAllLocationTitle\'");
        target.tvAllLocationTitle = (TextView)((TextView)finder.castView(view, R.id.tv_popup_window_location_title,"field \'tvAllLocationTitle\'"));
        view = (View)finder.findRequiredView(source, R.id.tv_all_location_or_name, "field \'tvAllLocation\' and method 'clickAllLocationOrName'");
        target.tvAllLocation = (TextView)((TextView)finder.castView(view, R.id.tv_all_location_or_name,"field \'tvAllLocation\'"));
        // Kept on the unbinder because the activity holds no field for this view, and unbind needs
        // it to drop the click listener.
        result.allLocationOrNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0) { target.clickAllLocationOrName(p0); }
        });
        view = (View)finder.findRequiredView(source, R.id.et_device_marching,"field \'etInput\'");
        target.etInput = (EditText)((EditText)finder.castView(view, R.id.et_device_marching,"field \'etInput\'"));
        view = (View)finder.findRequiredView(source, R.id.tv_empty_msg,"field \'mTvEmptyMsg\'");
        target.mTvEmptyMsg = (TextView)((TextView)finder.castView(view, R.id.tv_empty_msg,"field \'mTvEmptyMsg\'"));
        view = (View)finder.findRequiredView(source, R.id.lv_show_matching_result,"field \'mListView\'");
        target.mListView = (ListView)((ListView)finder.castView(view, R.id.lv_show_matching_result,"field \'mListView\'"));
        view = (View)finder.findRequiredView(source, R.id.ll_locationOrNameBlack,"field \'ll_locationOrNameBlack\'");
        target.ll_locationOrNameBlack = (LinearLayout)((LinearLayout)finder.castView(view, R.id.ll_locationOrNameBlack,"field \'ll_locationOrNameBlack\'"));
        // This view has no field in the activity, so only the unbinder keeps it, which lets unbind
        // clear its listener.
        view = (View)finder.findRequiredView(source, R.id.rl_name_Or_Location_back, "method \'clickBack\'");
        result.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0) { target.clickBack(p0); }
        });
        return (Unbinder)result;
    }

    /**
     * Protected factory, so a subclass can supply its own unbinder type.
     */
    protected InnerUnbinder<T> createUnbinder(T target) { return new InnerUnbinder(target); }


    protected static class InnerUnbinder<T extends DeviceLocationOrNameActivity> implements Unbinder
    {
        private T target;
        View allLocationOrNameView;
        View backView;


        protected InnerUnbinder(T target)
        {
            this.target = target;
        }

        /**
         * Works only once. After the first call the target is null, so a second call throws
         * instead of clearing fields again.
         */
        public final void unbind()
        {
            if(target == null){
                throw new IllegalStateException("Bindings already cleared.");}
            unbind(target);
            target = null;
        }

        /**
         * Drops the listeners from the two stored views so they no longer refer to the activity,
         * then nulls every bound field.
         */
        protected void unbind(T target)
        {
            target.tvAllLocationTitle = null;
            allLocationOrNameView.setOnClickListener(null);
            target.tvAllLocation = null;
            target.etInput = null;
            target.mTvEmptyMsg = null;
            target.mListView = null;
            target.ll_locationOrNameBlack = null;
            backView.setOnClickListener(null);
        }
    }
}
