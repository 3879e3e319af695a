/*
 * Returns the same Fragment on every call, as a () -> Fragment producer.
 */
package org.melvorix.identification.cupis

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment

}
