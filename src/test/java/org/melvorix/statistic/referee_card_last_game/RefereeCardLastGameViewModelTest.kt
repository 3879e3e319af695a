/*
 * Exercises RefereeCardLastGameViewModel over a RefereeCardLastGameRepositoryImpl wired to the
 * app's service generator, connection observer and lottie configurator, with the StubBackend rule
 * serving the last-games response. The viewModel helper launches the main screen, builds the chain
 * and idles until the state leaves Loading. Each test must therefore register its JSON before
 * calling it. Errors handed to the handler are collected in a list rather than thrown, which lets
 * the empty-games case check that no error was reported.
 */
package org.melvorix.statistic.referee_card_last_game

import dispatchers.CoroutineDispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.statistic.referee_card_last_game.data.repository.RefereeCardLastGameRepositoryImpl
import org.melvorix.statistic.referee_card_last_game.domain.usecase.GetRefereeCardLastGameUseCase
import org.melvorix.statistic.referee_card_last_game.presentation.viewmodel.RefereeCardLastGameViewModel
import org.melvorix.statistic.referee_card_last_game.presentation.viewmodel.RefereeCardLastGameViewModel.Companion.ViewState
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import org.robolectric.RobolectricTestRunner
import tr1.RefereeCardLastGameRemoteDataSource

/**
 * The referee's last games, on the app's own repository and the server stand-in (the list's
 * screen is not in this checkout): each game with its score and both sides' cards and penalties;
 * a referee with no games gets the error state.
 */
@RunWith(RobolectricTestRunner::class)
class RefereeCardLastGameViewModelTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Collects each throwable the view model passes to the error handler. The errorCallback
     * argument is never invoked.
     */
    private val errors = mutableListOf<Throwable>()

    /**
     * Returns only after the first load has settled, so callers read a final Content or Error
     * state.
     */
    private fun viewModel(): RefereeCardLastGameViewModel {
        // The main screen is launched before the App's dependencies are read, so the App is set up
        // by then.
        launchMainScreen(backend).get()
        val dependencies = (backend.context as App).dependencies
        val repository = RefereeCardLastGameRepositoryImpl(
            CoroutineDispatchers(),
            RefereeCardLastGameRemoteDataSource(dependencies.serviceGenerator()),
            dependencies.appSettingsManager()
        )
        val errorHandler = object : ErrorHandler {
            override fun handleError(throwable: Throwable, errorCallback: (Throwable) -> Unit) {
                errors += throwable
            }
        }
        return RefereeCardLastGameViewModel(
            errorHandler, dependencies.connectionObserver(), GetRefereeCardLastGameUseCase(repository),
            dependencies.lottieConfigurator(), "r7"
        ).also { vm -> backend.idleUntil { vm.getState().value !is ViewState.Loading } }
    }

    @Test
    fun lastGamesShowScoreAndEachSidesCards() {
        backend.json(
            "statisticGame/v1/referee/lastGames",
            """{"Success": true, "Value": {"games": [{"tournament": "Premier Cup", "dateStart": 1700000000,
               "team1": {"title": "Lions", "score": 2, "redCards": 1, "yellowCards": 3, "penalties": 1},
               "team2": {"title": "Bears", "score": 0, "yellowCards": 4}}]}}"""
        )
        // single() fails unless exactly one game was mapped from the one-item response.
        val game = (viewModel().getState().value as ViewState.Content).adapterList.single()

        assertEquals("Premier Cup", game.tournamentTitle)
        assertEquals("Lions" to "Bears", game.firstTeamName to game.secondTeamName)
        // The score is built as team1's score, " : ", then team2's score, so 2 and 0 give "2 : 0".
        assertEquals("2 : 0", game.score)
        // Lions' counts are listed as red, yellow, penalties: 1, 3 and 1 from the JSON.
        with(game.firstTeamStatistic) { assertEquals(listOf(1, 3, 1), listOf(redCards, yellowCards, penalties)) }
        // Bears have no redCards or penalties in the JSON, so both are expected as 0 beside the 4
        // yellow cards.
        with(game.secondTeamStatistic) { assertEquals(listOf(0, 4, 0), listOf(redCards, yellowCards, penalties)) }
    }

    @Test
    fun aRefereeWithoutGamesGetsTheErrorState() {
        // The response succeeds but its games list is empty.
        backend.json("statisticGame/v1/referee/lastGames", """{"Success": true, "Value": {"games": []}}""")

        // The cast fails unless an empty list is mapped to Error rather than to Content.
        val state = viewModel().getState().value as ViewState.Error

        assertEquals(LottieSet.ERROR, state.lottieConfig.lottieSet)
        // Error is reached without any throwable reaching the handler, so the state comes from the
        // empty list, not from a failed request.
        assertEquals(emptyList<Throwable>(), errors)
    }
}
