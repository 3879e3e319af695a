/*
 * Supplies CreationExtras for a view model from the caller's producer, then the owner's defaults,
 * then an empty set.
 */
package org.melvorix.identification.gh

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // The lazy owner is resolved only when extrasProducer is null or returns null.
        return (extrasProducer?.invoke() ?: (ownerDelegate.value
                as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
                ?: CreationExtras.Empty
    }
}
