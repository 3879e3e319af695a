package org.melvorix.ui_common.viewcomponents.recycler.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Space around a list's items, in pixels: [start] and [end] at the sides, [top] above the first
 * [headerCount] items, [between] between items and [bottom] below the last, plus [spaceAfter] below
 * those that [addAfter] picks. In a horizontal list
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
    private val spaceAfter: Int = 0,
    private val addAfter: (Any) -> Boolean = { false },
) : RecyclerView.ItemDecoration() {

    /**
     * [space] only after the items of a [ListAdapter] that [checkForNecessaryAddSpacing] picks, e.g. those that
     * close a block; with [SpacingItemDecorationBias.ZERO_BIAS] nothing goes around the others.
     */
    constructor(
        space: Int,
        orientation: Int,
        spacingItemDecorationBias: SpacingItemDecorationBias,
        checkForNecessaryAddSpacing: (Any) -> Boolean,
    ) : this(top = 0, between = 0, bottom = 0, start = 0, end = 0, orientation = orientation, spaceAfter = space, addAfter = checkForNecessaryAddSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        val before = if (position < headerCount) top else between
        val item = (parent.adapter as? ListAdapter<*, *>)?.currentList?.getOrNull(position)
        val after = (if (last) bottom else 0) + if (item != null && addAfter(item)) spaceAfter else 0
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(start, before, end, after)
        } else {
            outRect.set(before, start, after, end)
        }
    }
}
