/*
 * Builds RatingPagingSource on the app's real repository, fed one stubbed rating answer, and loads
 * pages directly with runBlocking. The main screen is launched first; a repository is then built
 * from the app's service generator and settings and shared by both use cases. The checks cover how
 * scores map to status and the page keys of refresh loads with and without an offset. They also
 * cover the refresh key taken from a paging state and the heading read back from the same
 * repository after a load.
 */
package org.melvorix.statistic.rating_statistic

import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.statistic.rating_statistic.data.datasource.RatingStatisticLocalDataSource
import org.melvorix.statistic.rating_statistic.data.datasource.RatingStatisticRemoteDataSource
import org.melvorix.statistic.rating_statistic.data.repository.RatingStatisticRepositoryImpl
import org.melvorix.statistic.rating_statistic.domain.model.RatingScoreStatus
import org.melvorix.statistic.rating_statistic.domain.usecase.GetRatingListUseCase
import org.melvorix.statistic.rating_statistic.domain.usecase.GetSelectorsUseCase
import org.melvorix.statistic.rating_statistic.presentation.paging.RatingPagingSource
import org.robolectric.RobolectricTestRunner
import ratingmodel.RatingItem
import zq1.RatingModelMapper

/**
 * The rating's pages, on the app's own repository and the server stand-in (the rating's screen
 * and view models are not in this checkout): a page's rows with the way each score went, the
 * next page's offset, and the heading kept from the first answer.
 */
@RunWith(RobolectricTestRunner::class)
class RatingPagingSourceTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun aPageShowsItsRowsAndLeadsToTheNext() {
        backend.json(
            "statisticGame/v1/rating",
            """{"Success": true, "Value": {"title": "World ranking", "subtitle": "Men", "scoreVisible": true,
               "items": [{"place": 1, "title": "Lions", "score": "1820", "scoreDiff": 12},
                         {"place": 2, "title": "Bears", "score": "1790", "scoreDiff": -3}]}}"""
        )
        // The main screen is launched before the app's dependencies are read to build the
        // repository.
        launchMainScreen(backend).get()
        val dependencies = (backend.context as App).dependencies
        val repository = RatingStatisticRepositoryImpl(
            RatingStatisticRemoteDataSource(dependencies.serviceGenerator()), RatingStatisticLocalDataSource(),
            dependencies.appSettingsManager(), RatingModelMapper(), CoroutineDispatchers()
        )
        val source = RatingPagingSource(GetRatingListUseCase(repository), 7L, GetSelectorsUseCase(repository))

        val page = runBlocking {
            // A refresh with no key and a load size of 20 should give no previous key and 20 as
            // the next key, that is 0 + 20.
            source.load(PagingSource.LoadParams.Refresh(null, 20, false))
        } as LoadResult.Page<Int, RatingItem>

        // scoreDiff 12 maps to UP and -3 maps to DOWN.
        assertEquals(
            listOf("Lions" to RatingScoreStatus.UP, "Bears" to RatingScoreStatus.DOWN),
            page.data.map { it.title to it.scoreStatus }
        )
        assertEquals(null to 20, page.prevKey to page.nextKey)
        // The heading is read back from the repository, which keeps "World ranking" from the page
        // answer.
        assertEquals("World ranking", runBlocking { repository.getHeaderData() }.title)

        // Loads one page of size 60 from offset 0; a state anchored at position 0 over that page
        // should restart at key 0.
        val first = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 60, false)) } as LoadResult.Page<Int, RatingItem>
        assertEquals(0, source.getRefreshKey(PagingState(listOf(first), 0, PagingConfig(20), 0)))
        // A refresh at offset 40 with size 60 gives 40 as the previous key and 100 as the next,
        // which is 40 + 60.
        val restarted = runBlocking { source.load(PagingSource.LoadParams.Refresh(40, 60, false)) } as LoadResult.Page<Int, RatingItem>
        assertEquals(40 to 100, restarted.prevKey to restarted.nextKey)
    }
}
