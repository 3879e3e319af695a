package org.melvorix.sportgame.impl.domain.repositories

import kotlinx.coroutines.flow.Flow
import ni1.TrackedMarket

/** The user's market settings of the game screen, kept on the device. */
interface MarketsFilterRepository {

    fun observeFilters(): Flow<List<TrackedMarket>>

    fun getFilters(): List<TrackedMarket>

    suspend fun saveFilters(filters: List<TrackedMarket>)

    suspend fun deleteFilter(marketGroupId: Long)

    suspend fun clear()
}
