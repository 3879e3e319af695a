/*
 * Drives the presenter that shows and changes a game's favourite state, built from the app's own
 * dependencies once the main screen is up. The backend answers three requests: the game with its
 * sub-game and teams, the user's favourite games, and the add call. A proxy view keeps the last
 * model passed to showFavoriteItems, and each test waits on that field while the backend runs. A
 * signed-in user adding the game must post the game, then its sub-game, and mark both teams. A
 * guest must land on the login screen and get the same two posts only after signing in.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.presenters

import analytics.GamesAnalytics
import com.melvorix.favorites.data.FavoriteGamesRepository
import com.melvorix.onexcore.utils.LogManager
import com.melvorix.onexuser.data.user.UserPreferences
import gs0.FavoriteGamesInteractor
import gs0.NonAuthFavoriteTeamsInteractor
import gt0.SportGameInteractor
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.analytics.domain.scope.FavouriteAnalytics
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.client1.new_arch.presentation.ui.game.entity.SportGameContainer
import org.melvorix.client1.new_arch.presentation.ui.game.view.GameFavoriteView
import org.melvorix.registration.login.ui.LoginFragment
import org.robolectric.RobolectricTestRunner
import sd0.GameFavoriteModel
import sd0.SportGameMapper
import yr0.FavoriteGameRepository

/**
 * A game's favourites. The program has no screen for them, so the presenter is driven here, over
 * the running app's parts, through a view that keeps what it was shown last.
 */
@RunWith(RobolectricTestRunner::class)
class GameFavoritePresenterTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own backend; its
     * context is the App whose dependencies build the presenter.
     */
    @get:Rule
    val backend = StubBackend()

    private lateinit var activity: AppActivity
    /**
     * Holds only the last model shown and stays null until the presenter's first showFavoriteItems
     * call, which is what the tests wait for.
     */
    private var shown: GameFavoriteModel? = null
    /**
     * A proxy sends hashCode and equals to this handler too, so they are answered by identity; a
     * null from either would fail to unbox. Every other view call returns null, which only works
     * for methods that return no primitive.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GameFavoriteView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "showFavoriteItems" -> null.also { shown = args[0] as GameFavoriteModel }
            else -> null
        }
    } as GameFavoriteView

    /**
     * Launches the main screen, keeping the activity for the guest test's login check. It sets the
     * answers, builds the presenter and attaches the view. Callers that need a signed-in user must
     * save it before calling this.
     */
    private fun presenter(): GameFavoritePresenter {
        activity = launchMainScreen(backend).get()
        val app = backend.context as App
        val deps = app.dependencies
        // Game 501 has teams 7 and 8 and one sub-game, 502. These are the ids the first test
        // expects in the posts and in the shown teams.
        backend.json(
            "LiveFeed/GetGameZip",
            """{"Success": true, "Value": {"id": 501, "sportId": 1, "champId": 88, "teamOneId": 7, "teamTwoId": 8,
               "teamOne": "North FC", "teamTwo": "South United", "teamOneImages": ["7.png"], "timeStart": 1797000000,
               "subGames": [{"id": 502, "title": "Corners"}]}}""",
        )
        // Only sub-game 502 is a favourite here. That gives the first model (game false, sub-game
        // true) before anything is added.
        backend.json("Favorites/Games", """[{"live": true, "game": {"id": 502, "sportId": 1, "champId": 88, "timeStart": 0, "hasVideo": false}}]""")
        // The add call always reports success, so every post counts as added.
        backend.json("Favorite/AddGames", """{"Success": true, "Value": {"added": true, "deleted": false}}""")
        // Container id 501, marked live, matches the game the backend returns.
        return GameFavoritePresenter(
            SportGameContainer(501L, live = true),
            SportGameInteractor(deps.serviceGenerator(), deps.appSettingsManager()),
            SportGameMapper(),
            deps.favoriteTeamsRepository(),
            FavoriteGamesInteractor(FavoriteGamesRepository(deps.serviceGenerator(), deps.appSettingsManager(), deps.userManager())),
            FavoriteGameRepository(deps.serviceGenerator(), deps.userManager()),
            GamesAnalytics(app),
            FavouriteAnalytics(app),
            deps.userInteractor(),
            app.router,
            deps.appScreensProvider(),
            LogManager(),
            NonAuthFavoriteTeamsInteractor(),
            deps.errorHandler(),
        ).also {
            // Attaching is what starts the presenter's loading. The idle that follows runs the
            // work the backend has queued.
            it.attachView(view)
            backend.idleUntil()
        }
    }

    @Test
    fun addingTheGameAddsItsSubGamesAndBothTeams() {
        // Saving the user first makes the presenter see a signed-in user from the start.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        val presenter = presenter()
        backend.idleUntil { shown != null }
        // Traced from the answers: 501 is not in the favourites list, so it is false; 502 is in
        // it, so it is true.
        assertEquals(listOf(false, true), listOf(shown!!.game.isFavorite, shown!!.subGames.single().isFavorite))
        // Neither team starts as a favourite, since no favourite teams were set.
        assertEquals(listOf(false, false), shown!!.teams.map { it.isFavorite })

        // Both teams being marked is the last visible effect of adding, so the wait below keys on
        // it.
        presenter.addGameToFavorites(true)
        backend.idleUntil { shown!!.teams.all { it.isFavorite } }

        // posted returns each body sent to the path, in order. The game's post must come before
        // its sub-game's.
        val posted = backend.server.posted("/Favorite/AddGames")
        assertEquals(2, posted.size)
        assertTrue(posted[0].contains("\"gameId\":501") && posted[1].contains("\"gameId\":502"))
        // The team ids come from teamOneId and teamTwoId in the game answer.
        assertEquals(listOf(7L, 8L), shown!!.teams.map { it.id })
    }

    @Test
    fun aGuestIsSentToLoginAndTheGameIsAddedOnceSignedIn() {
        // No user is saved, so the presenter sees a guest.
        val presenter = presenter()
        presenter.addGameToFavorites(true)
        backend.idleUntil()

        // A guest asking to add is sent to LoginFragment on the launched activity.
        assertTrue(activity.supportFragmentManager.fragments.any { it is LoginFragment })
        // Nothing may be posted while the user is a guest.
        assertTrue(backend.server.posted("/Favorite/AddGames").isEmpty())
        // Saving the user is the only step here. The two posts must then follow without another
        // call to addGameToFavorites.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        backend.idleUntil { backend.server.posted("/Favorite/AddGames").size == 2 }

        assertEquals(2, backend.server.posted("/Favorite/AddGames").size)
    }
}
