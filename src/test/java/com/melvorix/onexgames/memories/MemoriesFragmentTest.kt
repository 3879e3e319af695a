/*
 * Walks the memory game across two screens. The games section opens its promo fragment, which
 * starts MemoriesGameActivity for a result, and the test hands that result back to the main
 * activity itself. The first test plays a round to a win: picking a sport starts the activity, one
 * move ends the game, and the promo screen shows the win. The second stubs an unfinished active
 * round, so the activity starts with no pick, and leaving it through the not-finished dialog
 * returns to the games list. main is set by openTheGame, so shown works only after it.
 */
package com.melvorix.onexgames.memories

import android.app.Activity
import android.os.Looper
import androidx.core.os.bundleOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment
import com.melvorix.onexgames.clickFavouriteGame
import com.melvorix.onexgames.features.promo.memories.MemoriesFragment
import com.melvorix.onexgames.features.promo.memories.MemoriesGameActivity
import com.melvorix.onexgames.features.promo.memories.models.MemorySportType
import com.melvorix.onexgames.features.promo.memories.views.MemoryBoardView
import com.melvorix.onexuser.data.user.UserPreferences
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.StubBackend
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The memory game: picked in the games section, a sport chosen on its promo screen, the board played in its activity, the win shown back on the promo screen. */
@RunWith(RobolectricTestRunner::class)
class MemoriesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var main: AppCompatActivity
    /**
     * The container in which the main activity shows its current screen.
     */
    private val frame = org.melvorix.client.R.id.fragment_frame
    /**
     * Null while the main activity has no fragment in that container.
     */
    private fun shown() = main.supportFragmentManager.findFragmentById(frame)

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        backend.json(
            "user/balances",
            """[{"id": 1, "money": 150.5, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
        )
        backend.json("games/list", """[{"gameId":160,"gameName":"Memory","imageUrl":"memory.png","web":false}]""")
        backend.json("games/favorites", """[{"gameId":160}]""")
        // No active round, so the promo screen waits for a sport to be picked.
        backend.json("games/memory/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
    }

    private fun openTheGame(): MemoriesFragment {
        // Opens the Memory game from the favourites, which the games/list and games/favorites
        // replies fill with game 160.
        main = clickFavouriteGame(backend)
        backend.idleUntil { shown() is MemoriesFragment }
        return shown() as MemoriesFragment
    }

    @Test
    fun aSportIsPickedItsBoardPlayedAndTheWinShownOnThePromoScreen() {
        // The start reply has SportType 2, ActionNumber 3 and four cells, all 0.
        backend.json("games/memory/start", """{"Success": true, "Value": {"SportType": 2, "ActionNumber": 3, "RotationCount": 0, "Status": 1,
            "Game": {"Cells": [0, 0, 0, 0], "CellsBonus": [0, 0, 0, 0], "FlippedCell": -1, "FlippedBonusCell": -1, "WinPoints": 0}}}""")
        // The action reply ends the game with Status 2, WinPoints 30 and RotationCount 4.
        backend.json("games/memory/action", """{"Success": true, "Value": {"SportType": 2, "ActionNumber": 4, "RotationCount": 4, "Status": 2,
            "Game": {"Cells": [1, 1, 2, 2], "CellsBonus": [0, 5, 0, 0], "FlippedCell": 1, "FlippedBonusCell": 1, "WinPoints": 30}}}""")
        val promo = openTheGame()
        assertEquals("Memory", main.title)

        val picker = promo.requireView().findViewById<ViewGroup>(org.melvorix.client.R.id.memoriesView)
        // The second entry of the picker is Hockey, with its label as child 1.
        val hockey = picker.getChildAt(1) as ViewGroup
        assertEquals("Hockey", (hockey.getChildAt(1) as TextView).text.toString())
        hockey.performClick()
        // Robolectric does not run the activity started for a result, so the test takes its intent
        // and builds the activity from it.
        backend.idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(MemoriesGameActivity::class.java.name, started.intent.component?.className)
        // The picked sport stays disabled while its game runs, and is enabled again once the
        // result comes back.
        assertTrue(!hockey.isEnabled)

        // The same intent passes the sport on, and the start request carries SportType 2.
        val game = Robolectric.buildActivity(MemoriesGameActivity::class.java, started.intent).setup().get()
        val board = game.findViewById<MemoryBoardView>(org.melvorix.client.R.id.memoriesBoard)
        // One board view per entry of Cells, so four cells give four children.
        backend.idleUntil { board.childCount == 4 }
        assertEquals("Hockey", game.findViewById<TextView>(org.melvorix.client.R.id.memoriesTitle).text.toString())
        assertTrue(backend.server.posted("/games/memory/start").single().contains("\"SportType\":2"))

        board.getChildAt(1).performClick()
        backend.idleUntil { board.getChildAt(1).isSelected }
        val move = backend.server.posted("/games/memory/action").single()
        // Clicked cell 1 is sent as Choice [1], with the start reply's ActionNumber 3 as
        // ActionStep.
        assertTrue(move, move.contains("\"Choice\":[1]") && move.contains("\"ActionStep\":3"))
        assertTrue(board.getChildAt(1).isActivated && !board.getChildAt(0).isActivated)
        // The block screen is gone after the move, so the board is not locked.
        assertEquals(View.GONE, game.findViewById<View>(org.melvorix.client.R.id.blockScreenView).visibility)

        // The finished activity closes itself with RESULT_OK within two seconds of main-looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(game.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(game).resultCode)
        // Hands the game activity's result to the main activity, as the test and not Robolectric
        // has to deliver it.
        shadowOf(main).receiveResult(started.intent, shadowOf(game).resultCode, shadowOf(game).resultIntent)
        backend.idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // WinPoints 30 and RotationCount 4 from the last action reply fill the message.
        assertEquals("You won 30 points in 4 turns", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(hockey.isEnabled)
    }

    @Test
    fun aRoundLeftUnfinishedOpensAgainAndLeavingItMidwayLeavesThePromoScreen() {
        // Status 1 marks the round as still open; the same body answers both the active and the
        // start requests.
        val unfinished = """{"Success": true, "Value": {"SportType": 3, "ActionNumber": 7, "RotationCount": 6, "Status": 1,
            "Game": {"Cells": [1, 0, 0, 1], "CellsBonus": [0, 0, 0, 0], "FlippedCell": -1, "FlippedBonusCell": -1, "WinPoints": 0}}}"""
        backend.json("games/memory/active", unfinished)
        backend.json("games/memory/start", unfinished)
        openTheGame()
        // No pick is needed: an open active round starts the game activity by itself.
        backend.idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        // The open round's SportType 3 is passed on as BASKETBALL.
        assertEquals(MemorySportType.BASKETBALL, started.intent.getSerializableExtra(MemoriesGameActivity.EXTRA_SPORT_TYPE))

        val game = Robolectric.buildActivity(MemoriesGameActivity::class.java, started.intent).setup().get()
        val board = game.findViewById<MemoryBoardView>(org.melvorix.client.R.id.memoriesBoard)
        backend.idleUntil { board.childCount == 4 }
        board.getChildAt(0).performClick()
        backend.idleUntil()
        // Clicking cell 0, whose value in Cells is 1, posts no action.
        assertTrue(backend.server.posted("/games/memory/action").isEmpty())

        // Leaving midway brings up the not-finished dialog, found by its tag.
        game.onBackPressed()
        backend.idleUntil { game.supportFragmentManager.findFragmentByTag("GameIsNotFinishedDialog.TAG") != null }
        // The exit answer is given by setting the dialog's fragment result directly instead of
        // clicking in the dialog.
        game.supportFragmentManager.setFragmentResult(
            "GameIsNotFinishedDialog.REQUEST_KEY",
            bundleOf("GameIsNotFinishedDialog.RESULT_KEY_EXIT" to true),
        )
        backend.idleUntil { game.isFinishing }
        // Leaving midway gives RESULT_CANCELED, and once that result is handed back the main
        // activity shows the games list.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).resultCode)
        shadowOf(main).receiveResult(started.intent, shadowOf(game).resultCode, shadowOf(game).resultIntent)
        backend.idleUntil { shown() is OneXGamesFragment }
        assertTrue(shown() is OneXGamesFragment)
    }
}
