/*
 * Remote and local sources of a CS:GO match's statistics. The remote source fetches the API on
 * every call and passes game, reference, country and language to one of four endpoints; the live
 * endpoint also takes a group. It returns the server's error-code wrapper as it is. The local
 * source keeps the last whole statistic in memory and hands out its composition, last games or
 * live part. Before anything is saved, it hands out each part's EMPTY value instead.
 */
package org.melvorix.cyber.game.csgo.impl.data.source

import bk0.CyberCsGoLastGames
import bk0.CyberCsGoPlayerComposition
import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.errors.ErrorsCode
import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query
import zj0.CyberCsGoLiveStatistic
import zj0.CyberCsGoStatistic

/**
 * Each endpoint is a suspending GET, and each answer is wrapped in ErrorCodeResponse with
 * ErrorsCode as its error type; only the live statistic takes a group.
 */
interface CyberCsGoApi {

    @GET("/CyberGames/CsGo/Composition")
    suspend fun getComposition(
        @Query("gameId") gameId: Long, @Query("ref") refId: Int, @Query("country") countryId: Int, @Query("lng") lang: String,
    ): ErrorCodeResponse<CsGoCompositionResponse, ErrorsCode>

    @GET("/CyberGames/CsGo/MapsPicks")
    suspend fun getMapsPicks(
        @Query("gameId") gameId: Long, @Query("ref") refId: Int, @Query("country") countryId: Int, @Query("lng") lang: String,
    ): ErrorCodeResponse<List<CsGoMapPickResponse>, ErrorsCode>

    @GET("/CyberGames/CsGo/LastGames")
    suspend fun getLastGames(
        @Query("gameId") gameId: Long, @Query("ref") refId: Int, @Query("country") countryId: Int, @Query("lng") lang: String,
    ): ErrorCodeResponse<List<CsGoLastGameResponse>, ErrorsCode>

    @GET("/CyberGames/CsGo/LiveStatistic")
    suspend fun getLiveStatistic(
        @Query("gameId") gameId: Long, @Query("ref") refId: Int, @Query("group") groupId: Int,
        @Query("country") countryId: Int, @Query("lng") lang: String,
    ): ErrorCodeResponse<CsGoLiveStatisticResponse, ErrorsCode>
}

/**
 * Every field is nullable, because Gson leaves a key that is absent from the JSON as null
 * regardless of the Kotlin type.
 */
class CsGoPlayerResponse(@SerializedName("name") val name: String?, @SerializedName("image") val image: String?)

class CsGoCompositionResponse(
    @SerializedName("firstTeam") val firstTeam: List<CsGoPlayerResponse>?,
    @SerializedName("secondTeam") val secondTeam: List<CsGoPlayerResponse>?,
)

class CsGoMapPickResponse(
    @SerializedName("map") val map: String?,
    @SerializedName("team") val team: String?,
    @SerializedName("picked") val picked: Boolean?,
    @SerializedName("image") val image: String?,
)

class CsGoLastGameResponse(
    @SerializedName("map") val map: String?,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("scoreOne") val scoreOne: Int?,
    @SerializedName("scoreTwo") val scoreTwo: Int?,
)

class CsGoLiveStatisticResponse(
    @SerializedName("map") val map: String?,
    @SerializedName("scoreOne") val scoreOne: Int?,
    @SerializedName("scoreTwo") val scoreTwo: Int?,
    @SerializedName("roundWinners") val roundWinners: List<Int>?,
)

class CyberCsGoRemoteDataSource(serviceGenerator: ServiceGenerator) {

    /**
     * This is a lambda rather than a value, so getService is called again for every request
     * instead of once at construction.
     */
    private val api = { serviceGenerator.getService(CyberCsGoApi::class) }

    suspend fun getComposition(gameId: Long, refId: Int, countryId: Int, lang: String) =
        api().getComposition(gameId, refId, countryId, lang)

    suspend fun getMapsPicks(gameId: Long, refId: Int, countryId: Int, lang: String) =
        api().getMapsPicks(gameId, refId, countryId, lang)

    suspend fun getLastGames(gameId: Long, refId: Int, countryId: Int, lang: String) =
        api().getLastGames(gameId, refId, countryId, lang)

    suspend fun getLiveStatistic(gameId: Long, refId: Int, groupId: Int, countryId: Int, lang: String) =
        api().getLiveStatistic(gameId, refId, groupId, countryId, lang)
}

/** The last statistic shown, whose parts stand in for a request that fails. */
class CyberCsGoStatisticsLocalDataSource {

    /**
     * Volatile, so a save on one thread is seen by reads on other threads; each getter reads the
     * field only once, so the part it returns comes from a single saved statistic.
     */
    @Volatile
    private var statistic: CyberCsGoStatistic? = null

    fun saveStatistic(statistic: CyberCsGoStatistic) {
        this.statistic = statistic
    }

    fun getStatistic(): CyberCsGoStatistic? = statistic

    /**
     * Before any saveStatistic call, this returns CyberCsGoPlayerComposition.EMPTY rather than
     * null; the two getters below behave the same way.
     */
    fun getCompositionPlayers(): CyberCsGoPlayerComposition = statistic?.composition ?: CyberCsGoPlayerComposition.EMPTY

    fun getLastGames(): CyberCsGoLastGames = statistic?.lastGames ?: CyberCsGoLastGames.EMPTY

    fun getLiveStatistic(): CyberCsGoLiveStatistic = statistic?.liveStatistic ?: CyberCsGoLiveStatistic.EMPTY
}
