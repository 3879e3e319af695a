/*
 * Maps the stored market-group filters to and from the domain TrackedMarket, both as a one-time
 * read and as a flow that emits on each change. Writes, deletes and clearing are passed straight
 * to the local data source.
 */
package org.melvorix.sportgame.impl.data.repository

import entity.MarketsFilterEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ni1.TrackedMarket
import org.melvorix.sportgame.impl.data.datasource.local.MarketsFilterLocalDataSource
import org.melvorix.sportgame.impl.domain.repositories.MarketsFilterRepository

class MarketsFilterRepositoryImpl(
    private val marketsFilterLocalDataSource: MarketsFilterLocalDataSource
) : MarketsFilterRepository {

    /**
     * Each emission of the stored list is mapped whole.
     */
    override fun observeFilters(): Flow<List<TrackedMarket>> =
        marketsFilterLocalDataSource.observeMarkets().map { list -> list.map { it.toDomain() } }

    override fun getFilters(): List<TrackedMarket> =
        marketsFilterLocalDataSource.getMarkets().map { it.toDomain() }

    override suspend fun saveFilters(filters: List<TrackedMarket>) {
        // The filters are converted one by one before being inserted.
        marketsFilterLocalDataSource.insertMarkets(filters.map { it.toEntity() })
    }

    override suspend fun deleteFilter(marketGroupId: Long) {
        marketsFilterLocalDataSource.deleteMarket(marketGroupId)
    }

    override suspend fun clear() {
        marketsFilterLocalDataSource.clearFilters()
    }

    /**
     * marketId becomes marketGroupId, and the stored hidden flag becomes tracked.
     */
    private fun MarketsFilterEntity.toDomain() =
        TrackedMarket(marketGroupId = marketId, position = position, pinned = pinned, tracked = hidden)

    /**
     * The reverse mapping: tracked is stored as hidden.
     */
    private fun TrackedMarket.toEntity() =
        MarketsFilterEntity(marketId = marketGroupId, position = position, pinned = pinned, hidden = tracked)
}
