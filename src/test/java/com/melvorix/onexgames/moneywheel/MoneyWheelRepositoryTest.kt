/*
 * Builds a MoneyWheelRepository from the dependencies of the running App and calls it directly,
 * with blockingGet making each call synchronous. The test checks the parsed coefficient list, the
 * spin's win position and new balance, and the JSON body posted for the spin.
 */
package com.melvorix.onexgames.moneywheel

import com.melvorix.onexgames.features.moneywheel.repositories.MoneyWheelRepository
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

/** Money Wheel's sectors and spin through the games' server: the bet goes on the account with its sum. */
@RunWith(RobolectricTestRunner::class)
class MoneyWheelRepositoryTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The main screen is launched first so that the App's dependencies exist when the repository
     * is built from them.
     */
    private fun repository(): MoneyWheelRepository {
        launchMainScreen(backend)
        val dependencies = (backend.context as App).dependencies
        return MoneyWheelRepository(GamesServiceGenerator(dependencies.serviceGenerator()), dependencies.appSettingsManager())
    }

    @Test
    fun theWheelsSectorsAndASpinOnTheAccount() {
        // Six coefficients, expected back in the same order from coefList().
        backend.json("games/moneywheel/coefs", """{"Success": true, "Value": {"Coefs": [1, 2, 1, 5, 1, 10]}}""")
        backend.json("games/moneywheel/play", """{"Success": true, "Value": {"WinPosition": 5, "WinSum": 50, "AccountId": 7, "BalanceNew": 140.5}}""")
        val repository = repository()

        assertEquals(listOf(1, 2, 1, 5, 1, 10), repository.getCoefs("token").blockingGet().coefList())

        // Bet 10f on account 7 with a null bonus. The body is expected to carry BonusId 0, so a
        // null bonus goes out as 0.
        val spin = repository.postPlay2("token", 10f, 7L, null).blockingGet()
        assertEquals(5, spin.winPosition())
        // A delta of 0.0 requires the parsed balance to match 140.5 exactly.
        assertEquals(140.5, spin.balanceNew, 0.0)
        val bet = backend.server.posted("/games/moneywheel/play").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":7") && bet.contains("\"BonusId\":0"))
    }
}
