/*
 * Implements NervesOfStealView by recording each call under its method's name through kept or
 * once, which come from NewCasinoMoxyViewState.
 */
package com.melvorix.onexgames.features.nervesofsteal

import com.melvorix.onexgames.features.common.NewCasinoMoxyViewState
import models.NervesOfStealModel

/**
 * Moxy's view state for [NervesOfStealView]: what the screen shows is kept and replayed to a view
 * attached later; dialogs and one-off events reach the attached view once.
 */
class `NervesOfStealView$$State` : NewCasinoMoxyViewState<NervesOfStealView>(), NervesOfStealView {

    /**
     * The setters from here down to setSumText carry the screen's visible state (the bet controls,
     * the field's enabled state, the progress and the texts), and each one goes through kept.
     */
    override fun setAttemptsCount(count: Int) = kept("setAttemptsCount") { it.setAttemptsCount(count) }
    override fun setMakeBetVisible(visible: Boolean) = kept("setMakeBetVisible") { it.setMakeBetVisible(visible) }
    override fun setFieldEnabled(enabled: Boolean) = kept("setFieldEnabled") { it.setFieldEnabled(enabled) }
    override fun setCoefText(text: String) = kept("setCoefText") { it.setCoefText(text) }
    override fun setWinText(text: String) = kept("setWinText") { it.setWinText(text) }
    override fun setTakePrizeEnabled(enabled: Boolean) = kept("setTakePrizeEnabled") { it.setTakePrizeEnabled(enabled) }
    override fun setBetInputEnabled(enabled: Boolean) = kept("setBetInputEnabled") { it.setBetInputEnabled(enabled) }
    override fun setTakePrizeVisible(visible: Boolean) = kept("setTakePrizeVisible") { it.setTakePrizeVisible(visible) }
    override fun setGameResultVisible(visible: Boolean) = kept("setGameResultVisible") { it.setGameResultVisible(visible) }
    override fun setProgressVisible(visible: Boolean) = kept("setProgressVisible") { it.setProgressVisible(visible) }
    override fun setSumText(text: String) = kept("setSumText") { it.setSumText(text) }
    /**
     * showLoseDialog and showWinDialog are the only calls here that go through once, and
     * showWinDialog passes its sum on to the view.
     */
    override fun showLoseDialog() = once("showLoseDialog") { it.showLoseDialog() }
    override fun showWinDialog(sum: Double) = once("showWinDialog") { it.showWinDialog(sum) }
    /**
     * The field's cells go through kept as well, so a reattached view is given the opened cells
     * and the coins again.
     */
    override fun showSelectedCards(selectedCards: MutableList<NervesOfStealModel.Cell>) =
        kept("showSelectedCards") { it.showSelectedCards(selectedCards) }
    override fun showCoins(coins: MutableList<NervesOfStealModel.Cell>) = kept("showCoins") { it.showCoins(coins) }
    /**
     * resetField and resetAttempts go through kept rather than once, so a reset is also replayed
     * to a view that attaches after it.
     */
    override fun resetField() = kept("resetField") { it.resetField() }
    override fun resetAttempts() = kept("resetAttempts") { it.resetAttempts() }
}
