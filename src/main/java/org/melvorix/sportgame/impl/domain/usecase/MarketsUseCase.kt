/*
 * Builds a flow of market groups for a sub-game, loading them through the repository with the
 * user's country info each time the block runs.
 */
package org.melvorix.sportgame.impl.domain.usecase

import com.melvorix.onexcore.utils.flows.flow
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.await
import ni1.MarketGroup
import org.melvorix.sportgame.impl.domain.repositories.MarketsRepository

class MarketsUseCase(
    private val profileInteractor: ProfileInteractor,
    private val marketsRepository: MarketsRepository
) {

    /**
     * Live games pass 8 to the core flow builder and all others pass 30, both in seconds.
     */
    operator fun invoke(subGameId: Long, live: Boolean): Flow<List<MarketGroup>> = flow(if (live) CLOSED_INFORMATION_CHANGES_FREQUENCY else DEFAULT_INFORMATION_CHANGES_FREQUENCY, TimeUnit.SECONDS) {
        // Suspends on the Rx single; only the second and third components are used, as the
        // authorization flag and the reference id.
        val (_, isAuthorized, refId) = profileInteractor.countryInfo(live).await()
        marketsRepository.loadMarkets(subGameId, refId, isAuthorized, live)
    }

    companion object {
        private const val DEFAULT_INFORMATION_CHANGES_FREQUENCY = 30L
        private const val CLOSED_INFORMATION_CHANGES_FREQUENCY = 8L
    }
}
