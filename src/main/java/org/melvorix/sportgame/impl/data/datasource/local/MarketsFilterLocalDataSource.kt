/*
 * Wraps the markets filter DAO so callers can add, remove, clear and read filter entries, with the
 * DAO resolved lazily from the database.
 */
package org.melvorix.sportgame.impl.data.datasource.local

import database.AppDatabase
import entity.MarketsFilterEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.await

class MarketsFilterLocalDataSource(
    dataSource: AppDatabase
) {

    private val dao by lazy {
        dataSource.marketsFilterDao()
    }

    suspend fun deleteMarket(marketId: Long) {
        dao.deleteById(marketId)
    }

    suspend fun deleteAllMarkets() {
        dao.deleteAll()
    }

    fun observeMarkets(): Flow<List<MarketsFilterEntity>> =
        dao.observeAll()

    /**
     * This call does not suspend, so the query runs on the calling thread.
     */
    fun getMarkets(): List<MarketsFilterEntity> =
        dao.getAll()

    /**
     * await subscribes to the DAO's Rx result and suspends until the write finishes or its error
     * is rethrown.
     */
    suspend fun insertMarket(marketsFilterModel: MarketsFilterEntity) {
        dao.insert(marketsFilterModel).await()
    }

    suspend fun insertMarkets(marketsFilterModelList: List<MarketsFilterEntity>) {
        dao.insertAll(marketsFilterModelList).await()
    }

    suspend fun clearFilters() {
        dao.clear()
    }
}
