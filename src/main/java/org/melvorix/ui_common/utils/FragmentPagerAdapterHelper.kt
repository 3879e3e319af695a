/*
 * Wraps three lambdas in a FragmentStatePagerAdapter, so titles, pages and count come from the
 * caller's current data at each call.
 */
package org.melvorix.ui_common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

/** A pager of fragments described by three functions, for pages that follow data the screen gets later. */
object FragmentPagerAdapterHelper {

    /**
     * Only the visible page reaches resumed; the others stop at started.
     */
    fun createPagerAdapter(
        fragmentManager: FragmentManager,
        title: (Int) -> CharSequence,
        fragment: (Int) -> Fragment,
        count: () -> Int,
    ): FragmentStatePagerAdapter =
        object : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = fragment(position)

            // Read anew on each call, so notifyDataSetChanged picks up a changed count.
            override fun getCount() = count()

            override fun getPageTitle(position: Int) = title(position)

            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page's fragment.
            override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
        }
}
