/*
 * Party's screen: the cell game's view plus a call that sets the cocktail icon.
 */
package com.melvorix.onexgames.features.party

import com.melvorix.onexgames.features.party.base.CellGameView
import com.melvorix.onexgames.features.party.base.models.PartyGameState

interface PartyMoxyView : CellGameView<PartyGameState> {
    fun setCocktailIcon()
}
