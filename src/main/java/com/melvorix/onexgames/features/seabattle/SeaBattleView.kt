package com.melvorix.onexgames.features.seabattle

import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import models.SBGameField

/** The sea battle screen: the bet, the fleet's placement, the battle on the two fields and its end. */
interface SeaBattleView : NewCasinoMoxyView {
    fun showBetState(show: Boolean)
    fun startBattle()
    fun showProgress(show: Boolean)
    fun updateField(gameField: SBGameField)
    fun showWin(gameField: SBGameField, value: Float)
    fun showLose(gameField: SBGameField, value: Float)
    fun showSurrenderResult(value: Float)
    fun restoreGame(gameField: SBGameField)
}
