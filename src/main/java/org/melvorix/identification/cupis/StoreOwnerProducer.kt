/*
 * Calls the wrapped producer anew on each invocation and returns its ViewModelStoreOwner.
 */
package org.melvorix.identification.cupis

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke() = ownerProducer()

}
