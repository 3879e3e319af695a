/*
 * Draws a square field of 10 by 10 cells whose side is the measured width. Callers replace the
 * ship list or the list of hit cells, and each replacement triggers a redraw. onDraw paints the
 * ships first, then the grid over them, then the crosses, finding each cell from a row-major
 * index.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import models.SeaBattleShip

/** One side's 10 x 10 sea-battle field: a grid, the ships on it, and a cross on each cell shot at. */
class SeaBattleFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var ships: List<SeaBattleShip> = emptyList()
        private set
    var crosses: List<Int> = emptyList()
        private set

    private val gridPaint = Paint().apply { color = Color.GRAY; style = Paint.Style.STROKE }
    private val shipPaint = Paint().apply { color = Color.DKGRAY }
    private val sunkPaint = Paint().apply { color = Color.RED }
    private val crossPaint = Paint().apply { color = Color.BLACK; strokeWidth = 2f }

    fun setBattleSips(ships: List<SeaBattleShip>) {
        this.ships = ships
        invalidate()
    }

    fun setCross(cells: List<Int>) {
        crosses = cells
        invalidate()
    }

    /**
     * The height spec is ignored and the width is used for both sides, so the view is always
     * square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, size)
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width / SIZE.toFloat()
        ships.forEach { ship ->
            ship.cells.forEach { canvas.drawRect(left(it, cell), top(it, cell), left(it, cell) + cell, top(it, cell) + cell, if (ship.sunk) sunkPaint else shipPaint) }
        }
        // 0..SIZE is inclusive: 11 lines each way bound the 10 cells.
        for (line in 0..SIZE) {
            canvas.drawLine(line * cell, 0f, line * cell, width.toFloat(), gridPaint)
            canvas.drawLine(0f, line * cell, width.toFloat(), line * cell, gridPaint)
        }
        crosses.forEach {
            val x = left(it, cell)
            val y = top(it, cell)
            canvas.drawLine(x, y, x + cell, y + cell, crossPaint)
            canvas.drawLine(x + cell, y, x, y + cell, crossPaint)
        }
    }

    /**
     * Row-major index: 37 gives column 7 and row 3, so with a 500-pixel width (cell 50) its
     * top-left corner is at 350, 150; only 0..99 land inside the grid.
     */
    private fun left(index: Int, cell: Float) = index % SIZE * cell
    private fun top(index: Int, cell: Float) = index / SIZE * cell

    private companion object {
        const val SIZE = 10
    }
}
