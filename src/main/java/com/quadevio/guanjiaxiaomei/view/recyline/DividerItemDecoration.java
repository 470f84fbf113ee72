/*
 * Builds the decoration by passing only the orientation to the superclass.
 */
package com.quadevio.guanjiaxiaomei.view.recyline;

import android.content.Context;

import com.quadevio.guanjiaxiaomei.view.RecyclerViewItemDecoration;

/**
 * 列表分隔线（1px 灰线）
 */
public class DividerItemDecoration extends RecyclerViewItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(orientation);
    }
}
