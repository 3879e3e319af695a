/*
 * Polls a synthetic game from the server and turns each answer into the domain model. observeGame
 * asks at once and then every ten seconds. Each tick replaces any request still running, so an
 * older answer is never delivered after a newer one. Every field missing from the answer becomes
 * zero, false or an empty string, so a partly filled response still yields a complete model.
 */
package org.melvorix.cyber.game.synthetics.impl.data

import com.google.gson.annotations.SerializedName
import com.melvorix.onexcore.data.errors.ErrorsCode
import gamemodel.GameModel
import gamemodel.GamePeriodModel
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import network.ServiceGenerator
import org.melvorix.cyber.game.synthetics.impl.domain.SyntheticsGameModel
import responsemodels.ErrorCodeResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A single GET that takes the game id and the live flag as query parameters.
 */
interface SyntheticsGameService {

    @GET("/CyberGames/Synthetics/Game")
    fun getGame(@Query("gameId") gameId: Long, @Query("live") live: Boolean): Single<ErrorCodeResponse<SyntheticsGameResponse, ErrorsCode>>
}

class SyntheticsGameResponse(
    @SerializedName("id") val id: Long?,
    @SerializedName("sportId") val sportId: Long?,
    @SerializedName("champName") val champName: String?,
    @SerializedName("score") val score: String?,
    @SerializedName("period") val period: String?,
    @SerializedName("timeStart") val timeStart: Long?,
    @SerializedName("teamOneId") val teamOneId: Long?,
    @SerializedName("teamOne") val teamOne: String?,
    @SerializedName("teamOneImage") val teamOneImage: String?,
    @SerializedName("teamTwoId") val teamTwoId: Long?,
    @SerializedName("teamTwo") val teamTwo: String?,
    @SerializedName("teamTwoImage") val teamTwoImage: String?,
    @SerializedName("timerEnabled") val timerEnabled: Boolean?,
    @SerializedName("extraInfo") val extraInfo: String?,
    @SerializedName("periods") val periods: List<Period>?,
) {
    class Period(@SerializedName("name") val name: String?, @SerializedName("score") val score: String?)
}

/** A synthetic game, asked again every [UPDATE_SECONDS] while it is watched. */
class SyntheticsGameRepository(private val serviceGenerator: ServiceGenerator) {

    /**
     * Ticks come at 0, 10, 20 seconds and so on. switchMapSingle drops a request still pending
     * when the next tick arrives. An error from a request or from extractValue ends the stream,
     * since no retry is set up here.
     */
    fun observeGame(gameId: Long, live: Boolean): Observable<SyntheticsGameModel> =
        Observable.interval(0, UPDATE_SECONDS, TimeUnit.SECONDS)
            .switchMapSingle { serviceGenerator.getService(SyntheticsGameService::class).getGame(gameId, live) }
            .map { it.extractValue().toModel(live) }

    /**
     * isLive is taken from the caller's flag, not from the response. Missing periods give an empty
     * list, and a period with a null name or score gets an empty string for it.
     */
    private fun SyntheticsGameResponse.toModel(live: Boolean) = SyntheticsGameModel(
        game = GameModel(
            id = id ?: 0L,
            sportId = sportId ?: 0L,
            champName = champName.orEmpty(),
            isLive = live,
            scoreText = score.orEmpty(),
            periodText = period.orEmpty(),
            timeStart = timeStart ?: 0L,
            firstTeamId = teamOneId ?: 0L,
            firstTeamName = teamOne.orEmpty(),
            firstTeamImage = teamOneImage.orEmpty(),
            secondTeamId = teamTwoId ?: 0L,
            secondTeamName = teamTwo.orEmpty(),
            secondTeamImage = teamTwoImage.orEmpty(),
            periods = periods.orEmpty().map { GamePeriodModel(it.name.orEmpty(), it.score.orEmpty()) },
        ),
        isTimerEnabled = timerEnabled ?: false,
        extraInfo = extraInfo.orEmpty(),
    )

    private companion object {
        // The poll period in seconds, used only by observeGame; a value of 0 would make the
        // interval fire without a pause.
        const val UPDATE_SECONDS = 10L
    }
}
