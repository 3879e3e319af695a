package com.melvorix.onexgames.features.spinandwin

import com.melvorix.onexgames.features.common.NewCasinoMoxyViewState
import com.melvorix.onexgames.features.spinandwin.views.enums.SpinAndWinScreenState
import responses.SpinAndWinResponse

/**
 * Moxy's view state for [SpinAndWinView]: what the screen shows is kept and replayed to a view
 * attached later; the spin, the result and dialogs reach the attached view once.
 */
class `SpinAndWinView$$State` : NewCasinoMoxyViewState<SpinAndWinView>(), SpinAndWinView {

    override fun applyMinimalBet() = kept("applyMinimalBet") { it.applyMinimalBet() }
    override fun showMinimalBet() = kept("showMinimalBet") { it.showMinimalBet() }
    override fun changeScreenState(screenState: SpinAndWinScreenState) =
        kept("changeScreenState") { it.changeScreenState(screenState) }
    override fun spinWheel(coefficient: Float, sectorIndex: Int) = once("spinWheel") { it.spinWheel(coefficient, sectorIndex) }
    override fun showGameResult(response: SpinAndWinResponse, isBetGame: Boolean) =
        once("showGameResult") { it.showGameResult(response, isBetGame) }
}
