/*
 * Fetches paged rating lists from a remote source and keeps selector choices and one saved rating
 * response in a local source. getRatingData builds its request from app settings plus each
 * selector type's default option, maps the reply, and stores it locally when no response is saved
 * yet. getHeaderData and getScoreVisibilityFlag read only that saved response, so they return
 * empty or false until getRatingData has stored one.
 */
package org.melvorix.statistic.rating_statistic.data.repository

import settings.AppSettingsManager
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.withContext
import org.melvorix.statistic.rating_statistic.data.datasource.RatingStatisticLocalDataSource
import org.melvorix.statistic.rating_statistic.data.datasource.RatingStatisticRemoteDataSource
import org.melvorix.statistic.rating_statistic.domain.model.SelectorTypeModel
import ratingmodel.RatingHeaderResult
import ratingmodel.RatingListResult
import ratingmodel.SelectorsResult
import ratingrepository.RatingStatisticRepository
import zq1.RatingModelMapper

class RatingStatisticRepositoryImpl(
    private val remoteDataSource: RatingStatisticRemoteDataSource,
    private val localDataSource: RatingStatisticLocalDataSource,
    private val appSettingsManager: AppSettingsManager,
    private val ratingModelMapper: RatingModelMapper,
    private val dispatchers: CoroutineDispatchers
) : RatingStatisticRepository {

    override suspend fun saveSelector(selector: SelectorsResult) {
        localDataSource.putSelectorsModel(selector)
    }

    /**
     * Runs on the IO dispatcher; limit and skip go to the remote call unchanged, so paging is left
     * to the caller.
     */
    override suspend fun getRatingData(
        gameId: Long,
        selector: SelectorsResult,
        limit: Int,
        skip: Int
    ): RatingListResult = withContext(dispatchers.io()) {
        // Language, time zone and country are read from app settings on every call, not from the
        // selector.
        val lang = appSettingsManager.getLang()
        val timeZone = appSettingsManager.timeZone()
        val country = appSettingsManager.getCountryId()
        // For each selector type the first option marked as default is sent, or an empty value
        val group =
            selector.selectors[SelectorTypeModel.GROUP_SELECTOR]?.firstOrNull { it.default }?.selectorValue
                .orEmpty()
        val season =
            selector.selectors[SelectorTypeModel.SEASON_SELECTOR]?.firstOrNull { it.default }?.selectorValue
                .orEmpty()
        val date =
            selector.selectors[SelectorTypeModel.DATE_SELECTOR]?.firstOrNull { it.default }?.selectorValue
                .orEmpty()
        val discipline =
            selector.selectors[SelectorTypeModel.DISCIPLINE_SELECTOR]?.firstOrNull { it.default }?.selectorValue
                .orEmpty()
        val ageSelector =
            selector.selectors[SelectorTypeModel.AGE_SELECTOR]?.firstOrNull { it.default }?.selectorValue
                .orEmpty()
        val tournamentTypeSelector =
            selector.selectors[SelectorTypeModel.TOURNAMENT_TYPE_SELECTOR]?.firstOrNull { it.default }?.selectorValue
                .orEmpty()
        // Arguments are positional and several are strings, so their order must match the remote
        // method's parameters; a swap would still compile.
        val data = remoteDataSource.getRatingData(
            gameId,
            lang,
            timeZone,
            country,
            group,
            season,
            date,
            discipline,
            ageSelector,
            tournamentTypeSelector,
            limit,
            skip
        ).extractValue()
        // apply returns the mapped result itself, and it is stored only while no response is
        // saved, so later pages or selector changes leave the saved header and score flag
        // unchanged.
        return@withContext ratingModelMapper.map(data).apply {
            if (!localDataSource.hasSavedRatingResponse()) {
                localDataSource.putRatingData(this)
            }
        }
    }

    override suspend fun getHeaderData(): RatingHeaderResult {
        // Before any response is saved, an empty header is returned rather than null.
        val data = localDataSource.getSavedRatingResponse() ?: return RatingHeaderResult.empty()
        return RatingHeaderResult(data.title, data.subtitle)
    }

    override suspend fun clearData() {
        localDataSource.clear()
    }

    /**
     * Reports the selectors-loaded flag, not whether a rating response is cached.
     */
    override fun hasLocalData(): Boolean {
        return localDataSource.isSelectorsLoaded()
    }

    override suspend fun getSelector(): SelectorsResult {
        return localDataSource.getSelectorsModel()
    }

    override suspend fun getScoreVisibilityFlag(): Boolean {
        return localDataSource.getSavedRatingResponse()?.scoreVisible ?: false
    }

    /**
     * Only resets the selectors-loaded flag, whereas clearData calls clear on the local source.
     */
    override fun clearLocalData() {
        localDataSource.resetSelectorsLoaded()
    }
}
