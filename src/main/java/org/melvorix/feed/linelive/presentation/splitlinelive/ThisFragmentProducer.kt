/*
 * Returns the same fragment instance it was constructed with on every call.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.fragment.app.Fragment

class ThisFragmentProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
