/*
 * Matches this row delegate to any item that is a CyberGameItem, whatever the list or position.
 */
package org.melvorix.feed.newest.presentation.feeds.delegates

import models.CyberGameItem

internal class CyberGameLineViewTypePredicate : (Any, List<Any>, Int) -> Boolean {

    override fun invoke(item: Any, items: List<Any>, position: Int): Boolean = item is CyberGameItem
}
