/*
 * Tests RedDogRepository against StubBackend with no screen involved. The repository is built from
 * the running app's service generator and settings, and each call blocks until its answer is
 * parsed. The bet's parsed round supplies the GameId that the raise then sends, so the two calls
 * must run in that order.
 */
package com.melvorix.onexgames.reddog

import cards.GameCard
import com.melvorix.onexgames.features.reddog.models.RedDogGameStatus
import com.melvorix.onexgames.features.reddog.repositories.RedDogRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.robolectric.RobolectricTestRunner
import services.GamesServiceGenerator

/** Red Dog's bet goes on the account with its sum, and the raise move names the round the bet opened. */
@RunWith(RobolectricTestRunner::class)
class RedDogRepositoryTest {

    @get:Rule
    val backend = StubBackend()

    private fun repository(): RedDogRepository {
        // Launching the main screen builds the app's dependencies; the activity itself is not
        // used.
        launchMainScreen(backend)
        val dependencies = (backend.context as App).dependencies
        return RedDogRepository(GamesServiceGenerator(dependencies.serviceGenerator()), dependencies.appSettingsManager())
    }

    @Test
    fun aBetOpensARoundAndTheRaiseIsSentForThatRound() {
        backend.json("games/reddog/bet", """{"Success": true, "Value": {"GameId": 42, "AccountId": 7, "GameStatus": "1",
            "FirstCard": {"Suit": 1, "Value": 3}, "SecondCard": {"Suit": 2, "Value": 9}, "BetSum": 10, "BalanceNew": 90.5}}""")
        backend.json("games/reddog/action", """{"Success": true, "Value": {"GameId": 42, "AccountId": 7, "GameStatus": "2",
            "FirstCard": {"Suit": 1, "Value": 3}, "SecondCard": {"Suit": 2, "Value": 9},
            "ThirdCard": {"Suit": 3, "Value": 5}, "BetSum": 20, "WinSum": 60, "BalanceNew": 140.5}}""")
        val repository = repository()

        // 7L becomes the AccountId in the body, and 10f is serialised as 10.0.
        val round = repository.makeBet("token", 10f, 7L, null).blockingGet()
        // The answer's GameStatus "1" reads as IN_PROGRESS, and BalanceNew is kept as a Double.
        assertEquals(RedDogGameStatus.IN_PROGRESS, round.gameStatus)
        assertEquals(90.5, round.balanceNew, 0.0)
        val bet = backend.server.posted("/games/reddog/bet").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":7"))

        // round.gameId is 42 from the bet answer and goes out as ActionStep; the 1 goes out as
        // Choice [1].
        val result = repository.makeAction("token", round.gameId, 1).blockingGet()
        // Built from the answer's third card, Suit 3 and Value 5.
        assertEquals(GameCard(3, 5), result.thirdCard)
        assertEquals(60f, result.winSum)
        val action = backend.server.posted("/games/reddog/action").single()
        assertTrue(action, action.contains("\"Choice\":[1]") && action.contains("\"ActionStep\":42"))
    }
}
