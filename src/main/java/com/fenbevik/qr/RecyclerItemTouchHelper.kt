/*
 * Handles swipes on a RecyclerView and hands each one to the listener with the view holder, the
 * direction and the adapter position. For HistoryRecyclerViewAdapter view holders, selecting,
 * drawing and clearing act only on their viewForeground, so during a swipe that layer slides while
 * the rest of the item stays in place. Other holder types get no drawing from this class, since
 * the overrides never call super.
 */
package com.fenbevik.qr

import android.graphics.Canvas
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemTouchHelper(dragDirs: Int, swipeDirs: Int, private val listener: (RecyclerView.ViewHolder, Int, Int) -> Unit) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs){
    /**
     * Returning true reports a move as accepted, but nothing in the data is reordered here.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) if the item is no longer bound, so
        // the listener must handle that.
        listener(viewHolder, direction, viewHolder.adapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int){
        (viewHolder as? HistoryRecyclerViewAdapter.ViewHolder)?.let {
            val foregroundView: LinearLayout = it.binding.viewForeground
            getDefaultUIUtil().onSelected(foregroundView)
        }
    }

    override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        (viewHolder as? HistoryRecyclerViewAdapter.ViewHolder)?.let {
            val foregroundView: LinearLayout = it.binding.viewForeground
            // dX and dY are applied to the foreground alone, e.g. a swipe of dX = -200 shifts it
            // 200 px left.
            getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? HistoryRecyclerViewAdapter.ViewHolder)?.let {
            val foregroundView: LinearLayout = it.binding.viewForeground
            // Resets the translation left on the foreground after a swipe or drag ends.
            getDefaultUIUtil().clearView(foregroundView)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        (viewHolder as? HistoryRecyclerViewAdapter.ViewHolder)?.let {
            getDefaultUIUtil().onDraw(c, recyclerView, it.binding.viewForeground, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
