/*
 * No-op handler: it accepts an Int and a Long and ignores both.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

internal val GameItemsAdapterBetValueChange = { _: Int, _: Long -> }
