/*
 * Producer that always returns the same fragment given at construction.
 */
package org.melvorix.identification.gh

import androidx.fragment.app.Fragment

internal class OwnerFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
