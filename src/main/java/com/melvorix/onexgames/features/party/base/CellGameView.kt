package com.melvorix.onexgames.features.party.base

import com.melvorix.onexgames.features.common.NewOneXBonusesView

/** The screen of a game played on a field of cells opened one by one, drawn from the round's state [S]. */
interface CellGameView<S> : NewOneXBonusesView {
    fun startGame(gameState: S)
    fun updateState(state: S)
    fun clearGameView()
    fun showProgress(show: Boolean)
    fun setInputBlocked(inputBlocked: Boolean)
    fun showWin(sum: Float)
    fun showLose()
}
