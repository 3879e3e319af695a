/*
 * Supplies CreationExtras for a view model. Extras from the caller's producer are used when it
 * returns a non-null result. Otherwise they come from the lazily resolved owner.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

private class SplitLineLiveFragmentCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The owner Lazy is read only when the producer is absent or returns null.
        extrasProducer?.invoke()?.let { return it }
        val owner = owner.value
        // Fall back to the owner's default extras, or empty extras if it has none.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
