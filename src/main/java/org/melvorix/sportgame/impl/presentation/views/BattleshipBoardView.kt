package org.melvorix.sportgame.impl.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A sea battle player's field: a 10 by 10 grid with the player's ships and the shots fired at it. */
class BattleshipBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** A ship: the cells (row, column) it takes. */
    data class Ship(val cells: List<Pair<Int, Int>>)

    /** A shot at the cell (row, column): a hit or a miss. */
    data class Shot(val row: Int, val column: Int, val hit: Boolean)

    private var ships: List<Ship> = emptyList()
    private var shots: List<Shot> = emptyList()
    private val grid = Paint().apply { color = 0xFF90A4AE.toInt(); style = Paint.Style.STROKE }
    private val ship = Paint().apply { color = 0xFF546E7A.toInt() }
    private val hit = Paint().apply { color = 0xFFE53935.toInt() }
    private val miss = Paint().apply { color = 0xFF1E88E5.toInt() }

    fun setData(ships: List<Ship>, shots: List<Shot>) {
        this.ships = ships
        this.shots = shots
        invalidate()
    }

    fun setShipModelList(ships: List<Ship>) = setData(ships, shots)

    fun setShotUiModelList(shots: List<Shot>) = setData(ships, shots)

    override fun onDraw(canvas: Canvas) {
        val cell = minOf(width, height) / SIZE.toFloat()
        fun fill(row: Int, column: Int, paint: Paint) =
            canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint)
        ships.flatMap { it.cells }.forEach { (row, column) -> fill(row, column, ship) }
        shots.forEach { fill(it.row, it.column, if (it.hit) hit else miss) }
        for (row in 0 until SIZE) for (column in 0 until SIZE) fill(row, column, grid)
    }

    private companion object {
        const val SIZE = 10
    }
}
