/*
 * Tests WarRepository directly, built from the running app's dependencies so it calls the same
 * backend as the screen tests, and blocks on its Rx results. A bet reply with both cards yields
 * both, in order. A war step carrying only its first card yields no cards but keeps its win sum.
 * An active game with only a first card fails with BadDataResponseException.
 */
package com.melvorix.onexgames.war

import cards.GameCard
import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexgames.features.war.models.WarGameStatus
import com.melvorix.onexgames.features.war.repositories.WarRepository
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

/** How a War round from the server becomes what the screen shows: both cards or none, never one. */
@RunWith(RobolectricTestRunner::class)
class WarRepositoryTest {

    @get:Rule
    val backend = StubBackend()

    private fun repository(): WarRepository {
        // Launching the main screen first makes the App's dependencies available; the activity
        // itself is not used.
        launchMainScreen(backend)
        val dependencies = (backend.context as App).dependencies
        return WarRepository(GamesServiceGenerator(dependencies.serviceGenerator()), dependencies.appSettingsManager())
    }

    @Test
    fun aBetIsPlacedOnTheAccountAndTheRoundsCardsAndBalanceAreRead() {
        backend.json("games/war/bet", """{"Success": true, "Value": {"AccountId": 7, "GameStatus": "2",
            "FirstCard": {"Suit": 1, "Value": 12}, "SecondCard": {"Suit": 2, "Value": 5}, "WinSum": 20, "BalanceNew": 115.5}}""")

        // blockingGet waits on the test thread for the Single produced from the bet reply for
        // account 7 and a bet of 10.
        val result = repository().makeGame("token", 10f, 0f, 7L, null).blockingGet()

        // Each card keeps the reply's Suit and Value in order: the first card first, the second
        // card second.
        assertEquals(listOf(GameCard(1, 12), GameCard(2, 5)), result.cards)
        assertEquals(WarGameStatus.WIN, result.gameStatus)
        assertEquals(20f, result.winSum)
        // A delta of 0.0 requires the balance to match 115.5 exactly.
        assertEquals(115.5, result.balanceNew, 0.0)
        val posted = backend.server.posted("/games/war/bet").single()
        assertTrue(posted, posted.contains("\"BetSum\":10.0") && posted.contains("\"AccountId\":7"))
    }

    @Test
    fun aWarStepWithOneCardShowsNoneAndAMissingTopCardIsBadData() {
        backend.json("games/war/action", """{"Success": true, "Value": {"GameStatus": "1",
            "GameProgress": {"FirstCard": {"Suit": 1, "Value": 3}, "WinSum": 4}}}""")
        backend.json("games/war/active", """{"Success": true, "Value": {"GameStatus": "1", "FirstCard": {"Suit": 1, "Value": 3}}}""")

        // The reply's GameProgress has a FirstCard but no SecondCard, so the expected result is an
        // empty list, never a single card. WinSum 4 is still read.
        val step = repository().makeAction("token", 2, 1).blockingGet()
        assertEquals(emptyList<GameCard>(), step.cards)
        assertEquals(4f, step.winSum)

        // test() subscribes and records the failure instead of throwing it, so the assertion
        // checks only the exception type.
        repository().getActiveGame("token", 7L).test().assertError(BadDataResponseException::class.java)
    }
}
