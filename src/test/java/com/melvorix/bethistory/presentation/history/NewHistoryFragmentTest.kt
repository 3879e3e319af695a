/*
 * Covers the bet history screen reached from the bottom bar: its list, the totals row, the
 * signed-out buttons, the type chooser and filters, hiding, the sale page and a bet's details.
 * Every test goes through openHistoryFromTheBar. It saves a user unless signed out, runs
 * StarterActivity until it queues the next activity, builds AppActivity from that Intent and taps
 * History. Checks read the laid-out rows' texts and the bodies StubBackend recorded for each path.
 * settle runs the backend queue, moves its clock one second and runs it again, because loads wait
 * on a delay. Two tests also instrument the history package and idle the main looper by hand
 * between choices.
 */
package com.melvorix.bethistory.presentation.history

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvorix.bethistory.presentation.dialogs.HistoryInfoDialog
import com.melvorix.bethistory.presentation.sale.ConfirmSaleDialog
import com.melvorix.domain.bethistory.model.BetHistoryType
import com.melvorix.onexuser.data.user.UserPreferences
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.registration.login.ui.LoginFragment
import org.melvorix.registration.registration.ui.registration.RegistrationFragment
import org.melvorix.starter.presentation.starter.StarterActivity
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView.Position
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class NewHistoryFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Set by openHistoryFromTheBar, which each test calls before touching the screen.
     */
    private lateinit var activity: AppActivity

    /** Starts the app (signed in unless [signedOut]), as the launcher does, and taps the bar's History position. */
    private fun openHistoryFromTheBar(signedOut: Boolean = false) {
        // Saves token-1 with user id 7 so the app starts signed in; the auto-bet test expects
        // userId 7 in its request.
        if (!signedOut) UserPreferences(backend.context).saveUser("token-1", 7L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as Application)
        // Waits only until StarterActivity has queued the next activity; peek leaves it for
        // nextStartedActivity to take.
        backend.idleUntil { app.peekNextStartedActivity() != null }
        activity = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
        // The bar's children follow Position order, so HISTORY's ordinal is the index of its
        // child.
        activity.findViewById<BottomNavView>(R.id.bottom_navigation).getChildAt(Position.HISTORY.ordinal).performClick()
        settle()
    }

    /** Runs what the screen queued, past the presenter's delay before each load. */
    private fun settle() {
        backend.idleUntil()
        backend.time.advanceTimeBy(1, TimeUnit.SECONDS)
        backend.idleUntil()
    }

    private fun rows(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rv_history)
        list.measure(0, 0)
        // A 4000 px height lets every row of the short test lists be bound, and their texts are
        // returned row by row.
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    /**
     * Depth-first: a TextView gives its text, a group its children's texts in order, anything else
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view, parent before children, that match accepts, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** Taps the row of the dialog in front that reads [text]. */
    private fun chooseInDialog(text: String) {
        // The newest DialogFragment in the activity's manager is taken as the one in front.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val root = dialog.requireDialog().window!!.decorView
        // Layout first so list-based dialogs create the row to be found.
        root.measure(0, 0)
        root.layout(0, 0, 1080, 4000)
        var target = find(root) { it is TextView && it.text.toString() == text }!!
        // Climbs from the text to the nearest ancestor with a click listener; reaching the
        // window's root without one fails the cast.
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        settle()
    }

    /**
     * Newest body posted to path; last throws if none was posted.
     */
    private fun lastRequest(path: String) = backend.server.posted(path).last()

    /** Taps the row that reads [text], online, as the list opens a bet only then. */
    private fun tapRow(text: String) {
        // Gives the active network the INTERNET capability so the list sees the device as online
        // before the tap.
        val connectivity = backend.context.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Called only to lay the list out so its children exist.
        rows()
        val list = activity.findViewById<RecyclerView>(R.id.rv_history)
        (0 until list.childCount).map(list::getChildAt).first { text in texts(it) }.performClick()
        settle()
    }

    @Test
    fun historyPositionShowsTheUsersBets() {
        backend.json(
            "BetHistory/Events",
            """{"items": [
                {"id": "1001", "status": 0, "date": 1700000000, "betSum": 10.0, "couponTypeName": "Single", "coefString": "1.85"},
                {"id": "1002", "status": 2, "date": 1700000100, "betSum": 5.0, "winSum": 12.5, "couponTypeName": "Express"}
            ]}""",
        )

        openHistoryFromTheBar()

        val texts = rows()
        // Both bets are listed, and the second row's status reads Won.
        assertTrue(texts.toString(), texts.containsAll(listOf("No. 1001", "No. 1002", "Won")))
        // The load must ask for 15 items.
        assertTrue(lastRequest("/BetHistory/Events").contains("\"count\":15"))
    }

    @Test
    fun aTapOnTheTotalsRowShowsThemInFull() {
        openHistoryFromTheBar()

        rows()
        var row = activity.findViewById<View>(R.id.tv_general_info)
        // Climbs to the totals row, the list's direct child, which is the view tapped.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        backend.idleUntil()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<HistoryInfoDialog>().single()
        // The dialog shows the period as two day.month.year dates joined by a dash.
        assertEquals("15.11.2026 - 15.12.2026", dialog.requireDialog().findViewById<TextView>(R.id.tv_time_period).text.toString())
    }

    @Test
    fun aSignedOutUsersButtonsOpenTheLoginAndTheRegistration() {
        openHistoryFromTheBar(signedOut = true)
        // Finds the button by exact text inside the auth buttons view and taps it.
        fun tap(text: String) {
            (find(activity.findViewById(R.id.auth_buttons_view)) { it is TextView && it.text == text } as View).performClick()
            backend.idleUntil()
        }

        tap("Log in")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_frame) is LoginFragment)
        (backend.context as App).router.exit()
        // Idles after exit so the login screen is gone before the registration tap.
        backend.idleUntil()
        tap("Registration")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_frame) is RegistrationFragment)
    }

    @Test
    fun theTypeChooserReloadsTheListForTheChosenType() {
        openHistoryFromTheBar()

        activity.findViewById<View>(R.id.tv_toolbar_title).performClick()
        backend.idleUntil()
        chooseInDialog("Unsettled bets")

        assertEquals("Unsettled bets", activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        // The reload for the chosen type carries type 3 in its body.
        assertTrue(lastRequest("/BetHistory/Events").contains("\"type\":3"))
    }

    @Test
    fun theItemMenuCopiesTheBetNumber() {
        openHistoryFromTheBar()

        rows()
        activity.findViewById<View>(R.id.image_more_container).performClick()
        backend.idleUntil()
        chooseInDialog("Copy the bet number")

        val clipboard = backend.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // findViewById gives the first row's menu, bet 501234, whose number must be on the
        // clipboard.
        assertEquals("501234", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** The presenter's reload throttle reads the clock, which the test moves past it. */
    @Test
    @Config(instrumentedPackages = ["com.melvorix.bethistory.presentation.history"])
    fun theStatusFilterMarksTheFilterActiveAndReloads() {
        openHistoryFromTheBar()
        // Counted after opening, so only the filter's reload adds to it.
        val loads = backend.server.posted("/BetHistory/Events").size

        activity.findViewById<View>(R.id.fl_toolbar_filter).performClick()
        backend.idleUntil()
        chooseInDialog("Accepted")
        // One second of looper time between the choice and Apply, past the presenter's throttle.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        chooseInDialog("Apply")

        val icon = activity.findViewById<ImageView>(R.id.iv_filter).drawable
        // The filter icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ic_filter_active_new, shadowOf(icon).createdFromResId)
        // Exactly one more events load after Apply.
        assertEquals(loads + 1, backend.server.posted("/BetHistory/Events").size)
    }

    @Test
    @Config(instrumentedPackages = ["com.melvorix.bethistory.presentation.history"])
    fun theCasinoFilterKeepsTheChosenGameType() {
        openHistoryFromTheBar()
        // A second of looper time first, so the chooser's reload passes the throttle.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.tv_toolbar_title).performClick()
        backend.idleUntil()
        chooseInDialog("Casino")
        assertTrue(rows().containsAll(listOf("No. 9001", "No. 9002")))

        activity.findViewById<View>(R.id.fl_toolbar_filter).performClick()
        backend.idleUntil()
        // The game type list is laid out so its rows exist; child 1 is the second type.
        activity.findViewById<RecyclerView>(R.id.game_type_recycler).let { it.measure(0, 0); it.layout(0, 0, 1080, 2000) }
        activity.findViewById<RecyclerView>(R.id.game_type_recycler).getChildAt(1).performClick()
        val apply = activity.findViewById<TextView>(R.id.btn_apply)
        // One game type is chosen, so the button reads Show (1).
        assertEquals("Show (1)", apply.text.toString())
        apply.performClick()
        backend.idleUntil()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // The refresh is fired through the listener held in SwipeRefreshLayout's private mListener
        // field, read by reflection, as a pull-down would.
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_view)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()

        // The refreshed casino request keeps gameType 1, and only 9001 of the two bets stays
        // listed.
        assertTrue(lastRequest("/BetHistory/Casino").contains("\"gameType\":1"))
        assertEquals(listOf(true, false), listOf("No. 9001", "No. 9002").map { it in rows() })
    }

    @Test
    fun hidingTheHistoryForAPeriodAsksAndSendsThePeriod() {
        openHistoryFromTheBar()

        activity.findViewById<View>(R.id.tv_toolbar_title).performClick()
        backend.idleUntil()
        chooseInDialog("Hide the history")
        chooseInDialog("A week")
        // The confirmation belongs to the newest fragment's child manager, not the activity's, and
        // exactly one must be there.
        val confirm = activity.supportFragmentManager.fragments.last().childFragmentManager.fragments
            .filterIsInstance<DialogFragment>().single().requireDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        // The week chosen must be sent as period 2.
        assertTrue(lastRequest("/BetHistory/Hide").contains("\"period\":2"))
    }

    @Test
    fun theSalePageShowsOnlyTheBetsThatCanBeSold() {
        openHistoryFromTheBar()

        // The sale entry reloads the list with type 4, and 501233 must drop out of it.
        activity.findViewById<View>(R.id.ll_sale).performClick()
        settle()

        val texts = rows()
        assertTrue(texts.toString(), texts.contains("No. 501234"))
        assertFalse(texts.toString(), texts.contains("No. 501233"))
        assertTrue(lastRequest("/BetHistory/Events").contains("\"type\":4"))
    }

    /** A row's sale button offers the sum the server gives when it is tapped, not the row's older one. */
    @Test
    fun theSaleButtonOffersTheSumTheServerGivesNow() {
        // The fresh sum 9.1 differs from the row's 8.4, so the dialog's text shows which one it
        // used.
        backend.json("BetHistory/SaleSum", """{"saleSum": 9.1, "availableSum": 10.0, "betSum": 10.0, "minBetSum": 1.0, "payment": 0.0, "maxPayment": 9.1}""")
        openHistoryFromTheBar()
        activity.findViewById<View>(R.id.ll_sale).performClick()
        settle()

        rows()
        val list = activity.findViewById<RecyclerView>(R.id.rv_history)
        (0 until list.childCount).map(list::getChildAt).first { "No. 501234" in texts(it) }
            .findViewById<View>(R.id.btn_sale).performClick()
        settle()

        // Exactly one sale dialog must be open.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmSaleDialog>().single()
        val shown = texts(dialog.requireDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.any { "9.1" in it })
        assertFalse(shown.toString(), shown.any { "8.4" in it })
    }

    /** A row opens the bet's details as the list does, with its events, status and sale offer. */
    @Test
    fun aRowOpensTheBetsDetails() {
        // Details reply for 501234: the screen must read Accepted and show the sale block.
        backend.json(
            "BetHistory/Info",
            """{"coupon": {"id": "501234", "status": 0, "date": 1765800000, "betSum": 10.0, "coefString": "1.85", "saleSum": 8.4, "canSale": true},
                "events": [{"gameId": 7001, "gameName": "Team A - Team B", "betName": "W1", "coef": 1.85}]}""",
        )
        openHistoryFromTheBar()
        tapRow("No. 501234")

        val screen = activity.findViewById<View>(R.id.bet_info_container)
        // Texts are read from the container's root view, so the title and the rest of the window
        // count too.
        val texts = texts(screen.rootView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Bet details", "No. 501234", "Team A - Team B", "W1", "Accepted")))
        assertTrue(activity.findViewById<View>(R.id.fl_sale).isShown)
        assertTrue(lastRequest("/BetHistory/Info").contains("\"betId\":\"501234\""))
    }

    /** The auto bets' history (as its screen provider opens it): a row opens the bet's events, read by its auto-bet id. */
    @Test
    fun anAutoBetsRowOpensItsDetails() {
        // The id is empty and autoBetId is A-77, so the row shows and opens by A-77.
        backend.json("BetHistory/Auto", """{"items": [{"id": "", "autoBetId": "A-77", "status": 8, "date": 1765800000, "betSum": 4.0, "couponTypeName": "Single"}]}""")
        backend.json("BetHistory/Info", """{"events": [{"gameId": 7002, "gameName": "Team C - Team D", "betName": "X", "coef": 2.1}]}""")
        openHistoryFromTheBar()
        val app = backend.context as App
        // Opens the auto-bet history through the screen provider; !! fails if it gives no screen
        // for that type.
        app.router.navigateTo(app.dependencies.betHistoryScreenProvider().historyScreen(BetHistoryType.AUTO.id)!!)
        settle()

        tapRow("No. A-77")

        val texts = texts(activity.findViewById<View>(R.id.bet_info_container).rootView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Team C - Team D", "X")))
        val request = lastRequest("/BetHistory/Info")
        // Details are requested by the auto-bet id, with type 2 and the saved user id 7.
        assertTrue(request, request.contains("\"betId\":\"A-77\"") && request.contains("\"type\":2") && request.contains("\"userId\":7"))
    }

    /** The item menu's hide asks first, then hides that one bet on the server and drops its row. */
    @Test
    fun theItemMenuHidesASettledBet() {
        openHistoryFromTheBar()

        rows()
        val list = activity.findViewById<RecyclerView>(R.id.rv_history)
        // The row is picked by its number text, not by position.
        val row = (0 until list.childCount).map(list::getChildAt).first { "No. 501233" in texts(it) }
        row.findViewById<View>(R.id.image_more_container).performClick()
        backend.idleUntil()
        chooseInDialog("Hide")
        // As with hiding by period, the confirmation lives in the newest fragment's child manager.
        val confirm = activity.supportFragmentManager.fragments.last().childFragmentManager.fragments
            .filterIsInstance<DialogFragment>().single().requireDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        assertTrue(lastRequest("/BetHistory/Hide").contains("\"betId\":\"501233\""))
        // After the hide the row is gone from the list.
        assertFalse(rows().contains("No. 501233"))
    }
}
