/*
 * Two RecyclerView decorations add spacing only to the view types named when they are built. The
 * linear one puts 8 dp under each such row, and the grid one puts 4 dp on every side. In the grid,
 * two such cells side by side end up 8 dp apart.
 */
package com.melvorix.favorites.base.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.ui_common.utils.AndroidUtilities

/** Space under the rows of [viewTypes] in a one-column list. */
class LinearSpacingDecoration(private vararg val viewTypes: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view) ?: return
        // Rows of other view types get no spacing from this decoration.
        if (holder.itemViewType in viewTypes) outRect.bottom = AndroidUtilities.dp(view.context, 8f)
    }
}

/** Space around the rows of [viewTypes] in a two-column grid. */
class GridSpacingDecoration(private vararg val viewTypes: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view) ?: return
        if (holder.itemViewType !in viewTypes) return
        val space = AndroidUtilities.dp(view.context, 4f)
        outRect.set(space, space, space, space)
    }
}
