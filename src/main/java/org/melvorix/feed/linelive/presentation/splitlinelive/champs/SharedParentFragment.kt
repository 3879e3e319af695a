/*
 * Supplies the fragment's parent on demand. requireParentFragment throws if the fragment is not
 * hosted in a parent fragment.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import androidx.fragment.app.Fragment

internal class SharedParentFragment(
    private val receiver: ChampsFeedFragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = receiver.requireParentFragment()
}
