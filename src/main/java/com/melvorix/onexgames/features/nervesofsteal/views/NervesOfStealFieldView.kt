package com.melvorix.onexgames.features.nervesofsteal.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import models.NervesOfStealModel
import resources.StringRes

/**
 * The field of closed cells. A tap gives the cell's column and row; the cells the server opened are
 * marked open, and at the round's end the cells that held the coins show them.
 */
class NervesOfStealFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val cells = List(SIZE) { List(SIZE) { Button(context) } }
    private var onCardClick: (x: Int, y: Int) -> Unit = { _, _ -> }

    fun init() {
        orientation = VERTICAL
        removeAllViews()
        cells.forEachIndexed { y, row ->
            addView(LinearLayout(context).apply {
                row.forEachIndexed { x, cell ->
                    cell.setOnClickListener { onCardClick(x, y) }
                    addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                }
            })
        }
    }

    fun setCardClickCallback(callback: (x: Int, y: Int) -> Unit) {
        onCardClick = callback
    }

    fun setCardsEnabled(enabled: Boolean) {
        cells.flatten().forEach { it.isEnabled = enabled }
    }

    /** [onOpened] runs once the cells are shown open. */
    fun openCards(selectedCards: List<NervesOfStealModel.Cell>, onOpened: () -> Unit) {
        for (card in selectedCards) cell(card)?.apply {
            isSelected = true
            setText(StringRes.nerves_of_steal_opened)
        }
        onOpened()
    }

    fun placeCoins(coins: List<NervesOfStealModel.Cell>) {
        for (coin in coins) cell(coin)?.setText(StringRes.nerves_of_steal_coin)
    }

    fun clear() {
        cells.flatten().forEach {
            it.isSelected = false
            it.text = ""
        }
    }

    private fun cell(cell: NervesOfStealModel.Cell): Button? = cells.getOrNull(cell.y)?.getOrNull(cell.x)

    private companion object {
        const val SIZE = 5
    }
}
