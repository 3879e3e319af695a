/*
 * Produces CreationExtras for creating a view model, preferring extras from the optional producer
 * over the owner's defaults.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsDefault4(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val receiver: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * The result falls back in order: a non-null extrasProducer result first, then the default
     * extras of FragmentViewModelLazyKt.b(receiver) when that is a
     * HasDefaultViewModelProviderFactory, then CreationExtras.Empty. For example, with no producer
     * and an owner lacking that interface, Empty is returned.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: FragmentViewModelLazyKt.b(receiver).let {
                (it as? HasDefaultViewModelProviderFactory)?.
                    getDefaultViewModelCreationExtras()
            } ?: CreationExtras.Empty
}
