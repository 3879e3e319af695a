/*
 * ViewModel behind a sport game screen. It keeps the content, cards, toolbar, video, action panel,
 * tab, background and progress state in separate state flows. Most of that state is filled by the
 * sport game scenario stream, whose actions applyScreenAction turns into state updates. That
 * stream runs only while observeConnection reports a connection, so the view must call
 * observeConnection before any game data arrives. Clicks from the toolbar and the match info
 * container change the tab state, log analytics, navigate through the router, or emit one-shot
 * view actions and menu events. The get* methods map each state flow to its UI model for the view.
 */
package org.melvorix.sportgame.impl.presentation.screen

import analytics.GamesAnalytics
import androidx.lifecycle.viewModelScope
import com.melvorix.onexcore.utils.DateFormatter
import connection.ConnectionObserver
import dispatchers.CoroutineDispatchers
import di.GameScreenComponentHolder
import gh.LinkBuilder
import events.singleEventFlow
import models.ActionPanelUiModel
import models.GameInfoUiModel
import models.GameScreenContentUiModel
import models.GameScreenInitParams
import models.GameScreenUiEvent
import models.GameTabUiModel
import models.GameToolbarUiModel
import models.GameVideoUiModel
import gameupdates.ScreenAction
import gameupdates.ScreenMode
import gamevideo.GameVideoServiceFactory
import java.time.Duration
import hiddenbetting.HiddenBettingInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import lastactions.SportLastActionsInteractor
import marketstatistic.MarketStatisticScreenFactory
import nightmode.NightModeEnabledUseCase
import org.melvorix.cyber.game.core.domain.UpdateFavoriteTeamUseCase
import org.melvorix.gamevideo.api.GameType
import org.melvorix.market_statistic.api.presentation.MarketStatisticParams
import org.melvorix.sportgame.impl.domain.models.GameScreenCardTabsType
import org.melvorix.sportgame.impl.domain.models.cards.BattleshipGameModel
import org.melvorix.sportgame.impl.domain.models.cards.CardModel
import org.melvorix.sportgame.impl.domain.models.cards.TeamModel
import org.melvorix.sportgame.impl.domain.scenarios.FavoriteUpdateScenario
import org.melvorix.sportgame.impl.domain.scenarios.SportGameScenario
import org.melvorix.sportgame.impl.domain.usecase.CollapseAllMarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.GetAllMarketsExpandedUseCase
import org.melvorix.sportgame.impl.domain.usecase.MarketFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.favorite.SportGameIsFavoriteUseCase
import org.melvorix.sportgame.impl.domain.usecase.nightmode.ObserveNightModeUseCase
import org.melvorix.sportgame.impl.presentation.screen.mappers.mapStateFlow
import org.melvorix.sportgame.impl.presentation.screen.mappers.toGameInfoUiModel
import org.melvorix.sportgame.impl.presentation.views.GameScreenToolbarView
import org.melvorix.sportgame.impl.presentation.views.matchinfo.MatchInfoContainerView
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.utils.ErrorHandler
import quickbet.QuickBetStateProvider
import screenstate.ActionPanelModel
import screenstate.CardTabsState
import screenstate.GameInfoState
import screenstate.GameScreenContentModel
import screenstate.GameToolbarModel
import screenstate.GameVideoModel
import statistic.StatisticScreenFactory
import providers.SubscriptionManagerProvider
import org.melvorix.ui_common.viewmodel.core.BaseViewModel

/**
 * Implements the toolbar and match info listener interfaces, so those views call their click and
 * tab callbacks straight on this instance.
 */
class GameScreenViewModel(
    private val nightModeEnabledUseCase: NightModeEnabledUseCase,
    private val observeNightModeUseCase: ObserveNightModeUseCase,
    private val sportGameScenario: SportGameScenario,
    private val favoriteUpdateScenario: FavoriteUpdateScenario,
    private val sportGameIsFavoriteUseCase: SportGameIsFavoriteUseCase,
    private val updateFavoriteTeamUseCase: UpdateFavoriteTeamUseCase,
    private val collapseAllMarketsUseCase: CollapseAllMarketsUseCase,
    private val getAllMarketsExpandedUseCase: GetAllMarketsExpandedUseCase,
    private val marketsFilterUseCase: MarketFilterUseCase,
    private val marketStatisticScreenFactory: MarketStatisticScreenFactory,
    private val appScreensProvider: AppScreensProvider,
    private val hiddenBettingInteractor: HiddenBettingInteractor,
    private val quickBetStateProvider: QuickBetStateProvider,
    private val router: Router,
    private val gameScreenInitParams: GameScreenInitParams,
    private val statisticScreenFactory: StatisticScreenFactory,
    private val subscriptionManagerProvider: SubscriptionManagerProvider,
    internal val errorHandler: ErrorHandler,
    private val gameVideoServiceFactory: GameVideoServiceFactory,
    private val dispatchers: CoroutineDispatchers,
    private val connectionObserver: ConnectionObserver,
    private val gamesAnalytics: GamesAnalytics,
    private val dateFormatter: DateFormatter,
    private val apiEndPoint: LinkBuilder,
    private val sportLastActionsInteractor: SportLastActionsInteractor,
) : BaseViewModel(), GameScreenToolbarView.ToolbarClickListener,
    MatchInfoContainerView.TabClickListener,
    MatchInfoContainerView.PositionListener,
    MatchInfoContainerView.BroadcastingListener,
    MatchInfoContainerView.ActionPanelListener {

    // One-shot commands for the view, sent through screenActions with tryEmit. Play and continue
    // are split into video and zone variants, and onBroadcastingAction picks between them.
    sealed interface ViewAction {
        object PlayBroadcastingVideo : ViewAction
        object ContinueBroadcastingVideo : ViewAction
        object PlayBroadcastingZone : ViewAction
        object ContinueBroadcastingZone : ViewAction
        object InfoTabRequested : ViewAction
        object ShowInfo : ViewAction
        data class ShowImageGalleryDialog(val position: Int, val imageList: List<String>) :
            ViewAction
    }

    // Kept so that observeConnection can refuse to start a second collector while one is active,
    // and so that onCleared can cancel it.
    private var connectionJob: Job? = null
    // The job that collects the scenario. It is cancelled when the connection drops and started
    // again when it returns. The isActive check in startSportGameJob stops two collections from
    // running at once.
    private var sportGameJob: Job? = null

    // Holds the selected tab, the card position, whether the video is open, and the broadcast type
    // stored as a GameType ordinal.
    private val cardTabsStateFlow: MutableStateFlow<CardTabsState> = MutableStateFlow(
        CardTabsState.initial()
    )

    // Written only through setGameInfo, which merges each incoming state with the current one. The
    // favourite update scenario reads a snapshot of it.
    internal val gameScreenCardsContentState by lazy(GameInfoStateProvider)

    // Starts with the score shown and the timer stopped at zero. subSportId stays 0 until the
    // first ContentUpdate arrives. Statistics navigation reads it, so before that update the
    // statistics screen gets 0.
    private val gameScreenContentState by lazy {
        MutableStateFlow(
            GameScreenContentModel(
                scoreVisible = true,
                timerVisible = false,
                gameId = gameScreenInitParams.gameId,
                subSportId = 0L,
                sportId = gameScreenInitParams.sportId,
                live = gameScreenInitParams.live,
                timerRunning = false,
                timer = Duration.ZERO
            )
        )
    }

    internal val gameScreenToolbarState by lazy(GameToolbarStateProvider)
    private val gameVideoModelState by lazy(GameVideoStateProvider)
    private val actionPanelState by lazy(ActionPanelStateProvider)

    // Keeps one replayed event, so a view that collects again receives the last event again.
    // onMenuEventHandled overwrites it with Empty to prevent a second handling. With DROP_OLDEST,
    // emit never suspends.
    private val menuEventsFlow = MutableSharedFlow<GameScreenUiEvent>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val screenActions = singleEventFlow<ViewAction>()

    // The first value is the night mode flag and the second is the subSportId. Night mode changes
    // update only the first part, and ContentUpdate updates only the second.
    private val backgroundState by lazy { MutableStateFlow(nightModeEnabledUseCase.invoke() to 0L) }
    private val progressState by lazy { MutableStateFlow(false) }

    // The broadcasting tab is opened once the first video model arrives
    private var pendingInitialBroadcast = gameScreenInitParams.gameType != GameType.NONE
    // Passed to the scenario each time the job starts. A ProgressUpdate replaces it with
    // TimerUpdate carrying the last timer, so a restart after reconnecting passes the timer mode
    // instead of the initial mode.
    private var screenMode: ScreenMode =
        if (gameScreenInitParams.live) ScreenMode.Default else ScreenMode.ScoreUpdate

    // These observers run for the life of the ViewModel. The progress indicator stays on until
    // applyScreenAction receives the first scenario action, and the scenario itself starts only
    // through observeConnection.
    init {
        observeQuickBetState()
        observeAllMarketsExpandedState()
        observeMarketsFilterAppliedState()
        observeNightMode()
        updateProgress(true)
    }

    // The ids come from the current content state, so the sport and subsport reflect the most
    // recent ContentUpdate.
    fun showStatisticsScreen() {
        val screen = statisticScreenFactory.createScreen(
            gameScreenContentState.value.gameId,
            gameScreenContentState.value.subSportId,
            gameScreenContentState.value.sportId
        )
        router.navigateTo(screen)
    }

    private fun observeAllMarketsExpandedState() {
        // collectLatest cancels the handling of an older value when a newer one arrives. A failure
        // in the upstream goes to allMarketsErrorHandler and ends this collection.
        viewModelScope.launch(dispatchers.main()) {
            getAllMarketsExpandedUseCase.invoke()
                .catch { throwable -> allMarketsErrorHandler(throwable) }
                .collectLatest { allMarketsExpanded -> updateAllMarketsExpanded(allMarketsExpanded) }
        }
    }

    fun observeConnection() {
        // Calling this again while the collector is active does nothing, so the view can call it
        // on every start.
        if (connectionJob?.isActive == true) {
            return
        }
        // On each true value, a running broadcast is resumed if its tab is selected, and the
        // scenario is started if it is not already running. On false, the scenario is cancelled.
        // For example, a drop and then a return restarts the scenario with the current screenMode.
        connectionJob = connectionObserver
            .connectionStateObservable()
            .asFlow()
            .onEach { isConnected ->
                if (isConnected) {
                    onBroadcastingContinue()
                    startSportGameJob()
                } else {
                    cancelSportGameJob()
                }
            }.launchIn(viewModelScope + dispatchers.main())
    }

    private fun observeMarketsFilterAppliedState() {
        viewModelScope.launch {
            // The collector receives this ViewModel and applies each filter value to it.
            marketsFilterUseCase.invoke().collect(MarketsFilterAppliedCollector(this@GameScreenViewModel))
        }
    }

    private fun observeNightMode() {
        // copy keeps the subSportId half of the pair, so a night mode change does not reset the
        // background subsport.
        observeNightModeUseCase.invoke()
            .onEach { isNightMode ->
                backgroundState.value = backgroundState.value.copy(first = isNightMode)
            }
            .launchIn(viewModelScope)
    }

    private fun observeQuickBetState() {
        viewModelScope.launch {
            // The collector receives this ViewModel and applies each quick bet state to it.
            quickBetStateProvider.quickBetStateFlow().collect(QuickBetStateCollector(this@GameScreenViewModel))
        }
    }

    // When both video and zone are available, the broadcast type selected on the tab decides which
    // one runs. If that type is neither VIDEO nor ZONE, nothing runs. When only one of them is
    // available, it runs whatever type is selected. When neither is available, nothing happens.
    private fun onBroadcastingAction(videoAction: () -> Unit, zoneAction: () -> Unit) {
        if (gameVideoModelState.value.videoAvailable && gameVideoModelState.value.zoneAvailable) {
            when (cardTabsStateFlow.value.broadcastType) {
                GameType.VIDEO.ordinal -> videoAction()
                GameType.ZONE.ordinal -> zoneAction()
            }
        } else when {
            gameVideoModelState.value.videoAvailable -> videoAction()
            gameVideoModelState.value.zoneAvailable -> zoneAction()
        }
    }

    fun onBroadcastingContinue() {
        // Nothing is resumed while another tab is selected, so regaining the connection does not
        // start playback behind the information tab.
        if (isBroadcastingTabSelected()) {
            onBroadcastingAction(
                { screenActions.tryEmit(ViewAction.ContinueBroadcastingVideo) },
                { screenActions.tryEmit(ViewAction.ContinueBroadcastingZone) })
        }
    }

    fun openInfoTab() {
        screenActions.tryEmit(ViewAction.InfoTabRequested)
    }

    // isFavorite is the team's state at the tap, as the card shows it: a favourite is removed,
    // any other team added.
    fun onFavoriteTeamClicked(
        teamId: Long, teamName: String, teamImage: String, isFavorite: Boolean
    ) {
        // The inverted flag together with this ViewModel is handed to the router action. That
        // action calls removeFavoriteTeam or addFavoriteTeam.
        router.execute(FavoriteTeamClickAction(!isFavorite, this, teamId, teamName, teamImage))
    }

    fun onMenuEventHandled() {
        viewModelScope.launch {
            // Replaces the replayed event, so the handled event is not delivered again.
            menuEventsFlow.emit(GameScreenUiEvent.Empty)
        }
    }

    fun onPlayerInfoClicked(playerId: String, sportId: Int) {
        router.navigateTo(
            appScreensProvider.playerInfo(
                playerId,
                gameScreenContentState.value.sportId,
                sportId,
                true,
                gameScreenInitParams.gameId
            )
        )
    }

    fun onImageClicked(position: Int, imageList: List<String>) {
        screenActions.tryEmit(ViewAction.ShowImageGalleryDialog(position, imageList))
    }

    // Unlike onInformationTabClicked, this switches tabs with no analytics and no early return.
    fun selectInformationTab() {
        cardTabsStateFlow.update { value ->
            value.copy(selectedTab = GameScreenCardTabsType.INFORMATION)
        }
    }

    fun cancelSportGameJob() {
        // The Job field stays set after cancelling, but isActive becomes false, which lets
        // startSportGameJob launch a new one.
        sportGameJob?.cancel()
    }

    internal fun removeFavoriteTeam(teamId: Long, teamName: String, teamImage: String) {
        // Runs on io. Each emission refreshes the favourite flags of the teams shown, and errors
        // go to removeFavoriteTeamError. It differs from addFavoriteTeam only in the flag passed
        // and the error handler used.
        viewModelScope.launch(dispatchers.io()) {
            updateFavoriteTeamUseCase.invoke(teamId, teamImage, teamName, isFavorite = true)
                .catch { throwable -> removeFavoriteTeamError(this@GameScreenViewModel, throwable) }
                .collect {
                    updateTeamsFavoriteStatus()
                }
        }
    }

    private fun sendBroadcastingAnalytics(gameType: GameType) {
        // Only VIDEO and ZONE are logged. Any other type returns without an analytics call.
        when (gameType) {
            GameType.VIDEO -> gamesAnalytics.logBroadcastType(
                gameScreenContentState.value.sportId, "video"
            )

            GameType.ZONE -> gamesAnalytics.logBroadcastType(
                gameScreenContentState.value.sportId, "1xzone"
            )

            else -> return
        }
    }

    private fun startSportGameJob() {
        if (sportGameJob?.isActive == true) {
            return
        }
        // The scenario gets a scope that combines the ViewModel scope with io for its own work,
        // while each action is applied in the collecting coroutine on viewModelScope. After an
        // error reaches catch, the flow ends and the job completes. The next connected value then
        // starts it again.
        sportGameJob = viewModelScope.launch {
            sportGameScenario(
                gameScreenInitParams.gameId,
                gameScreenInitParams.live,
                screenMode,
                viewModelScope + dispatchers.io()
            ).onEach { screenAction ->
                applyScreenAction(screenAction)
            }.catch { throwable ->
                errorHandler.handleError(throwable)
            }.collect()
        }
    }

    // Recomputes the alert and subscription flags, then starts a new collection of the favourite
    // state.
    fun refreshData() {
        updateActionPanelState()
        updateFavoriteState()
    }

    private fun handleActionPanelUpdate(screenAction: ScreenAction.ActionPanelUpdate) {
        // Alerts need the sport to support subscriptions and statistics to be available. Both are
        // read from the current content state when the update arrives.
        actionPanelState.update {
            it.copy(
                hasStatistic = screenAction.hasStatistic,
                hasMarketGraphs = screenAction.hasMarketGraphs,
                alertsAvailable = isSubscriptionAvailable() && isStatisticsAvailable()
            )
        }
    }

    // The card id and title stay from the battleship state already shown. Only the other fields
    // come from the incoming game.
    private fun updateBattleshipGame(game: BattleshipGameModel): BattleshipGameModel {
        return game.copy(
            cardId = gameScreenCardsContentState.value.battleship.cardId,
            title = gameScreenCardsContentState.value.battleship.title
        )
    }

    private fun setGameInfo(gameInfoState: GameInfoState) {
        // The incoming state is merged with the current state before it replaces it, so the card
        // teams and battleship title survive updates.
        gameScreenCardsContentState.value = updateGameInfo(gameInfoState)
    }

    private fun updateGameInfo(cardModel: GameInfoState): GameInfoState {
        return cardModel.copy(
            cardsInfo = updateCardsModel(cardModel.cardsInfo),
            battleship = updateBattleshipGame(cardModel.battleship)
        )
    }

    // Each call launches another collection on io. favoriteLoaded becomes true with the first
    // emitted value, and errors go to the error handler.
    private fun updateFavoriteState() {
        sportGameIsFavoriteUseCase.invoke(
            gameScreenInitParams.gameId,
            gameScreenInitParams.champId,
            gameScreenInitParams.gameName,
            gameScreenInitParams.live
        ).onEach { isFavorite ->
            actionPanelState.update { value ->
                value.copy(favoriteLoaded = true, isFavorite = isFavorite)
            }
        }.catch { throwable ->
            errorHandler.handleError(throwable)
        }.launchIn(viewModelScope + dispatchers.io())
    }

    // The result always has list1's length and order. Only logo and name come from list2, matched
    // by index. A team past list2's end (the first state, with no team shown yet) keeps its own.
    private fun mergeTeamModels(
        list1: List<TeamModel>,
        list2: List<TeamModel>
    ): List<TeamModel> = list1.mapIndexed { index, team ->
        val source = list2.getOrNull(index) ?: team
        // Example: with list1 holding teams A and B and list2 holding only X, A takes X's logo and
        // name, and B keeps its own.
        team.copy(
            logo = source.logo,
            name = source.name
        )
    }

    private fun updateProgress(visible: Boolean) {
        viewModelScope.launch {
            // emit on a MutableStateFlow only sets the value, so the launch just moves the write
            // into viewModelScope.
            progressState.emit(visible)
        }
    }

    override fun onInformationTabPositionSwitched(position: Int) {
        // Analytics are logged on every switch, even to the same position. The broadcasting switch
        // below skips repeats instead.
        gamesAnalytics.logCardsChanged(gameScreenContentState.value.sportId)
        cardTabsStateFlow.update { value ->
            value.copy(cardPosition = position)
        }
    }

    // Keeps the team logos and names from the state already shown. Only the remaining fields come
    // from the incoming model.
    private fun updateCardsModel(cardModel: CardModel): CardModel {
        return cardModel.copy(
            cards = mergeTeamModels(
                list1 = cardModel.cards,
                list2 = gameScreenCardsContentState.value.cardsInfo.cards
            )
        )
    }

    override fun onBroadcastingTabPositionSwitched(gameTypeOrdinal: Int) {
        // Selecting the broadcast type already shown logs nothing and changes no state.
        if (cardTabsStateFlow.value.broadcastType == gameTypeOrdinal) {
            return
        }
        gamesAnalytics.logCardsChanged(gameScreenContentState.value.sportId)
        cardTabsStateFlow.update { value ->
            value.copy(broadcastType = gameTypeOrdinal)
        }
    }

    fun isBroadcastingTabSelected(): Boolean {
        return cardTabsStateFlow.value.selectedTab ==
                GameScreenCardTabsType.BROADCASTING
    }

    private fun updateActionPanelState() {
        // isSubscribed is read synchronously from the subscription manager for this game id.
        actionPanelState.update { value ->
            value.copy(
                alertsAvailable = isSubscriptionAvailable() && isStatisticsAvailable(),
                isSubscribed = subscriptionManagerProvider.isSubscribed(gameScreenInitParams.gameId),
            )
        }
    }

    override fun onCollapseClicked() {
        // Collapsing runs in a coroutine because the use case is called from within
        // viewModelScope.launch. The tap is logged first.
        gamesAnalytics.logToolbarAction("full_screan")
        viewModelScope.launch {
            collapseAllMarketsUseCase.invoke()
        }
    }

    fun isInformationTabSelected(): Boolean {
        return cardTabsStateFlow.value.selectedTab == GameScreenCardTabsType.INFORMATION
    }

    fun updateTeamsFavoriteStatus() {
        viewModelScope.launch {
            // The scenario gets a snapshot of the current cards state. Each emitted state goes to
            // the top-level updateTeamsFavoriteStatus, which takes this ViewModel and the state.
            // That is a different function from this one, not a recursive call.
            favoriteUpdateScenario.invoke(gameScreenCardsContentState.value)
                .onEach { updatedState ->
                    updateTeamsFavoriteStatus(this@GameScreenViewModel, updatedState)
                }.catch { throwable ->
                    updateTeamsFavoriteStatusError(this@GameScreenViewModel, throwable)
                }.collect()
        }
    }

    internal fun addFavoriteTeam(teamId: Long, teamName: String, teamImage: String) {
        viewModelScope.launch(dispatchers.io()) {
            // Runs on io. Each emission refreshes the teams' favourite flags, and errors go to
            // favoriteTeamErrorHandler.
            updateFavoriteTeamUseCase.invoke(teamId, teamImage, teamName, isFavorite = false)
                .catch { throwable -> favoriteTeamErrorHandler(throwable) }
                .collect {
                    updateTeamsFavoriteStatus()
                }
        }
    }

    override fun onFilterClicked() {
        gamesAnalytics.logToolbarAction("filter")
        viewModelScope.launch {
            // The event stays replayed until onMenuEventHandled replaces it.
            menuEventsFlow.emit(GameScreenUiEvent.FilterClicked)
        }
    }

    fun addToLastActions(gameId: Long) {
        // Runs on io and suspends until the Rx source completes. A failure there ends this
        // coroutine.
        viewModelScope.launch(dispatchers.io()) {
            sportLastActionsInteractor.addGameToLastActions(gameId)
                .await()
        }
    }

    private fun updateVideoModel(gameVideoModel: GameVideoModel) {
        gameVideoModelState.value = gameVideoModel
        if (pendingInitialBroadcast) {
            onBroadcastingTabClicked(false, gameScreenInitParams.gameType, false)
            pendingInitialBroadcast = false
        }
    }

    override fun onFavoriteClicked() {
        gamesAnalytics.logAction(gameScreenContentState.value.sportId, "favor")
        router.navigateTo(
            appScreensProvider.favorites(
                gameScreenInitParams.gameId,
                gameScreenInitParams.live
            )
        )
    }

    private fun isSubscriptionAvailable(): Boolean {
        // Support is checked per sport id from the content state, so the result can change after a
        // ContentUpdate.
        return subscriptionManagerProvider.isSubscriptionSupported(gameScreenContentState.value.sportId)
    }

    fun onInfoClicked() {
        screenActions.tryEmit(ViewAction.ShowInfo)
    }

    fun cancelConnectionJob() {
        // The connection collector and the scenario job are cancelled separately. Cancelling this
        // one leaves a running scenario job alone.
        connectionJob?.cancel()
    }

    override fun onBroadcastingTabClicked(
        isVisible: Boolean,
        gameType: GameType,
        isVideoLoaded: Boolean
    ) {
        // A second tap on the broadcasting tab with the video already loaded does nothing.
        if (isVideoLoaded && isBroadcastingTabSelected()) {
            return
        }
        // Analytics are sent only for a loaded video of a real type, so a tab switch without
        // loaded media is not logged.
        if (isVideoLoaded && gameType != GameType.NONE) {
            sendBroadcastingAnalytics(gameType)
        }
        // Any running video is stopped before the tab state changes. The new state records the
        // visibility flag and the type as an ordinal, and onBroadcastingAction compares against
        // that ordinal.
        gameVideoServiceFactory.stop()
        cardTabsStateFlow.update { value ->
            value.copy(
                selectedTab = GameScreenCardTabsType.BROADCASTING,
                isVideoOpen = isVisible,
                broadcastType = gameType.ordinal
            )
        }
    }

    // Live games of sport 40 are excluded
    private fun isStatisticsAvailable(): Boolean {
        // Example: a finished game of that sport passes, because live is false. A live game of any
        // other sport passes as well.
        return gameScreenContentState.value.sportId != 40L || !gameScreenInitParams.live
    }

    override fun onMarketsClicked() {
        gamesAnalytics.logAction(gameScreenContentState.value.sportId, "graphics")
        val screen = marketStatisticScreenFactory.createScreen(
            MarketStatisticParams(gameScreenInitParams.gameId, gameScreenInitParams.live)
        )
        router.navigateTo(screen)
    }

    fun getActionPanelState(): Flow<ActionPanelUiModel> =
        actionPanelState.mapStateFlow(viewModelScope, ActionPanelStateMapper)

    /** The broadcast stops with its tab: the floating player, if one runs, stops with it. */
    override fun onBroadcastingStop() {
        gameVideoServiceFactory.stop()
    }

    override fun onBroadcastingPlay() {
        // Play is emitted only while the broadcasting tab is selected. onBroadcastingAction
        // chooses video or zone.
        if (isBroadcastingTabSelected()) {
            onBroadcastingAction(
                { screenActions.tryEmit(ViewAction.PlayBroadcastingVideo) },
                { screenActions.tryEmit(ViewAction.PlayBroadcastingZone) })
        }
    }

    override fun onInformationTabClicked(isVideoOpen: Boolean) {
        // When the video is open and the information tab is already selected, the tap is ignored.
        // Analytics are logged only when the video is open.
        if (isVideoOpen && isInformationTabSelected()) {
            return
        }
        if (isVideoOpen) {
            gamesAnalytics.logInformationTab(gameScreenContentState.value.sportId)
        }
        cardTabsStateFlow.update { value ->
            value.copy(selectedTab = GameScreenCardTabsType.INFORMATION)
        }
    }

    // The view receives the night mode flag and subSportId together as one pair.
    fun getBackgroundState(): Flow<Pair<Boolean, Long>> = backgroundState

    override fun onStatisticClicked() {
        gamesAnalytics.logAction(gameScreenContentState.value.sportId, "statistics")
        showStatisticsScreen()
    }

    override fun onBackClicked() {
        router.exit()
    }

    fun getViewActions(): Flow<ViewAction> = screenActions

    override fun onNotificationClicked() {
        gamesAnalytics.logAction(gameScreenContentState.value.sportId, "alerts")
        router.navigateTo(
            appScreensProvider.alerts(
                gameScreenInitParams.gameId,
                gameScreenContentState.value.sportId,
                "",
                gameScreenInitParams.live,
            )
        )
    }

    fun getCardTabsState(): Flow<GameTabUiModel> =
        cardTabsStateFlow.mapStateFlow(viewModelScope, CardTabsStateMapper)

    override fun onQuickBetClicked() {
        gamesAnalytics.logToolbarAction("one_click")
        // When betting is hidden, the tap is still logged but changes nothing.
        if (hiddenBettingInteractor.isHidden()) {
            return
        }
        router.execute {
            // Turning quick bet off happens immediately, updating both the provider and the
            // toolbar. Turning it on goes through a dialog requested by a menu event.
            if (quickBetStateProvider.isQuickBetEnabled()) {
                quickBetStateProvider.setQuickBetEnabled(false)
                gameScreenToolbarState.update { value ->
                    value.copy(quickBetEnabled = false)
                }
            } else {
                viewModelScope.launch {
                    menuEventsFlow.emit(GameScreenUiEvent.ShowQuickBetDialog)
                }
            }
        }
    }

    fun getGameContentState(): Flow<GameScreenContentUiModel> =
        gameScreenContentState.mapStateFlow(viewModelScope, GameContentStateMapper)

    fun getGameInfoState(): Flow<GameInfoUiModel> =
        gameScreenCardsContentState.mapStateFlow(viewModelScope) {
            // The link builder is passed so the mapper can build the UI model from the stored
            // state.
            toGameInfoUiModel(apiEndPoint)
        }

    override fun onCleared() {
        // The connection collector and the DI component for this screen's key are released before
        // the base cleanup. The scenario job runs in viewModelScope and ends with it.
        cancelConnectionJob()
        GameScreenComponentHolder.release(gameScreenInitParams.componentKey)
        super.onCleared()
    }

    fun getGameVideoState(): Flow<GameVideoUiModel> =
        gameVideoModelState.mapStateFlow(viewModelScope, GameVideoStateMapper)

    fun getProgressState(): Flow<Boolean> = progressState

    fun getMenuEvents(): Flow<GameScreenUiEvent> = menuEventsFlow

    fun getToolbarContentState(): StateFlow<GameToolbarUiModel> =
        gameScreenToolbarState.mapStateFlow(viewModelScope, ToolbarContentStateMapper)

    private fun applyScreenAction(screenAction: ScreenAction) {
        // Every action hides the progress indicator, including actions that fall into the else
        // branch.
        updateProgress(false)
        when (screenAction) {
            is ScreenAction.ProgressUpdate -> {
                // Switches the header from score to timer. screenMode keeps the timer, so after a
                // reconnect the scenario restarts in timer mode from that value. For example, a
                // timer of 90 seconds gives TimerUpdate with 90 seconds.
                gameScreenContentState.value = gameScreenContentState.value.copy(
                    scoreVisible = false,
                    timerVisible = true,
                    timerRunning = screenAction.timerRunning,
                    timer = screenAction.timer
                )
                screenMode = ScreenMode.TimerUpdate(screenAction.timer)
            }
            is ScreenAction.GameInfoUpdate -> setGameInfo(screenAction.gameInfo)
            is ScreenAction.ToolbarUpdate -> {
                gameScreenToolbarState.value = gameScreenToolbarState.value.copy(
                    title = screenAction.title,
                    subtitle = screenAction.subtitle
                )
            }
            is ScreenAction.ContentUpdate -> {
                // Switches back to the score view. The timer fields keep their last values. The
                // subSportId is copied into the background pair as well.
                gameScreenContentState.value = gameScreenContentState.value.copy(
                    scoreVisible = true,
                    timerVisible = false,
                    gameId = screenAction.gameId,
                    subSportId = screenAction.subSportId,
                    live = screenAction.live
                )
                backgroundState.value = backgroundState.value.copy(second = screenAction.subSportId)
            }
            is ScreenAction.ActionPanelUpdate -> handleActionPanelUpdate(screenAction)
            else -> Unit
        }
    }

    companion object
}
