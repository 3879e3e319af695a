/*
 * Runs the game screen scenario for game 501 over the stub feed and records every ScreenAction it
 * emits. A live game yields its toolbar, content and info-card updates, and a synthetic sport gets
 * its own card. A line game that the line feed drops shows a countdown and is followed in the live
 * feed once the transfer response says it is active. gameInfo always reads the latest
 * GameInfoUpdate, and advance moves the main looper's clock.
 */
package org.melvorix.sportgame.impl.scenario

import android.os.Looper
import gameupdates.ScreenAction
import gameupdates.ScreenMode
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.sportgame.impl.data.datasource.local.GameDetailsLocalDataSource
import org.melvorix.sportgame.impl.di.GameScreenScenarios
import org.melvorix.sportgame.impl.domain.models.cards.DiceGameModel
import org.melvorix.sportgame.impl.domain.models.cards.ShortStatisticLine
import org.melvorix.sportgame.impl.domain.models.cards.TwentyOneGame
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screenstate.GameInfoState

/** The game screen's scenario over the app's feed: the info cards of a game, and a line game's move to the live. */
@RunWith(RobolectricTestRunner::class)
class SportGameScenarioTest {

    @get:Rule
    val backend = StubBackend()

    private val scope = MainScope()
    private val app get() = backend.context as App
    private val actions = mutableListOf<ScreenAction>()
    /**
     * The game info of the latest GameInfoUpdate. It throws if none has been emitted yet.
     */
    private val gameInfo get() = actions.filterIsInstance<ScreenAction.GameInfoUpdate>().last().gameInfo

    @After
    fun stop() = scope.cancel()

    @Test
    fun aLiveGameShowsItsCardsWithTheTeamTheUserFollows() {
        backend.json("LiveFeed/GetGameZip", game(sportId = 1, live = true))
        backend.json("statisticGame/StadiumInfo", """{"Images": ["north-arena.png"]}""")
        // The line with an empty title is dropped; only Corners reaches the statistic.
        backend.json("statisticGame/ShortStatistic", """[{"Title": "Corners", "One": 4, "Two": 1}, {"Title": "", "One": 9, "Two": 9}]""")
        // Saving team 11 as a favourite beforehand is what marks North FC as followed on the card.
        app.dependencies.favoriteTeamsRepository().add(11L, "North FC", "")

        follow(live = true)
        backend.idleUntil { actions.any { it is ScreenAction.ContentUpdate } }

        val card = gameInfo.cardsInfo
        assertEquals(listOf("North FC" to true, "South United" to false), card.cards.map { it.name to it.isFavorite })
        assertEquals("1:0", card.score)
        assertEquals(listOf("north-arena.png"), gameInfo.stadiumInfo.images)
        assertEquals(listOf(ShortStatisticLine("Corners", 4, 1)), gameInfo.shortStatistic.lines)
        // No review is served for this game, so its card stays hidden; a football game has no synthetic card.
        assertEquals(GameInfoState().copy(cardsInfo = card, stadiumInfo = gameInfo.stadiumInfo, shortStatistic = gameInfo.shortStatistic), gameInfo)
        // Sport 1 is given the name "Football" in the toolbar, next to the championship.
        assertTrue(ScreenAction.ToolbarUpdate("Premier League", "Football") in actions)
        assertTrue(ScreenAction.ContentUpdate(501L, 1L, true) in actions)
    }

    @Test
    fun aSyntheticGameGetsTheCardOfItsSport() {
        backend.json("LiveFeed/GetGameZip", game(sportId = 235, live = true))
        backend.json("statisticGame/MiniGame/Dice", """{"one": ["6", "2"], "two": ["3", "3"]}""")
        // Only the dice card is expected for sport 235. The twenty-one response is served, but the
        // twenty-one game stays empty.
        backend.json("statisticGame/MiniGame/TwentyOne", """{"one": ["K"], "two": ["9"], "scoreOne": 10, "scoreTwo": 9}""")

        follow(live = true)
        backend.idleUntil { actions.any { it is ScreenAction.GameInfoUpdate } }

        assertEquals(DiceGameModel(501L, listOf(6, 2), listOf(3, 3)), gameInfo.diceGameModel)
        assertEquals(TwentyOneGame.empty, gameInfo.twentyOneGame)
    }

    @Test
    fun aLineGameTheLineDropsIsFollowedInTheLiveOnceItStarts() {
        // A null Value from the line feed is the drop that starts the wait for the live game.
        backend.json("LineFeed/GetGameZip", """{"Success": true, "Error": "", "Value": null}""")
        backend.json("LiveFeed/GetGameZip", game(sportId = 1, live = true))

        follow(live = false)
        backend.idleUntil { actions.isNotEmpty() }
        advance(2)
        // The countdown runs down while no live game is found.
        assertEquals(
            listOf(179L, 178L, 177L),
            actions.filterIsInstance<ScreenAction.ProgressUpdate>().map { it.timer.seconds }.take(3)
        )

        // Once the transfer response reports the game active, the next two seconds move the
        // scenario over to the live feed.
        backend.json("LineFeed/GetTransferGame", """{"time": 1797000600, "isActive": true}""")
        advance(2)
        backend.idleUntil { ScreenAction.ContentUpdate(501L, 0L, true) in actions }
        // The countdown ends its last second before the live game is loaded.
        advance(1)
        backend.idleUntil { actions.any { it is ScreenAction.GameInfoUpdate } }

        assertEquals("North FC", gameInfo.cardsInfo.cards.first().name)
    }

    private fun follow(live: Boolean) {
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        val scenario = GameScreenScenarios(app, app.dependencies).sportGameScenario(GameDetailsLocalDataSource())
        scope.launch {
            // A live game is followed in Default mode and a line game in ScoreUpdate mode. The
            // test's scope is handed to the scenario along with the game.
            scenario(501L, live, if (live) ScreenMode.Default else ScreenMode.ScoreUpdate, scope).collect { actions += it }
        }
    }

    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun game(sportId: Long, live: Boolean) = """{"Success": true, "Error": "", "Value":
        {"id": 501, "sportId": $sportId, "champName": "Premier League", "teamOne": "North FC", "teamTwo": "South United",
         "teamOneId": 11, "teamTwoId": 12, "score": "1:0", "timeStart": 1797000000, "live": $live, "subGames": []}}"""
}
