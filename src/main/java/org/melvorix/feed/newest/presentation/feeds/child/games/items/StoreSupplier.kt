/*
 * Yields the owner's ViewModelStore, resolving the Lazy owner on the first call and reusing it on
 * later calls.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreSupplier(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
