/*
 * Wires a results list to a date strip and keeps the two in step both ways. setupRecycler installs
 * a layout manager that scrolls targets to the top, the adapter, two decorations and the
 * listeners, and submitItems then feeds one list to both the adapter and the group decoration.
 * Tapping a date turns scroll sync off and jumps to that date's header. Scrolling records the
 * header at the top in currentDate, which reaches the date strip only while scrollSyncEnabled is
 * set.
 */
package org.melvorix.feed.champ.presentation.results.delegate

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import databinding.FragmentChampResultsBinding
import java.util.Date
import model.ResultsDateItem
import model.ResultsItem
import model.ResultsSpacerItem
import org.melvorix.feed.champ.presentation.results.ChampResultsAdapter
import org.melvorix.ui_common.utils.setMargins
import org.melvorix.ui_common.viewcomponents.recycler.RecyclerScrollUtils
import org.melvorix.ui_common.viewcomponents.recycler.decorators.GroupItemDecoration
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration
import org.melvorix.ui_common.viewcomponents.views.date.ScrollableSquaredDateView
import resources.R
import theme.ColorResolver

/**
 * Sets up the champ results list and keeps it in sync with the date view.
 */
class CyberChampResultsContentFragmentDelegate(
    private val champResultsAdapter: ChampResultsAdapter,
) {
    /**
     * Kept so submitItems can pass it the list; it stays null until addItemDecoration runs, so
     * lists submitted before that never reach it.
     */
    private var decoration: GroupItemDecoration? = null
    /**
     * The last date header seen at the top, and the fallback answer of findFirstVisibleDate.
     */
    private var currentDate: Date? = null

    // Whether scrolling the list should update the selected date.
    private var scrollSyncEnabled: Boolean = true

    /**
     * Adds a rounded group background, with ResultsDateItem as the header and ResultsSpacerItem as
     * the footer, plus 8-unit vertical spacing around the other rows; calling it again adds both
     * decorations again.
     */
    fun addItemDecoration(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val itemOffset4 = context.resources.getDimensionPixelSize(R.dimen.space_4)
        val itemOffset8 = context.resources.getDimensionPixelSize(R.dimen.space_8)
        val cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.corner_radius_10).toFloat()
        val groupColor = ColorResolver.getAttrColor(context, R.attr.groupBackground)
        val decor = GroupItemDecoration(
            color = groupColor,
            cornerRadius = cornerRadius,
            offsetTop = itemOffset4,
            offsetHorizontal = itemOffset8,
            offsetBetween = itemOffset4,
            isHeaderItem = { it is ResultsDateItem },
            isFooterItem = { it is ResultsSpacerItem }
        )
        recyclerView.addItemDecoration(decor)
        this.decoration = decor

        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                offsetTop = itemOffset8,
                offsetBottom = itemOffset8,
                orientation = RecyclerView.VERTICAL,
            ) { it !is ResultsDateItem && it !is ResultsSpacerItem }
        )
    }

    fun findFirstVisibleDate(recyclerView: RecyclerView): Date? {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // NO_POSITION (-1) when no item is fully visible; the holder lookup then gives null and
        // the previous date is returned.
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val viewHolder = recyclerView.findViewHolderForLayoutPosition(firstPosition)
        val firstVisibleAdapterItem = (viewHolder as? AdapterDelegateViewBindingViewHolder<*, *>)?.item
            ?: return currentDate
        // Only headers carry a date, so the answer changes only once a header is fully visible at
        // the top; scrolling through its rows keeps the earlier date.
        return if (firstVisibleAdapterItem is ResultsDateItem) {
            firstVisibleAdapterItem.date
        } else {
            currentDate
        }
    }

    fun obtainLinearLayoutManager(context: Context): LinearLayoutManager {
        return object : LinearLayoutManager(context) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                position: Int,
            ) {
                // Smooth scroll that aligns the target item to the top.
                val topSmoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
                    // Puts the target header at the top edge, where
                    // findFirstCompletelyVisibleItemPosition then finds it.
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }
                topSmoothScroller.targetPosition = position
                startSmoothScroll(topSmoothScroller)
            }
        }
    }

    fun scrollToDate(recycler: RecyclerView, date: Date) {
        // Dates match by equals, that is, the same millisecond value; with no match indexOfFirst
        // gives -1 and nothing scrolls.
        val nIndex = champResultsAdapter.items.indexOfFirst {
            it is ResultsDateItem && it.date == date
        }
        if (nIndex >= 0) {
            RecyclerScrollUtils.scrollToPosition(recycler, nIndex)
        }
    }

    fun bindDateView(binding: FragmentChampResultsBinding, dates: List<Date>) {
        // With zero or one date the strip is hidden, and the list gets a top margin in its place;
        // the range is still passed on.
        val dateVisibility = dates.size > 1
        binding.dateView.isVisible = dateVisibility
        if (!dateVisibility) {
            val offsetDp = binding.getRoot().getContext().getResources()
                .getDimension(R.dimen.space_8).toInt()
            setMargins(binding.rvChampResults, top = offsetDp)
        }
        binding.dateView.setDateRange(dates)
    }

    /**
     * The group decoration gets the same list as the adapter so that it sees the same positions.
     */
    fun submitItems(items: List<ResultsItem>) {
        champResultsAdapter.items = items
        decoration?.setItems(items)
    }

    /**
     * Must run before submitItems so that decoration is set by the time items arrive.
     */
    fun setupRecycler(binding: FragmentChampResultsBinding) {
        binding.rvChampResults.layoutManager = obtainLinearLayoutManager(binding.getRoot().getContext())
        binding.rvChampResults.adapter = champResultsAdapter
        addItemDecoration(binding.rvChampResults)
        binding.dateView.setScrollEnabled(true)
        syncScrollWithDates(binding.dateView, binding.rvChampResults)
    }

    fun syncScrollWithDates(dateView: ScrollableSquaredDateView, rvChampResults: RecyclerView) {
        // Sync is turned off first, so the jump's own onScrolled calls do not select the headers
        // it passes.
        dateView.setDateSelectedListener { date: Date ->
            scrollSyncEnabled = false
            scrollToDate(rvChampResults, date)
        }
        rvChampResults.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // At rest sync turns off, so layout-driven scrolls leave the selection alone;
                    // applyCurrentDate does nothing here.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrollSyncEnabled = false
                        applyCurrentDate(dateView)
                    }

                    // A user drag turns sync on; SETTLING is not handled, so a fling keeps
                    // updating the strip until IDLE.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        scrollSyncEnabled = true
                        applyCurrentDate(dateView)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                currentDate = findFirstVisibleDate(rvChampResults)
                applyCurrentDate(dateView)
            }
        })
    }

    /**
     * Does nothing while sync is off or before any date is known.
     */
    private fun applyCurrentDate(dateView: ScrollableSquaredDateView) {
        if (scrollSyncEnabled) {
            currentDate?.let(dateView::selectDate)
        }
    }

}
