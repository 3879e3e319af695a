package org.melvorix.sportgame.impl.domain.scenarios

import com.melvorix.onexcore.utils.DateFormatter
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import game.GameDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.await
import mapper.mapGameDetailsToGameInfo
import mapper.toZoneModel
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetMatchReviewUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetShortStatisticUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetSportsUseCase
import org.melvorix.sportgame.impl.domain.usecase.cardinfo.GetStadiumInfoUseCase
import org.melvorix.sportgame.impl.domain.usecase.favorite.FavoriteStatusUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.GetTimeFormatUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.LineGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.LiveGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.StatisticAvailableUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.TimerUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.TransferGameUseCase
import org.melvorix.sportgame.impl.domain.usecase.mainscenario.ZoneConfigUseCase
import org.melvorix.ui_common.providers.StringUtilsProvider
import request.toUpdateParams
import screen.ScenarioRequest
import screen.ScreenAction
import screen.ScreenMode
import sport.Sport
import zone.ZoneConfig

/**
 * Keeps mutable per-game state. Each invoke overwrites it, so one instance serves one game flow at
 * a time.
 */
class SportGameScenario(
    private val profileInteractor: ProfileInteractor,
    private val lineGameUseCase: LineGameUseCase,
    private val liveGameUseCase: LiveGameUseCase,
    private val transferGameUseCase: TransferGameUseCase,
    private val statisticAvailableUseCase: StatisticAvailableUseCase,
    private val timerUseCase: TimerUseCase,
    private val getSportsUseCase: GetSportsUseCase,
    private val getStadiumInfoUseCase: GetStadiumInfoUseCase,
    private val getMatchReviewUseCase: GetMatchReviewUseCase,
    private val getShortStatisticUseCase: GetShortStatisticUseCase,
    private val zoneConfigUseCase: ZoneConfigUseCase,
    private val favoriteStatusUseCase: FavoriteStatusUseCase,
    private val getTimeFormatUseCase: GetTimeFormatUseCase,
    private val stringUtilsProvider: StringUtilsProvider,
    private val addSyntheticGameCardScenario: AddSyntheticGameCardScenario,
) {

    private var isLive = false
    /**
     * Stays -1 until invoke sets it.
     */
    private var gameId = -1L
    private var matchId = -1L
    /**
     * Emit never suspends here because extra buffer space is kept and the oldest mode is dropped
     * on overflow. The handlers emit into this flow from inside its own collector, so an emit that
     * waited for a free slot would wait on itself.
     */
    private val screenModeFlow = MutableSharedFlow<ScreenMode>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private var sports = listOf<Sport>()
    private var zoneConfig = ZoneConfig.empty()

    suspend operator fun invoke(
        id: Long,
        isLive: Boolean,
        screenMode: ScreenMode,
        scope: CoroutineScope
    ): Flow<ScreenAction> {
        // The game and match ids start equal. Only a Transfer can make them differ.
        gameId = id
        matchId = id
        this.isLive = isLive
        // Sports are cached across invocations and fetched again only while the list is empty.
        // Zone config is fetched on every call.
        if (sports.isEmpty()) {
            sports = getSportsUseCase()
        }
        zoneConfig = zoneConfigUseCase()
        // Auth and currency are read once per invoke and stay fixed for this flow, even after a
        // Transfer.
        val (_, isAuth, currencyId) = profileInteractor.loadProfileSettings(isLive).await()
        // The caller's mode drives the first request. After that, every mode comes from the
        // handlers (Update, TimerUpdate, Reload, StatisticAvailableUpdate), so each result
        // schedules the next request.
        val requestProviderFlow =
            merge(flow { emit(screenMode) }, screenModeFlow)
        return channelFlow {
            requestProviderFlow.collect { mode ->
                if (this@SportGameScenario.isLive) {
                    handleLiveResult(
                        liveGameUseCase(gameId, currencyId, isAuth, mode),
                        this@channelFlow,
                        scope
                    )
                } else {
                    handleLineResult(
                        lineGameUseCase(gameId, currencyId, isAuth, mode),
                        this@channelFlow,
                        scope
                    )
                }
                // Runs after every game request and uses the current ids, which an earlier
                // Transfer may have replaced.
                handleTransferResult(transferGameUseCase(gameId, matchId), this@channelFlow)
            }
        }
    }

    private suspend fun handleLineResult(
        request: ScenarioRequest.InitialLoadRequest,
        channel: ProducerScope<ScreenAction>,
        scope: CoroutineScope
    ) {
        when (request) {
            ScenarioRequest.InitialLoadRequest.NotStarted -> {
                // Queues the next request as a TimerUpdate and shows progress with the same
                // 180-second interval.
                screenModeFlow.emit(ScreenMode.TimerUpdate(DateFormatter.TimeInterval.Seconds(180L)))
                channel.send(
                    ScreenAction.ProgressUpdate(
                        true,
                        DateFormatter.TimeInterval.Seconds(180L)
                    )
                )
            }
            is ScenarioRequest.InitialLoadRequest.Loaded -> {
                sendLineResultDataTypes(request.gameDetails, channel, scope)
                // Emitted after the data is sent, so the next request is built from these game
                // details.
                screenModeFlow.emit(ScreenMode.Update(request.gameDetails.toUpdateParams()))
            }
        }
    }

    private suspend fun handleLiveResult(
        request: ScenarioRequest.RefreshRequest,
        channel: ProducerScope<ScreenAction>,
        scope: CoroutineScope
    ) {
        when (request) {
            // Nothing is sent to the screen. Only a statistic-availability request is queued.
            ScenarioRequest.RefreshRequest.Empty -> screenModeFlow.emit(ScreenMode.StatisticAvailableUpdate)
            is ScenarioRequest.RefreshRequest.Loaded -> {
                sendLiveResultDataTypes(request.gameDetails, channel, scope)
                screenModeFlow.emit(ScreenMode.Update(request.gameDetails.toUpdateParams()))
            }
        }
    }

    private suspend fun handleTransferResult(
        request: ScenarioRequest.StatisticRequest,
        channel: ProducerScope<ScreenAction>
    ) {
        when (request) {
            is ScenarioRequest.StatisticRequest.Timer -> channel.send(
                ScreenAction.ProgressUpdate(
                    true,
                    request.timer
                )
            )
            // Turns progress off and sends a zero interval.
            ScenarioRequest.StatisticRequest.Hidden -> channel.send(
                ScreenAction.ProgressUpdate(
                    false,
                    DateFormatter.TimeInterval.Seconds(0L)
                )
            )
            is ScenarioRequest.StatisticRequest.Transfer -> {
                channel.send(
                    ScreenAction.GameParamsUpdate(
                        request.gameId,
                        request.matchId,
                        request.isLive
                    )
                )
                // The ids and the live flag must be stored before Reload is emitted, or the reload
                // would fetch the old game.
                gameId = request.gameId
                matchId = request.matchId
                isLive = request.isLive
                screenModeFlow.emit(ScreenMode.Reload)
            }
        }
    }

    private suspend fun sendLineResultDataTypes(
        gameDetails: GameDetails,
        channel: ProducerScope<ScreenAction>,
        scope: CoroutineScope
    ) {
        // Both loads start in the caller's scope, not in this flow, and run while the favorite
        // status is fetched. Their results are awaited before the card is built.
        val stadiumInfo = scope.async { getStadiumInfoUseCase.loadStadiumInfo(gameDetails) }
        val shortStatistic = scope.async { getShortStatisticUseCase.loadShortStatistic(gameDetails) }
        val gameInfoWithMainInfo = mapGameDetailsToGameInfo(
            gameDetails,
            sports,
            favoriteStatusUseCase(
                gameDetails.favoriteGameId,
                gameDetails.favoriteLive
            ).first(),
            stringUtilsProvider
        ).copy(
            stadiumInfo = stadiumInfo.await(),
            shortStatistic = shortStatistic.await(),
            timeFormat = getTimeFormatUseCase()
        )
        channel.send(ScreenAction.CardsUpdate(gameInfoWithMainInfo))
        channel.send(ScreenAction.ZoneUpdate(gameDetails.toZoneModel(zoneConfig)))
        channel.send(ScreenAction.StatusUpdate(gameDetails.status, gameDetails.subStatus))
        channel.send(ScreenAction.GameParamsUpdate(gameDetails.gameId, gameDetails.matchId, gameDetails.live))
        channel.send(ScreenAction.InfoUpdate(gameDetails.info, gameDetails.infoEnabled))
    }

    private suspend fun sendLiveResultDataTypes(
        gameDetails: GameDetails,
        channel: ProducerScope<ScreenAction>,
        scope: CoroutineScope
    ) {
        val stadiumInfo = scope.async { getStadiumInfoUseCase.loadStadiumInfo(gameDetails) }
        val shortStatistic = scope.async { getShortStatisticUseCase.loadShortStatistic(gameDetails) }
        val matchReview = scope.async { getMatchReviewUseCase(gameDetails) }

        val gameInfoWithMainInfo = mapGameDetailsToGameInfo(
            gameDetails,
            sports,
            favoriteStatusUseCase(
                gameDetails.favoriteGameId,
                gameDetails.favoriteLive
            ).first(),
            stringUtilsProvider
        ).copy(
            stadiumInfo = stadiumInfo.await(),
            shortStatistic = shortStatistic.await(),
            matchReview = matchReview.await(),
            timeFormat = getTimeFormatUseCase()
        )

        // Live cards pass through addSyntheticGameCardScenario. Line cards are sent as mapped.
        channel.send(
            ScreenAction.CardsUpdate(
                addSyntheticGameCardScenario(
                    gameDetails,
                    gameInfoWithMainInfo
                )
            )
        )
        channel.send(ScreenAction.ZoneUpdate(gameDetails.toZoneModel(zoneConfig)))
        channel.send(ScreenAction.StatusUpdate(gameDetails.status, gameDetails.subStatus))
        channel.send(ScreenAction.GameParamsUpdate(gameDetails.gameId, gameDetails.matchId, gameDetails.live))
        channel.send(ScreenAction.InfoUpdate(gameDetails.info, gameDetails.infoEnabled))
    }

    companion object
}
