/*
 * Dice screen's view state: onDicePlay goes through `kept`, in line with its
 * AddToEndSingleStrategy in DiceView.
 */
package com.melvorix.onexgames.features.dice

import com.melvorix.onexgames.features.common.NewOneXBonusesViewState
import models.DicePlay

class `DiceView$$State` : NewOneXBonusesViewState<DiceView>(), DiceView {
    override fun onDicePlay(dicePlay: DicePlay) = kept("onDicePlay") { it.onDicePlay(dicePlay) }
}
