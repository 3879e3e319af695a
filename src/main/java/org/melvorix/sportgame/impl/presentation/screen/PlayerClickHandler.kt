/*
 * Forwards a player tap, with the player id and its position, to the fragment's view model
 * onPlayerClick without changes.
 */
package org.melvorix.sportgame.impl.presentation.screen

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

private class PlayerClickHandler(private val fragment: GameScreenFragment) :
    Lambda<Unit>(2), Function2<String, Int, Unit> {
    override fun invoke(playerId: String, position: Int) {
        with(fragment.viewModel) { onPlayerClick(playerId, position) }
    }
}
