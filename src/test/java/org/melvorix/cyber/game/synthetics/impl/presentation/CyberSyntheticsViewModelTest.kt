/*
 * Robolectric tests that build CyberSyntheticsViewModel by hand from real repositories and use
 * cases, all reaching the server through the app's service generator. resolveDomain points the
 * service module at the server and registers a successful game body before each test. load builds
 * the view model for game 5, then runs scheduled actions and idles so the first load has finished.
 * Page, match info and toolbar state are then read as current values. Quick bet and hidden betting
 * are held in lazy fields, so the test and the view model act on the same objects.
 */
package org.melvorix.cyber.game.synthetics.impl.presentation

import com.melvorix.onexcore.utils.DateFormatter
import dispatchers.CoroutineDispatchers
import gh.LinkBuilder
import hiddenbetting.HiddenBettingInteractor
import kotlinx.coroutines.flow.StateFlow
import matchinfo.MatchInfoState
import navigation.CyberGameNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.providers.QuickBetStateProviderImpl
import org.melvorix.cyber.game.core.domain.CyberFavoriteStatusUseCase
import org.melvorix.cyber.game.core.domain.FavoriteTeamsRepository
import org.melvorix.cyber.game.core.domain.UpdateFavoriteTeamUseCase
import org.melvorix.cyber.game.core.presentation.toolbar.CyberToolbarAction
import org.melvorix.cyber.game.synthetics.api.CyberSyntheticsScreenParams
import org.melvorix.cyber.game.synthetics.impl.data.SyntheticsGameRepository
import org.melvorix.cyber.game.synthetics.impl.domain.GetSyntheticsGameScenario
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.robolectric.RobolectricTestRunner

/** The synthetic game's view model against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CyberSyntheticsViewModelTest {

    @get:Rule
    val backend = StubBackend()

    private val dependencies get() = (backend.context as App).dependencies
    /**
     * Lazy and kept for the whole test, so the view model built in load and the assertions share
     * one quick bet state.
     */
    private val quickBet by lazy { QuickBetStateProviderImpl(backend.context) }
    private val hiddenBetting by lazy { HiddenBettingInteractor(dependencies.serviceGenerator()) }

    @Before
    fun resolveDomain() {
        // Must run before any request, so the service generator and link builder resolve against
        // the server.
        dependencies.serviceModule().setBaseUrl(backend.server.url)
        backend.json(
            "CyberGames/Synthetics/Game",
            """{"Success": true, "Value": {"id": 5, "sportId": 40, "champName": "FIFA Cup", "score": "2:1", "period": "2nd half",
               "teamOneId": 11, "teamOne": "North", "teamTwoId": 12, "teamTwo": "South", "timerEnabled": true,
               "periods": [{"name": "1st half", "score": "1:1"}, {"name": "2nd half", "score": "1:0"}]}}""",
        )
    }

    @Test
    fun loadedGameFillsThePageTheHeaderAndAnEmptyTitle() {
        // An empty title is given, and the toolbar shows the champ name from the body instead.
        val viewModel = load(title = "")

        val page = viewModel.observePageState().value as CyberSyntheticsContentState.Content
        assertEquals(listOf(SyntheticsPeriodUiModel("1st half", "1:1"), SyntheticsPeriodUiModel("2nd half", "1:0")), page.games)
        val header = (viewModel.observeMatchInfo().value as MatchInfoState.Content).model
        assertEquals(listOf("North", "South", "2:1"), listOf(header.firstTeamName, header.secondTeamName, header.score))
        assertEquals("FIFA Cup", toolbar(viewModel).title)
        viewModel.onTitleClick()
        // The title tap asks to show teams info with the two team ids from the body.
        assertEquals(CyberToolbarAction.TeamsInfo(11, 12), toolbar(viewModel).toolbarRouterAction)
    }

    @Test
    fun quickBetTapAsksWhenOffTurnsOffWhenOnAndDoesNothingWhereBettingIsHidden() {
        val viewModel = load(title = "Match")
        viewModel.onQuickBetClick()
        // With quick bet off, the tap asks through the dialog rather than changing the setting.
        assertEquals(CyberToolbarAction.ShowQuickBetDialog, toolbar(viewModel).toolbarRouterAction)

        quickBet.setQuickBetEnabled(true)
        // Clears the last toolbar action, so the next tap's action is read on its own.
        viewModel.resetToolbarState()
        viewModel.onQuickBetClick()
        assertFalse(quickBet.isQuickBetEnabled())
        assertEquals(CyberToolbarAction.QuickBetDisabled, toolbar(viewModel).toolbarRouterAction)
        // A non-empty title from the params is kept rather than replaced by the champ name.
        assertEquals("Match", toolbar(viewModel).title)

        backend.json("Betting/Hidden", """{"hidden": true}""")
        // Marks betting hidden through the same interactor the view model holds. blockingAwait
        // makes the update finish before the tap.
        hiddenBetting.updateHiddenBetting("xx").blockingAwait()
        viewModel.resetToolbarState()
        viewModel.onQuickBetClick()
        // With betting hidden, the tap yields no action at all.
        assertEquals(CyberToolbarAction.Empty, toolbar(viewModel).toolbarRouterAction)
    }

    @Test
    fun failedLoadShowsErrorAndRefreshLoadsAgain() {
        backend.json("CyberGames/Synthetics/Game", """{"Success": false, "Error": "No game"}""")
        val viewModel = load(title = "")
        assertEquals(CyberSyntheticsContentState.Error, viewModel.observePageState().value)
        // A failed load leaves the header empty as well as putting the page in error.
        assertEquals(MatchInfoState.Empty, viewModel.observeMatchInfo().value)
        viewModel.onTitleClick()
        // With no loaded game, the title tap gives no teams action.
        assertTrue(toolbar(viewModel).toolbarRouterAction is CyberToolbarAction.Empty)

        // Registers the successful body again, so the refresh can succeed.
        resolveDomain()
        viewModel.refresh()
        // refresh shows Loading at once, before any scheduled action runs.
        assertEquals(CyberSyntheticsContentState.Loading, viewModel.observePageState().value)
        backend.time.triggerActions()
        backend.idleUntil()

        assertTrue(viewModel.observePageState().value is CyberSyntheticsContentState.Content)
    }

    /**
     * Only the title varies. Game 5, live, sport 40 and sub sport 3 match the body served.
     */
    private fun load(title: String): CyberSyntheticsViewModel {
        val favorites = FavoriteTeamsRepository()
        val viewModel = CyberSyntheticsViewModel(
            GetSyntheticsGameScenario(SyntheticsGameRepository(dependencies.serviceGenerator()), GameDetailsLocalDataSource()),
            CyberFavoriteStatusUseCase(favorites),
            UpdateFavoriteTeamUseCase(favorites),
            hiddenBetting,
            quickBet,
            CoroutineDispatchers(),
            CyberSyntheticsScreenParams(title, gameId = 5, live = true, subGameId = 0, sportId = 40, subSportId = 3),
            CyberGameNavigator((backend.context as App).router),
            DateFormatter(),
            "synthetics_5",
            LinkBuilder(dependencies.serviceModule()),
        )
        // Runs the scheduled actions the load waits on, then idles so the results are posted
        // before the view model is returned.
        backend.time.triggerActions()
        backend.idleUntil()
        return viewModel
    }

    /**
     * Casts the toolbar state to StateFlow to read its current value directly.
     */
    private fun toolbar(viewModel: CyberSyntheticsViewModel) =
        (viewModel.observeToolbarState() as StateFlow).value
}
