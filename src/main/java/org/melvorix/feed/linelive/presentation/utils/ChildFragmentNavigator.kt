package org.melvorix.feed.linelive.presentation.utils

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Switches a container between child screens kept side by side (one per tab): the chosen one is
 * shown, the others are hidden but keep their state, so going back to a tab finds it as it was.
 */
object ChildFragmentNavigator {

    /** Shows the screen under [tag], created by [create] the first time the tab is shown. */
    fun addFragment(
        fragmentManager: FragmentManager,
        create: () -> Fragment,
        tag: String,
        @IdRes containerId: Int,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int,
    ) {
        val transaction = fragmentManager.beginTransaction().setCustomAnimations(enterAnim, exitAnim)
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            transaction.add(containerId, create(), tag)
        }
        transaction.showOnly(fragmentManager, tag).commit()
    }

    /** Shows the screen already added under [tag]; nothing happens before it was added. */
    fun selectFragment(fragmentManager: FragmentManager, tag: String) {
        if (fragmentManager.findFragmentByTag(tag) == null) return
        fragmentManager.beginTransaction().showOnly(fragmentManager, tag).commit()
    }

    private fun FragmentTransaction.showOnly(fragmentManager: FragmentManager, tag: String): FragmentTransaction {
        fragmentManager.fragments.forEach { if (it.tag == tag) show(it) else hide(it) }
        return this
    }
}
