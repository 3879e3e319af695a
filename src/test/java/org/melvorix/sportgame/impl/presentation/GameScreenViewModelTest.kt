/*
 * Builds the game screen's view model through GameScreenComponentHolder for game 501, collects
 * every GameInfoUiModel it emits and starts it with observeConnection. It checks the live card's
 * team names and score against the stub feed. The component is released under its key after each
 * test so that no test gets another's component.
 */
package org.melvorix.sportgame.impl.presentation

import android.os.Looper
import di.GameScreenComponentHolder
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import models.CardCommonLiveModel
import models.GameInfoUiModel
import models.GameScreenInitParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.gamevideo.api.GameType
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game screen's view model as its component builds it, over the app's feed. */
@RunWith(RobolectricTestRunner::class)
class GameScreenViewModelTest {

    @get:Rule
    val backend = StubBackend()

    private val scope = MainScope()
    private val app get() = backend.context as App
    private val shown = mutableListOf<GameInfoUiModel>()
    /**
     * The single live card of the latest state. It throws if that state has no live card or more
     * than one.
     */
    private val card get() = shown.last().details.items.filterIsInstance<CardCommonLiveModel>().single()

    private val key = GameScreenComponentHolder.getComponentKey(501L, "test")

    @After
    fun stop() {
        scope.cancel()
        // Releasing the key drops the component this test built, so a later getComponent with the
        // same key builds a fresh one.
        GameScreenComponentHolder.release(key)
    }

    @Test
    fun onceConnectedTheScreenShowsTheGamesTeams() {
        backend.json("LiveFeed/GetGameZip", game(teamOne = "North FC", score = "1:0"))

        open()
        backend.idleUntil { shown.last().details.items.isNotEmpty() }

        assertEquals(listOf("North FC", "South United", "1", "0"), card.run {
            listOf(firstTeamName, secondTeamName, firstScore.getText(app), secondScore.getText(app))
        })
    }

    @Test
    fun aTeamKeepsTheNameItWasShownWithWhileTheScoreMovesOn() {
        backend.json("LiveFeed/GetGameZip", game(teamOne = "North FC", score = "1:0"))
        open()
        backend.idleUntil { shown.last().details.items.isNotEmpty() }

        backend.json("LiveFeed/GetGameZip", game(teamOne = "North FC Reserves", score = "2:0"))
        // Eight seconds on the main looper lets the next feed request run and pick up the new
        // response.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        backend.idleUntil { card.firstScore.getText(app) == "2" }

        // The score moved to 2, yet the first team's name is still the one shown first, not "North
        // FC Reserves".
        assertEquals("North FC", card.firstTeamName)
    }

    private fun open() {
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        val viewModel = GameScreenComponentHolder
            .getComponent(key, app, GameScreenInitParams(key, true, 501L, 501L, 11L, 12L, GameType.NONE))
            .gameScreenViewModel(app.router)
        // Collection starts before observeConnection so the states it triggers are all recorded in
        // shown.
        scope.launch { viewModel.getGameInfoState().collect { shown += it } }
        viewModel.observeConnection()
    }

    private fun game(teamOne: String, score: String) = """{"Success": true, "Error": "", "Value":
        {"id": 501, "sportId": 1, "champName": "Premier League", "teamOne": "$teamOne", "teamTwo": "South United",
         "teamOneId": 11, "teamTwoId": 12, "score": "$score", "timeStart": 1797000000, "live": true, "subGames": []}}"""
}
