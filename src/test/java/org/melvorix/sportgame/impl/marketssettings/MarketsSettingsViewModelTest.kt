/*
 * Builds the markets settings view model over a filter repository stored in the app database and
 * over markets that the stub feed served for game 501. It checks how pin, hide, show-all, drag,
 * reset and search change the settings list. The list is a header for each section, always in the
 * order pinned, hidden, simple, and each header is followed by its markets. act delivers an
 * action-sheet result and lets the main looper settle on both sides of it. rows reads the current
 * Content state. Any other state makes the cast in rows throw.
 */
package org.melvorix.sportgame.impl.marketssettings

import ak1.MarketSettingHeader
import ak1.MarketSettingItem
import ak1.MarketSettingUiModel
import android.os.Looper
import database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.sportgame.impl.data.datasource.remote.SportGameRemoteDataSource
import org.melvorix.sportgame.impl.data.repository.GameMarketsRepositoryImpl
import org.melvorix.sportgame.impl.game_screen.domain.usecase.CurrentMarketsUseCaseImpl
import org.melvorix.sportgame.impl.data.datasource.local.MarketsFilterLocalDataSource
import org.melvorix.sportgame.impl.data.repository.MarketsFilterRepositoryImpl
import org.melvorix.sportgame.impl.domain.usecase.ClearFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.MarketFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.PineMarketUseCase
import org.melvorix.sportgame.impl.domain.usecase.ShowAllMarketsUseCase
import org.melvorix.sportgame.impl.domain.usecase.UpdateMarketFilterUseCase
import org.melvorix.sportgame.impl.domain.usecase.UpdateMarketsFilterUseCase
import org.melvorix.sportgame.impl.marketssettings.presentation.MarketsSettingsViewModel
import org.melvorix.sportgame.impl.marketssettings.presentation.MarketsSettingsViewModel.ViewEvent
import org.melvorix.sportgame.impl.marketssettings.presentation.MarketsSettingsViewModel.ViewState
import org.melvorix.sportgame.impl.marketssettings.presentation.models.ActionDialogRow
import org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType.HIDDEN
import org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType.PINNED
import org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType.SIMPLE
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The markets settings of a game loaded from the feed: what each action leaves on the list. */
@RunWith(RobolectricTestRunner::class)
class MarketsSettingsViewModelTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    private val markets by lazy {
        GameMarketsRepositoryImpl(SportGameRemoteDataSource(app.dependencies.serviceGenerator()), app.dependencies.appSettingsManager())
    }
    /**
     * Pins, hides and positions are kept locally in this repository and survive as filter rows;
     * they are not part of the feed's market groups.
     */
    private val repository by lazy { MarketsFilterRepositoryImpl(MarketsFilterLocalDataSource(AppDatabase(app))) }
    private val viewModel by lazy {
        MarketsSettingsViewModel(
            CurrentMarketsUseCaseImpl(markets),
            MarketFilterUseCase(repository),
            ClearFilterUseCase(repository),
            UpdateMarketFilterUseCase(repository),
            UpdateMarketsFilterUseCase(repository),
            PineMarketUseCase(repository),
            ShowAllMarketsUseCase(repository),
            app.dependencies.lottieConfigurator(),
            app.dependencies.errorHandler()
        )
    }

    /** The game's markets as the feed sends them, loaded as the game screen loads them. */
    @Before
    fun loadGame() {
        // Three groups with no rows are enough: the settings list needs only their ids and names.
        backend.json(
            "LiveFeed/GetGameMarkets",
            """{"Success": true, "Error": "", "Value": [{"groupId": 1, "name": "Winner", "rows": []},
                {"groupId": 2, "name": "Total", "rows": []}, {"groupId": 3, "name": "Handicap", "rows": []}]}"""
        )
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        // Loading through the same repository that CurrentMarketsUseCaseImpl wraps is what gives
        // the view model these three groups.
        runBlocking { markets.loadMarkets(subGameId = 501L, refId = 0, isAuthorized = false, live = true) }
    }

    @Test
    fun pinHideAndShowMoveTheMarketBetweenSections() {
        // With no filters saved, every market is simple and shown in id order, while the empty
        // pinned and hidden sections still show their headers.
        assertEquals(listOf(h(PINNED), h(HIDDEN), h(SIMPLE), m(1, "Winner", SIMPLE), m(2, "Total", SIMPLE), m(3, "Handicap", SIMPLE)), rows())

        act(3, ActionDialogRow.PINE)
        act(1, ActionDialogRow.PINE)
        act(2, ActionDialogRow.HIDE)
        // Pinned markets take positions in the order they were pinned: Handicap first gets 0 and
        // Winner gets 1. A hidden market keeps position 0.
        assertEquals(listOf(h(PINNED), m(3, "Handicap", PINNED, 0), m(1, "Winner", PINNED, 1), h(HIDDEN), m(2, "Total", HIDDEN), h(SIMPLE)), rows())

        act(3, ActionDialogRow.UNPINE)
        viewModel.showAllMarkets()
        idle()
        // Unpinning Handicap and then showing all returns Handicap and Total to simple in id
        // order. Winner stays pinned and keeps position 1; it is not renumbered to 0.
        assertEquals(listOf(h(PINNED), m(1, "Winner", PINNED, 1), h(HIDDEN), h(SIMPLE), m(2, "Total", SIMPLE), m(3, "Handicap", SIMPLE)), rows())
    }

    @Test
    fun draggedPinnedOrderIsSavedAndResetClearsAll() {
        act(1, ActionDialogRow.PINE)
        act(2, ActionDialogRow.PINE)
        // After the swap, onMarketsPositionChanged is the call that saves the new order. The
        // stored filters, sorted by position, then list Total before Winner.
        viewModel.swapMarkets(1, 2)
        viewModel.onMarketsPositionChanged()
        idle()
        assertEquals(listOf(2L, 1L), runBlocking { repository.observeFilters().first() }.sortedBy { it.position }.map { it.marketGroupId })
        assertEquals(listOf(m(2, "Total", PINNED, 0), m(1, "Winner", PINNED, 1)), rows().filterIsInstance<MarketSettingUiModel>().take(2))

        // Reset drops every pin and hide, so every market left in the list is simple.
        viewModel.resetFilter()
        idle()
        assertTrue(rows().filterIsInstance<MarketSettingUiModel>().all { it.type == SIMPLE })
    }

    @Test
    fun searchKeepsOnlyMatchingMarketsAndTheirSections() {
        act(2, ActionDialogRow.HIDE)
        // "TOT" matches "Total" regardless of case, and the headers of sections with no matching
        // market are left out.
        viewModel.onSearchChanged("TOT")
        idle()
        assertEquals(listOf(h(HIDDEN), m(2, "Total", HIDDEN)), rows())

        viewModel.onSearchChanged("none")
        idle()
        // A search that matches nothing gives the Empty state rather than a Content with headers
        // only.
        assertTrue(state() is ViewState.Empty)
    }

    @Test
    fun actionSheetOffersWhatSuitsTheMarketsSection() {
        val events = mutableListOf<ViewEvent>()
        // Main.immediate lets the collector receive each event while the click that sends it is
        // still running, so no event is missed before the job is cancelled.
        val job = MainScope().launch(Dispatchers.Main.immediate) { viewModel.getEvents().collect { events += it } }
        act(1, ActionDialogRow.PINE)
        act(2, ActionDialogRow.HIDE)
        // The clicks follow list order: pinned Winner, hidden Total, then simple Handicap.
        rows().filterIsInstance<MarketSettingUiModel>().forEach(viewModel::onMarketSettingClick)
        idle()
        job.cancel()

        val offered = events.filterIsInstance<ViewEvent.ShowActionDialog>().map { it.filterActionDialogUiModel }
            .map { Triple(it.marketId, it.actionOne, it.actionTwo) }
        // The sheet's actions depend on the market's section. Pinned gets unpin and hide, hidden
        // gets pin and show, and simple gets pin and hide.
        assertEquals(
            listOf(
                Triple(1L, ActionDialogRow.UNPINE, ActionDialogRow.HIDE),
                Triple(2L, ActionDialogRow.PINE, ActionDialogRow.SHOW),
                Triple(3L, ActionDialogRow.PINE, ActionDialogRow.HIDE)
            ),
            offered
        )
    }

    /**
     * Idling first lets any earlier state reach the view model before the result arrives, and
     * idling after lets the result's effect reach the state before it is read.
     */
    private fun act(id: Long, row: ActionDialogRow) {
        idle()
        viewModel.onDialogResult(id, row)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * first() takes the state held at this moment rather than waiting for a later one.
     */
    private fun state(): ViewState = runBlocking { viewModel.getState().first() }

    private fun rows(): List<MarketSettingItem> {
        idle()
        return (state() as ViewState.Content).marketSettingUiList
    }

    private fun h(type: org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType) = MarketSettingHeader(type)

    /**
     * Position defaults to 0, which is what simple and hidden markets carry.
     */
    private fun m(id: Long, name: String, type: org.melvorix.sportgame.impl.marketssettings.presentation.models.MarketSettingType, position: Int = 0) =
        MarketSettingUiModel(id, name, type, position)
}
