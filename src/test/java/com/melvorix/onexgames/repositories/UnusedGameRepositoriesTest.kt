/*
 * Calls two game repositories directly against StubBackend. Each repository is built from the
 * running app's dependencies, and the test blocks on its single result. One test checks the
 * Mazzetti bet's request and its parsed deal. The other checks that the provably fair statistic
 * request takes its account id from the user's balance and its token from the saved session. Both
 * tests launch the main screen before reading dependencies.
 */
package com.melvorix.onexgames.repositories

import cards.GameCard
import com.melvorix.onexgames.features.mazzetti.repositories.MazzettiRepository
import com.melvorix.onexgames.features.provablyfair.repositories.ProvablyFairStatisticRepository
import com.melvorix.onexuser.data.user.UserPreferences
import mazzettirequests.MazzettiCard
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

/** The games' repositories that no screen starts yet: the requests they build and what they read back. */
@RunWith(RobolectricTestRunner::class)
class UnusedGameRepositoriesTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * A getter, so each use reads the App's dependencies anew, which happens only after
     * launchMainScreen has run.
     */
    private val dependencies get() = (backend.context as App).dependencies

    @Test
    fun aMazzettiBetWithoutBonusSendsBonusZeroAndReadsTheDeal() {
        launchMainScreen(backend)
        backend.json("games/mazzetti/bet", """{"Success": true, "Value": {"AccountId": 7,
            "Cards": [{"Suit": 3, "Value": 11}], "WinSum": 30, "BalanceNew": 125.5}}""")
        val repository = MazzettiRepository(
            GamesServiceGenerator(dependencies.serviceGenerator()), dependencies.appSettingsManager()
        )

        // A null bonus is sent as BonusId 0, as the check on the posted body shows.
        val result = repository.createGame2("token", 10f, 7L, null, listOf(MazzettiCard(GameCard(3, 11), 10f)))
            .blockingGet()

        assertEquals(listOf(GameCard(3, 11)), result.cards)
        assertEquals(30f, result.winSum)
        assertEquals(125.5, result.balanceNew, 0.0)
        val posted = backend.server.posted("/games/mazzetti/bet").single()
        assertTrue(posted, posted.contains("\"BonusId\":0") && posted.contains("\"AccountId\":7"))
    }

    @Test
    fun aProvablyFairStatisticIsAskedForTheUsersBalanceNotItsCurrency() {
        // The saved session token "token-1" is the Token the request must carry.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        backend.json("user/info", """{"userId": 42}""")
        // Balance id 3 and currencyId 840 differ, so the AccountId 3 in the request shows which of
        // the two was used.
        backend.json("user/balances", """[{"id": 3, "money": 150.5, "currencyId": 840, "name": "Main"}]""")
        launchMainScreen(backend)
        // This answer is set after launch; the request is made only when getMyStatistic runs.
        backend.json("games/provablyfair/statistic/my", """{"Bets": [{"UserId": 42, "BetSum": 5, "WinSum": 9.5}]}""")
        val repository = ProvablyFairStatisticRepository(
            GamesServiceGenerator(dependencies.serviceGenerator()), dependencies.userManager(),
            dependencies.balanceInteractor(), dependencies.userInteractor(), dependencies.appSettingsManager()
        )

        // orEmpty turns a missing Bets list into an empty one, so the check below fails on its
        // content rather than on a null.
        val bets = repository.getMyStatistic().blockingGet().bets.orEmpty()

        assertEquals(listOf(9.5), bets.map { it.winSum })
        val posted = backend.server.posted("/games/provablyfair/statistic/my").single()
        assertTrue(posted, posted.contains("\"AccountId\":3") && posted.contains("\"Token\":\"token-1\""))
    }
}
