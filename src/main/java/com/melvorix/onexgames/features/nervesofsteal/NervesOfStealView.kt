package com.melvorix.onexgames.features.nervesofsteal

import com.melvorix.onexgames.features.common.NewCasinoMoxyView
import models.NervesOfStealModel

/** The Nerves of Steal screen: the field of cells, the attempts left, the win and the prize to take. */
interface NervesOfStealView : NewCasinoMoxyView {
    fun setAttemptsCount(count: Int)
    fun setMakeBetVisible(visible: Boolean)
    fun setFieldEnabled(enabled: Boolean)
    fun setCoefText(text: String)
    fun setWinText(text: String)
    fun setTakePrizeEnabled(enabled: Boolean)
    fun setBetInputEnabled(enabled: Boolean)
    fun setTakePrizeVisible(visible: Boolean)
    fun setGameResultVisible(visible: Boolean)
    fun setProgressVisible(visible: Boolean)
    fun setSumText(text: String)
    fun showLoseDialog()
    fun showWinDialog(sum: Double)
    fun showSelectedCards(selectedCards: MutableList<NervesOfStealModel.Cell>)
    fun showCoins(coins: MutableList<NervesOfStealModel.Cell>)
    fun resetField()
    fun resetAttempts()
}
