package com.melvorix.onexgames.features.dice

import com.melvorix.onexgames.features.common.OldGameViewState
import models.DicePlay

class `DiceView$$State` : OldGameViewState<DiceView>(), DiceView {
    override fun onDicePlay(dicePlay: DicePlay) = kept("onDicePlay") { it.onDicePlay(dicePlay) }
}
