/*
 * Turns the view model's bet-click handler into a two-argument function, passing the game and
 * chosen bet through unchanged.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip

internal class GameItemsAdapterBetClick(
    private val viewModel: GameItemsViewModel,
) : Function2<GameZip, BetZip, Unit> {

    override operator fun invoke(gameZip: GameZip, betZip: BetZip) {
        viewModel.onBetClicked(gameZip, betZip)
    }
}
