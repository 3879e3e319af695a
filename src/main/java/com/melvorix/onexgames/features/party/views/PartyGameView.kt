/*
 * Builds the party round's screen in code: the background picture fills the frame, and over it a
 * column holds the current win, the field and the take-money button. The presenter's state goes to
 * updateGameState, which redraws the cells and the sum and sets the button. showWinning and
 * showLosing run their callback at once.
 */
package com.melvorix.onexgames.features.party.views

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melvorix.onexcore.utils.MoneyFormatter
import com.melvorix.onexgames.R
import com.melvorix.onexgames.features.party.base.models.PartyGameState
import strings.StringsManager

/** A party round on screen: the field over its picture, what taking the money pays now and the button that takes it. */
class PartyGameView(context: Context) : FrameLayout(context) {

    /**
     * It is added first, so the column added after it draws on top.
     */
    val backgroundImageField = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val gameField = PartyFieldView(context)
    val takeMoney = Button(context).apply {
        id = R.id.party_take_money
        setText(R.string.coin_game_withdraw)
    }
    private val currentWin = TextView(context).apply { id = R.id.party_current_win }
    /**
     * This stays null until setStringManager is called; until then, showSum writes empty text.
     */
    private var stringsManager: StringsManager? = null

    init {
        addView(backgroundImageField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(currentWin)
            addView(gameField)
            addView(takeMoney)
        })
    }

    fun setStringManager(stringsManager: StringsManager) {
        this.stringsManager = stringsManager
    }

    fun setGameState(state: PartyGameState) {
        updateGameState(state)
    }

    /** The money can be taken once a cocktail is found, that is once the round pays something. */
    fun updateGameState(state: PartyGameState) {
        gameField.setCells(state.cells)
        showSum(state.winSum)
        // For example, a winSum of 0f right after a bet leaves the button off, and 1.5f turns it
        // on.
        takeMoney.isEnabled = state.winSum > 0f
    }

    fun showWinning(sum: Float, onEnd: () -> Unit) {
        showSum(sum)
        // The button is turned off before onEnd, which is called straight away rather than after
        // any animation.
        takeMoney.isEnabled = false
        onEnd()
    }

    fun showLosing(onEnd: () -> Unit) {
        onEnd()
    }

    private fun showSum(sum: Float) {
        currentWin.text = stringsManager?.getString(R.string.possible_win_str, MoneyFormatter.format(sum.toDouble())).orEmpty()
    }
}
