/*
 * Builds a scratch card from the server's field: one grey cell per symbol, laid out three to a
 * row, then the result line, a hidden play-again button and a cancel button. A tap on a covered
 * cell shows its symbol and turns the cell white. When the last cell is uncovered, the win or a
 * try-again message is written and onEnd runs. The finished flag, set from outside, stops further
 * scratches and is what lets the cancel button reach onStop.
 */
package com.melvorix.onexgames.features.scratchcard.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.features.scratchcard.models.results.ScratchCardResult
import org.melvorix.core.domain.GameBonus
import com.melvorix.onexgames.R

/**
 * A scratch card: its cells are covered until each is scratched (tapped). When the last one shows,
 * the card's win is told and [onEnd] runs; then the user plays again ([onRestart]) or stops ([onStop]).
 */
class ScratchCardWidget(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val onEnd: () -> Unit,
    private val onRestart: () -> Unit,
    private val onStop: () -> Unit,
    private val result: ScratchCardResult,
    balanceValue: Float,
    private val currencySymbol: String,
    bonus: GameBonus,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Cells keep the order of result.field, so index i sits at row i / 3, column i % 3; nine
     * symbols give three rows of three.
     */
    private val cells: List<TextView> = result.field.map { symbol -> cell(symbol) }
    private val resultView = TextView(context)
    private val playAgainButton = Button(context)
    private var finished = false

    init {
        orientation = VERTICAL
        cells.chunked(COLUMNS).forEach { row ->
            addView(LinearLayout(context).apply { row.forEach(::addView) })
        }
        addView(resultView)
        addView(playAgainButton.apply {
            visibility = GONE
            setOnClickListener { onRestart() }
        })
        addView(Button(context).apply {
            setText(android.R.string.cancel)
            // Taps on cancel are ignored until setFinished(true) has been called.
            setOnClickListener { if (finished) onStop() }
        })
    }

    private fun cell(symbol: Int): TextView = TextView(context).apply {
        setBackgroundColor(Color.GRAY)
        setOnClickListener {
            // A cell that shows text counts as scratched, since an Int's text is never empty, so a
            // second tap on it does nothing.
            if (text.isNotEmpty() || finished) return@setOnClickListener
            text = symbol.toString()
            setBackgroundColor(Color.WHITE)
            // Each cell is uncovered only once, so this check first turns true on the tap that
            // uncovers the last cell, and onEnd runs once per card.
            if (cells.all { it.text.isNotEmpty() }) showWin()
        }
    }

    private fun showWin() {
        // A winSum of zero or less gives the try-again text instead of the amount.
        resultView.text = if (result.winSum > 0) {
            context.getString(R.string.one_x_dice_you_win_message) + " " + MoneyFormatter.format(result.winSum, currencySymbol)
        } else {
            context.getString(R.string.game_try_again)
        }
        onEnd()
    }

    /** A finished card takes no more scratches. */
    fun setFinished(finished: Boolean) {
        this.finished = finished
    }

    fun setPlayAgainButton(newBalance: Float, currency: String) {
        playAgainButton.text = context.getString(R.string.play_more, MoneyFormatter.format(newBalance.toDouble()), currency)
        playAgainButton.visibility = VISIBLE
    }

    private companion object {
        const val COLUMNS = 3
    }
}
