/*
 * Gives grid items equal spacing between columns and rows and around the edges.
 */
package com.quadevio.guanjiaxiaomei.view.recyline;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：格子之间和四周都留 space 像素
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public DividerGridItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // Assumes each item takes one span.
        int column = position % spanCount;
        // The left and right shares shift with the column so every inner gap totals mSpace. For
        // example, space 12 over 3 columns gives left/right of 12/4, 8/8 and 4/12.
        outRect.left = mSpace - column * mSpace / spanCount;
        outRect.right = (column + 1) * mSpace / spanCount;
        // Only the first row gets top space, and every row gets bottom space.
        outRect.top = position < spanCount ? mSpace : 0;
        outRect.bottom = mSpace;
    }
}
