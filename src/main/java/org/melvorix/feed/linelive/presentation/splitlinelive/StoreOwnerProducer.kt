/*
 * Wraps an owner-producing function and calls it again on each invoke to supply a
 * ViewModelStoreOwner.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
