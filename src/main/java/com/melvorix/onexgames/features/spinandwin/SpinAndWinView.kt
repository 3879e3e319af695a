package com.melvorix.onexgames.features.spinandwin

import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import com.melvorix.onexgames.features.spinandwin.views.enums.SpinAndWinScreenState
import responses.SpinAndWinResponse

/** The Spin and Win screen: the bets on the wheel's sectors, the wheel's spin and the round's result. */
interface SpinAndWinView : NewCasinoMoxyView {
    /** The game's limits are known: the least bet goes to the choice buttons. */
    fun applyMinimalBet()
    fun showMinimalBet()
    fun changeScreenState(screenState: SpinAndWinScreenState)

    /** The wheel turns to the sector [sectorIndex] of [SpinAndWinBetType][org.melvorix.spin_and_win.domain.model.SpinAndWinBetType], paying [coefficient]. */
    fun spinWheel(coefficient: Float, sectorIndex: Int)
    fun showGameResult(response: SpinAndWinResponse, isBetGame: Boolean)
}
