/*
 * Returns the same fragment instance it was built with on every call.
 */
package org.melvorix.feed.linelive.presentation.splitlinelive

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

private class SplitLineLiveFragmentFragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
