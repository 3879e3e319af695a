package com.melvorix.onexgames.features.party.views

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import com.melvorix.onexgames.R

/**
 * The party's field: rows of cells, each opened by a tap while the round waits for a move. A
 * cocktail found shows its picture; the cell that ended the round turns red.
 */
class PartyFieldView(context: Context) : LinearLayout(context) {

    private val cells = mutableListOf<ImageView>()
    private var onMakeMove: (Int) -> Unit = {}
    private var inputBlocked = false

    init {
        orientation = VERTICAL
    }

    fun setOnMakeMove(listener: (Int) -> Unit) {
        onMakeMove = listener
    }

    /** While a move is on its way to the server, no other cell is opened. */
    fun setInputBlocked(inputBlocked: Boolean) {
        this.inputBlocked = inputBlocked
    }

    /** [values] are the server's cells in rows of [COLUMNS]: 0 closed, 1 a cocktail, 2 the losing cell. */
    fun setCells(values: List<Int>) {
        if (cells.size != values.size) layOut(values.size)
        values.forEachIndexed { index, value ->
            val cell = cells[index]
            cell.isEnabled = value == CLOSED
            cell.setImageDrawable(null)
            cell.setBackgroundColor(if (value == LOSE) Color.RED else Color.LTGRAY)
            if (value == COCKTAIL) cell.setImageResource(R.drawable.ic_party_cocktail)
        }
    }

    private fun layOut(count: Int) {
        removeAllViews()
        cells.clear()
        for (index in 0 until count) {
            if (index % COLUMNS == 0) addView(LinearLayout(context))
            val cell = ImageView(context).apply {
                setOnClickListener { if (!inputBlocked) onMakeMove(index) }
            }
            (getChildAt(childCount - 1) as LinearLayout).addView(cell, LayoutParams(0, CELL_SIZE, 1f).apply { setMargins(2, 2, 2, 2) })
            cells.add(cell)
        }
    }

    private companion object {
        const val COLUMNS = 5
        const val CELL_SIZE = 120
        const val CLOSED = 0
        const val COCKTAIL = 1
        const val LOSE = 2
    }
}
