/*
 * Passes each PartyMoxyView call on under its method's name, through kept or once from the base
 * state, which decides what each does.
 */
package com.melvorix.onexgames.features.party

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import com.melvorix.onexgames.features.party.base.models.PartyGameState

class `PartyMoxyView$$State` : NewOneXBonusesViewState<PartyMoxyView>(), PartyMoxyView {
    override fun setCocktailIcon() = kept("setCocktailIcon") { it.setCocktailIcon() }
    override fun startGame(gameState: PartyGameState) = kept("startGame") { it.startGame(gameState) }
    override fun updateState(state: PartyGameState) = kept("updateState") { it.updateState(state) }
    /**
     * clearGameView, showWin and showLose go through once; the icon, start, state, progress and
     * input calls go through kept.
     */
    override fun clearGameView() = once("clearGameView") { it.clearGameView() }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun setInputBlocked(inputBlocked: Boolean) = kept("setInputBlocked") { it.setInputBlocked(inputBlocked) }
    override fun showWin(sum: Float) = once("showWin") { it.showWin(sum) }
    override fun showLose() = once("showLose") { it.showLose() }
}
