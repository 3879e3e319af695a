/*
 * Loads sports from the local source on the IO dispatcher and copies each into a SportModel that
 * keeps only its id, name and image.
 */
package org.melvorix.sportgame.impl.data.repository

import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.withContext
import org.melvorix.sportgame.impl.data.datasource.local.SportLocalDataSource
import ti1.SportModel
import wi1.SportRepository

class SportRepositoryImpl(
    private val sportLocalDataSource: SportLocalDataSource,
    private val dispatchers: CoroutineDispatchers,
) : SportRepository {

    override suspend fun getSportModelList(): List<SportModel> =
        withContext(dispatchers.io()) {
            // The mapping keeps the order and count of the local list, so an empty local list
            // gives an empty result.
            sportLocalDataSource.getSportModelList()
                .map { SportModel(id = it.id, name = it.name, image = it.image) }
        }

}
