/*
 * Picks the view model factory for the fragment. It uses the owner's default factory when the
 * owner offers one, and the fragment's own default factory otherwise.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

internal class SplitLineLiveFragmentDefaultFactory(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = run {
        val owner = owner.value
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        // An owner that does not implement HasDefaultViewModelProviderFactory casts to null here,
        // which selects the fragment's factory.
        hasDefault?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
