/*
 * Turns the view model's long-click handler into a one-argument function, passing the long-click
 * UI model through unchanged.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import org.melvorix.feed.linelive.presentation.games.adapters.models.GameLongClickUIModel

internal class GameItemsAdapterBetLongClick(
    private val viewModel: GameItemsViewModel,
) : Function1<GameLongClickUIModel, Unit> {

    override operator fun invoke(uiModel: GameLongClickUIModel) {
        viewModel.onBetLongClicked(uiModel)
    }
}
