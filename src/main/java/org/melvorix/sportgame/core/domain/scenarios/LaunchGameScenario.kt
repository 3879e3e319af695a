/*
 * Runs a sport game launch as a small state machine: the start state is built from the params and
 * pushed into a shared state flow, and each state starts a matching stream whose results go to the
 * caller. transformLatest cancels the running stream whenever a new state arrives, so the result
 * handlers move the machine forward by emitting states. A line stream that asks for transfer
 * starts a 180-second transfer countdown, a transfer success moves to live with the new game id,
 * and live progress updates the game id. An IncorrectDataError from the line or live stream turns
 * that stream off and restarts from the original params.
 */
package org.melvorix.sportgame.core.domain.scenarios

import C9.SportLastActionsInteractor
import com.melvorix.onexcore.data.errors.ErrorsCode
import com.melvorix.onexcore.data.model.ServerException
import com.melvorix.onexuser.domain.profile.ProfileInteractor
import com.melvorix.onexuser.domain.user.UserInteractor
import h60.GetLocalTimeWithDiffUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import org.melvorix.sportgame.core.domain.models.LaunchGameScenarioParams
import org.melvorix.sportgame.core.domain.models.LaunchGameScenarioParams.State
import org.melvorix.sportgame.core.domain.usecases.LaunchLineGameStreamUseCase
import org.melvorix.sportgame.core.domain.usecases.LaunchLiveGameStreamUseCase
import org.melvorix.sportgame.core.domain.usecases.LaunchTransferGameStreamUseCase
import qw0.SportGameLaunchEvent
import qw0.SportGameLaunchResult
import qw0.SportGameLaunchState
import qw0.SportGameLaunchStatus
import qw0.SportGameTransferResult
import z8.GameTime

class LaunchGameScenario(
    private val lineGameStreamUseCase: LaunchLineGameStreamUseCase,
    private val liveGameStreamUseCase: LaunchLiveGameStreamUseCase,
    private val transferGameStreamUseCase: LaunchTransferGameStreamUseCase,
    private val userInteractor: UserInteractor,
    private val profileInteractor: ProfileInteractor,
    private val sportLastActionsInteractor: SportLastActionsInteractor,
    private val getLocalTimeWithDiffUseCase: GetLocalTimeWithDiffUseCase
) {

    /**
     * Shared by every call to invoke on this instance; it stays null until the first
     * initStartParams, and filterNotNull drops that null. Because it is a StateFlow, emitting a
     * state equal to the current one does not reach transformLatest again.
     */
    private val stateFlow = MutableStateFlow<SportGameLaunchState?>(null)

    suspend operator fun invoke(
        params: LaunchGameScenarioParams,
        hasGameInsights: Boolean
    ): Flow<Any> {
        // This runs before any state is built, so it happens even if building the state later
        // throws.
        sportLastActionsInteractor.updateLastActions(
            params.c().live(),
            params.a()
        )
        // The first state is emitted before the flow is returned, so collection starts from it
        // rather than from null or from a state left by an earlier call.
        initStartParams(params)
        // Each new state cancels the stream started for the previous one. A handler that emits a
        // new state therefore ends the stream that produced the result and starts the next one.
        return stateFlow
            .filterNotNull()
            .transformLatest { state ->
                when (state) {
                    is SportGameLaunchState.Line -> emitAll(
                        lineGameStreamUseCase
                            .getStream(
                                state = state,
                                hasGameInsights = hasGameInsights
                            ).onEach { result ->
                                applyProgressResult(
                                    result = result,
                                    state = state
                                )
                            }
                            .catch { throwable ->
                                if (isIncorrectDataError(throwable)) {
                                    // Only IncorrectDataError turns the line stream off and
                                    // rebuilds the state from the original params. Any other error
                                    // is passed on to the collector.
                                    userInteractor.setLineStreamActive(setActive = false)
                                    initStartParams(params)
                                } else {
                                    throw throwable
                                }
                            }
                    )

                    is SportGameLaunchState.Live -> emitAll(
                        liveGameStreamUseCase
                            .getStream(
                                state = state,
                                hasGameInsights = hasGameInsights
                            ).onEach { result ->
                                applyLiveResult(
                                    result = result,
                                    state = state
                                )
                            }
                            .catch { throwable ->
                                if (isIncorrectDataError(throwable)) {
                                    userInteractor.setLiveStreamActive(setActive = false)
                                    initStartParams(params)
                                } else {
                                    // Unlike these two branches, the transfer branch has no catch,
                                    // so every error from the transfer stream, IncorrectDataError
                                    // included, reaches the collector.
                                    throw throwable
                                }
                            }
                    )

                    is SportGameLaunchState.Transfer -> emitAll(
                        transferGameStreamUseCase
                            .getStream(state)
                            .onEach { result ->
                                applyTransferSuccessResult(
                                    result = result,
                                    state = state
                                )
                            }
                    )
                }
            }
    }

    /**
     * Every lookup except isAuthorized is guarded. A failing time offset gives 0, a failing live
     * check gives false, and a failing profile status falls back to the default status, or to 0 if
     * that also fails. An exception from isAuthorized goes to the caller of invoke, or to the
     * collector when this runs inside a catch.
     */
    private suspend fun initStartParams(params: LaunchGameScenarioParams) {
        val timeOffset = runCatching {
            userInteractor.getTimeOffset()
        }.getOrDefault(0L)
        val isLive = runCatching {
            userInteractor.checkLive(params.c().live())
        }.getOrDefault(false)
        // Falls back to the default status when the profile status can't be loaded
        val profileStatus = runCatching {
            profileInteractor.getProfileStatus()
        }.getOrElse {
            runCatching {
                profileInteractor.getDefaultStatus()
            }.getOrDefault(
                0
            )
        }

        val common = SportGameLaunchState.Common(
            gameId = params.a(),
            timeOffset = timeOffset,
            isSessionLive = isLive,
            isAnimatedBackground = params.b(),
        )
        val launchStatus = SportGameLaunchStatus(
            profileStatus = profileStatus,
            isNotAuthorized = !userInteractor.isAuthorized()
        )
        // FINISHED is launched as Live; the TRANSFER state carries no launch status, even though
        // one is built above.
        val newState = when (params.c()) {
            State.LINE -> SportGameLaunchState.Line(
                common = common,
                launchStatus = launchStatus
            )

            State.LIVE -> SportGameLaunchState.Live(
                common = common,
                launchStatus = launchStatus
            )

            // INITIAL_COUNTDOWN_TIME of 180 gives a countdown of 180 seconds, three minutes.
            State.TRANSFER -> SportGameLaunchState.Transfer(
                common = common,
                remainingTime = GameTime.Interval.Seconds(INITIAL_COUNTDOWN_TIME)
            )

            State.FINISHED -> SportGameLaunchState.Live(
                common = common,
                launchStatus = launchStatus
            )
        }
        stateFlow.emit(newState)
    }

    /**
     * Only a ServerException with this exact code matches; other codes and all other throwables
     * are rethrown by the callers.
     */
    private fun isIncorrectDataError(throwable: Throwable): Boolean {
        return throwable is ServerException && throwable.errorCode == ErrorsCode.IncorrectDataError
    }

    private suspend fun applyTransferSuccessResult(
        result: SportGameTransferResult,
        state: SportGameLaunchState
    ) {
        // Only Success changes state: result.value becomes the game id, and profile status and
        // authorization are read again without guards. A failure there ends the transfer stream
        // with that error.
        if (result is SportGameTransferResult.Success) {
            val common = state.common.copy(
                gameId = result.value
            )
            val profileStatus = profileInteractor.getProfileStatus()
            val launchStatus = SportGameLaunchStatus(
                profileStatus = profileStatus,
                isNotAuthorized = !userInteractor.isAuthorized()
            )
            stateFlow.emit(
                SportGameLaunchState.Live(
                    common = common,
                    launchStatus = launchStatus
                )
            )
        }
    }

    private suspend fun applyLiveResult(
        result: SportGameLaunchEvent,
        state: SportGameLaunchState.Live
    ) {
        // Progress keeps the launch status and only swaps in result.value as the game id. The new
        // Live state restarts the live stream unless it equals the current state.
        if (result is SportGameLaunchEvent.Progress) {
            val common = state.common.copy(
                gameId = result.value
            )
            stateFlow.emit(
                state.copy(
                    common = common
                )
            )
        }
    }

    private suspend fun applyProgressResult(
        result: SportGameLaunchResult,
        state: SportGameLaunchState
    ) {
        // The Transfer state reuses common unchanged, including the game id, and starts a fresh
        // 180-second countdown; any other result passes through without changing state.
        if (result is SportGameLaunchResult.TransferRequired) {
            stateFlow.emit(
                SportGameLaunchState.Transfer(
                    common = state.common,
                    remainingTime = GameTime.Interval.Seconds(INITIAL_COUNTDOWN_TIME)
                )
            )
        }
    }

    companion object {
        /**
         * A count of seconds, wrapped in GameTime.Interval.Seconds where it is used.
         */
        private const val INITIAL_COUNTDOWN_TIME: Long = 180
    }
}
