/*
 * Loads the popular games for an account and suspends until they arrive.
 */
package org.melvorix.casino.gifts.usecases

import aggregator.AggregatorCasinoInteractor
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

class GetPopularGamesScenario(private val aggregatorCasinoInteractor: AggregatorCasinoInteractor) {
    
    suspend operator fun invoke(accountId: Long): List<AggregatorGameWrapper> {
        // Single.fromObservable expects exactly one emission: it fails if the observable completes
        // empty or emits more than one list.
        return Single.fromObservable(
            aggregatorCasinoInteractor.getPopularGames(
                test = false,
                accountId = accountId
            )
        ).await()
    }
}
