/*
 * Claims a list item for this row type by its class alone, ignoring the list and the position.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import model.CyberGameLiveItem

internal object CyberGameLiveViewTypeMatcher : (Any, List<Any>, Int) -> Boolean {
    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean {
        return item is CyberGameLiveItem
    }
}
