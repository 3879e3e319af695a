package com.melvorix.onexgames.features.slots.threerow.westernslot.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Five reels of three symbols. The reels run through the symbols until the server's combination
 * stops them; each time they stop, and each time a win line has been shown on them, the listener
 * is told, so the game goes on to its next step.
 */
class WesternSlotOverrideRouletteView(context: Context) : LinearLayout(context) {

    private val cells = List(REELS) { List(ROWS) { ImageView(context) } }
    private var listener: () -> Unit = {}
    private var symbols: Array<Drawable> = emptyArray()
    private var shift = 0

    private val spin = object : Runnable {
        override fun run() {
            shift++
            showShifted()
            postDelayed(this, SPIN_STEP_MS)
        }
    }

    init {
        orientation = HORIZONTAL
        cells.forEach { reel ->
            val column = LinearLayout(context).apply { orientation = VERTICAL }
            reel.forEach { column.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)) }
            addView(column, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun setResources(drawables: Array<Drawable>) {
        symbols = drawables
        showShifted()
    }

    fun startRotation() {
        removeCallbacks(spin)
        post(spin)
    }

    /** [drawables] holds each reel's symbols top to bottom, as [combination] numbers them. */
    fun stopRotation(combination: Array<IntArray>, drawables: Array<Array<Drawable>>) {
        removeCallbacks(spin)
        show(drawables)
        post { listener() }
    }

    /**
     * Frames the symbols of one win line: [items] are its symbols and [positions] the row of each of
     * its reels. The symbols framed for the line before are shown plain again first.
     */
    fun setWinResources(
        items: Array<Int>,
        positions: List<Pair<Int, Int>>,
        winDrawables: Array<Drawable>,
        slotDrawables: Array<Drawable>,
        winLine: Int,
        combination: Array<IntArray>,
    ) {
        show(combination.map { reel -> reel.map { slotDrawables[it] }.toTypedArray() }.toTypedArray())
        positions.forEachIndexed { index, (reel, row) -> cells[reel][row].setImageDrawable(winDrawables[items[index]]) }
        postDelayed({ listener() }, WIN_LINE_MS)
    }

    private fun show(drawables: Array<Array<Drawable>>) {
        drawables.forEachIndexed { reel, rows -> rows.forEachIndexed { row, drawable -> cells[reel][row].setImageDrawable(drawable) } }
    }

    private fun showShifted() {
        if (symbols.isEmpty()) return
        cells.forEachIndexed { reel, rows ->
            rows.forEachIndexed { row, cell -> cell.setImageDrawable(symbols[(shift + reel * ROWS + row) % symbols.size]) }
        }
    }

    private companion object {
        const val REELS = 5
        const val ROWS = 3
        const val SPIN_STEP_MS = 80L
        const val WIN_LINE_MS = 500L
    }
}
