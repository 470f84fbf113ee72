/*
 * Lets an ItemTouchHelper reorder a RecyclerView by dragging rows up or down, with swiping turned
 * off. Each move is reported to the MoveInterface by adapter positions. The start of a drag hands
 * over the dragged holder, and the end of the gesture asks the MoveInterface to reset the row.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.adapter.move;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 列表拖动排序: 长按上下拖动条目, 移动和选中状态交给 {@link MoveInterface}
 */
public class ItemDragTouchCallBack extends ItemTouchHelper.Callback {

    private MoveInterface mMoveInterface;

    public ItemDragTouchCallBack(MoveInterface moveInterface) {
        mMoveInterface = moveInterface;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags allow only up and down, and swipe flags are 0, so onSwiped is not reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        mMoveInterface.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so the drag continues from the
        // target position. The MoveInterface must have moved its data by then, or the positions
        // fall out of step.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // onSelectedChanged also runs with ACTION_STATE_IDLE and a null holder when a drag ends.
        // This check limits onLoneSelected to the start of a drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mMoveInterface.onLoneSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The super call restores the view's default state first, and then the MoveInterface
        // resets its own changes to the row.
        super.clearView(recyclerView, viewHolder);
        mMoveInterface.clearView(viewHolder);
    }
}
