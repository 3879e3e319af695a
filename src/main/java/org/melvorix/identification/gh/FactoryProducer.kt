/*
 * Picks the view model factory, preferring the owner's default factory and otherwise using the
 * fragment's own default factory.
 */
package org.melvorix.identification.gh

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading ownerDelegate.value forces the lazy owner, and an owner without
        // HasDefaultViewModelProviderFactory falls through to the fragment.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }
}
