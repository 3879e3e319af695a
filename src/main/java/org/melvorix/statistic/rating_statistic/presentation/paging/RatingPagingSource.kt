package org.melvorix.statistic.rating_statistic.presentation.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ratingmodel.RatingItem
import org.melvorix.statistic.rating_statistic.domain.usecase.GetRatingListUseCase
import org.melvorix.statistic.rating_statistic.domain.usecase.GetSelectorsUseCase

class RatingPagingSource(
    private val getRatingListUseCase: GetRatingListUseCase,
    private val categoryId: Long,
    private val getSelectorsUseCase: GetSelectorsUseCase
) : PagingSource<Int, RatingItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RatingItem> {
        return try {
            // A null key means the initial load, which starts at offset 0.
            val page = params.key ?: 0
            val offset = if (params is LoadParams.Prepend) maxOf(0, page - params.loadSize) else page
            val loadSize = if (params is LoadParams.Prepend) page - offset else params.loadSize
            // Selectors are read again on every load, so each page uses the current selection.
            val selectors = getSelectorsUseCase()
            val result =
                getRatingListUseCase(categoryId, selectors, offset, loadSize)
            // The key is an item offset, not a page index: a prepend loads the items ending at its
            // key, so a page at 40 with loadSize 20 has prevKey 40 and nextKey 60. An empty result
            // ends appending; offset 0 has no previous page.
            LoadResult.Page(
                data = result.items,
                prevKey = if (offset > 0)
                    offset
                else
                    null,
                nextKey = if (result.items.isNotEmpty())
                    offset + loadSize
                else
                    null
            )
        } catch (error: Throwable) {
            // Any failure is returned as an error result rather than thrown.
            LoadResult.Error(error)
        }
    }

    // Derives the refresh key from the page closest to the anchor position.
    fun anchorToKey(state: PagingState<Int, RatingItem>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { it.prevKey ?: 0 }
        }

    override fun getRefreshKey(state: PagingState<Int, RatingItem>): Int? {
        return anchorToKey(state)
    }
}
