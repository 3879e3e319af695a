/*
 * Retrofit API for a referee's tournaments: one GET with the referee id, language, country and
 * sport as query parameters, answered in an ErrorCodeResponse.
 */
package org.melvorix.statistic.referee_tour.data

import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query
import tourresponses.RefereeTourResponse

internal interface RefereeTourService {
    @GET("statisticGame/v1/referee/tournaments")
    suspend fun getRefereeTours(
        @Query("id") refereeId: String,
        @Query("lng") lang: String,
        @Query("fcountry") countryId: Int,
        @Query("sportId") sportId: Int
    ): ErrorCodeResponse<RefereeTourResponse, Unit>
}
