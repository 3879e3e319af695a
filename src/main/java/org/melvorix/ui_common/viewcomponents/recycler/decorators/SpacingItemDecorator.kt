package org.melvorix.ui_common.viewcomponents.recycler.decorators

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The same space around every item; with [includeEdges] the list's outer edges get it too,
 * otherwise only the gaps between items do.
 */
class SpacingItemDecorator(
    @DimenRes private val spaceRes: Int,
    private val includeEdges: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = view.resources.getDimensionPixelSize(spaceRes)
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val half = space / 2
        outRect.set(half, half, half, half)
        if (!includeEdges) {
            val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
            if (horizontal) {
                outRect.top = 0
                outRect.bottom = 0
                if (position == 0) outRect.left = 0
                if (position == last) outRect.right = 0
            } else {
                outRect.left = 0
                outRect.right = 0
                if (position == 0) outRect.top = 0
                if (position == last) outRect.bottom = 0
            }
        }
    }
}
