/*
 * Gives every RecyclerView item, the first included, a left offset of spacing pixels and leaves
 * the other three sides untouched.
 */
package com.drarorix.slot.tvbet.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spacing
    }
}
