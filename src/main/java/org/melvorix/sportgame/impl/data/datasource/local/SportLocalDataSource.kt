package org.melvorix.sportgame.impl.data.datasource.local

import database.AppDatabase
import kotlinx.coroutines.rx2.await
import model.SportModel

class SportLocalDataSource(dataSource: AppDatabase) {
    /**
     * The DAO is taken from the database only on first use.
     */
    private val dao by lazy { dataSource.sportDao() }

    suspend fun getSportModelList(): List<SportModel> = dao.all().await()
}
