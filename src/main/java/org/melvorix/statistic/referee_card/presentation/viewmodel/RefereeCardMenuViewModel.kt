/*
 * Loads one referee's card once and exposes it to the screen as a flow, along with a fixed menu
 * state, and turns menu and back clicks into router navigation. The init block launches the load
 * in viewModelScope and puts the result into a shared flow that replays it, so a collector that
 * subscribes after the load still gets the card. Any exception from the use case or the mapping
 * goes to the nested handler, which forwards it to the injected error handler, and then no card is
 * emitted.
 */
package org.melvorix.statistic.referee_card.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import cs1.RefereeLastGameScreen
import theming.ThemeProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nr1.GetRefereeCardUseCase
import org.melvorix.statistic.referee_card.presentation.model.RefereeCardMenuType
import org.melvorix.statistic.referee_team.presentation.RefereeTeamScreen
import org.melvorix.statistic.referee_tour.presentation.RefereeTourScreen
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import pr1.toRefereeCardUiModel
import qr1.RefereeCardUiModel
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import um1.RefereeMenuStateModel

class RefereeCardMenuViewModel(
    private val getRefereeCardUseCase: GetRefereeCardUseCase,
    private val refereeId: String,
    sportId: Long,
    gameId: Long,
    themeProvider: ThemeProvider,
    private val errorHandler: ErrorHandler,
    private val router: Router
) : BaseViewModel() {

    /**
     * Passed to the loading coroutine in init, so it must be initialized first; this holds because
     * Kotlin runs property initializers and init blocks in declaration order.
     */
    private val exceptionHandler: CoroutineExceptionHandler = RefereeCardMenuExceptionHandler(this)

    /**
     * Built once from the sport, the game and the theme current at construction. This class never updates it
     * afterwards.
     */
    private val menuState: MutableStateFlow<RefereeMenuStateModel> =
        MutableStateFlow(RefereeMenuStateModel(sportId, gameId, themeProvider.getTheme()))
    /**
     * A replay of one keeps the latest card for late collectors, and DROP_OLDEST means emit never
     * suspends: a newer card replaces the old one.
     */
    private val refereeCard: MutableSharedFlow<RefereeCardUiModel> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        viewModelScope.launch(exceptionHandler) {
            refereeCard.emit(getRefereeCardUseCase(refereeId).toRefereeCardUiModel())
        }
    }

    fun observeMenuState(): StateFlow<RefereeMenuStateModel> = menuState.asStateFlow()

    fun observeRefereeCard(): SharedFlow<RefereeCardUiModel> = refereeCard.asSharedFlow()

    fun onMenuTypeClick(menuType: RefereeCardMenuType) {
        when (menuType) {
            RefereeCardMenuType.TOURNAMENT -> router.navigateTo(RefereeTourScreen(refereeId))
            RefereeCardMenuType.LAST_GAMES -> router.navigateTo(RefereeLastGameScreen(refereeId))
            RefereeCardMenuType.TEAMS -> router.navigateTo(RefereeTeamScreen(refereeId))
            // Clicks on this entry, the one marked as not implemented, do nothing.
            RefereeCardMenuType.MATCHES -> {}
        }
    }

    fun onBackClick() {
        router.exit()
    }

    /**
     * Holds the view model only to reach its private errorHandler; being nested, it may read that
     * private field.
     */
    private class RefereeCardMenuExceptionHandler(private val viewModel: RefereeCardMenuViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.errorHandler.handleError(exception)
        }
    }
}
