/*
 * Supplies CreationExtras for view model creation: the explicit producer's non-null result, else
 * the owner's default extras, else CreationExtras.Empty.
 */
package org.melvorix.gamevideo.impl.presentation.zonefullscreen

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class GameZoneFullscreenFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Returning early skips ownerDelegate.value, so the owner is not resolved when the
        // producer yields extras.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
