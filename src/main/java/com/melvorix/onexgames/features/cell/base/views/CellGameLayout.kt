/*
 * The base layout for cell games. Subclasses supply the win-sum text, the take-money button and
 * the field, and the end of a game is reported through onGameEnd. A win is reported at once, while
 * a loss is reported two seconds later. The win controls are shown after inflation and hidden by
 * onGameResult.
 */
package com.melvorix.onexgames.features.cell.base.views

import android.content.Context
import android.view.MotionEvent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import hh.R
import jl.GameResult
import org.melvorix.ui_common.utils.visibility

abstract class CellGameLayout : FrameLayout {

    // sum, state
    var onGameEnd: (Float, StateEndGame) -> Unit = { _, _ -> }

    constructor(
            context: Context
    ) : super(context)

    abstract val currentWinSum: TextView
    abstract val takeMoneyButton: Button
    abstract val gameField: BaseCellFieldWidget

    fun notifyGameEnd(sum: Float, endState: StateEndGame) {
        onGameEnd.invoke(sum, endState)
    }

    fun onWin(sum: Float) {
        showWinControls()
        notifyGameEnd(sum, StateEndGame.WIN)
    }

    fun scheduleLoseGame() {
        showWinControls()
        // Reports a sum of 0 after a 2000 ms delay, posted on the view's handler.
        postDelayed({ notifyGameEnd(0F, StateEndGame.LOSE) }, 2000)
    }

    fun showWinControls() {
        currentWinSum.visibility(true)
        takeMoneyButton.visibility(true)
    }

    abstract fun setGameState(result: GameResult, field: Array<CellFieldItem>)

    open fun onGameResult(result: GameResult) {
        currentWinSum.visibility(false)
        takeMoneyButton.visibility(false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Every inflated subclass gets this same fixed id.
        id = R.id.game_field_view
        showWinControls()
    }

    /**
     * Intercepts only multi-touch events, so single-finger touches still reach the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = ev.pointerCount > 1

    enum class StateEndGame {
        WIN, LOSE
        ;
    }
}
