/*
 * Supplies CreationExtras on demand, preferring a caller-given extras function, then the owner's
 * defaults, then CreationExtras.Empty.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentCreationExtrasSupplier(
    private val owner: Lazy<ViewModelStoreOwner>,
    private val extras: (() -> CreationExtras)?
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Explicit extras win; otherwise fall back to the owner's defaults
        extras?.invoke()?.let { return it }
        // The Lazy owner is only resolved here, so it is touched only when no extras function was
        // supplied.
        return when (val storeOwner = owner.value) {
            is HasDefaultViewModelProviderFactory -> storeOwner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
