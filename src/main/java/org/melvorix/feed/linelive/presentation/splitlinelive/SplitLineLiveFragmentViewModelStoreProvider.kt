/*
 * Returns the ViewModelStore of the lazily resolved owner. The Lazy is first read inside invoke,
 * so the owner resolves on the first call.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

private class SplitLineLiveFragmentViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner by owner
        return owner.viewModelStore
    }
}
