/*
 * Draws one dot per page of a pager or snapping list, with the current page opaque and the others
 * faded. Each set call first runs the stored release action, so only one source at a time drives
 * the count and selection. Each source's listener calls show, which stores both values and
 * redraws, and onDraw centres the row of dots.
 */
package org.melvorix.sportgame.impl.presentation.views.matchinfo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager2.widget.ViewPager2

/**
 * Dots under the info cards or the broadcasts: one per page, the current one filled. It follows
 * either a pager or a snapping list until [release].
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = resources.displayMetrics.density * 3
    private var count = 0
    private var selected = 0
    /**
     * Holds the undo step for the current source; it is a no-op while nothing is followed.
     */
    private var release: () -> Unit = {}

    fun setViewPager2(pager: ViewPager2) {
        release()
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = show(pager.adapter?.itemCount ?: 0, position)
        }
        pager.registerOnPageChangeCallback(callback)
        // The current page shows at once, before any page change; the count is read from the
        // adapter each time and is 0 without one.
        show(pager.adapter?.itemCount ?: 0, pager.currentItem)
        release = { pager.unregisterOnPageChangeCallback(callback) }
    }

    fun setRecyclerView(list: RecyclerView, snapHelper: SnapHelper) {
        release()
        snapHelper.attachToRecyclerView(list)
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager ?: return
                val snapped = snapHelper.findSnapView(layoutManager)
                // When no view is snapped yet, the last selected position is kept.
                val position = snapped?.let(layoutManager::getPosition) ?: selected
                show(recyclerView.adapter?.itemCount ?: 0, position)
            }
        }
        list.addOnScrollListener(listener)
        // A list starts on its first page.
        show(list.adapter?.itemCount ?: 0, 0)
        release = {
            list.removeOnScrollListener(listener)
            snapHelper.attachToRecyclerView(null)
        }
    }

    fun release() {
        release.invoke()
        // Resetting to a no-op makes a second call do nothing.
        release = {}
    }

    private fun show(count: Int, selected: Int) {
        this.count = count
        this.selected = selected
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With fewer than two pages no dots are drawn.
        if (count < 2) return
        val step = radius * 4
        // Dots sit four radii apart and are centred; for example, a 6 px radius gives a 24 px
        // step, so three dots span 48 px from (width − 48) / 2.
        val start = (width - step * (count - 1)) / 2
        for (index in 0 until count) {
            paint.alpha = if (index == selected) 255 else 90
            canvas.drawCircle(start + step * index, height / 2f, radius, paint)
        }
    }
}
