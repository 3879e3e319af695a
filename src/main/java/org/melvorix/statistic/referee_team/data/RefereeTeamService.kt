/*
 * Retrofit API for a referee's statistics by team: one GET with the referee id, language, sport
 * and country as query parameters, answered in an ErrorCodeResponse.
 */
package org.melvorix.statistic.referee_team.data

import refereeteamresponse.RefereeTeamStatistic
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface RefereeTeamService {
    @GET("statisticGame/v1/referee/teams")
    suspend fun fetchStatistics(
        @Query("id") refereeId: String,
        @Query("lng") lng: String,
        @Query("sportId") sportId: Int,
        @Query("fcountry") countryId: Int
    ): ErrorCodeResponse<RefereeTeamStatistic, Unit>
}
