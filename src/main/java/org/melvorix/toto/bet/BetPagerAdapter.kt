/*
 * Turns the make-bet sheet's list of BetPage into ViewPager2 pages. It creates each page's
 * fragment on demand and maps between pager positions and bet modes in both directions.
 */
package org.melvorix.toto.bet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.melvorix.domain.betting.models.BetMode

class BetPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pages: List<BetPage>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /** -1 when no page has that mode. */
    fun indexOf(betMode: BetMode): Int = pages.indexOfFirst { it.betMode == betMode }

    /**
     * Throws IndexOutOfBoundsException for a position outside pages, so a -1 from indexOf must not
     * be passed here.
     */
    fun betModeAt(position: Int): BetMode = pages[position].betMode

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position].createFragment()
}
