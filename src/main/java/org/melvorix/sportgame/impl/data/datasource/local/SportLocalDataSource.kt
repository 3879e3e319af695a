package org.melvorix.sportgame.impl.data.datasource.local

import dictionaries.DictionariesRepository
import kotlinx.coroutines.rx2.await
import sport.Sport as SportModel

class SportLocalDataSource(dataSource: DictionariesRepository) {
    /**
     * The sports dictionary the app loads at its start; asked of the server if it is not loaded yet.
     */
    private val dao by lazy { dataSource }

    suspend fun getSportModelList(): List<SportModel> = dao.getSports().await()
}
