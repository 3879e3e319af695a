/*
 * Supplies a fixed two-page ViewPager2 inside a parent fragment, where each page is a
 * StatisticsNewsPageFragment built with the NewsPageType for its position.
 */
package org.melvorix.statistic.news.presenation.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.melvorix.statistic.news.presenation.fragments.StatisticsNewsPageFragment

class NewsViewPagerAdapter(
    parentFragment: Fragment
) : FragmentStateAdapter(parentFragment) {
    override fun createFragment(position: Int): Fragment {
        // Position 0 maps to TEAM_ONE and 1 to TEAM_TWO; any other position throws
        // IllegalStateException through error().
        return when (position) {
            0 ->
                StatisticsNewsPageFragment.newInstance(NewsPageType.TEAM_ONE)

            1 ->
                StatisticsNewsPageFragment.newInstance(NewsPageType.TEAM_TWO)

            else -> error("Unknown position")
        }
    }

    override fun getItemCount() = NEWS_PAGES_COUNT

    enum class NewsPageType {
        TEAM_ONE, TEAM_TWO
    }

    companion object {
        private const val NEWS_PAGES_COUNT = 2
    }
}
