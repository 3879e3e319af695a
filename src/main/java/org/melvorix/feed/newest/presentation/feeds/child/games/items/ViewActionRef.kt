/*
 * Suspending adapter that forwards each BaseSportsViewModel.ViewAction to the fragment's
 * onViewAction, so it fits the suspend (T) -> Unit action type.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import feedchild.BaseSportsViewModel

internal class ViewActionRef(private val receiver: GameItemsFragment) : suspend (BaseSportsViewModel.ViewAction) -> Unit {
    override suspend fun invoke(p1: BaseSportsViewModel.ViewAction) {
        receiver.onViewAction(p1)
    }
}
