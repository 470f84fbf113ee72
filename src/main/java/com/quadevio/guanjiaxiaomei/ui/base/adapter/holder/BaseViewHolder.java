/*
 * Static helper that finds child views of a list row and caches them in a SparseArray stored as
 * the row's tag. Each id is looked up with findViewById only while it is missing from that cache.
 */
package com.quadevio.guanjiaxiaomei.ui.base.adapter.holder;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行里按 id 查找控件，查到的控件缓存在行的 tag 里
 */
public class BaseViewHolder {

    private BaseViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unused or already this array; any other tag object makes the cast
        // throw.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        // Unchecked cast: asking for the wrong view type fails in the caller, not here.
        return (T) childView;
    }
}
