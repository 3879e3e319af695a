/*
 * Turns the outcome of launching a sport game into updates of shared game state and per-card data.
 * Both handleResult overloads branch on the kind of result or event. On success they pass the
 * GameState first through handleSuccessResult, which publishes common state, saves common info
 * under the component key and stores statistic header data. After that come card updates, each
 * gated by a flag on the state or by remote config. The remote config model is fetched once when
 * the instance is built and is reused by every call.
 */
package org.melvorix.sportgame.core.domain.scenarios

import gamecommon.UpdateGameCommonStateUseCase
import statisticheader.PutStatisticHeaderDataUseCase
import org.melvorix.remoteconfig.domain.usecases.GetRemoteConfigUseCase
import org.melvorix.sportgame.core.domain.usecases.UpdateGameBroadcastModelUseCase
import org.melvorix.sportgame.core.domain.usecases.UpdateTimerModelUseCase
import org.melvorix.sportgame.core.domain.usecases.cardinfo.UpdateLineStatisticUseCase
import org.melvorix.sportgame.core.domain.usecases.cardinfo.UpdateMatchReviewUseCase
import org.melvorix.sportgame.core.domain.usecases.cardinfo.UpdateShortStatisticUseCase
import org.melvorix.sportgame.core.domain.usecases.cardinfo.UpdateStadiumInfoUseCase
import org.melvorix.sportgame.core.domain.usecases.mainscenario.SaveGameCommonInfoUseCase
import org.melvorix.sportgame.core.domain.usecases.mainscenario.SaveLaunchGameErrorTypeUseCase
import zoneconfig.ZoneConfigModel
import mappers.BroadcastModelMapper
import mappers.StatisticHeaderDataMapper
import gamebroadcast.GameBroadcastMapper
import launchresults.SportGameLaunchEvent
import launchresults.SportGameLaunchResult
import gamemodels.GameState
import commands.GameCommonStateCommand
import commands.LaunchGameErrorCommand
import gametime.GameTime

/**
 * Every constructor dependency except the remote config use case is a use case invoked from the
 * handlers. sportGameComponentKey is passed unchanged to each keyed use case.
 */
class HandleLaunchGameScenarioResultScenario(
    private val putStatisticHeaderDataUseCase: PutStatisticHeaderDataUseCase,
    private val updateGameCommonStateUseCase: UpdateGameCommonStateUseCase,
    private val saveGameCommonInfoUseCase: SaveGameCommonInfoUseCase,
    private val saveLaunchGameErrorTypeUseCase: SaveLaunchGameErrorTypeUseCase,
    private val updateLineStatisticUseCase: UpdateLineStatisticUseCase,
    private val updateStadiumInfoUseCase: UpdateStadiumInfoUseCase,
    private val updateMatchReviewUseCase: UpdateMatchReviewUseCase,
    private val updateShortStatisticUseCase: UpdateShortStatisticUseCase,
    private val updateGameBroadcastModelUseCase: UpdateGameBroadcastModelUseCase,
    private val updateTimerModelUseCase: UpdateTimerModelUseCase,
    getRemoteConfigUseCase: GetRemoteConfigUseCase
) {

    /**
     * Fetched once at construction. updateStadiumInfo and updateGameBroadcastModel read its flags
     * on each call.
     */
    private val remoteConfigModel = getRemoteConfigUseCase()

    /**
     * Handles a one-shot launch result. Its success path skips match review and the broadcast
     * model, which needs a ZoneConfigModel that this overload does not receive. It also updates
     * the timer before the card data rather than after.
     */
    suspend fun handleResult(gameResult: SportGameLaunchResult, sportGameComponentKey: String) {
        when (gameResult) {
            is SportGameLaunchResult.Success -> {
                // Runs before the card updates so common state and header data are stored first.
                // getGameState() is called afresh for each step.
                handleSuccessResult(gameResult.getGameState(), sportGameComponentKey)
                updateTimerModelUseCase(GameBroadcastMapper.map(gameResult.getGameState()))
                updateStadiumInfo(gameResult.getGameState(), sportGameComponentKey)
                updateLineStatistic(gameResult.getGameState(), sportGameComponentKey)
                updateShortStatistic(gameResult.getGameState(), sportGameComponentKey)
            }

            is SportGameLaunchResult.Error -> {
                // The timer is reset to zero when the game could not be launched
                updateGameCommonStateUseCase(
                    GameCommonStateCommand.LaunchError(
                        subSports = gameResult.getSubSports(),
                        timer = GameTime.Timer.Value(0L),
                        state = null
                    )
                )
                // Stores LaunchFailed under the component key after common state has switched to
                // LaunchError with a null state.
                saveLaunchGameErrorTypeUseCase(
                    LaunchGameErrorCommand.LaunchFailed, sportGameComponentKey
                )
            }
        }
    }

    /**
     * Handles streamed launch events, which also carry the zone config used by
     * updateGameBroadcastModel.
     */
    suspend fun handleResult(
        event: SportGameLaunchEvent,
        zoneConfigModel: ZoneConfigModel,
        sportGameComponentKey: String
    ) {
        // Only Success touches card data. Empty and SubSportsLoaded send a single common-state
        // command each and call no card use case.
        when (event) {
            is SportGameLaunchEvent.Success -> {
                handleSuccessResult(event.getGameState(), sportGameComponentKey)
                updateLineStatistic(event.getGameState(), sportGameComponentKey)
                updateStadiumInfo(event.getGameState(), sportGameComponentKey)
                updateMatchReview(event.getGameState(), sportGameComponentKey)
                updateShortStatistic(event.getGameState(), sportGameComponentKey)
                updateGameBroadcastModel(event.getGameState(), zoneConfigModel)
                // Here the timer is updated last, after the broadcast model, while the result
                // overload updates it right after handleSuccessResult.
                updateTimerModelUseCase(GameBroadcastMapper.map(event.getGameState()))
            }

            is SportGameLaunchEvent.Empty -> {
                updateGameCommonStateUseCase(
                    GameCommonStateCommand.Empty
                )
            }

            is SportGameLaunchEvent.SubSportsLoaded -> {
                updateGameCommonStateUseCase(
                    GameCommonStateCommand.SubSportsLoaded(
                        subSports = event.getSubSports(),
                        collapsedSubSports = event.getCollapsedSubSports()
                    )
                )
            }
        }
    }

    /**
     * Sends Loaded with both set flags false plus the game's subSports, scroll position, sportId
     * and title. It then saves common info and puts the mapped header data, in that order.
     */
    private suspend fun handleSuccessResult(game: GameState, sportGameComponentKey: String) {
        updateGameCommonStateUseCase(
            GameCommonStateCommand.Loaded(
                setCollapsedSubSports = false,
                setSubSports = false,
                subSports = game.subSports,
                subSportsScrollPosition = game.subSportsScrollPosition,
                sportId = game.sportId,
                title = game.title
            )
        )

        saveGameCommonInfoUseCase(game, sportGameComponentKey)
        putStatisticHeaderDataUseCase(StatisticHeaderDataMapper.map(game))
    }

    /**
     * Calls the use case only when the state reports a line tab. Otherwise nothing is sent for
     * this card on that call; the next two helpers follow the same pattern with their own flags.
     */
    private suspend fun updateLineStatistic(game: GameState, sportGameComponentKey: String) {
        if (game.lineTabExist) {
            updateLineStatisticUseCase(sportGameComponentKey, game.getSportGameCardInfoModelBaseInfo())
        }
    }

    private suspend fun updateMatchReview(game: GameState, sportGameComponentKey: String) {
        if (game.matchReviewExist) {
            updateMatchReviewUseCase(sportGameComponentKey, game.subSports)
        }
    }

    private suspend fun updateShortStatistic(game: GameState, sportGameComponentKey: String) {
        if (game.shortStatisticExist) {
            updateShortStatisticUseCase(sportGameComponentKey, game.subSports)
        }
    }

    private suspend fun updateStadiumInfo(game: GameState, sportGameComponentKey: String) {
        // Both conditions must hold. For example, hideStadiumInfo false with non-null stadiumInfo
        // sends the update, but a true flag or a null stadiumInfo skips it.
        if (!remoteConfigModel.hideStadiumInfo && game.stadiumInfo != null) {
            updateStadiumInfoUseCase(sportGameComponentKey, game.stadiumInfo, game.stadiumUrl)
        }
    }

    /**
     * The only helper that is not suspend. The mapper combines the game, the zone config and two
     * remote config flags into the broadcast model.
     */
    private fun updateGameBroadcastModel(game: GameState, zoneConfigModel: ZoneConfigModel) {
        updateGameBroadcastModelUseCase(
            BroadcastModelMapper.map(
                game = game,
                zoneConfigModel = zoneConfigModel,
                enableExtendedLeftSideSubs = remoteConfigModel.enableExtendedLeftSideSubs,
                disableBigCardHeader = remoteConfigModel.disableBigCardHeader
            )
        )
    }

}
