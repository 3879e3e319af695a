/*
 * Provides popular and full discipline lists for a sport and country. Each call reads the ref id,
 * language and group id from AppSettingsManager, so settings changes apply to the next request.
 * Both results pass through the same PopularImagesGamesMapper.
 */
package org.melvorix.cyber.section.impl.data.repository

import domain.CyberGamesPopularRepository
import entity.DisciplineModel
import mapper.PopularImagesGamesMapper
import org.melvorix.cyber.section.impl.data.datasource.CyberGamesRemoteDataSource
import settings.AppSettingsManager

class CyberGamesPopularRepositoryImpl(
    private val remoteDataSource: CyberGamesRemoteDataSource,
    private val popularImagesGamesMapper: PopularImagesGamesMapper,
    private val appSettingsManager: AppSettingsManager
): CyberGamesPopularRepository {

    /**
     * sportName is an Int and is passed as the data source's sportId. Named arguments keep each
     * setting tied to its parameter.
     */
    override suspend fun getCyberSportPopular(sportName: Int, countryId: Int): List<DisciplineModel> {
        return popularImagesGamesMapper.map(
            remoteDataSource.getPopular(
                sportName,
                partId = appSettingsManager.getRefId(),
                lang = appSettingsManager.getLang(),
                countries = countryId,
                groupId = appSettingsManager.getGroupId()
            )
        )
    }

    /**
     * Builds the request the same way as getCyberSportPopular but uses getDisciplines, whose
     * internal argument reordering does not affect this call because the arguments are named.
     */
    override suspend fun getCyberSportAllDisciplines(sportName: Int, countryId: Int): List<DisciplineModel> {
        return popularImagesGamesMapper.map(
            remoteDataSource.getDisciplines(
                sportName,
                partId = appSettingsManager.getRefId(),
                lang = appSettingsManager.getLang(),
                countries = countryId,
                groupId = appSettingsManager.getGroupId()
            )
        )
    }
}
