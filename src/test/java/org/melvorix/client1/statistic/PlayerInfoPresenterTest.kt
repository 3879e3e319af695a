/*
 * Drives the player card presenter, built from the app's dependencies once the main screen is
 * launched. A proxy view records the last PlayerInfo passed to setPlayerInfo and the last flag
 * passed to setEmptyVisible. Both stay null until called, and loadPlayer waits until either is
 * set. A full answer must fill the card. An empty object must show the empty card without calling
 * setPlayerInfo.
 */
package org.melvorix.client1.statistic

import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.client1.statistic.presentation.presenters.player.PlayerInfoPresenter
import org.melvorix.client1.statistic.presentation.views.PlayerInfoView
import org.robolectric.RobolectricTestRunner
import playerdomain.PlayerInfo
import playerdomain.PlayerInfoInteractor

/**
 * A player's card. The program has no screen for it, so the presenter is driven here, over the
 * running app's parts, through a view that keeps what it was shown.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerInfoPresenterTest {

    @get:Rule
    val backend = StubBackend()

    private var shown: PlayerInfo? = null
    private var empty: Boolean? = null
    /**
     * hashCode and equals are answered by identity, since a null from either would fail to unbox.
     * Other view calls are ignored.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerInfoView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "setPlayerInfo" -> null.also { shown = args[0] as PlayerInfo }
            "setEmptyVisible" -> null.also { empty = args[0] as Boolean }
            else -> null
        }
    } as PlayerInfoView

    /**
     * The answer is registered before loadPlayerInfo asks for player "p1", and the wait below ends
     * at whichever view call comes first.
     */
    private fun loadPlayer(answer: String) {
        launchMainScreen(backend)
        backend.json("statisticGame/v1/player/info", answer)
        val app = backend.context as App
        val deps = app.dependencies
        PlayerInfoPresenter(PlayerInfoInteractor(deps.serviceGenerator(), deps.appSettingsManager()), app.router, deps.errorHandler()).apply {
            attachView(view)
            loadPlayerInfo("p1", 9L)
        }
        backend.idleUntil { shown != null || empty != null }
    }

    @Test
    fun showsThePlayersCard() {
        loadPlayer("""{"name": "Lund", "country": "Norway", "team": "Nordic"}""")

        // The answer carries no id, so "p1" comes from the id passed to loadPlayerInfo. Name,
        // country and team come from the answer.
        assertEquals(listOf("p1", "Lund", "Norway", "Nordic"), shown!!.let { listOf(it.id, it.name, it.country, it.team) })
        // No setEmptyVisible call is made when a player is shown.
        assertNull(empty)
    }

    /** An answer that names no player leaves the card empty rather than reporting an error. */
    @Test
    fun aPlayerTheFeedDoesNotKnowShowsTheEmptyCard() {
        // "{}" is valid JSON but names no player.
        loadPlayer("""{}""")

        assertEquals(true, empty)
        assertNull(shown)
    }
}
