/*
 * Drives the express of the day fragment inside the real main activity. open starts the app,
 * routes to ExpressEventsFragment for line or live, and flushes the scheduled work. The helpers
 * then read rows from a list laid out large enough to create all of them. Tests that queue no
 * "LineFeed/GetDayExpress" reply rely on the data the StubBackend rule already serves, such as the
 * express titled "Express 1, total 3.90" with games 501 and 502. The coupon is read straight from
 * CouponProviderImpl so that its events and its live flag can be compared.
 */
package org.melvorix.dayexpress.presentation

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.terrakok.cicerone.androidx.FragmentScreen
import couponproviders.CouponEventRequest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.providers.CouponProviderImpl
import org.melvorix.dayexpress.R
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ExpressEventsFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    /**
     * Cast to the implementation so the tests can read events and live, and can fill the coupon
     * directly.
     */
    private val coupon get() = app.dependencies.couponProvider() as CouponProviderImpl
    /**
     * Set by open, and every view helper needs open to have run first.
     */
    private lateinit var screen: AppActivity

    @Test
    fun expressOfTheDayOpensIntoItsBetsAndGoesToTheCoupon() {
        open(live = false)

        assertEquals(listOf("Express 1, total 3.90"), texts(R.id.tvExpressTitle))
        // While collapsed, the express shows only its title and no team rows. The click that
        // follows goes to the title's parent, the whole row, which opens the express.
        assertTrue(texts(R.id.tvTeams).isEmpty())
        (row(R.id.tvExpressTitle).parent as View).performClick()
        backend.idleUntil()
        assertEquals(listOf("North FC - South United", "Eagles - Hawks"), texts(R.id.tvTeams))
        assertEquals(listOf("1X2: W1", "Total: Over (180.5)"), texts(R.id.tvBet))
        assertEquals(listOf("1.95", "2.00"), texts(R.id.tvCoef))

        row(R.id.btnAddToCoupon).performClick()
        backend.idleUntil()

        // With an empty coupon, no dialog is expected: the bets go straight in, with their game
        // ids and coefficients in the express's order.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf(501L, 502L), coupon.events.map { it.gameId })
        assertEquals(listOf(1.95, 2.0), coupon.events.map { it.coef })
    }

    @Test
    fun openedExpressStaysOpenWhenTheListReloads() {
        open(live = false)
        (row(R.id.tvExpressTitle).parent as View).performClick()
        backend.idleUntil()

        // Advancing the rule's clock by a minute is expected to reload the list, and the opened
        // express must still show its bets afterwards.
        backend.time.advanceTimeBy(1, TimeUnit.MINUTES)
        backend.idleUntil()

        assertEquals(listOf("North FC - South United", "Eagles - Hawks"), texts(R.id.tvTeams))
    }

    @Test
    fun couponHoldingBetsIsReplacedOnlyAfterTheUserAgrees() {
        // A held event for game 9 makes adding the live express ask first, so the coupon is sent
        // before the screen opens.
        val held = CouponEventRequest(gameId = 9L, groupId = 1L, eventId = 1L, param = 0.0, coef = 1.5)
        coupon.sendCoupons(listOf(held), live = true).blockingAwait()
        open(live = true)

        row(R.id.btnAddToCoupon).performClick()
        backend.idleUntil()
        // Until the positive button is pressed, the coupon still holds only the earlier event.
        assertEquals(listOf(held), coupon.events)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        // After the user agrees, only the express's game 601 remains, and the coupon is live
        // because the fragment was opened with live = true.
        assertEquals(listOf(601L), coupon.events.map { it.gameId })
        assertTrue(coupon.live)
    }

    @Test
    fun betOpensItsGameExceptOnSport707() {
        // Game 502 is under sport 707, and the test expects a tap on it to start no activity,
        // while a tap on 501 starts AppActivity.
        backend.json("LineFeed/GetDayExpress", express(bet(gameId = 501, sportId = 1), bet(gameId = 502, sportId = 707)))
        open(live = false)
        (row(R.id.tvExpressTitle).parent as View).performClick()
        backend.idleUntil()

        (rows(R.id.tvTeams)[1].parent as View).performClick()
        backend.idleUntil()
        // nextStartedActivity takes the intent off Robolectric's queue and returns null when there
        // is none, so the read below sees only what the second tap started.
        assertNull(shadowOf(app as Application).nextStartedActivity)
        (rows(R.id.tvTeams)[0].parent as View).performClick()
        backend.idleUntil()

        val game = shadowOf(app as Application).nextStartedActivity
        assertEquals(AppActivity::class.java.name, game.component?.className)
        assertEquals(501L, game.getLongExtra("selected_game_id", 0L))
        assertEquals(false, game.getBooleanExtra("is_live", true))
    }

    @Test
    fun failedLoadShowsErrorAndRetriesWhileNoExpressShowsItsOwnText() {
        // A body of "{" cannot be parsed, so the load fails and the empty view shows the error
        // text.
        backend.json("LineFeed/GetDayExpress", "{")
        open(live = false)
        assertEquals("Could not load the data", emptyText())

        backend.json("LineFeed/GetDayExpress", """{"Success": true, "Value": []}""")
        // Five seconds on the rule's clock is expected to cover the retry, and the retried load's
        // empty list shows the no-express text instead.
        backend.time.advanceTimeBy(5, TimeUnit.SECONDS)
        backend.idleUntil()

        assertEquals("There is no express of the day now", emptyText())
    }

    private fun open(live: Boolean) {
        screen = startApp()
        app.router.navigateTo(FragmentScreen { ExpressEventsFragment(live) })
        backend.idleUntil()
        // Runs the actions already due on the rule's clock, such as the fragment's first load. The
        // idle after it lets the results reach the main thread.
        backend.time.triggerActions()
        backend.idleUntil()
    }

    /** The start resolves the API domain before it opens the main screen. */
    private fun startApp(): AppActivity {
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        backend.idleUntil { shadowOf(app as Application).peekNextStartedActivity() != null }
        // The main activity is built from the intent the start activity launched, so it receives
        // the same extras.
        return Robolectric.buildActivity(AppActivity::class.java, shadowOf(app as Application).nextStartedActivity).setup().get()
    }

    private fun list(): RecyclerView = screen.findViewById<RecyclerView>(R.id.rvEvents).apply {
        // RecyclerView only creates child views for the rows it lays out, so a 1080 by 4000 pixel
        // layout makes every row of these short lists a child that rows can search.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Rows that lack the id are dropped, so the result lists, in child order, only the views
     * found.
     */
    private fun rows(id: Int): List<View> = list().let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<View>(id) }
    }

    /**
     * single fails the test if no row or more than one row holds the id.
     */
    private fun row(id: Int): View = rows(id).single()

    private fun texts(id: Int): List<String> = rows(id).map { (it as TextView).text.toString() }

    private fun emptyText(): String {
        val empty = screen.findViewById<ViewGroup>(R.id.emptyView)
        assertEquals(View.VISIBLE, empty.visibility)
        // The text is taken from the empty view's first child, and the visibility check before it
        // fails the test if the empty view is hidden.
        return (empty.getChildAt(0) as TextView).text.toString()
    }

    /**
     * Builds a reply with one express, id 1 at coefficient 2.0, whose bets are the given JSON
     * objects joined with commas.
     */
    private fun express(vararg bets: String) = """{"Success": true, "Value": [{"id": 1, "coef": 2.0, "bets": [${bets.joinToString()}]}]}"""

    /**
     * Each bet names its first team "A" followed by the game id, for example A501, and shares
     * group 1, event 1 and coefficient 1.5.
     */
    private fun bet(gameId: Long, sportId: Long) =
        """{"gameId": $gameId, "constId": 1, "sportId": $sportId, "teamOne": "A$gameId", "teamTwo": "B", "timeStart": 0,
            "groupId": 1, "eventId": 1, "param": 0, "coef": 1.5}"""
}
