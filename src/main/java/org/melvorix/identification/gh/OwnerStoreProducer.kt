/*
 * Calls ownerProducer and casts its result to ViewModelStoreOwner.
 */
package org.melvorix.identification.gh

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProducer<T : Any?>(
    private val ownerProducer: () -> T
) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        // A null result or one that is not a ViewModelStoreOwner throws here.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
