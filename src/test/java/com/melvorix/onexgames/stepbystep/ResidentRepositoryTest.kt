/*
 * Calls the resident game's repository directly against set server answers. Each test checks what
 * a method returns and the body its request posts. repository launches the main screen so the
 * app's dependencies exist, then builds the repository from them. Each answer is set before the
 * call that reads it, and the second test relies on a later answer for the same path replacing the
 * earlier one.
 */
package com.melvorix.onexgames.stepbystep

import bh.FloatResult
import bh.SearchQueryHandler
import com.melvorix.onexgames.features.stepbystep.resident.repositories.ResidentRepository
import com.melvorix.onexuser.domain.entity.onexgame.exception.GamesServerException
import es.ResidentMapper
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
import wr.ResidentResult

/** The resident game's repository, which no screen starts yet, made from the app's games service generator. */
@RunWith(RobolectricTestRunner::class)
class ResidentRepositoryTest {

    @get:Rule
    val backend = StubBackend()

    private fun repository(): ResidentRepository {
        launchMainScreen(backend)
        val dependencies = (backend.context as App).dependencies
        return ResidentRepository(
            GamesServiceGenerator(dependencies.serviceGenerator()), ResidentMapper(), dependencies.appSettingsManager()
        )
    }

    @Test
    fun aStartedGameIsReadBackAndItsMovesCarryTheGameAndTheButtons() {
        val repository = repository()
        backend.json("games/resident/start", """{"Success": true, "Value": {"AccountId": 7, "BalanceNew": 90.5,
            "BetSum": 10, "Game": {"GameId": "g-1", "Step": 1}}}""")
        backend.json("games/resident/action", """{"Success": true, "Value": {"AccountId": 7, "BalanceNew": 90.5,
            "BetSum": 10, "Game": {"GameId": "g-1", "Step": 2}}}""")
        backend.json("games/resident/increase", """{"Success": true, "Value": {"AccountId": 7, "BalanceNew": 80.5,
            "BetSum": 20, "Game": {"GameId": "g-1", "Step": 2}}}""")

        // A null bonus goes out as BonusId 0, as the start request check below shows.
        val started = repository.startGame2("token", 10f, null, 7L).blockingGet()
        val moved = repository.makeAction5("token", 1, 0, started.gameId, 1).blockingGet()
        repository.makeAction5("token", 1, 3, started.gameId, 2).blockingGet()
        val raised = repository.increaseBet2("token", 20f, started.gameId).blockingGet()

        // The result holds the answer's GameId, Step, AccountId, BalanceNew and BetSum in that
        // order, with 0 as the last value.
        assertEquals(ResidentResult("g-1", 1, 7L, 90.5, 10f, 0f), started)
        assertEquals(2, moved.step)
        assertEquals(80.5, raised.balanceNew, 0.0)
        val start = backend.server.posted("/games/resident/start").single()
        assertTrue(start, start.contains("\"BetSum\":10.0") && start.contains("\"BonusId\":0") && start.contains("\"AccountId\":7"))
        // The choice is sent one-based; the answer to the question (askAQuestion 2) sends 0.
        val (firstMove, answer) = backend.server.posted("/games/resident/action")
        // The destructuring takes the first two action requests, in the order the moves were made.
        assertTrue(firstMove, firstMove.contains("\"GameId\":\"g-1\"") && firstMove.contains("\"ChoiceButton\":1"))
        assertTrue(answer, answer.contains("\"ChoiceButton\":0"))
        val increase = backend.server.posted("/games/resident/increase").single()
        // The raise goes out under the key BS, not BetSum.
        assertTrue(increase, increase.contains("\"BS\":20.0") && increase.contains("\"GameId\":\"g-1\""))
    }

    @Test
    fun theActiveGameRequestAnswersWithTheGameOrElseTheLastWin() {
        val repository = repository()
        backend.json("games/resident/active", """{"Success": true, "Value": {"Game": {"GameId": "g-2", "Step": 3}}}""")
        val active = repository.getActiveGame2("token", 7L).blockingGet()
        // Set only after the first call has blocked to its result, so each call sees its own
        // answer.
        backend.json("games/resident/active", """{"Success": true, "Value": {"WinInfo": {"WinSum": 45}}}""")
        val finished = repository.getActiveGame2("token", 7L).blockingGet()
        backend.json("games/resident/active", """{"Success": false, "Error": "no game", "ErrorCode": 101}""")
        val none = repository.getActiveGame2("token", 7L).blockingGet()

        // A running game comes back as a SearchQueryHandler around it. A win comes back only as a
        // FloatResult of its WinSum, and a refused request as FloatResult 0.
        assertEquals("g-2", ((active as SearchQueryHandler).value).gameId)
        assertEquals(45f, (finished as FloatResult).value)
        assertEquals(0f, (none as FloatResult).value)
        // The request puts the account id in a one-item AccountIds list.
        val request = backend.server.posted("/games/resident/active").first()
        assertTrue(request, request.contains("\"AccountIds\":[7]"))
    }

    @Test
    fun aRefusedWinRequestFailsWithTheServersCode() {
        val repository = repository()
        backend.json("games/resident/win", """{"Success": false, "Error": "game over", "ErrorCode": 101}""")

        // test() subscribes with an RxJava test observer, and single fails unless exactly one
        // error was seen.
        val error = repository.getCurrentWin2("token", 7, "g-1").test().errors().single()

        // Error code 101 in the refusal comes out as a GamesServerException that reports
        // gameNotFound.
        assertTrue((error as GamesServerException).gameNotFound())
    }
}
