/*
 * Supplies the given fragment itself, returning the same receiver on every call.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive.champs

import androidx.fragment.app.Fragment

class ViewModelsDefault1(
    private val receiver: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment = receiver
}
