package com.melvorix.onexgames.features.wildfruits.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import fruits.WildFruitsBoard
import fruits.WildFruitsGame

/**
 * The fruits' board: the round's board, then each bonus board it won, each left in view a while with
 * the fruits it paid for lit before the next one comes. The fruits' pictures are not in this
 * checkout: each fruit is a cell of its own colour showing its number.
 */
class WildFruitsGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Shows the round's board; [onEnd] runs once the user has had it in view. */
    fun setGame(game: WildFruitsGame, onEnd: () -> Unit) {
        showInTurn(listOf(game.board), onEnd)
    }

    fun startBonusGame(bonuses: List<WildFruitsBoard>, onEnd: () -> Unit) {
        showInTurn(bonuses, onEnd)
    }

    private fun showInTurn(boards: List<WildFruitsBoard>, onEnd: () -> Unit) {
        val board = boards.firstOrNull() ?: return onEnd()
        show(board)
        postDelayed({ showInTurn(boards.drop(1), onEnd) }, BOARD_SHOWN_MS)
    }

    private fun show(board: WildFruitsBoard) {
        removeAllViews()
        val won = board.winCells.map { it[0] to it[1] }.toSet()
        board.fruits.forEachIndexed { row, fruits ->
            val line = LinearLayout(context)
            fruits.forEachIndexed { column, fruit ->
                line.addView(TextView(context).apply {
                    text = fruit.toString()
                    gravity = Gravity.CENTER
                    setBackgroundColor(FRUIT_COLORS[fruit % FRUIT_COLORS.size])
                    alpha = if (row to column in won) 1f else DIMMED
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private companion object {
        const val BOARD_SHOWN_MS = 1500L
        const val DIMMED = 0.4f
        val FRUIT_COLORS = listOf(Color.RED, Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.BLUE)
    }
}
