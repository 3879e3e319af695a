/*
 * Retrofit interface for the cyber sport backend. Each call is a suspend function returning an
 * ErrorCodeResponse that wraps games, disciplines or a leader board. The nullable filters let
 * callers narrow games by category, section, group, subgroup, country, language and status. The
 * discipline calls instead take every parameter as required.
 */
package service

import com.melvorix.onexcore.data.errors.ErrorsCode
import dto.CyberDisciplineResponse
import dto.CyberGameResponse
import leaderboard.LeaderBoardResponse
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The cyber sport section's backend: its games, disciplines and leader board. A null filter is left out. */
interface CyberGamesApi {

    /**
     * Unlike GamesByFilter, this call can also narrow the games by an optional sport id.
     */
    @GET("/CyberGames/Games")
    suspend fun getFilteredGames(
        @Query("sportId") sportId: Long?,
        @Query("category") categoryId: Int?,
        @Query("section") section: Int?,
        @Query("group") group: Int?,
        @Query("subgroup") subgroup: Int?,
        @Query("country") country: Int?,
        @Query("lng") lang: String?,
        @Query("status") status: Int?,
    ): ErrorCodeResponse<List<CyberGameResponse>, ErrorsCode>

    @GET("/CyberGames/GamesByFilter")
    suspend fun getFilteredGamesByFilter(
        @Query("category") categoryId: Int?,
        @Query("section") section: Int?,
        @Query("group") group: Int?,
        @Query("subgroup") subgroup: Int?,
        @Query("country") country: Int?,
        @Query("lng") lang: String?,
        @Query("status") status: Int?,
    ): ErrorCodeResponse<List<CyberGameResponse>, ErrorsCode>

    /**
     * Top players come back in the same game response shape as the game lists, and this call takes
     * no status filter.
     */
    @GET("/CyberGames/TopPlayers")
    suspend fun getTopPlayers(
        @Query("category") categoryId: Int?,
        @Query("section") section: Int?,
        @Query("group") group: Int?,
        @Query("subgroup") subgroup: Int?,
        @Query("country") country: Int?,
        @Query("lng") lang: String?,
    ): ErrorCodeResponse<List<CyberGameResponse>, ErrorsCode>

    /**
     * Every parameter here is non-null, so each one is always sent.
     */
    @GET("/CyberGames/Disciplines")
    suspend fun getDisciplines(
        @Query("sportId") sportId: Int,
        @Query("group") groupId: Int,
        @Query("country") countries: Int,
        @Query("lng") lang: String,
        @Query("partner") partId: Int,
    ): ErrorCodeResponse<List<CyberDisciplineResponse>, ErrorsCode>

    /**
     * This call takes the same parameters as Disciplines in a different order. Retrofit maps them
     * by name, so the order only matters to callers.
     */
    @GET("/CyberGames/Popular")
    suspend fun getPopular(
        @Query("sportId") sportId: Int,
        @Query("partner") partId: Int,
        @Query("lng") lang: String,
        @Query("country") countries: Int,
        @Query("group") groupId: Int,
    ): ErrorCodeResponse<List<CyberDisciplineResponse>, ErrorsCode>

    /**
     * The team id is required; the remaining filters are optional.
     */
    @GET("/CyberGames/GamesByTeam")
    suspend fun getGamesByTeam(
        @Query("teamId") id: Long,
        @Query("category") categoryId: Int?,
        @Query("section") section: Int?,
        @Query("group") group: Int?,
        @Query("subgroup") subgroup: Int?,
        @Query("country") country: Int?,
        @Query("lng") lang: String?,
    ): ErrorCodeResponse<List<CyberGameResponse>, ErrorsCode>

    /**
     * Both bounds are required Longs and are always sent.
     */
    @GET("/CyberGames/LeaderBoard")
    suspend fun getLeaderBoard(
        @Query("from") fromAmount: Long,
        @Query("to") toAmount: Long,
    ): ErrorCodeResponse<LeaderBoardResponse, ErrorsCode>
}
