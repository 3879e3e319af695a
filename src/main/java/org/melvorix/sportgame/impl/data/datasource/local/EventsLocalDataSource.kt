/*
 * Loads every stored event as a list, suspending until the DAO's RxJava 2 query finishes; the DAO
 * is resolved lazily on first call.
 */
package org.melvorix.sportgame.impl.data.datasource.local

import database.AppDatabase
import entity.EventEntity
import kotlinx.coroutines.rx2.await

internal class EventsLocalDataSource(
    dataSource: AppDatabase,
) {

    private val dao by lazy {
        dataSource.eventDao()
    }

    suspend fun getEventModelList(): List<EventEntity> = dao.all().await()
}
