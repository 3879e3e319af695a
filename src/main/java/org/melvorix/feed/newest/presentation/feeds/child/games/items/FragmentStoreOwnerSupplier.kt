/*
 * Wraps an owner-producing function, delegating every invocation straight to it under its own
 * type.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentStoreOwnerSupplier(
    private val supplier: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner by supplier
