/*
 * Reads event groups from the database by suspending on the DAO's RxJava 2 results with await.
 */
package org.melvorix.sportgame.impl.data.datasource.local

import dataaccess.EventGroupDao
import database.AppDatabase
import entity.EventGroupEntity
import kotlinx.coroutines.rx2.await

internal class EventsGroupLocalDataSource(
    dataSource: AppDatabase,
) {
    private val dao: EventGroupDao by lazy {
        dataSource.eventGroupDao()
    }

    /**
     * await resumes with the emitted group or rethrows the stream's error to the caller.
     */
    suspend fun getEventGroup(groupId: Long): EventGroupEntity = dao.getById(groupId).await()

    suspend fun getEventModelList(): List<EventGroupEntity> = dao.all().await()
}
