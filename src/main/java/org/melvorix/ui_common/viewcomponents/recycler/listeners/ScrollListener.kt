package org.melvorix.ui_common.viewcomponents.recycler.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page ([onLoadMore]) when the list is scrolled down to its last [threshold]
 * rows, once per page, until [setAllItemsLoaded] says there is none left.
 */
class ScrollListener(
    private val threshold: Int = 3,
    private val onLoadMore: () -> Unit,
) : RecyclerView.OnScrollListener() {

    private var allLoaded = false
    private var requestedAt = -1

    fun setAllItemsLoaded(loaded: Boolean) {
        allLoaded = loaded
        if (!loaded) requestedAt = -1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (allLoaded || dy <= 0) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = manager.itemCount
        if (manager.findLastVisibleItemPosition() >= count - threshold && requestedAt != count) {
            requestedAt = count
            onLoadMore()
        }
    }
}
