/*
 * Hosts a paged transaction list with an overlaid Lottie empty view and asks for the next page
 * when the user scrolls to the end. initRecyclerView must run first, since setItems and
 * appendItems cast the recycler's adapter. The loadingMore flag blocks repeat requests. It is set
 * when a page is requested and cleared by appendItems or finishLoading, so one of these must
 * follow every update call or paging stops.
 */
package org.melvorix.feature.transactionhistory.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.melvorix.domain.transactionhistory.R
import org.melvorix.domain.transactionhistory.databinding.TransactionsHistoryListViewBinding
import org.melvorix.feature.transactionhistory.view.adapter.TransactionHistoryAdapter
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyViewState
import org.melvorix.ui_common.viewcomponents.recycler.decorators.SpacingItemDecoration

class TransactionsHistoryListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewBinding = TransactionsHistoryListViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    private var loadingMore = false

    fun initRecyclerView(update: () -> Unit, adapter: TransactionHistoryAdapter) {
        with(viewBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            val itemSpace = resources.getDimensionPixelOffset(R.dimen.space_8)
            val titleSpace = resources.getDimensionPixelOffset(R.dimen.space_4)
            addItemDecoration(
                SpacingItemDecoration(
                    titleSpace,
                    itemSpace,
                    itemSpace,
                    itemSpace,
                    itemSpace,
                    1
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls are checked. With 5 visible children, the first
                    // visible at position 15 and 20 items in total, 5 + 15 >= 20 triggers a load.
                    if (dy > 0) {
                        val manager = recyclerView.layoutManager as LinearLayoutManager
                        val visibleItemCount = manager.childCount
                        val totalItemCount = manager.itemCount
                        val pastVisibleItems = manager.findFirstVisibleItemPosition()
                        // Request the next page once the end of the list becomes visible
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0 && !loadingMore) {
                            loadingMore = true
                            update.invoke()
                        }
                    }
                }
            })
            itemAnimator = null
            this.adapter = adapter
        }
    }

    /**
     * Replaces the whole list without clearing loadingMore. It throws if initRecyclerView has not
     * attached a TransactionHistoryAdapter.
     */
    fun setItems(itemsList: List<Any>) {
        (viewBinding.recyclerView.adapter as TransactionHistoryAdapter).setItems(itemsList)
    }

    fun appendItems(data: List<Any>) {
        viewBinding.recyclerView.visibility = View.VISIBLE
        loadingMore = false
        (viewBinding.recyclerView.adapter as TransactionHistoryAdapter).let {
            val list = it.currentItemsList
            // Builds a new list from the current items followed by the new page and passes it to
            // setItems.
            it.setItems(list + data)
        }
        hideEmptyView()
    }

    /**
     * Call this when a request ends without new data, so that later scrolls can ask again.
     */
    fun finishLoading() {
        loadingMore = false
    }

    fun showEmptyState(
        lottieConfig: EmptyViewModel,
        lottieState: LottieEmptyViewState
    ) {
        // The list (its categories) stays visible behind the empty view when there is just no
        // history; an error hides it.
        viewBinding.recyclerView.visibility =
            if (lottieState == LottieEmptyViewState.NoEvents) VISIBLE else GONE
        viewBinding.lottieEmptyView.apply {
            setLottieConfig(lottieConfig)
            visibility = VISIBLE
        }
    }

    fun hideEmptyView() {
        viewBinding.lottieEmptyView.visibility = GONE
    }
}
