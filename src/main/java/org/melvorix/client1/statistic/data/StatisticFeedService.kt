/*
 * Declares the statistic feed's HTTP API for Retrofit, plus the Gson classes its replies are read
 * into. Every call is a GET that takes the language as `lng` and returns a Single, which runs the
 * request on subscription and then emits once or fails. Every reply field is nullable and bound to
 * its JSON key by @SerializedName, so an absent or null key reads as null. Renaming a Kotlin
 * property does not change which key is read. StatisticScreenFacade turns the nulls of the game
 * statistic into defaults.
 */
package org.melvorix.client1.statistic.data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import org.melvorix.client1.statistic.data.statistic_feed.dto.TextBroadcast
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The statistic feed of one game, which the statistic tabs show. [id] is the line's game id, or
 * the feed's own id of a game the line does not know.
 */
interface StatisticFeedService {

    /**
     * Read into StatisticResponse, which StatisticScreenFacade maps to the domain model.
     */
    @GET("statisticGame/v1/game/statistic")
    fun getStatistic(@Query("id") id: String, @Query("lng") lang: String): Single<StatisticResponse>

    /**
     * The reply is a bare JSON array, read as a list of TextBroadcast.
     */
    @GET("statisticGame/v1/game/textBroadcast")
    fun getTextBroadcast(@Query("id") id: String, @Query("lng") lang: String): Single<List<TextBroadcast>>

    /**
     * A separate endpoint with its own reply shape, F1StatisticResponse: per-period results and
     * team tables.
     */
    @GET("statisticGame/v1/game/f1")
    fun getF1Statistic(@Query("id") id: String, @Query("lng") lang: String): Single<F1StatisticResponse>

    /**
     * The only call that also needs the sport id. The player id travels as text.
     */
    @GET("statisticGame/v1/player/info")
    fun getPlayerInfo(@Query("id") id: String, @Query("sportId") sportId: Long, @Query("lng") lang: String): Single<PlayerInfoResponse>

    /** The rating table comes as it is, read by its own constructor (`RatingTable(JsonObject)`). */
    @GET("statisticGame/v1/rating/stage")
    fun getRatingTableByStage(@Query("stageId") stageId: Long, @Query("lng") lang: String): Single<JsonObject>

    /**
     * Looks a rating table up by its id instead of a stage id. It also comes back as a raw
     * JsonObject.
     */
    @GET("statisticGame/v1/rating/table")
    fun getRatingTableById(@Query("id") id: String, @Query("lng") lang: String): Single<JsonObject>

    /**
     * Named tournamentId in Kotlin but sent as the `id` query parameter.
     */
    @GET("statisticGame/v1/tournament/teams")
    fun getTournamentTeams(@Query("id") tournamentId: String, @Query("lng") lang: String): Single<List<TournamentTeamResponse>>
}

/**
 * Its keys are capitalized, "Id" and "Title", unlike the other replies. Gson matches names
 * case-sensitively, so they must stay exactly so.
 */
class TournamentTeamResponse(@SerializedName("Id") val id: String?, @SerializedName("Title") val title: String?)

/**
 * The player info reply; every field is text and may be null.
 */
class PlayerInfoResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("team") val team: String?,
)

/**
 * Reply of the f1 endpoint: an id, result periods and team tables, each of which may be null.
 */
class F1StatisticResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("periods") val periods: List<Period>?,
    @SerializedName("teamStageTables") val teamStageTables: List<Table>?,
) {
    class Period(@SerializedName("title") val title: String?, @SerializedName("results") val results: List<Result>?)

    /**
     * One result line of a period. The time is kept as text and the points as a number.
     */
    class Result(
        @SerializedName("place") val place: Int?,
        @SerializedName("driver") val driver: String?,
        @SerializedName("team") val team: String?,
        @SerializedName("time") val time: String?,
        @SerializedName("points") val points: Int?,
    )

    class Table(@SerializedName("title") val title: String?, @SerializedName("rows") val rows: List<Row>?)

    /**
     * One team's row: place, team name and points, with no games count, unlike the game
     * statistic's rows.
     */
    class Row(@SerializedName("place") val place: Int?, @SerializedName("team") val team: String?, @SerializedName("points") val points: Int?)
}

/**
 * The game statistic reply. Each list may be absent, and the facade then uses an empty list.
 */
class StatisticResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("firstTeamId") val firstTeamId: String?,
    @SerializedName("periods") val periods: List<Period>?,
    @SerializedName("attitudes") val attitudes: List<Attitudes>?,
    @SerializedName("stageTables") val stageTables: List<Table>?,
    @SerializedName("playerStatistics") val playerStatistics: List<Player>?,
    @SerializedName("hasScore") val hasScore: Boolean?,
    @SerializedName("stageNets") val stageNets: List<Net>?,
) {
    /**
     * Gson reads the JSON object's keys as the map's string keys, each mapping to a list of cells.
     * The facade keeps the keys as they are.
     */
    class Net(@SerializedName("titles") val titles: List<String>?, @SerializedName("cells") val cells: Map<String, List<Cell>>?)

    /**
     * One cell of a net: two teams with their images, a score as text, and the games between them.
     */
    class Cell(
        @SerializedName("teamOne") val teamOne: String?,
        @SerializedName("teamTwo") val teamTwo: String?,
        @SerializedName("score") val score: String?,
        @SerializedName("teamOneImage") val teamOneImage: String?,
        @SerializedName("teamTwoImage") val teamTwoImage: String?,
        @SerializedName("games") val games: List<Game>?,
    )

    /**
     * A named period and the events in it.
     */
    class Period(@SerializedName("name") val name: String?, @SerializedName("events") val events: List<Event>?)

    /**
     * One event of a period; the minute arrives as text.
     */
    class Event(
        @SerializedName("teamId") val teamId: String?,
        @SerializedName("playerId") val playerId: String?,
        @SerializedName("playerName") val playerName: String?,
        @SerializedName("minute") val minute: String?,
    )

    /**
     * A group of past games sharing an integer type. The facade drops groups with a null type and
     * keys the rest by it.
     */
    class Attitudes(@SerializedName("type") val type: Int?, @SerializedName("games") val games: List<Game>?)

    /**
     * One past game: a date and score as text plus both team names. Attitude groups and net cells
     * share this shape.
     */
    class Game(
        @SerializedName("date") val date: String?,
        @SerializedName("firstTeam") val firstTeam: String?,
        @SerializedName("secondTeam") val secondTeam: String?,
        @SerializedName("score") val score: String?,
    )

    /**
     * A stage table. The date is a Long, and the facade turns an absent one into 0.
     */
    class Table(@SerializedName("title") val title: String?, @SerializedName("date") val date: Long?, @SerializedName("rows") val rows: List<Row>?)

    /**
     * One table row. The facade turns missing numbers into 0 and a missing team into an empty
     * string.
     */
    class Row(
        @SerializedName("place") val place: Int?,
        @SerializedName("team") val team: String?,
        @SerializedName("games") val games: Int?,
        @SerializedName("points") val points: Int?,
    )

    /**
     * One player's line, with place as a number and result and score as text.
     */
    class Player(
        @SerializedName("playerId") val playerId: String?,
        @SerializedName("place") val place: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("result") val result: String?,
        @SerializedName("score") val score: String?,
    )
}
