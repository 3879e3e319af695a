/*
 * Opens a live game from its push and drives the game screen's market list, the
 * BettingContainerFragment inside GameScreenFragment. The controller is kept so tests can pause
 * and resume the activity. Rows are read back as text through shown(), so each assertion compares
 * a list of strings such as "W1 1.85". Stubbed responses are replaced per test with backend.json
 * before open(). Bets are followed through the make-bet dialog, the coupon, the confirm dialog and
 * quick bet, and every posted request is read back from the stub server.
 */
package org.melvorix.sportgame.impl.betting

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.onexuser.data.user.UserPreferences
import couponproviders.CouponEventRequest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import makebetdialogs.SingleBetDialog
import ni1.TrackedMarket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openGameFromPush
import org.melvorix.client1.providers.CouponProviderImpl
import org.melvorix.feature.one_click.presentation.OneClickBetDialog
import org.melvorix.makebet.ui.BetInput
import org.melvorix.sportgame.impl.betting.presentation.container.BettingContainerFragment
import org.melvorix.sportgame.impl.data.datasource.local.MarketsFilterLocalDataSource
import org.melvorix.sportgame.impl.data.repository.MarketsFilterRepositoryImpl
import org.melvorix.sportgame.impl.presentation.screen.GameScreenFragment
import org.melvorix.ui_common.viewcomponents.dialogs.BaseActionDialog
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The game screen's markets, as a game's push opens the screen: their list and betting on them. */
@RunWith(RobolectricTestRunner::class)
class BettingContainerFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    private lateinit var controller: ActivityController<AppActivity>
    /**
     * Valid only after open() has set controller.
     */
    private val screen get() = controller.get()

    @Test
    fun theGroupsShowUnderTheHeaderAndOpenClosePinAndCollapseFromTheToolbar() {
        open(501)
        // Each group's header comes before its bets, and each bet shows its title and coefficient.
        assertEquals(listOf("Winner", "W1 1.85", "W2 2.1", "Total", "Over 2.5 1.9"), markets())
        assertTrue(backend.server.posted("/LiveFeed/GetGameMarkets").last().contains("\"gameId\":501"))
        // The market list starts exactly at the bottom edge of the match header.
        assertEquals(screen.findViewById<View>(R.id.matchInfoContainerView).bottom.toFloat(), screen.findViewById<View>(R.id.bettingContainer).y)

        row("Winner").performClick()
        // Tapping a header collapses its group: Winner's two bet rows go, so five rows become
        // three.
        backend.idleUntil { markets().size == 3 }
        assertEquals(listOf("Winner", "Total", "Over 2.5 1.9"), markets())

        row("Total").findViewById<View>(R.id.ivPin).performClick()
        // Pinning Total moves it, with its bet, above Winner.
        backend.idleUntil { markets().first() == "Total" }
        assertEquals(listOf("Total", "Over 2.5 1.9", "Winner"), markets())

        screen.findViewById<View>(R.id.actionCollapse).performClick()
        // Collapse-all leaves only the two headers.
        backend.idleUntil { markets().size == 2 }
        assertEquals(listOf("Total", "Winner"), markets())
    }

    @Test
    fun theMarketsAreLoadedAgainOnlyWhileTheScreenIsResumed() {
        open(501)
        // Counts the market requests posted so far, so later checks compare against the count
        // after opening.
        val loads = { backend.server.posted("/LiveFeed/GetGameMarkets").size }
        val first = loads()
        // Eight seconds of main-looper time bring exactly one reload.
        advance(8)
        assertEquals(first + 1, loads())

        controller.pause()
        // Sixteen seconds while paused bring none, so reloading is tied to the resumed state.
        advance(16)
        assertEquals(first + 1, loads())
        controller.resume()
        // Resuming loads once at once, without waiting for the next period.
        backend.idleUntil()
        assertEquals(first + 2, loads())
    }

    @Test
    fun hiddenGroupsAreCountedAndAGameWithoutMarketsSaysSo() {
        runBlocking {
            // Stores a filter entry for 1 with tracked = true straight in the app database before
            // the screen opens, so the first load already applies it.
            MarketsFilterRepositoryImpl(MarketsFilterLocalDataSource(app.dependencies.appDatabase))
                .saveFilters(listOf(TrackedMarket(1L, 0, pinned = false, tracked = true)))
        }
        open(501)
        // The Winner group is gone, and a last row counts the groups that were left out.
        assertEquals(listOf("Total", "Over 2.5 1.9", "Hidden groups: 1"), markets())

        backend.json("LiveFeed/GetGameMarkets", """{"Success": true, "Error": "", "Value": []}""")
        // Game 502 gets the empty stub, and open() returns once tvEmpty is visible, because it can
        // get no rows.
        open(502)
        assertTrue(screen.findViewById<View>(R.id.tvEmpty).isVisible)
    }

    @Test
    fun anAccuracyGroupOffersTheBetItsButtonsChoose() {
        // Both bets share marketTypeId 40 and one row of an accuracy group, so the list shows one
        // bet at a time along with a row of buttons.
        backend.json("LiveFeed/GetGameMarkets", """{"Success": true, "Error": "", "Value": [{"groupId": 5, "name": "Exact score",
            "accuracy": true, "rows": [[{"id": 31, "marketTypeId": 40, "coef": 6.5, "param": 1, "marketName": "1:0"},
            {"id": 32, "marketTypeId": 40, "coef": 9.0, "param": 2, "marketName": "2:0"}]]}]}""")
        open(501)
        assertEquals(listOf("Exact score", "1:0 6.5"), markets())

        val buttons = row("1:0 6.5").findViewById<RecyclerView>(R.id.recyclerView)
        // The second button picks the 2:0 bet, and the shown bet changes to it.
        buttons.getChildAt(1).performClick()
        backend.idleUntil { markets().last() == "2:0 9.0" }
        // Tapping the bet's background opens the make-bet dialog showing the picked bet.
        row("2:0 9.0").findViewById<View>(R.id.vBackground).performClick()
        backend.idleUntil { betShown(R.id.tvBet) != null }
        assertEquals("2:0 9.0", betShown(R.id.tvBet))
    }

    @Test
    fun aTappedBetIsMadeWithTheTypedStakeAndWithoutOneNothingIsSent() {
        // Logs in user 7 with a token; the 7 comes back as userId in the posted bet.
        UserPreferences(app).saveUser("token-1", 7L)
        backend.json("LiveFeed/GetGameMarkets", """{"Success": true, "Error": "", "Value": [{"groupId": 1, "name": "Winner", "rows": [[
            {"id": 11, "marketTypeId": 1, "coef": 1.85, "marketName": "W1", "playerId": 4}]]}]}""")
        open(501)
        bet("W1 1.85").performClick()
        // Waits until the balance has loaded into the dialog.
        backend.idleUntil { betShown(R.id.tvBalance)?.isNotEmpty() == true }
        assertEquals(listOf("North FC - South United", "W1 1.85", "Balance: 150.50 $"), listOf(R.id.tvGame, R.id.tvBet, R.id.tvBalance).map(::betShown))

        val input = ShadowDialog.getLatestDialog().findViewById<BetInput>(R.id.betInput)
        input.makeBetButton.performClick()
        backend.idleUntil()
        // With no stake typed, tapping make-bet posts nothing.
        assertEquals(emptyList<String>(), backend.server.posted("/MakeBet/Single"))

        input.sumField.setText("10")
        input.makeBetButton.performClick()
        backend.idleUntil { betShown(R.id.tvResult)?.isNotEmpty() == true }
        assertEquals("Bet 7001 is placed", betShown(R.id.tvResult))
        // betId is the stub's marketTypeId 1, not its id 11; playerId 4 comes from the stub, and
        // quickBet is false for a bet made through the dialog.
        assertEquals(
            listOf("""{"userId":7,"gameId":501,"betId":1,"playerId":4,"param":0.0,"coef":1.85,"sum":10.0,"coefCheck":0,"quickBet":false,"approved":false}"""),
            backend.server.posted("/MakeBet/Single"),
        )
    }

    @Test
    fun aLongTapHandsTheBetOnAndABlockedBetTakesNeither() {
        backend.json("LiveFeed/GetGameMarkets", """{"Success": true, "Error": "", "Value": [{"groupId": 7, "name": "Winner", "rows": [[
            {"id": 11, "marketTypeId": 1, "coef": 1.85, "marketName": "W1"}, {"id": 12, "marketTypeId": 3, "coef": 2.1, "marketName": "W2", "blocked": true}]]}]}""")
        open(501)

        // A long tap puts the bet in the coupon instead of opening the dialog, and the row's
        // coupon marker appears.
        bet("W1 1.85").performLongClick()
        backend.idleUntil { row("W1 1.85").findViewById<View>(R.id.ivCouponMarker).isVisible }
        val coupon = app.dependencies.couponProvider() as CouponProviderImpl
        // The 7 is the stubbed group's id and the 1 the bet's marketTypeId, with param 0.0 and
        // coefficient 1.85.
        assertEquals(listOf(CouponEventRequest(501L, 7L, 1L, 0.0, 1.85)), coupon.events)

        val blocked = bet("W2 2.1")
        // A blocked bet takes neither a tap nor a long tap.
        assertFalse(blocked.isClickable || blocked.isLongClickable)
        // Instead, its coefficient gets a drawable at its start.
        assertNotNull(row("W2 2.1").findViewById<TextView>(R.id.tvCoefficient).compoundDrawables[0])
    }

    @Test
    fun aBetInTheCouponIsMarkedAndATapFirstAsksWhetherItReplacesTheCoupon() {
        // blockingAwait finishes storing W1 in the coupon before the screen opens, so the first
        // load already marks it.
        app.dependencies.couponProvider().sendCoupons(listOf(CouponEventRequest(501L, 1L, 1L, 0.0, 1.85)), true).blockingAwait()
        open(501)
        assertTrue(row("W1 1.85").findViewById<View>(R.id.ivCouponMarker).isVisible)
        assertFalse(row("W2 2.1").findViewById<View>(R.id.ivCouponMarker).isVisible)

        // Tapping a bet outside a non-empty coupon asks first, with a BaseActionDialog whose
        // MESSAGE argument holds the question.
        bet("W2 2.1").performClick()
        backend.idleUntil { dialog() != null }
        assertEquals(screen.getString(R.string.coupon_replace_question), dialog()!!.requireArguments().getString("MESSAGE"))
        (dialog()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil { betShown(R.id.tvBet) == "W2 2.1" }
        assertEquals("W2 2.1", betShown(R.id.tvBet))
        backend.idleUntil { !row("W1 1.85").findViewById<View>(R.id.ivCouponMarker).isVisible }
        assertFalse(row("W1 1.85").findViewById<View>(R.id.ivCouponMarker).isVisible)
    }

    @Test
    fun quickBetTurnedOnWithAStakeMakesATappedBetAtOnceAndTellsItsNumberOrTheRefusal() {
        // Quick bet needs a logged-in user; this one has id 42.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        open(501)
        val quickBet = app.dependencies.quickBetStateProvider()

        // With an empty stake the yes leaves quick bet off.
        turnQuickBetOn(stake = "")
        assertFalse(quickBet.isQuickBetEnabled())
        advance(1)
        // With a stake of 12.5 it turns on.
        turnQuickBetOn(stake = "12.5")
        backend.idleUntil { quickBet.isQuickBetEnabled() }
        assertTrue(quickBet.isQuickBetEnabled())

        // With quick bet on, a tap posts the bet at once with the stored stake and quickBet true,
        // reports the bet's number in a snackbar, and opens no SingleBetDialog.
        bet("W1 1.85").performClick()
        backend.idleUntil { snackbar() != null }
        assertEquals("Bet 7001 placed: 12.50 $", snackbar())
        val sent = backend.server.posted("/MakeBet/Single").single()
        assertTrue(sent, sent.contains("\"gameId\":501,\"betId\":1,") && sent.contains("\"sum\":12.5,") && sent.contains("\"quickBet\":true"))
        assertTrue(container().childFragmentManager.fragments.none { it is SingleBetDialog })

        // A refused bet's message is shown as the snackbar text.
        backend.json("MakeBet/Single", """{"success": false, "errorCode": "Error", "message": "The stake is below the minimum"}""")
        bet("W2 2.1").performClick()
        backend.idleUntil { snackbar() == "The stake is below the minimum" }
        assertEquals("The stake is below the minimum", snackbar())
    }

    /** The game screen's toolbar asks with [OneClickBetDialog]; its yes with [stake] typed. */
    private fun turnQuickBetOn(stake: String) {
        // The toolbar's quick-bet action opens OneClickBetDialog in GameScreenFragment's child
        // fragments; single() fails unless exactly one is open.
        screen.findViewById<View>(R.id.actionQuickBet).performClick()
        backend.idleUntil()
        val ask = screen.supportFragmentManager.fragments.filterIsInstance<GameScreenFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<OneClickBetDialog>().single().dialog as AlertDialog
        ask.findViewById<EditText>(R.id.quickBetStake)!!.setText(stake)
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
    }

    /**
     * Null while no snackbar is attached to the window.
     */
    private fun snackbar() = screen.window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /** Opens the live game [gameId] from its push and waits for its markets. */
    private fun open(gameId: Long) {
        // Stubs the game for the given id as live with no sub-games; the wait below checks the
        // champ name this stub sets.
        backend.json("LiveFeed/GetGameZip", """{"Success": true, "Error": "", "Value":
            {"id": $gameId, "sportId": 1, "champName": "Premier League", "teamOne": "North FC", "teamTwo": "South United",
             "teamOneId": 11, "teamTwoId": 12, "score": "1:0", "timeStart": 1797000000, "live": true, "subGames": []}}""")
        // The controller is stored so tests can pause and resume the activity.
        controller = openGameFromPush(backend, gameId, live = true)
        // Waits for both the markets, or the empty view, and the match header, so tests can read
        // either at once.
        backend.idleUntil {
            (markets().isNotEmpty() || screen.findViewById<View>(R.id.tvEmpty)?.isVisible == true) &&
                screen.findViewById<TextView>(R.id.tvMatchDescription)?.text == "Premier League"
        }
    }

    private fun container() = screen.supportFragmentManager.fragments.filterIsInstance<GameScreenFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<BettingContainerFragment>().single()

    /**
     * The newest BaseActionDialog in the container, or null if none is open.
     */
    private fun dialog() = container().childFragmentManager.fragments.filterIsInstance<BaseActionDialog>().lastOrNull()

    /** What the make-bet dialog shows in its view [id]; null while it is not open. */
    private fun betShown(id: Int): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    /**
     * An empty list while the RecyclerView is not there yet, so markets() can be polled before the
     * screen has loaded.
     */
    private fun rows(): List<View> = screen.findViewById<RecyclerView>(R.id.rvMarkets)?.let { list -> (0 until list.childCount).map(list::getChildAt) }.orEmpty()

    /** What a row shows: a group's title, a bet's title and coefficient, or the hidden groups' count. */
    private fun View.shown(): String? {
        val text = { id: Int -> findViewById<TextView>(id)?.text?.toString() }
        return when {
            // A bet row whose background is hidden yields null, so markets() leaves it out.
            findViewById<View>(R.id.tvBetTitle) != null -> if (findViewById<View>(R.id.vBackground).isVisible) "${text(R.id.tvBetTitle)} ${text(R.id.tvCoefficient)}" else null
            // A row with tvName shows its secondary text before its name.
            findViewById<View>(R.id.tvName) != null -> "${text(R.id.tvSecondaryText)} ${text(R.id.tvName)}"
            else -> text(R.id.tvTitle) ?: (this as TextView).text.toString()
        }
    }

    private fun markets() = rows().mapNotNull { it.shown() }

    /**
     * first throws if no row shows that text.
     */
    private fun row(shown: String) = rows().first { it.shown() == shown }

    /**
     * Taps and long taps go to a bet's background view, not to the row itself.
     */
    private fun bet(shown: String) = row(shown).findViewById<View>(R.id.vBackground)

    /**
     * Moves the main looper's clock forward, running what falls due on the way.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
