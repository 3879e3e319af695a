/*
 * Adapts a GameItemsViewModel into a (Game) -> Unit handler that forwards to
 * onNotificationClicked.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import linelivemodels.Game

internal class NotificationClickRef(private val receiver: GameItemsViewModel) : (Game) -> Unit {
    override fun invoke(p0: Game) {
        receiver.onNotificationClicked(p0)
    }
}
