package org.melvorix.identification.cupis

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Предоставляет [CreationExtras], взятые из [extrasProducer]; если их нет, то дефолтные
 * [CreationExtras] владельца [ownerDelegate], а если он их не предоставляет, то пустые [CreationExtras]
 */
internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * A non-null extrasProducer result wins; the owner is resolved only when it is absent or
     * returns null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // Owners without a default factory get empty extras instead of an error.
                CreationExtras.Empty
            }
        }

}
