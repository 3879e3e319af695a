/*
 * A bet long-click handler that ignores every event, for lists that need no long-click action.
 */
package org.melvorix.feed.linelive.presentation.games.adapters

import betclick.BetLongClick

object BetRecyclerAdapterEmptyListener : (BetLongClick) -> Unit {

    override fun invoke(betLongClick: BetLongClick) {
        // do nothing
    }
}
