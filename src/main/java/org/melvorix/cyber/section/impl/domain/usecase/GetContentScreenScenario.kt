package org.melvorix.cyber.section.impl.domain.usecase

import domain.CyberGamesPopularRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.CyberGamesContent
import org.melvorix.analytics.domain.AnalyticsEventModel
import pages.CyberGamesPageType
import settings.AppSettingsManager

/**
 * The cyber section page's content: the popular disciplines when the page is filtered, else all
 * of them, for the app's country. The server answers the same disciplines on every page and entry
 * point, so [page] and [entryPointType] choose nothing; [scope] is where the caller collects.
 */
class GetContentScreenScenario(
    private val repository: CyberGamesPopularRepository,
    private val appSettingsManager: AppSettingsManager,
) {

    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        scope: CoroutineScope,
        page: CyberGamesPageType,
        isFiltered: Boolean,
        entryPointType: AnalyticsEventModel.EntryPointType,
    ): Flow<CyberGamesContent> = flow {
        val countryId = appSettingsManager.getCountryId()
        val disciplines =
            if (isFiltered) {
                repository.getCyberSportPopular(CYBER_SPORT_ID, countryId)
            } else {
                repository.getCyberSportAllDisciplines(CYBER_SPORT_ID, countryId)
            }
        emit(CyberGamesContent(disciplines))
    }

    private companion object {
        /** The server's sport that holds the cyber disciplines. */
        const val CYBER_SPORT_ID = 40
    }
}
