/*
 * Supplier that returns the same fragment it was constructed with on every call.
 */
package org.melvorix.feed.newest.presentation.feeds.child.sports.items

import androidx.fragment.app.Fragment

internal class SportItemsFragmentSpecialViewModels1(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
