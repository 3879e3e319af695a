/*
 * Turns the feed of one game into a stream of screen actions for a game screen. invoke reads the
 * user id once, then runs passes inside a channelFlow. A live pass collects live refreshes. A line
 * pass collects line snapshots and, once the line reports an error, collects the transfer stream.
 * handleTransferResult may rewrite the shared gameId and isLive fields, and a changed isLive
 * starts one more pass for the new game. Each snapshot gets stadium info, a short statistic,
 * favorite status and, when live, a match review, and is sent as a game info update followed by
 * toolbar and content updates.
 */
package org.melvorix.sportgame.impl.domain.scenarios

import com.melvorix.onexuser.domain.profile.ProfileInteractor
import gameupdates.ScreenAction
import gameupdates.ScreenMode
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.rx2.await
import mapper.mapGameDetailsToGameInfo
import mapper.toCardDetails
import model.GameDetails
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetMatchReviewUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetShortStatisticUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetStadiumInfoUseCase
import org.melvorix.sportgame.impl.domain.usecase.favorite.FavoriteStatusUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.LineGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.LiveGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.StatisticAvailableUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.TimerUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.TransferGameUseCase
import scenario.ScenarioRequest

/**
 * One instance keeps the followed game in its fields, so handleLiveResult and handleTransferResult
 * work on whatever the latest invoke or transfer stored there.
 */
class SportGameScenario(
    private val profileInteractor: ProfileInteractor,
    private val lineGameUseCase: LineGameUseCase,
    private val liveGameUseCase: LiveGameUseCase,
    private val transferGameUseCase: TransferGameUseCase,
    private val statisticAvailableUseCase: StatisticAvailableUseCase,
    private val timerUseCase: TimerUseCase,
    private val getStadiumInfoUseCase: GetStadiumInfoUseCase,
    private val getMatchReviewUseCase: GetMatchReviewUseCase,
    private val getShortStatisticUseCase: GetShortStatisticUseCase,
    private val favoriteStatusUseCase: FavoriteStatusUseCase,
    private val addSyntheticGameCardScenario: AddSyntheticGameCardScenario,
) {

    /**
     * The live flag of the game now followed; the loop in invoke compares it across a pass to
     * decide whether to run another.
     */
    private var isLive = false
    /**
     * The id every use case is asked about; it is -1 until invoke sets it, and a transfer may
     * replace it.
     */
    private var gameId = -1L

    /**
     * The game use cases poll the feed themselves: a line game until it leaves the line, then its
     * wait for the live game; a live game until it ends. A line game that moves to the live is
     * followed on as a live game.
     */
    suspend operator fun invoke(
        id: Long,
        isLive: Boolean,
        screenMode: ScreenMode,
        scope: CoroutineScope
    ): Flow<ScreenAction> {
        // These are kept in fields rather than locals because handleTransferResult changes them
        // between passes.
        gameId = id
        this.isLive = isLive
        // The feed is asked as the signed-in user sees the game; a guest is user 0. Read once per
        // invoke.
        val userId = profileInteractor.getProfile(false).map { it.id }.onErrorReturnItem(0L).await()
        return channelFlow {
            // A screen restarted during the countdown shows the time it had until the next tick.
            if (screenMode is ScreenMode.TimerUpdate) {
                send(ScreenAction.ProgressUpdate(true, screenMode.timer))
            }
            do {
                // This snapshot is taken before the pass, so a transfer that flips isLive during
                // the pass makes the while check run one more pass. For example, a line game
                // (false) transferred as live (true) gets a second, live pass, while a transfer to
                // another line game leaves false against false and ends the flow.
                val wasLive = this@SportGameScenario.isLive
                if (wasLive) {
                    // handleLiveResult never changes isLive, so once this stream completes the
                    // loop condition is false and the flow completes.
                    liveGameUseCase(gameId, userId, false).collect { handleLiveResult(it, this, scope) }
                } else {
                    var leftLine = false
                    // Only Loaded requests reach the collector. Other requests are dropped and the
                    // stream goes on, while Error stops it without being emitted. For example,
                    // Loaded, Loaded, Error gives two line updates and then the transfer stream.
                    // If the line stream completes without an Error, leftLine stays false and the
                    // flow ends after this pass.
                    lineGameUseCase(gameId, userId, false).transformWhile { request ->
                        if (request is ScenarioRequest.InitialLoadRequest.Loaded) emit(request.gameDetails)
                        leftLine = request == ScenarioRequest.InitialLoadRequest.Error
                        !leftLine
                    }.collect { sendLineResultDataTypes(it, this, scope) }
                    // A game the line no longer offers is waited for in the live; the transfer
                    // may switch this flow to it.
                    if (leftLine) {
                        transferGameUseCase(gameId).collect { handleTransferResult(it, this) }
                    }
                }
            } while (this@SportGameScenario.isLive != wasLive)
        }
    }

    suspend fun handleLiveResult(
        request: ScenarioRequest.RefreshRequest,
        channel: ProducerScope<ScreenAction>,
        scope: CoroutineScope
    ) {
        when (request) {
            // The game has ended: nothing new to show but whether its statistics can be opened.
            ScenarioRequest.RefreshRequest.Idle -> channel.send(
                ScreenAction.ActionPanelUpdate(
                    hasStatistic = statisticAvailableUseCase(gameId) == ScenarioRequest.StatisticAvailability.Available,
                    hasMarketGraphs = false
                )
            )
            is ScenarioRequest.RefreshRequest.Success -> sendLiveResultDataTypes(request.gameDetails, channel, scope)
        }
    }

    suspend fun handleTransferResult(
        request: ScenarioRequest.StatisticRequest,
        channel: ProducerScope<ScreenAction>
    ) {
        // Timer and Hidden only show or hide the countdown; of these cases, only Transfer changes
        // the followed game.
        when (request) {
            is ScenarioRequest.StatisticRequest.Timer -> channel.send(
                ScreenAction.ProgressUpdate(
                    true,
                    request.timer
                )
            )
            ScenarioRequest.StatisticRequest.Hidden -> channel.send(
                ScreenAction.ProgressUpdate(
                    false,
                    Duration.ZERO
                )
            )
            is ScenarioRequest.StatisticRequest.Transfer -> {
                // This is sent before the fields change. The second argument is 0 here, whereas
                // sendGameParams passes the sport id of the game in that place.
                channel.send(ScreenAction.ContentUpdate(request.gameId, 0L, request.isLive))
                // The id and the live flag must be stored before the next pass, or it would fetch
                // the old game.
                gameId = request.gameId
                isLive = request.isLive
            }
        }
    }

    private suspend fun sendLineResultDataTypes(
        gameDetails: GameDetails,
        channel: ProducerScope<ScreenAction>,
        scope: CoroutineScope
    ) {
        val cardDetails = gameDetails.toCardDetails()
        // Both loads start in the caller's scope before the favorite lookup, so they run alongside
        // it. first() takes only the current favorite status, not later changes.
        val stadiumInfo = scope.async { getStadiumInfoUseCase.loadStadiumInfo(cardDetails) }
        val shortStatistic = scope.async { getShortStatisticUseCase.loadShortStatistic(cardDetails) }
        val gameInfoWithMainInfo = mapGameDetailsToGameInfo(
            gameDetails,
            favoriteStatusUseCase(
                gameDetails.teamOneId,
                gameDetails.teamTwoId
            ).first()
        ).copy(
            stadiumInfo = stadiumInfo.await(),
            shortStatistic = shortStatistic.await()
        )
        // The game info goes out before sendGameParams, so the screen receives it ahead of the
        // toolbar and content updates for the same snapshot.
        channel.send(ScreenAction.GameInfoUpdate(gameInfoWithMainInfo))
        sendGameParams(gameDetails, channel)
    }

    private suspend fun sendLiveResultDataTypes(
        gameDetails: GameDetails,
        channel: ProducerScope<ScreenAction>,
        scope: CoroutineScope
    ) {
        val cardDetails = gameDetails.toCardDetails()
        val stadiumInfo = scope.async { getStadiumInfoUseCase.loadStadiumInfo(cardDetails) }
        val shortStatistic = scope.async { getShortStatisticUseCase.loadShortStatistic(cardDetails) }
        // Unlike the line path, the live path also loads a match review, in parallel with the
        // other two loads.
        val matchReview = scope.async { getMatchReviewUseCase(cardDetails) }

        val gameInfoWithMainInfo = mapGameDetailsToGameInfo(
            gameDetails,
            favoriteStatusUseCase(
                gameDetails.teamOneId,
                gameDetails.teamTwoId
            ).first()
        ).copy(
            stadiumInfo = stadiumInfo.await(),
            shortStatistic = shortStatistic.await(),
            matchReview = matchReview.await()
        )

        // The assembled info passes through addSyntheticGameCardScenario before it is sent; the
        // line path sends its info unchanged.
        channel.send(
            ScreenAction.GameInfoUpdate(
                addSyntheticGameCardScenario(
                    cardDetails,
                    gameInfoWithMainInfo
                )
            )
        )
        sendGameParams(gameDetails, channel)
    }

    /**
     * Called after every snapshot, so the toolbar and content follow the latest details on each
     * refresh, with the content update carrying the game's own id, sport id and live flag.
     */
    private suspend fun sendGameParams(gameDetails: GameDetails, channel: ProducerScope<ScreenAction>) {
        channel.send(ScreenAction.ToolbarUpdate(gameDetails.champName, gameDetails.sportName))
        channel.send(ScreenAction.ContentUpdate(gameDetails.id, gameDetails.sportId, gameDetails.live))
    }

    companion object
}
