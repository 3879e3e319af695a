package org.melvorix.ui_common.viewcomponents.recycler.decorators

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/** Draws [drawable] under every row but the last, as wide as the list. */
class DividerDecoration(private val drawable: Drawable?) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (index in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(index)
            divider.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        }
    }
}
