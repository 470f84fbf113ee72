/*
 * Defines the callbacks for drag-reordering RecyclerView items: onMove receives the source and
 * target positions, while the other two receive the touched item's ViewHolder.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter.move;

import android.support.v7.widget.RecyclerView;

public interface MoveInterface {
    /**
     * 移动数据
     */
    void onMove(int fromPosition, int toPosition);

    /**
     * touch选中item
     */
    void onLoneSelected(RecyclerView.ViewHolder viewHolder);

    /**
     * touch手指放开item
     */
    void clearView(RecyclerView.ViewHolder viewHolder);
}
