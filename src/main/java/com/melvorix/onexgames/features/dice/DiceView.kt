package com.melvorix.onexgames.features.dice

import com.melvorix.onexgames.features.common.NewOneXBonusesView
import models.DicePlay
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface DiceView : NewOneXBonusesView {

    /** The dice of the round just played; kept so a recreated screen shows them again. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onDicePlay(dicePlay: DicePlay)
}
