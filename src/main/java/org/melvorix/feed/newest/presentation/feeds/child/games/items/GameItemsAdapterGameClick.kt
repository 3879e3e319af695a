/*
 * No-op handler: it accepts a GameZip and discards it without effect.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import com.melvorix.zip.model.zip.game.GameZip

internal val GameItemsAdapterGameClick = { it: GameZip -> }
