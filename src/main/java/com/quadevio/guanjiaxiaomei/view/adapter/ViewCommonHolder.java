/*
 * Per-row view holder for CommonAdapter. It inflates a row layout once, stores itself as the row's
 * tag and caches findViewById lookups, so a recycled row skips repeated searches.
 */
package com.quadevio.guanjiaxiaomei.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder：缓存一行里按 id 找到的控件
 */
public class ViewCommonHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final SparseArray<View> mAddedViews = new SparseArray<>();
    private final View mConvertView;

    private ViewCommonHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot false lets the adapter return the view itself, while its
        // layout params still come from parent.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewCommonHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewCommonHolder(context, parent, layoutId);
        }
        // A non-null convertView is assumed to have been created here, since its tag is cast
        // straight back to a holder.
        return (ViewCommonHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public ViewCommonHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public void setViewVisible(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
    }

    public void setViewGone(int viewId) {
        getView(viewId).setVisibility(View.GONE);
    }

    /**
     * 给这一行加一个额外的控件（例如角标），同一个 key 只加一次，之后返回第一次加的那个
     */
    public View addView(int key, View view) {
        // Stores the view in a map local to this holder. The first view stored under a key is
        // returned on every later call, and any view passed afterwards is ignored.
        View added = mAddedViews.get(key);
        if (added == null) {
            mAddedViews.put(key, view);
            added = view;
        }
        return added;
    }
}
