/*
 * Drives the line feed as the start activity opens it from an intent that carries game 501, sport
 * 1 and is_live false. openFeed runs StarterActivity, builds the main activity from the intent it
 * launches, and then exits the router once so that the feed shows the sport's champs. openGames
 * also marks the network as online and taps the single champ to reach its games. The tests cover
 * the tabs, champ rows with badges, sub champs and stars, taps and long taps on bets against the
 * coupon, a refused bet, a game's own screen and the way back, game rows with markets, video and
 * sub games, game favourites, an empty champ and the time filter. The helpers find views by
 * walking the tree of the feed's child fragment in its container.
 */
package org.melvorix.feed.linelive.presentation

import android.app.DatePickerDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import couponproviders.CouponEventRequest
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import com.melvorix.bethistory.presentation.history.NewHistoryFragment
import com.melvorix.onexuser.data.user.UserPreferences
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.rows
import org.melvorix.client1.providers.CouponProviderImpl
import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLiveFragment
import org.melvorix.makebet.ui.BetInput
import org.melvorix.starter.presentation.starter.StarterActivity
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The line feed as the start opens it for a game's notification: at the game's sport, its champs
 * first, then a champ's games with their bets.
 */
@RunWith(RobolectricTestRunner::class)
class FeedsFromStartTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    /**
     * The controller is kept, not only the activity, so a test can pause, stop, restart and resume
     * the main screen around another activity.
     */
    private lateinit var main: ActivityController<AppActivity>
    private val screen get() = main.get()

    @Test
    fun aSportFromTheStartOpensItsChampsAndAChampItsGames() {
        backend.json("LineFeed/GetChampsZip", """{"Success": true, "Value": [{"id": 88, "name": "Premier League", "count": 2}]}""")
        openFeed()

        // Tab 1 holds the champs, and opening a champ moves to tab 2 with its games.
        assertEquals(1, tabs().selectedTabPosition)
        assertEquals(listOf("Premier League"), rows().map { it.findViewById<TextView>(R.id.titleView).text.toString() })
        rows().single().performClick()
        backend.idleUntil()

        assertEquals(2, tabs().selectedTabPosition)
        assertEquals(listOf("North FC", "South United"), texts(R.id.teamOne) + texts(R.id.teamTwo))
        // Each bet shows its name and coefficient, with 3.4 shown as is, without a padded decimal.
        assertEquals(listOf("W1 1.95", "W2 3.4"), bets().map(::betText))
    }

    @Test
    fun aChampsRowShowsItsBadgeAndSubChampsAndItsStarMakesItAFavourite() {
        UserPreferences(app).saveUser("token-1", 7L)
        // The sub champs 89 and 90 show as rows of their own after their parent, and only the
        // popular parent shows the Popular badge.
        backend.json("LineFeed/GetChampsZip", """{"Success": true, "Value": [{"id": 88, "name": "Premier League", "count": 2, "popular": true,
            "subChamps": [{"id": 89, "name": "Group A", "count": 1}, {"id": 90, "name": "Group B", "count": 1}]}]}""")
        // Only champ 90 is a favourite, so only Group B's star starts filled, judged by its
        // drawable not being the unliked resource.
        backend.json("Favorites/Champs", """[{"id": 90, "name": "Group B"}]""")
        openFeed()

        assertEquals(listOf("Premier League", "Group A", "Group B"), rows().map { it.findViewById<TextView>(R.id.titleView).text.toString() })
        assertEquals(listOf(true, false, false), rows().map { row -> views(row).any { it.isShown && (it as? TextView)?.text == "Popular" } })
        assertEquals(listOf(false, false, true), rows().map { shadowOf(champStar(it).drawable).createdFromResId != R.drawable.ic_star_unliked_new })

        // Starring Group A posts one Add for 89, and unstarring Group B posts one Remove for 90,
        // which swaps the filled stars.
        champStar(rows()[1]).performClick()
        champStar(rows()[2]).performClick()
        backend.idleUntil()
        assertEquals(listOf("""{"champId":89}"""), backend.server.posted("/Favorites/Champs/Add"))
        assertEquals(listOf("""{"champId":90}"""), backend.server.posted("/Favorites/Champs/Remove"))
        assertEquals(listOf(false, true, false), rows().map { shadowOf(champStar(it).drawable).createdFromResId != R.drawable.ic_star_unliked_new })

        // A sub champ's row also opens the games tab.
        rows()[2].performClick()
        backend.idleUntil()
        assertEquals(2, tabs().selectedTabPosition)
    }

    @Test
    fun aTappedBetOpensItsDialogOnceAFullCouponIsEmptied() {
        openGames()
        // The coupon holds one event for game 9, so tapping W2 is expected to ask first; agreeing
        // empties the coupon and then opens the bet dialog for W2 3.4.
        coupon().sendCoupons(listOf(CouponEventRequest(9, 1, 1, 0.0, 1.5)), false).blockingAwait()

        bets()[1].performClick()
        backend.idleUntil()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        assertEquals(emptyList<CouponEventRequest>(), coupon().events)
        assertEquals("W2 3.4", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvBet).text.toString())
    }

    @Test
    fun aBetTheServerRefusesShowsItsReasonInTheDialog() {
        UserPreferences(app).saveUser("token-1", 7L)
        // The refusal's message is expected in the dialog's result text, and the posted body must
        // carry betId 3, the id of W2.
        backend.json("MakeBet/Single", """{"success": false, "errorCode": "InsufficientFunds", "message": "The balance is too small"}""")
        openGames()
        bets()[1].performClick()
        backend.idleUntil()

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<BetInput>(R.id.betInput).apply { sumField.setText("500") }.makeBetButton.performClick()
        val result = dialog.findViewById<TextView>(R.id.tvResult)
        // The result text fills only once the reply has arrived, so the wait ends on that text and
        // not on an idle main thread.
        backend.idleUntil { result.text.isNotEmpty() }
        assertEquals("The balance is too small", result.text.toString())
        // The trailing comma makes the substring match betId 3 only, not an id such as 30 or 31.
        assertTrue(backend.server.posted("/MakeBet/Single").single().contains("\"betId\":3,"))
    }

    @Test
    fun aTappedGameOpensItsGameScreenWhoseBackArrowReturnsToTheListAndItsBar() {
        openGames()
        gameRows().first().performClick()
        backend.idleUntil()
        // The started intent carries game 501, and the next lines build the game screen from it.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(501L, opened.getLongExtra("selected_game_id", 0))

        // The main activity is paused and stopped before the game activity starts, and is
        // restarted and resumed before the game one is stopped and destroyed, matching how Android
        // moves between two activities.
        main.pause().stop()
        val game = Robolectric.buildActivity(AppActivity::class.java, opened).setup()
        backend.idleUntil()
        game.get().findViewById<View>(R.id.actionBack).performClick()
        backend.idleUntil()
        assertTrue(game.get().isFinishing)
        game.pause()
        main.restart().resume()
        game.stop().destroy()
        backend.idleUntil()
        // Back on the main screen, the games list is expected to show again.
        assertEquals(listOf("North FC"), texts(R.id.teamOne))

        // The bottom bar's children follow the order of Position, so the HISTORY ordinal indexes
        // its button.
        screen.findViewById<BottomNavView>(R.id.bottom_navigation).getChildAt(BottomNavView.Position.HISTORY.ordinal).performClick()
        backend.idleUntil()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_frame) is NewHistoryFragment)
    }

    @Test
    fun aLongTapPutsTheBetBesideTheCouponsOthersAndInPlaceOfItsGamesOne() {
        // With two games, bets lists 501's W1 and W2 and then 502's W1 and W2, so index 0 is 501's
        // W1 and index 2 is 502's W1.
        backend.json("LineFeed/GetGamesZip", """{"Success": true, "Value": [$NORTH_SOUTH, $EAST_WEST]}""")
        openGames()

        bets()[0].performLongClick()
        bets()[2].performLongClick()
        backend.idleUntil()
        // The arguments follow gameId, groupId, eventId, param and coef, and each bet's id becomes
        // the event id; for example, W2 with id 3 gives event 3.
        assertEquals(listOf(CouponEventRequest(501, 1, 1, 0.0, 1.95), CouponEventRequest(502, 1, 1, 0.0, 2.1)), coupon().events)
        assertTrue(snackbar().startsWith("Added to the coupon (2 events): East - West, W1"))
        // The dialog shown with two events is expected to read EXPRESS.
        assertEquals("EXPRESS", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())

        // A long tap on 501's W2 replaces 501's W1 in the same position, so the coupon keeps two
        // events in the same order.
        bets()[1].performLongClick()
        backend.idleUntil()
        assertEquals(listOf(CouponEventRequest(501, 1, 3, 0.0, 3.4), CouponEventRequest(502, 1, 1, 0.0, 2.1)), coupon().events)
        assertTrue(snackbar().startsWith("Changed in the coupon: North FC - South United, W2"))
    }

    @Test
    fun aLongTapOnABetInTheCouponOffersItsRemovalAndAFullCouponTakesNoMore() {
        backend.json("LineFeed/GetGamesZip", """{"Success": true, "Value": [$NORTH_SOUTH, $EAST_WEST]}""")
        openGames()
        // A second long tap on a bet already in the coupon offers its removal, and agreeing leaves
        // the coupon empty.
        bets()[0].performLongClick()
        bets()[0].performLongClick()
        backend.idleUntil()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertEquals(emptyList<CouponEventRequest>(), coupon().events)

        // Fifty events, games 1001 to 1050, fill the coupon, and a long tap then leaves it
        // unchanged and shows the full coupon message.
        val full = (1L..50L).map { CouponEventRequest(1000 + it, 1, 1, 0.0, 1.5) }
        coupon().sendCoupons(full, false).blockingAwait()
        bets()[2].performLongClick()
        backend.idleUntil()
        assertEquals(full, coupon().events)
        assertEquals("The coupon holds no more events", snackbar())
    }

    @Test
    fun aGameRowShowsItsMarketsAndItsVideoAndItsSubGamesOnItsCounterOpenTheirGame() {
        // Game 501 has the sub game 601 named Corners and video. Its W1 is blocked and its W2 is
        // marked changed 1.
        backend.json("LineFeed/GetGamesZip", """{"Success": true, "Value": [{"id": 501, "sportId": 1, "champId": 88, "champName": "Premier League",
            "teamOne": "North FC", "teamTwo": "South United", "timeStart": 0, "hasVideo": true,
            "subGames": [{"id": 601, "sportId": 1, "champId": 88, "title": "Corners", "timeStart": 0, "hasVideo": false}],
            "groups": [{"groupId": 1, "name": "1X2", "bets": [{"id": 1, "name": "W1", "param": 0, "coef": 1.95, "blocked": true},
            {"id": 3, "name": "W2", "param": 0, "coef": 3.4, "changed": 1}]}]}]}""")
        openGames()
        // The games mode is switched after the list has opened, so the rows are rebuilt in the
        // other mode before the markets are read.
        app.dependencies.feedsFilterInteractor().switchGamesMode()
        backend.idleUntil()

        assertEquals(listOf("Premier League", "North FC", "South United"), texts(R.id.title).take(1) + texts(R.id.teamOne) + texts(R.id.teamTwo))
        // The blocked W1 is expected not to be clickable, and the changed W2 is expected to show
        // its coefficient in green.
        assertEquals(listOf(false, true), bets().map { it.isClickable })
        val w2 = bets()[1].findViewById<TextView>(R.id.tvCoefficient)
        assertEquals(app.getColor(R.color.green), w2.currentTextColor)

        // The video button opens game 501, and the footer reveals the sub games, so the Corners
        // row can be found and opens game 601.
        views(child().requireView()).single { it.id == R.id.videoButton }.performClick()
        backend.idleUntil()
        assertEquals(501L, shadowOf(app).nextStartedActivity.getLongExtra("selected_game_id", 0))
        views(child().requireView()).single { it.id == R.id.game_footer }.performClick()
        backend.idleUntil()
        // The Corners row is found by its text among all game rows, not by its position.
        val corners = gameRows().single { row -> views(row).any { (it as? TextView)?.text == "Corners" } }
        corners.performClick()
        backend.idleUntil()
        assertEquals(601L, shadowOf(app).nextStartedActivity.getLongExtra("selected_game_id", 0))
    }

    @Test
    fun theStarShowsAFavouriteAndTakesItOffOrAddsTheGameUnlessTheFavouritesAreFull() {
        UserPreferences(app).saveUser("token-1", 7L)
        // Game 501 starts as a favourite, so its star starts filled.
        backend.json("Favorites/Games", """[{"live": false, "game": {"id": 501, "sportId": 1, "champId": 88, "timeStart": 0, "hasVideo": false}}]""")
        openGames()
        assertTrue(shadowOf(star().drawable).createdFromResId != R.drawable.ic_star_unliked_new)

        // With added false, the first tap takes the favourite off and the second tap shows the
        // full favourites message, while with added true the third tap fills the star again.
        backend.json("Favorites/Update", """{"message": "", "added": false}""")
        star().performClick()
        backend.idleUntil()
        assertEquals(1, backend.server.posted("/Favorites/Update").size)
        assertEquals(R.drawable.ic_star_unliked_new, shadowOf(star().drawable).createdFromResId)
        star().performClick()
        backend.idleUntil()
        assertEquals("No more games can be added to the favourites", snackbar())

        backend.json("Favorites/Update", """{"message": "", "added": true}""")
        star().performClick()
        backend.idleUntil()
        assertTrue(shadowOf(star().drawable).createdFromResId != R.drawable.ic_star_unliked_new)
    }

    @Test
    fun aChampWithoutGamesShowsTheEmptyView() {
        backend.json("LineFeed/GetGamesZip", """{"Success": true, "Value": []}""")
        openFeed()
        rows().single().performClick()
        backend.idleUntil()

        // The empty view belongs to the child fragment's view, not the feed's own view.
        val empty = feed().childFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<View>(R.id.lottieEmptyView)
        assertTrue(empty.isShown)
        assertTrue(texts(R.id.teamOne).isEmpty())
    }

    @Test
    fun theTimeFilterKeepsAPeriodPickedFromItsStartDate() {
        openFeed()
        feed().requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.time_filter, 0)
        backend.idleUntil()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The period text is found by its dash, and both ends start as not set.
        val period = views(dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.contains("–") }
        assertEquals("not set – not set", period.text.toString())

        // Calendar months count from zero, so month 11 given to updateDate is shown as 12 in the
        // period text.
        views(dialog.window!!.decorView).filterIsInstance<Button>().first { it.text == "Start date" }.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 11, 20) }
            .getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        assertEquals("20.12.2026 00:00 – not set", period.text.toString())
        val (start, end) = app.dependencies.feedsFilterInteractor().getTimePeriod().blockingFirst()
        // The start is compared in whole seconds against local midnight of the picked day, and the
        // end stays -1 while its text reads not set.
        assertEquals(Calendar.getInstance().apply { set(2026, 11, 20, 0, 0, 0) }.timeInMillis / 1000, start / 1000)
        assertEquals(-1L, end)
    }

    /** The start as a game's notification opens it: the game's sport, under the game, which the user leaves. */
    private fun openFeed() {
        // These extras make the start open the line feed at sport 1 for game 501.
        val start = Intent(app, StarterActivity::class.java)
            .putExtra("selected_game_id", 501L).putExtra("sportId", 1L).putExtra("is_live", false)
        Robolectric.buildActivity(StarterActivity::class.java, start).setup()
        val shadowApp = shadowOf(app)
        backend.idleUntil { shadowApp.peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(AppActivity::class.java, shadowApp.nextStartedActivity).setup()
        backend.idleUntil()
        // After exit, fragment_frame holds the feed, which feed() casts to FeedsLineLiveFragment.
        app.router.exit()
        backend.idleUntil()
    }

    /** The line feed's champ, opened at its games, online (else a coupon message that goes away is followed by the network's). */
    private fun openGames() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The capability is set on the active network that ConnectivityManager reports.
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        openFeed()
        rows().single().performClick()
        backend.idleUntil()
    }

    /**
     * The champ's star is the only ImageView inside its multiSelectView.
     */
    private fun champStar(row: View): ImageView = views(row.findViewById(R.id.multiSelectView)).filterIsInstance<ImageView>().single()

    private fun star(): ImageView = views(child().requireView()).single { it.id == R.id.favoriteButton } as ImageView

    private fun coupon() = app.dependencies.couponProvider() as CouponProviderImpl

    private fun gameRows(): List<View> = views(child().requireView()).filterIsInstance<RecyclerView>().single { it.id == R.id.recycler }.rows()

    /**
     * Takes the last snackbar text in the window, so a later message wins over an earlier one
     * still attached.
     */
    private fun snackbar(): String =
        views(screen.window.decorView).last { it.id == com.google.android.material.R.id.snackbar_text }.let { (it as TextView).text.toString() }

    private fun feed() = screen.supportFragmentManager.findFragmentById(R.id.fragment_frame) as FeedsLineLiveFragment

    private fun tabs() = feed().requireView().findViewById<TabLayout>(R.id.tabs)

    /**
     * The feed shows its current page through its own child fragment manager, in container.
     */
    private fun child(): Fragment = feed().childFragmentManager.findFragmentById(R.id.container)!!

    private fun rows(): List<View> = child().requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()

    private fun texts(id: Int): List<String> = views(child().requireView()).filter { it.id == id }.map { (it as TextView).text.toString() }

    /**
     * Bets are gathered from all game rows in list order, depth first within each row.
     */
    private fun bets(): List<View> = gameRows().flatMap(::views).filter { it.id == R.id.betItem }

    private fun betText(bet: View) = listOf(R.id.tvBetTitle, R.id.tvCoefficient).joinToString(" ") { bet.findViewById<TextView>(it).text }

    /**
     * Both games are in champ 88 with a 1X2 group whose W1 has id 1 and W2 has id 3, so coupon
     * events can be told apart by game and bet id.
     */
    private companion object {
        const val NORTH_SOUTH = """{"id": 501, "sportId": 1, "champId": 88, "teamOne": "North FC", "teamTwo": "South United", "timeStart": 0,
            "hasVideo": false, "groups": [{"groupId": 1, "name": "1X2", "bets": [{"id": 1, "name": "W1", "param": 0, "coef": 1.95}, {"id": 3, "name": "W2", "param": 0, "coef": 3.4}]}]}"""
        const val EAST_WEST = """{"id": 502, "sportId": 1, "champId": 88, "teamOne": "East", "teamTwo": "West", "timeStart": 0,
            "hasVideo": false, "groups": [{"groupId": 1, "name": "1X2", "bets": [{"id": 1, "name": "W1", "param": 0, "coef": 2.1}, {"id": 3, "name": "W2", "param": 0, "coef": 3.0}]}]}"""
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
