/*
 * Returns the very fragment captured at construction on every invocation.
 */
package org.melvorix.feed.newest.presentation.feeds.child.games.items

import androidx.fragment.app.Fragment

internal class FragmentSupplier(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
