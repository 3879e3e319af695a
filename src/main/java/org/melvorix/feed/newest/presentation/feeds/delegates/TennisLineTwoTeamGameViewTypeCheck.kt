package org.melvorix.feed.newest.presentation.feeds.delegates

import models.TennisLineTwoTeamGameUiModel

// Tells whether an adapter item is handled by this delegate
class TennisLineTwoTeamGameViewTypeCheck :
    (Any, List<@JvmSuppressWildcards Any>, Int) -> Boolean {
    /**
     * The items list and position are not used. Only the item's type decides.
     */
    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean {
        return item is TennisLineTwoTeamGameUiModel
    }
}
