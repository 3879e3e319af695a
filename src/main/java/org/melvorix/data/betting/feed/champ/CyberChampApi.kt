/*
 * Requests a championship's finished games with a GET to `/CyberGames/ChampResults`, passing
 * `champId` as a query parameter. `toCyberChampResult` turns each response row, where every field
 * may be null, into a `CyberChampResult`.
 */
package org.melvorix.data.betting.feed.champ

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.errors.ErrorsCode
import cyberchampmodels.CyberChampResult
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CyberChampApi {

    @GET("/CyberGames/ChampResults")
    suspend fun getChampResults(@Query("champId") champId: Long): ErrorCodeResponse<CyberChampResultsResponse, ErrorsCode>
}

/** The finished games of a cyber championship. */
class CyberChampResultsResponse(
    @SerializedName("results") private val results: List<CyberChampResultResponse>?,
) {
    /**
     * Null when the response has no `results` field, so callers must handle null as well as an
     * empty list.
     */
    fun getResults(): List<CyberChampResultResponse>? = results
}

class CyberChampResultResponse(
    @SerializedName("gameId") val gameId: Long?,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("score") val score: String?,
    @SerializedName("dateStart") val dateStart: Long?,
)

/**
 * A missing `gameId` or `dateStart` becomes 0 and a missing text becomes empty. For example, a row
 * with only a score of "2:1" maps to id 0, empty team names, "2:1" and start 0.
 */
fun toCyberChampResult(response: CyberChampResultResponse): CyberChampResult = CyberChampResult(
    gameId = response.gameId ?: 0L,
    teamOne = response.teamOne.orEmpty(),
    teamTwo = response.teamTwo.orEmpty(),
    score = response.score.orEmpty(),
    dateStart = response.dateStart ?: 0L,
)
