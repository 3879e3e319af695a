/*
 * Fetches a referee card from the remote player-menu source, passing the app's current language,
 * country id and time zone with the referee id. The raw response is unwrapped with extractValue
 * and then mapped to the domain RefereeCard.
 */
package org.melvorix.statistic.referee_card.data.repository

import settings.AppSettingsManager
import hr1.PlayerMenuRemoteDataSource
import ir1.toRefereeCard
import lr1.RefereeCard
import mr1.RefereeCardRepository

class RefereeCardRepositoryImpl(
    private val playerMenuRemoteDataSource: PlayerMenuRemoteDataSource,
    private val appSettingsManager: AppSettingsManager,
) : RefereeCardRepository {

    /**
     * Language, country and time zone are read from app settings on each call.
     */
    override suspend fun getRefereeCard(refereeId: String): RefereeCard {
        val refereeCardResponse =
            playerMenuRemoteDataSource.getRefereeCard(
                refereeId = refereeId,
                lang = appSettingsManager.getLang(),
                countryId = appSettingsManager.getCountryId(),
                timeZone = appSettingsManager.timeZone()
            )

        // The wrapper is unwrapped first, so the mapper only ever sees the extracted payload.
        return refereeCardResponse.extractValue().toRefereeCard()
    }
}
