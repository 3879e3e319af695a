package org.melvorix.ui_common.viewcomponents.recycler.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Space around a list's items, in pixels: [start] and [end] at the sides, [top] above the first
 * [headerCount] items, [between] between items and [bottom] below the last. In a horizontal list
 * ([orientation]) the sides and the ends swap.
 */
class SpacingItemDecoration(
    private val top: Int,
    private val start: Int = top,
    private val end: Int = top,
    private val between: Int = top,
    private val bottom: Int = top,
    private val headerCount: Int = 1,
    private val orientation: Int = LinearLayoutManager.VERTICAL,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        val before = if (position < headerCount) top else between
        val after = if (last) bottom else 0
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(start, before, end, after)
        } else {
            outRect.set(before, start, after, end)
        }
    }
}
