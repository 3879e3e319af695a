/*
 * Drives a cyber synthetics game screen by keeping separate state flows for page content, match
 * info, toolbar, team favorites and a game link, which the UI observes. Game data comes from a
 * scenario flow collected in one tracked job, started at init, on refresh and when collection of
 * the load-data flow begins; when that collection ends, the job is cancelled. Each emitted game
 * model rebuilds page and match-info content and may fill an empty toolbar title. Favorite, title
 * and favorite-status handlers read the match info and return early until it holds content.
 * Toolbar clicks become one-shot router actions that the UI clears with resetToolbarState.
 */
package org.melvorix.cyber.game.synthetics.impl.presentation

import androidx.lifecycle.viewModelScope
import org.melvorix.ui_common.viewmodel.core.BaseViewModel
import com.melvorix.onexcore.utils.DateFormatter
import di.CyberGameComponentStorage
import dispatchers.CoroutineDispatchers
import gameinfo.CyberGameInfoUiModel
import gamelink.GameLinkUiModel
import gamelink.createGameLinkUiModel
import gamemodel.GameModel
import hiddenbetting.HiddenBettingInteractor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import gh.LinkBuilder
import matchinfo.MatchInfoState
import matchinfo.toMatchInfoUiModel
import navigation.CyberGameNavigator
import org.melvorix.cyber.game.core.domain.CyberFavoriteStatusUseCase
import org.melvorix.cyber.game.core.domain.UpdateFavoriteTeamUseCase
import org.melvorix.cyber.game.core.presentation.TeamsFavoriteUiModel
import org.melvorix.cyber.game.core.presentation.toolbar.CyberToolbarAction
import org.melvorix.cyber.game.core.presentation.toolbar.CyberToolbarFragmentDelegate
import org.melvorix.cyber.game.core.presentation.toolbar.CyberToolbarUiModel
import org.melvorix.cyber.game.synthetics.api.CyberSyntheticsScreenParams
import org.melvorix.cyber.game.synthetics.impl.domain.GetSyntheticsGameScenario
import org.melvorix.cyber.game.synthetics.impl.domain.SyntheticsGameModel
import org.melvorix.ui_common.utils.launchCatching
import quickbet.QuickBetStateProvider
import resources.CyberDrawables

/**
 * Acts as the toolbar listener, and releases the stored DI component named by componentName when
 * cleared.
 */
class CyberSyntheticsViewModel(
    private val getSyntheticsGameUseCase: GetSyntheticsGameScenario,
    private val favoriteStatusUseCase: CyberFavoriteStatusUseCase,
    private val updateFavoriteUseCase: UpdateFavoriteTeamUseCase,
    private val hiddenBettingInteractor: HiddenBettingInteractor,
    private val quickBetStateProvider: QuickBetStateProvider,
    private val dispatchers: CoroutineDispatchers,
    private val screenParams: CyberSyntheticsScreenParams,
    private val cyberGameLolNavigator: CyberGameNavigator,
    private val dateFormatter: DateFormatter,
    private val componentName: String,
    linkBuilder: LinkBuilder
) : BaseViewModel(), CyberToolbarFragmentDelegate.Listener {

    /**
     * Nothing here changes this value; the flow exists so getLoadDataState has something whose
     * collection lifetime starts and stops game observation.
     */
    private val loadDataState = MutableStateFlow(Unit)
    /**
     * Built once at construction from the sub-sport and sport ids, and never updated afterwards.
     */
    private val linkState = MutableStateFlow(createGameLinkUiModel(linkBuilder, screenParams.subSportId, screenParams.sportId))
    /**
     * Starts with the title from the screen params; updateToolbarState only fills it from the game
     * data if that title is empty.
     */
    private val toolbarState = MutableStateFlow(CyberToolbarUiModel.create(title = screenParams.titleName))
    /**
     * Stays Empty until the first game emission, and goes back to Empty on refresh or error.
     */
    private val matchInfoState = MutableStateFlow<MatchInfoState>(MatchInfoState.Empty)
    /**
     * Flipped locally on each favorite click, then overwritten by the values that
     * updateTeamsFavoriteStatus reads back.
     */
    private val favoriteState = MutableStateFlow(TeamsFavoriteUiModel.initial())
    private val pageState = MutableStateFlow<CyberSyntheticsContentState>(CyberSyntheticsContentState.Loading)

    /**
     * Holds the single game-data collector, so observeGameData can skip launching while one is
     * still active.
     */
    private var gameDataJob: Job? = null

    fun observeLinkState(): Flow<GameLinkUiModel> = linkState

    fun observePageState(): StateFlow<CyberSyntheticsContentState> = pageState

    // Game data is observed only while this flow is being collected.
    fun getLoadDataState(): Flow<Unit> =
        loadDataState
            .onStart { observeGameData() }
            .onCompletion { cancelGameJob() }
            .cancellable()

    fun observeMatchInfo(): StateFlow<MatchInfoState> = matchInfoState

    fun observeFavoriteState(): Flow<TeamsFavoriteUiModel> = favoriteState

    fun observeToolbarState(): Flow<CyberToolbarUiModel> = toolbarState

    /**
     * Shared error path for the game-data, favorite-update and favorite-status flows; it replaces
     * both page and match info with error or empty states.
     */
    private fun handleErrorState(throwable: Throwable) {
        throwable.printStackTrace()
        showErrorState()
    }

    /**
     * Runs for every emission, so page content and match info are fully replaced each time rather
     * than merged.
     */
    private fun applyGameData(model: SyntheticsGameModel) {
        val games = createSyntheticsUiItems(model.game)
        val gameTitle = CyberGameInfoUiModel.Content(
            model.game.id,
            model.game.sportId,
            model.game.scoreText.isEmpty(),
            model.game.isLive,
            model.game.periodText,
            model.game.timeStart,
            model.isTimerEnabled,
            CyberDrawables.cyber_game_time_bg,
            model.extraInfo
        )

        pageState.value = CyberSyntheticsContentState.Content(games, gameTitle)
        val infoModel = toMatchInfoUiModel(model.game, CyberDrawables.cyber_game_match_view_bg, dateFormatter)

        matchInfoState.value = MatchInfoState.Content(infoModel)
    }

    /**
     * Because the title is only set while empty, the first champName wins. For example, with an
     * empty titleName and a first game whose champName is "Cup A", the title becomes "Cup A" and
     * later emissions leave it unchanged.
     */
    private fun updateToolbarState(mainGameData: GameModel) {
        if (toolbarState.value.title.isEmpty()) {
            toolbarState.update {
                it.copy(title = mainGameData.champName)
            }
        }
    }

    /**
     * Receives the flag as it was before the click; each emission of the update re-reads both
     * teams' status, and the collection runs on the io dispatcher without being tracked.
     */
    private fun newTeamFavoriteStatus(teamId: Long, teamImage: String, teamName: String, isFavorite: Boolean) {
        updateFavoriteUseCase(teamId, teamImage, teamName, isFavorite)
            .onEach { updateTeamsFavoriteStatus() }
            .catch { handleErrorState(it) }
            .launchIn(viewModelScope + dispatchers.io())
    }

    /**
     * Returns early while a collector is active, so a refresh during collection does not restart
     * it; after completion, cancellation or failure, a new job is launched.
     */
    private fun observeGameData() {
        if (gameDataJob?.isActive == true) {
            return
        }
        // Errors reaching onError switch the screen to its error state, while cancellation through
        // cancelGameJob is just the end of collection.
        gameDataJob = viewModelScope.launchCatching(
            onError = { handleErrorState(it) },
            block = {
                getSyntheticsGameUseCase(
                    screenParams.gameId,
                    screenParams.sportId,
                    screenParams.live
                )
                    .onEach {
                        applyGameData(it)
                        updateToolbarState(it.game)
                    }
                    .collect()
            }
        )
    }

    /**
     * Mirrors the provider's quick bet flag and its matching image into the toolbar; failures here
     * are only printed and never change the page state.
     */
    private fun observeQuickBetState() {
        viewModelScope.launchCatching(
            onError = { it.printStackTrace() },
            block = {
                quickBetStateProvider
                    .quickBetStateFlow()
                    .catch { it.printStackTrace() }
                    .collect { isQuickBetEnabled ->
                        toolbarState.update {
                            it.copy(
                                isQuickBetEnabled = isQuickBetEnabled,
                                quickBetImage = CyberToolbarUiModel.getQuickBetImage(isQuickBetEnabled)
                            )
                        }
                    }
            }
        )
    }

    /**
     * Ignored until match info has content. The favorite state is read inside the navigator block,
     * and the old flag is passed on before being inverted: if isFavoriteFirstTeam is false, the
     * use case gets false and the state becomes true.
     */
    fun onFirstTeamFavoriteClick() {
        val infoModel = matchInfoState.value as? MatchInfoState.Content ?: return
        cyberGameLolNavigator.navigateTo {
            val favoriteModel = favoriteState.value
            val teamModel = infoModel.model
            val isFavorite = favoriteModel.isFavoriteFirstTeam
            newTeamFavoriteStatus(
                teamId = teamModel.firstTeamId,
                teamImage = teamModel.firstTeamImage,
                teamName = teamModel.firstTeamName,
                isFavorite = isFavorite
            )
            favoriteState.value = favoriteModel.copy(isFavoriteFirstTeam = !isFavorite)
        }
    }

    /**
     * Clears the one-shot router action so that the UI does not handle the same action twice.
     */
    fun resetToolbarState() {
        toolbarState.update { it.copy(toolbarRouterAction = CyberToolbarAction.Empty) }
    }

    /**
     * Same flow as the first-team click, using the second team's id, image, name and flag.
     */
    fun onSecondTeamFavoriteClick() {
        val infoModel = matchInfoState.value as? MatchInfoState.Content ?: return
        cyberGameLolNavigator.navigateTo {
            val favoriteModel = favoriteState.value
            val teamModel = infoModel.model
            val isFavorite = favoriteModel.isFavoriteSecondTeam
            newTeamFavoriteStatus(
                teamId = teamModel.secondTeamId,
                teamImage = teamModel.secondTeamImage,
                teamName = teamModel.secondTeamName,
                isFavorite = isFavorite
            )

            favoriteState.value = favoriteModel.copy(isFavoriteSecondTeam = !isFavorite)
        }
    }

    /**
     * If the current job is still active, observeGameData returns early, and the screen stays in
     * Loading until that job emits again.
     */
    fun refresh() {
        resetToLoading()
        observeGameData()
    }

    private fun showErrorState() {
        matchInfoState.value = MatchInfoState.Empty
        pageState.value = CyberSyntheticsContentState.Error
    }

    private fun resetToLoading() {
        matchInfoState.value = MatchInfoState.Empty
        pageState.value = CyberSyntheticsContentState.Loading
    }

    /**
     * The job reference is kept after cancelling; since it is no longer active, a later
     * observeGameData call will relaunch.
     */
    private fun cancelGameJob() {
        if (gameDataJob?.isActive == true) {
            gameDataJob?.cancel()
        }
    }

    /**
     * Needs both team ids from match info, so it does nothing before content arrives; each call
     * launches a separate collection on the io dispatcher.
     */
    fun updateTeamsFavoriteStatus() {
        val infoModel = matchInfoState.value as? MatchInfoState.Content ?: return
        val firstTeamId = infoModel.model.firstTeamId
        val secondTeamId = infoModel.model.secondTeamId

        viewModelScope.launch(dispatchers.io()) {
            favoriteStatusUseCase(firstTeamId, secondTeamId)
                .catch { handleErrorState(it) }
                .collect { (firstTeamFavorite, secondTeamFavorite) ->
                    favoriteState.value = TeamsFavoriteUiModel(firstTeamFavorite, secondTeamFavorite)
                }
        }
    }

    /**
     * When betting is hidden, the click has no effect at all.
     */
    override fun onQuickBetClick() {
        if (hiddenBettingInteractor.isHidden()) {
            return
        }

        cyberGameLolNavigator.navigateTo {
            // An enabled quick bet is switched off here directly, while a disabled one only asks
            // the UI to show a dialog; enabling is not done in this method.
            if (quickBetStateProvider.isQuickBetEnabled()) {
                quickBetStateProvider.setQuickBetEnabled(false)
                toolbarState.update {
                    it.copy(
                        isQuickBetEnabled = false,
                        toolbarRouterAction = CyberToolbarAction.QuickBetDisabled
                    )
                }
            } else {
                toolbarState.update { it.copy(toolbarRouterAction = CyberToolbarAction.ShowQuickBetDialog) }
            }
        }
    }

    /**
     * Needs loaded match info, because the TeamsInfo action carries both team ids.
     */
    override fun onTitleClick() {
        val data = matchInfoState.value as? MatchInfoState.Content ?: return
        toolbarState.update {
            it.copy(
                toolbarRouterAction = CyberToolbarAction.TeamsInfo(data.model.firstTeamId, data.model.secondTeamId)
            )
        }
    }

    override fun onBackPressed() {
        cyberGameLolNavigator.back()
    }

    /**
     * Releases the component before the base cleanup, using the name given at construction.
     */
    public override fun onCleared() {
        CyberGameComponentStorage.release(componentName)
        super.onCleared()
    }

    /**
     * Sets Loading before any collection starts, so the first emission or error always replaces
     * it.
     */
    init {
        resetToLoading()
        observeGameData()
        observeQuickBetState()
    }
}
