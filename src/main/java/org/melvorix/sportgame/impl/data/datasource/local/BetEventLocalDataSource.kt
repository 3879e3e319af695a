/*
 * Exposes the stored bet events as a coroutine Flow by converting the DAO's RxJava 2 stream with
 * asFlow.
 */
package org.melvorix.sportgame.impl.data.datasource.local

import database.AppDatabase
import entity.BetEventEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

internal class BetEventLocalDataSource(
    dataSource: AppDatabase,
) {

    /**
     * The DAO is fetched from the database on first use only.
     */
    private val dao by lazy {
        dataSource.betEventDao()
    }

    fun observeBetEvents(): Flow<List<BetEventEntity>> {
        return dao.observeAll().asFlow()
    }
}
