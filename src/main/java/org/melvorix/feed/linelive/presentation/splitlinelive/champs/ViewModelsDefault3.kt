/*
 * Produces a ViewModelStore on demand by reading viewModelStore from the result of
 * FragmentViewModelLazyKt.b(receiver). Nothing is computed at construction.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsDefault3(
    private val receiver: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore =
        FragmentViewModelLazyKt.b(receiver).viewModelStore
}
