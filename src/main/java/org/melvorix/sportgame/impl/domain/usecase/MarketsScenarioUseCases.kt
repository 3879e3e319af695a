package org.melvorix.sportgame.impl.domain.usecase

import couponproviders.CouponProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import ni1.CouponBet
import ni1.MarketGroup
import org.melvorix.sportgame.impl.domain.repositories.MarketsRepository
import st0.CacheTrackInteractor
import st0.TrackedBetInfo

/** The game's market groups, again after each load of them. */
class ObserveMarketsUseCase(private val marketsRepository: MarketsRepository) {
    operator fun invoke(subGameId: Long): Flow<List<MarketGroup>> = marketsRepository.markets(subGameId)
}

/** The coupon's bets, again after each change: the markets mark them. The coupon keeps no player. */
class GetAddedToCouponUseCase(private val couponProvider: CouponProvider) {
    fun flow(): Flow<List<CouponBet>> = couponProvider.observeEvents().asFlow().map { events ->
        events.map { CouponBet(it.gameId, it.eventId, 0L, it.param.toFloat().toString()) }
    }
}

/** The bets the user tracks, again after each change: the markets show them an eye. */
class GetTrackedEventsUseCase(private val cacheTrackInteractor: CacheTrackInteractor) {
    fun flow(): Flow<List<CouponBet>> = cacheTrackInteractor.observeTrack().asFlow().map { tracked ->
        tracked.filterIsInstance<TrackedBetInfo>().map { CouponBet(it.gameId, it.betId, it.playerId, it.param.toFloat().toString()) }
    }
}
