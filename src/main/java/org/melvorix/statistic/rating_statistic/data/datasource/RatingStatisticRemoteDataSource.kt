/*
 * Passes a rating request straight to RatingStatisticService.getRating, with the arguments in the
 * same order, and gets the service again on every call. limit and skip set the page's size and
 * where it starts.
 */
package org.melvorix.statistic.rating_statistic.data.datasource

import network.ServiceGenerator
import ratingapi.RatingStatisticService

class RatingStatisticRemoteDataSource(private val serviceGenerator: ServiceGenerator) {

    suspend fun getRatingData(
        gameId: Long,
        lang: String,
        timeZone: Int,
        countryId: Int,
        group: String,
        season: String,
        date: String,
        discipline: String,
        age: String,
        tournamentType: String,
        limit: Int,
        skip: Int,
    ) = serviceGenerator.getService(RatingStatisticService::class).getRating(
        gameId, lang, timeZone, countryId, group, season, date, discipline, age, tournamentType, limit, skip
    )
}
