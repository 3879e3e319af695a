package gt0

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.zip.model.zip.game.GameZip
import io.reactivex.Observable
import io.reactivex.Single
import network.ServiceGenerator
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import settings.AppSettingsManager

/** One game of the line or live feed, with its teams and sub-games, as a game's tabs show it. */
class SportGameInteractor(
    private val serviceGenerator: ServiceGenerator,
    private val appSettingsManager: AppSettingsManager,
) {

    private val service: SportGameZipService get() = serviceGenerator.getService(SportGameZipService::class)

    /** The game [gameId], or its sub-game [subGameId] when one is named and the game has it. */
    fun getGame(gameId: Long, subGameId: Long, live: Boolean): Observable<GameZip> =
        service.getGame(if (live) "LiveFeed" else "LineFeed", gameId, appSettingsManager.getLang())
            .map { response ->
                val game = response.extractValue().toGame(live)
                game.subGames.firstOrNull { subGameId != 0L && it.id == subGameId } ?: game
            }
            .toObservable()

    private fun SportGameZipResponse.toGame(live: Boolean): GameZip = GameZip(
        id = id,
        mainGameId = mainGameId,
        sportId = sportId,
        champId = champId,
        champName = champName.orEmpty(),
        isLive = live,
        title = title.orEmpty(),
        teamOneId = teamOneId,
        teamTwoId = teamTwoId,
        teamOneName = teamOne.orEmpty(),
        teamTwoName = teamTwo.orEmpty(),
        teamOneImages = teamOneImages.orEmpty(),
        teamTwoImages = teamTwoImages.orEmpty(),
        timeStart = timeStart,
        subGames = subGames.orEmpty().map { it.toGame(live) },
    )
}

interface SportGameZipService {

    @GET("/{feed}/GetGameZip")
    fun getGame(
        @Path("feed") feed: String,
        @Query("id") gameId: Long,
        @Query("lng") lang: String,
    ): Single<ErrorCodeResponse<SportGameZipResponse, ErrorsCode>>
}

class SportGameZipResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("mainGameId") val mainGameId: Long,
    @SerializedName("sportId") val sportId: Long,
    @SerializedName("champId") val champId: Long,
    @SerializedName("champName") val champName: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("teamOneId") val teamOneId: Long,
    @SerializedName("teamTwoId") val teamTwoId: Long,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("teamOneImages") val teamOneImages: List<String>?,
    @SerializedName("teamTwoImages") val teamTwoImages: List<String>?,
    @SerializedName("timeStart") val timeStart: Long,
    @SerializedName("subGames") val subGames: List<SportGameZipResponse>?,
)
