package org.melvorix.client1.statistic.ui.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import eventrepositories.GroupModel
import org.melvorix.client1.statistic.data.statistic_feed.NetCell

/**
 * The bracket's rounds as pages, titled by [stages], each listing the cells under its title. It
 * also follows the pager, so a round shown again opens at its first cell.
 */
class NetPagerAdapter(
    private val context: Context,
    private val stages: List<String>,
    private var netItems: Map<String, List<NetCell>>,
) : PagerAdapter(), ViewPager.OnPageChangeListener {

    private val pages = SparseArray<RecyclerView>()

    /** The feed's net cells carry no markets, so [eventGroups] and [isLive] change nothing on the pages yet. */
    fun update(
        netItems: Map<String, List<NetCell>>,
        @Suppress("UNUSED_PARAMETER") eventGroups: List<GroupModel>,
        @Suppress("UNUSED_PARAMETER") isLive: Boolean,
    ) {
        this.netItems = netItems
        for (i in 0 until pages.size()) {
            (pages.valueAt(i).adapter as CellsAdapter).update(cells(pages.keyAt(i)))
        }
    }

    private fun cells(position: Int) = netItems[stages[position]].orEmpty()

    override fun getCount() = stages.size

    override fun getPageTitle(position: Int): CharSequence = stages[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CellsAdapter(cells(position))
        }
        container.addView(page)
        pages.put(position, page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        pages.remove(position)
    }

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun onPageSelected(position: Int) {
        pages[position]?.scrollToPosition(0)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    /** A cell as its two teams around the score of their meeting. */
    private class CellsAdapter(cells: List<NetCell>) : StatisticRowsAdapter<NetCell>(cells) {
        override fun text(item: NetCell) = listOf(item.teamOne, item.score, item.teamTwo).filter { it.isNotEmpty() }.joinToString(" ")
    }
}
