package org.melvorix.sportgame.impl.presentation.screen.adapters.gameinfo.dice

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** A round of a dice player: the two dice and their sum (empty while a die is not thrown yet). */
data class GameInfoItem(val diceOneScore: String, val diceTwoScore: String, val totalScore: String)

/** A dice player's rounds, one row each. */
class DiceHandAdapter : ListDelegationAdapter<List<GameInfoItem>>(diceRoundDelegate()) {

    init {
        items = emptyList()
    }

    override fun setItems(items: List<GameInfoItem>?) {
        super.setItems(items)
        notifyDataSetChanged()
    }
}
