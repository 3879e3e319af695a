/*
 * Implemented as a no-argument function type, so an instance can be passed wherever a
 * factory-producing lambda is expected, and nothing is resolved until it is invoked.
 */
package org.melvorix.identification.cupis

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Supplies the owner's default view model factory, falling back to the fragment's own one.
 */
class DefaultViewModelFactoryProvider(
    val thisViewModels: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value initializes the lazy owner on first call; an owner that is not a
     * HasDefaultViewModelProviderFactory gives null, so the fragment's default factory is returned
     * instead.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ownerDelegate.value
            .let { owner ->
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            }
            ?: thisViewModels.defaultViewModelProviderFactory
}
