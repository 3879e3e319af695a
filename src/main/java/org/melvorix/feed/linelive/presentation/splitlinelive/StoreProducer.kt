/*
 * Returns the view model store of the lazily resolved owner; the first invoke initialises the
 * delegate.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
