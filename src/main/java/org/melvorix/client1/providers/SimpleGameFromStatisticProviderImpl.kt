/*
 * Adapts the statistic interactor's Rx call to a suspend function that returns one SimpleGame for
 * a game id, sport id and live flag.
 */
package org.melvorix.client1.providers

import com.melvorix.zip.model.statistic_feed.SimpleGame
import statistic.StatisticInteractor
import kotlinx.coroutines.rx2.await
import statisticprovider.SimpleGameFromStatisticProvider

class SimpleGameFromStatisticProviderImpl(
    private val statisticInteractor: StatisticInteractor
) : SimpleGameFromStatisticProvider {

    override suspend fun getSimpleGameFromStatistic(
        gameId: Long,
        sportId: Long,
        live: Boolean
    ): SimpleGame {
        // requestLive is always true, and the caller's live flag is passed as the fourth
        // positional argument. await suspends until the Rx source yields a value and rethrows its
        // error.
        return statisticInteractor.getSimpleGame(
            gameId = gameId,
            subSportId = sportId,
            requestLive = true,
            live
        ).await()
    }
}
