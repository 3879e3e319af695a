/*
 * Plays sea battle in its activity against set server answers. signIn stores a session, sets a
 * 150.5 balance and the limits, fails the active-round request and marks the network online. open
 * builds the activity from the intent the main screen fired and waits for the balance. shootAt
 * turns a column and row into a tap on the bot's field. shotAnswer sets the answer to the next
 * shot, so each shot's answer is set before its tap. One test bets, places the fleet and fires
 * until the win; the other resumes an unfinished round.
 */
package com.melvorix.onexgames.seabattle

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvorix.onexgames.features.common.activities.base.NewBaseCasinoActivity
import com.melvorix.onexgames.features.seabattle.SeaBattleActivity
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.client1.new_arch.presentation.ui.game.views.SeaBattleFieldView
import org.melvorix.core.data.LuckyWheelBonus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Sea battle in its activity: a bet, the fleet placed, shots at the bot's sea, the win and the account's new balance. */
@RunWith(RobolectricTestRunner::class)
class SeaBattleActivityTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var game: SeaBattleActivity
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private val botField get() = game.findViewById<SeaBattleFieldView>(R.id.botField)

    @Before
    fun signIn() {
        UserPreferences(backend.context).saveUser("session", 5L)
        balance(150.5)
        backend.json("games/limits", """{"Success": true, "Value": {"MinBet": 1, "MaxBet": 100}}""")
        // A failed active-round answer lets open reach the bet view; the second test replaces it
        // with an unfinished round.
        backend.json("games/seabattle/active", """{"Success": false, "Error": "No game", "ErrorCode": 101}""")
        val connectivity = backend.context.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, so ConnectivityManager reports the
        // device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    private fun balance(money: Double) = backend.json(
        "user/balances",
        """[{"id": 1, "money": $money, "currencyId": 1, "currencySymbol": "$", "currencyIsoCode": "USD", "name": "Main"}]""",
    )

    /**
     * Every shot answer reports ActionNumber 3, bot shot 55 and the player's four-cell ship.
     * Status 2 is the only one that marks the bot's ship at 43 and 44 as sunk.
     */
    private fun shotAnswer(status: Int, playerShots: String, win: Int, balance: Double) = backend.json(
        "games/seabattle/shot",
        """{"Success": true, "Value": {"AccountId": 1, "ActionNumber": 3, "Status": $status, "WinSum": $win, "BalanceNew": $balance,
            "PlayerShips": [{"cells": [0, 1, 2, 3]}], "BotShots": [55], "BotShips": [{"cells": [43, 44], "sunk": ${status == 2}}],
            "PlayerShots": $playerShots}}""",
    )

    private fun open() {
        val screen = launchMainScreen(backend).get()
        screen.startActivity(NewBaseCasinoActivity.createIntent(screen, SeaBattleActivity::class, "Sea battle", LuckyWheelBonus()))
        // Robolectric does not launch started activities, so the activity is built from the intent
        // the main screen fired and taken through setup.
        game = Robolectric.buildActivity(SeaBattleActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        backend.idleUntil { text(R.id.balance_text).isNotEmpty() }
    }

    /** A tap on the bot's sea at [column], [row] of its 10 x 10 cells, laid out 100 px wide. */
    private fun shootAt(column: Int, row: Int) {
        // A fixed 100 by 100 layout makes each of the 10 cells 10 px wide, and x and y aim at a
        // cell's middle. For example, column 3, row 4 gives 35, 45, which is cell 43, that is row
        // times 10 plus column.
        botField.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        botField.layout(0, 0, 100, 100)
        val now = SystemClock.uptimeMillis()
        val x = column * 10 + 5f
        val y = row * 10 + 5f
        // A down and an up at the same time and point make a tap.
        botField.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        botField.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aBetAndAFleetStartTheBattleAndTheLastShipSunkWinsTheRound() {
        backend.json("games/seabattle/bet", """{"Success": true, "Value": {"AccountId": 1, "ActionNumber": 1, "Status": 1,
            "BalanceNew": 140.5, "PlayerShips": [{"cells": [0, 1, 2, 3]}]}}""")
        open()
        assertEquals("Balance: 150.50 $", text(R.id.balance_text))

        game.findViewById<EditText>(R.id.casinoBetSum).setText("10")
        game.findViewById<Button>(R.id.casinoBetButton).performClick()
        backend.idleUntil()
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.buttonsGroup).visibility)
        game.findViewById<Button>(R.id.autoPlace).performClick()
        game.findViewById<Button>(R.id.theBattleBegins).performClick()
        // The balance drops to 140.50, the bet answer's BalanceNew, once the battle begins.
        backend.idleUntil { text(R.id.balance_text) == "Balance: 140.50 $" }
        // One bet request carries both the bet of 10 and the placed ships.
        val bet = backend.server.posted("/games/seabattle/bet").single()
        assertTrue(bet, bet.contains("\"BetSum\":10.0") && bet.contains("\"AccountId\":1"))
        // Each run of digits in brackets after "Ships" is one ship, and its size is its commas
        // plus one, so [0,1,2,3] counts 4.
        val ships = Regex("""\[[\d,]+]""").findAll(bet.substringAfter("\"Ships\":")).map { it.value.count { c -> c == ',' } + 1 }
        // Automatic placement gives one ship of 4, two of 3, three of 2 and four of 1, 20 cells in
        // all.
        assertEquals(listOf(4, 3, 3, 2, 2, 2, 1, 1, 1, 1), ships.toList())
        assertEquals(View.VISIBLE, botField.visibility)

        shotAnswer(1, "[43]", 0, 140.5)
        shootAt(3, 4)
        backend.idleUntil { botField.crosses == listOf(43) }
        val shot = backend.server.posted("/games/seabattle/shot").single()
        // The first shot's ActionStep 1 is the bet answer's ActionNumber, and Choice holds the
        // tapped cell, 43.
        assertTrue(shot, shot.contains("\"Choice\":[43]") && shot.contains("\"ActionStep\":1"))
        // The bot's shot 55 from the answer shows on the player's own field.
        assertEquals(listOf(55), game.findViewById<SeaBattleFieldView>(R.id.userField).crosses)

        // The balances answer moves to 170.5, so the balance read after the win shows 170.50.
        balance(170.5)
        shotAnswer(2, "[43, 44]", 30, 170.5)
        shootAt(4, 4)
        backend.idleUntil { ShadowDialog.getLatestDialog() != null && text(R.id.balance_text) == "Balance: 170.50 $" }
        // The second shot carries ActionStep 3, the ActionNumber from the previous shot answer.
        assertTrue(backend.server.posted("/games/seabattle/shot").last().contains("\"ActionStep\":3"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your win: 30.00 $", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun anUnfinishedRoundGoesOnFromItsLastStep() {
        backend.json("games/seabattle/active", """{"Success": true, "Value": {"AccountId": 1, "ActionNumber": 5, "Status": 1,
            "PlayerShips": [{"cells": [0, 1]}], "BotShots": [9], "PlayerShots": [20, 21]}}""")
        open()
        // The unfinished round's PlayerShots 20 and 21 are drawn on the bot's field before any
        // tap.
        backend.idleUntil { botField.crosses == listOf(20, 21) }
        assertEquals(View.VISIBLE, botField.visibility)
        assertEquals(View.GONE, game.findViewById<View>(R.id.casinoBetView).visibility)

        shotAnswer(1, "[20, 21, 22]", 0, 150.5)
        shootAt(2, 2)
        backend.idleUntil { botField.crosses.size == 3 }
        val shot = backend.server.posted("/games/seabattle/shot").single()
        // Tapping column 2, row 2 sends cell 22, and ActionStep 5 follows the active answer's
        // ActionNumber 5.
        assertTrue(shot, shot.contains("\"Choice\":[22]") && shot.contains("\"ActionStep\":5"))
    }
}
