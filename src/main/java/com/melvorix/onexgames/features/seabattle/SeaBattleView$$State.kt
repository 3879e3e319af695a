package com.melvorix.onexgames.features.seabattle

import com.melvorix.onexgames.features.common.NewCasinoMoxyViewState
import models.SBGameField

/**
 * Moxy's view state for [SeaBattleView]: the round's stage and fields are kept for a view attached
 * later; its end reaches the attached view once.
 */
class `SeaBattleView$$State` : NewCasinoMoxyViewState<SeaBattleView>(), SeaBattleView {

    override fun showBetState(show: Boolean) = kept("showBetState") { it.showBetState(show) }
    override fun startBattle() = kept("startBattle") { it.startBattle() }
    override fun showProgress(show: Boolean) = kept("showProgress") { it.showProgress(show) }
    override fun updateField(gameField: SBGameField) = kept("updateField") { it.updateField(gameField) }
    override fun showWin(gameField: SBGameField, value: Float) = once("showWin") { it.showWin(gameField, value) }
    override fun showLose(gameField: SBGameField, value: Float) = once("showLose") { it.showLose(gameField, value) }
    override fun showSurrenderResult(value: Float) = once("showSurrenderResult") { it.showSurrenderResult(value) }
    override fun restoreGame(gameField: SBGameField) = kept("restoreGame") { it.restoreGame(gameField) }
}
