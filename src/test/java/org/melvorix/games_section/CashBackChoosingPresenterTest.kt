/*
 * Builds CashBackChoosingPresenter through the games section's Dagger component, using the running
 * app's dependencies and router, and attaches a recording view. Each test calls a presenter
 * method, waits with idleUntil until the view has been told something, then checks what it
 * recorded and, where a request was posted, what the stub server received. A saved game list
 * passed back to setGames must come out as the posted id list.
 */
package org.melvorix.games_section

import com.drarorix.gamesui.di.DaggerOneXGamesComponent
import com.drarorix.gamesui.di.OneXGamesDependencies
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.entity.onexgame.configs.OneXGamesTypeCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.games_section.feature.cashback.presentation.presenters.CashBackChoosingPresenter
import org.melvorix.games_section.feature.cashback.presentation.views.CashBackChoosingView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.robolectric.RobolectricTestRunner

/**
 * The choice of the cash-back's games has no screen in this program: its presenter, made by the
 * games section's component from the running app, is shown to a view that records what it is told.
 */
@RunWith(RobolectricTestRunner::class)
class CashBackChoosingPresenterTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Records only games, the empty config and the saved flag; progress and errors are dropped,
     * and showGames keeps the full list but not the selected one.
     */
    private class ChoiceView : CashBackChoosingView {
        var games: List<OneXGamesTypeCommon>? = null
        var empty: EmptyViewModel? = null
        var saved = false

        override fun showGames(games: List<OneXGamesTypeCommon>, selectedGames: List<OneXGamesTypeCommon>) { this.games = games }
        override fun showEmptyView(lottieConfig: EmptyViewModel) { empty = lottieConfig }
        // Clearing on hide means a non-null empty value shows the last call was a show.
        override fun hideEmptyView() { empty = null }
        override fun showProgress(show: Boolean) = Unit
        override fun gamesSaved() { saved = true }
        override fun onError(throwable: Throwable) = Unit
    }

    /**
     * The main screen is launched first so the app's dependencies and router exist; the view is
     * attached before returning so that every later call reaches it.
     */
    private fun openChoice(): Pair<CashBackChoosingPresenter, ChoiceView> {
        launchMainScreen(backend)
        val app = backend.context as App
        val presenter = DaggerOneXGamesComponent.factory().create(app.dependencies() as OneXGamesDependencies)
            .cashBackChoosingPresenterFactory().create(app.router)
        return presenter to ChoiceView().also { presenter.attachView(it) }
    }

    @Test
    fun theMonthsGamesAreShownAndTheChoiceIsSentToTheServer() {
        // A user is saved before the presenter is made.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        // web false maps to the native type and web true to the web type: game 7 becomes
        // OneXGamesTypeNative(7) and game 9 OneXGamesTypeWeb(9).
        backend.json("games/cashback/3", """[{"gameId":7,"gameName":"Dice","imageUrl":"d","web":false,"categoryId":1},
            {"gameId":9,"gameName":"Slots","imageUrl":"s","web":true,"categoryId":1}]""")
        backend.json("games/cashback/choose", "{}")
        val (presenter, view) = openChoice()

        // getGames(3) requests games/cashback/3, the path stubbed above.
        presenter.getGames(3)
        backend.idleUntil { view.games != null }
        val games = view.games!!
        assertEquals(listOf(OneXGamesTypeCommon.OneXGamesTypeNative(7), OneXGamesTypeCommon.OneXGamesTypeWeb(9)), games)

        // The ids are posted as gameIds in list order: [7, 9].
        presenter.setGames(games)
        backend.idleUntil { view.saved }
        assertEquals(listOf("""{"gameIds":[7,9]}"""), backend.server.posted("/games/cashback/choose"))
    }

    @Test
    fun aSearchThatFindsNoGameSaysNothingFound() {
        backend.json("games/list", """[{"gameId":7,"gameName":"Dice","imageUrl":"d","web":false,"categoryId":1}]""")
        val (presenter, view) = openChoice()

        // "dI" still finds "Dice", so the search ignores case.
        presenter.searchGames("dI")
        backend.idleUntil { view.games != null }
        assertEquals(listOf(OneXGamesTypeCommon.OneXGamesTypeNative(7)), view.games)

        // "keno" finds nothing: the view gets the nothing_found empty config and an empty game
        // list.
        presenter.searchGames("keno")
        backend.idleUntil { view.empty != null }
        assertEquals(R.string.nothing_found, view.empty?.textRes)
        assertTrue(view.games!!.isEmpty())
    }
}
