/*
 * Drives the favourites section the way a user reaches it: a saved user, the starter activity, the
 * main activity it starts, and then a tap on the bottom bar's favourite slot. Each test sets the
 * stub's favourites answers first. It then reads the games list of the FavoriteGamesFragment under
 * the chip host, flattening each row's visible TextViews with texts. Dialogs are found as the
 * single DialogFragment on a child fragment manager, and coupon state is read through the app's
 * coupon provider. The default time zone is switched to UTC before each test and restored after
 * it.
 */
package com.melvorix.favorites

import android.app.Application
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import couponproviders.CouponEventRequest
import org.melvorix.client1.providers.CouponProviderImpl
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.gamesui.features.favorites.fragments.OneXGamesFavoritesFragment
import com.melvorix.favorites.ui.fragment.FavoriteGamesFragment
import com.melvorix.favorites.ui.fragment.FavoriteTypesFragment
import com.melvorix.favorites.ui.item.FavoriteCasinoGamesFragment
import com.melvorix.onexuser.data.user.UserPreferences
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.melvorix.ui_common.utils.AndroidUtilities
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.rows
import org.melvorix.starter.presentation.starter.StarterActivity
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView.Position
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The favourites from the bottom bar: the favourite games, a tapped bet, clearing them. */
@RunWith(RobolectricTestRunner::class)
class FavoriteTypesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Assigned by openFavoritesFromTheBar, so it is only set once that helper has run.
     */
    private lateinit var activity: AppActivity

    /**
     * Captured when the test instance is built, before inUtc changes the default, so backToTheZone
     * can put the device's zone back.
     */
    private val zone = TimeZone.getDefault()

    /** Start times show in the zone of the device; the rows are checked in UTC. */
    @Before
    fun inUtc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun backToTheZone() = TimeZone.setDefault(zone)

    private fun openFavoritesFromTheBar(): FavoriteTypesFragment {
        UserPreferences(backend.context).saveUser("token-1", 7L)
        // With a user saved, the starter activity goes on to start the main activity. The wait
        // below polls until that start is recorded, and the main activity is then built from that
        // same intent.
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as Application)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        activity = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
        // The favourite button is picked by its Position ordinal among the bar's children, which
        // assumes the children are laid out in Position order.
        activity.findViewById<BottomNavView>(R.id.bottom_navigation).getChildAt(Position.FAVORITE.ordinal).performClick()
        backend.idleUntil()
        // single() fails unless the tap added exactly one FavoriteTypesFragment to the activity.
        return activity.supportFragmentManager.fragments.filterIsInstance<FavoriteTypesFragment>().single()
    }

    /**
     * The games list is the one FavoriteGamesFragment among the chip host's children, the list
     * shown under the first chip.
     */
    private fun FavoriteTypesFragment.games() = childFragmentManager.fragments.filterIsInstance<FavoriteGamesFragment>().single()

    private fun FavoriteGamesFragment.list() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Walks a view depth first and collects the text of each visible TextView in child order. A
     * view that is not VISIBLE cuts off its whole subtree, so hidden labels never reach the
     * compared lists. Subclasses of TextView count as text too.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Read from the app's dependencies on each access, so every use sees the provider the app
     * itself holds.
     */
    private val coupon get() = (backend.context as App).dependencies.couponProvider()

    /** The dialog in front on [fragmentManager], with its title and message. */
    private fun dialogOn(fragmentManager: FragmentManager): AlertDialog =
        (fragmentManager.fragments.filterIsInstance<DialogFragment>().single()).dialog as AlertDialog

    @Test
    fun listsTheFavouriteGamesOpensATappedGameOrBetAndClearsThemOnceConfirmed() {
        backend.json(
            "Favorites/Games",
            """[{"live": false, "game": {"id": 11, "sportId": 1, "champId": 5, "champName": "Premier League",
                "teamOne": "Reds", "teamTwo": "Blues", "timeStart": 1767225600, "hasVideo": false,
                "groups": [{"groupId": 1, "name": "1X2", "bets": [{"id": 1, "name": "W1", "param": 0.0, "coef": 1.85}]}]}}]""",
        )
        val games = openFavoritesFromTheBar().games()

        val rows = games.list().rows()
        // The flattened texts run row by row. The clicks below rely on row 1 being the game and
        // row 2 being the bet.
        assertEquals(
            listOf("Premier League", "Premier League", "Reds", "Blues", "01.01.2026 12:00 AM", "1X2", "W1", "1.85", "W1", "1.85"),
            rows.flatMap(::texts),
        )

        rows[1].performClick()
        backend.idleUntil()
        // The started activity carries the game id 11 in selected_game_id; 0 is what getLongExtra
        // gives if the extra is missing.
        assertEquals(11L, shadowOf(backend.context as Application).nextStartedActivity.getLongExtra("selected_game_id", 0))

        rows[2].performClick()
        backend.idleUntil()
        // The bet dialog shows the bet name and its coefficient joined by one space: W1 and 1.85
        // give "W1 1.85".
        assertEquals("W1 1.85", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvBet).text.toString())

        // Both answers are replaced before clearing, so the reload after the clear finds an empty
        // list.
        backend.json("Favorites/Games", "[]")
        backend.json("Favorites/Clear", "{}")
        // The clear action is sent straight to the fragment's options handler with a fake menu
        // item, without going through a toolbar menu.
        games.onOptionsItemSelected(RoboMenuItem(R.id.action_clear))
        backend.idleUntil()
        dialogOn(games.childFragmentManager).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        // Exactly one clear request is expected, however many times the list reloads.
        assertEquals(1, backend.server.posted("/Favorites/Clear").size)
        assertEquals(emptyList<View>(), games.list().rows())
    }

    @Test
    fun aBetOnAFilledCouponEmptiesItOnceConfirmedAndAChipSwapsTheList() {
        backend.json(
            "Favorites/Games",
            """[{"live": true, "game": {"id": 12, "sportId": 1, "champId": 6, "champName": "Cup", "teamOne": "A",
                "teamTwo": "B", "timeStart": 0, "hasVideo": false, "groups": [{"groupId": 1, "name": "1X2",
                "bets": [{"id": 3, "name": "W2", "param": 0.0, "coef": 3.1}]}]}}]""",
        )
        val screen = openFavoritesFromTheBar()
        val games = screen.games()
        // Puts one event, game 99, into the coupon first. A tap on a bet then meets a filled
        // coupon and asks for confirmation before emptying it.
        coupon.sendCoupons(listOf(CouponEventRequest(99L, 1L, 1L, 0.0, 1.5)), false).blockingAwait()

        games.list().rows()[2].performClick()
        backend.idleUntil()
        dialogOn(games.childFragmentManager).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        assertEquals(0L, coupon.eventsCount().blockingGet())
        assertEquals("W2 3.1", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvBet).text.toString())

        val chips = screen.requireView().findViewById<RecyclerView>(R.id.chips_rv).rows()
        // Five chips, of which the first and the last both read "Games". In the test below, the
        // last one leads to OneXGamesFavoritesFragment.
        assertEquals(listOf("Games", "Championships", "Teams", "Casino", "Games"), chips.flatMap(::texts))
        assertTrue(chips[0].isSelected)
        // Chip 3 is Casino; tapping it makes FavoriteCasinoGamesFragment the current child.
        chips[3].performClick()
        backend.idleUntil()
        assertTrue(screen.getCurrentFragment() is FavoriteCasinoGamesFragment)
    }

    @Test
    fun aLongTappedBetJoinsTheCouponAndOnceInItIsOfferedForRemoval() {
        backend.json(
            "Favorites/Games",
            """[{"live": false, "game": {"id": 11, "sportId": 1, "champId": 5, "champName": "Premier League", "teamOne": "Reds",
                "teamTwo": "Blues", "timeStart": 0, "hasVideo": false, "groups": [{"groupId": 7, "name": "1X2",
                "bets": [{"id": 1, "name": "W1", "param": 0.0, "coef": 1.85}]}]}}]""",
        )
        val games = openFavoritesFromTheBar().games()

        games.list().rows()[2].performLongClick()
        backend.idleUntil()
        // The event is built from the answer's fields in this order: game id 11, groupId 7, bet id
        // 1, param 0.0, coef 1.85. The cast reaches events on the implementation, which the
        // provider type does not expose.
        assertEquals(listOf(CouponEventRequest(11L, 7L, 1L, 0.0, 1.85)), (coupon as CouponProviderImpl).events)

        // The same bet is now already in the coupon, so a second long tap offers to remove it, and
        // confirming empties the coupon.
        games.list().rows()[2].performLongClick()
        backend.idleUntil()
        dialogOn(games.childFragmentManager).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertEquals(0L, coupon.eventsCount().blockingGet())
    }

    @Test
    fun aFavouriteGameRowShowsItsTeamsAndItsScoreOrStartWithSmallCorners() {
        backend.json(
            "Favorites/Games",
            """[{"live": true, "game": {"id": 21, "sportId": 1, "champId": 6, "champName": "Cup", "teamOne": "Lions",
                "teamTwo": "Tigers", "timeStart": 0, "score": "2:1", "hasVideo": false, "groups": []}},
                {"live": false, "game": {"id": 22, "sportId": 1, "champId": 5, "champName": "League", "teamOne": "Owls",
                "teamTwo": "Hawks", "timeStart": 1767225600, "hasVideo": false, "groups": []}}]""",
        )
        val rows = openFavoritesFromTheBar().games().list().rows()

        // Live and pre-match rows use different layouts with different team ids. Hence the
        // null-safe lookups: on the other kind of row the id is absent, and single() needs exactly
        // one match.
        val live = rows.single { it.findViewById<TextView>(R.id.team_first_name)?.text == "Lions" }
        assertEquals("Tigers", live.findViewById<TextView>(R.id.team_second_name).text.toString())
        assertEquals("2:1", live.findViewById<TextView>(R.id.subtitle).text.toString())
        val line = rows.single { it.findViewById<TextView>(R.id.first_team_name)?.text == "Owls" }
        assertEquals("Hawks", line.findViewById<TextView>(R.id.second_team_name).text.toString())
        assertEquals("01.01.2026 12:00 AM", line.findViewById<TextView>(R.id.status_text).text.toString())

        // The live row's small-corners flag rounds it.
        val radius = 4 * live.resources.displayMetrics.density
        // GradientDrawable keeps eight radii, an x and y pair for each of the four corners; each
        // must equal 4dp in pixels.
        assertEquals(List(8) { radius }, (live.background as GradientDrawable).cornerRadii!!.toList())
        // Both game rows get the list's spacing under them.
        val list = live.parent as RecyclerView
        // AndroidUtilities.dp turns 8dp into pixels, and each game row's bottom decoration must
        // equal that value.
        val space = AndroidUtilities.dp(live.context, 8f)
        assertEquals(listOf(space, space), listOf(live, line).map { list.layoutManager!!.getBottomDecorationHeight(it) })
    }

    /** On a tablet held sideways a champ's title spans the grid and its games sit side by side under it. */
    @Test
    @Config(qualifiers = "sw720dp-land")
    fun onATabletHeldSidewaysTheGamesFillTwoColumnsUnderTheirChamp() {
        backend.json(
            "Favorites/Games",
            """[{"live": false, "game": {"id": 31, "sportId": 1, "champId": 5, "champName": "League", "teamOne": "Owls",
                "teamTwo": "Hawks", "timeStart": 0, "hasVideo": false, "groups": []}},
                {"live": false, "game": {"id": 32, "sportId": 1, "champId": 5, "champName": "League", "teamOne": "Bears",
                "teamTwo": "Wolves", "timeStart": 0, "hasVideo": false, "groups": []}}]""",
        )
        // Destructures the first three rows as the champ title and its two games; it throws if
        // fewer than three rows exist.
        val (title, first, second) = openFavoritesFromTheBar().games().list().rows()

        // The same top means both games sit on one grid line. The second must start at or past the
        // first's right edge, and the title must be wider than one game cell.
        assertEquals(first.top, second.top)
        assertTrue(second.left >= first.right && title.width > first.width)
    }

    /**
     * Texts of the chip host's current child; the !! fails if no child is shown.
     */
    private fun FavoriteTypesFragment.shownNames(): List<String> = texts(getCurrentFragment()!!.requireView())

    /** Taps the chip at [position] and waits until the list it shows has loaded. */
    private fun FavoriteTypesFragment.choose(position: Int): List<String> {
        requireView().findViewById<RecyclerView>(R.id.chips_rv).rows()[position].performClick()
        // The wait only ends once the current child shows some visible text, so each chip's answer
        // must hold at least one entry.
        backend.idleUntil { getCurrentFragment()?.view?.let(::texts)?.isNotEmpty() == true }
        return shownNames()
    }

    @Test
    fun theOtherChipsListTheChampsTheTeamsTheCasinoAndTheSectionsGames() {
        // The games answer is empty, so the first chip's list has nothing in it. The other answers
        // feed the champs, casino and games-section chips.
        backend.json("Favorites/Games", "[]")
        backend.json("Favorites/Champs", """[{"id": 5, "name": "Premier League"}]""")
        backend.json("Favorites/Casino", """[{"id": 9, "name": "Book of Gold"}]""")
        backend.json("games/list", """[{"gameId":2,"gameName":"War","imageUrl":"war.png","web":false}]""")
        backend.json("games/favorites", """[{"gameId":2}]""")
        (backend.context as App).dependencies.favoriteTeamsRepository().add(4L, "Reds", "reds.png")
        val screen = openFavoritesFromTheBar()

        // Chips 1, 2 and 3 are expected to show the champs, teams and casino lists, each holding
        // just the one entry set above.
        assertEquals(listOf("Premier League"), screen.choose(1))
        assertEquals(listOf("Reds"), screen.choose(2))
        assertEquals(listOf("Book of Gold"), screen.choose(3))

        screen.requireView().findViewById<RecyclerView>(R.id.chips_rv).rows()[4].performClick()
        // The wait holds until the current child is the games section's favourites fragment and
        // shows War. War is game 2, which games/favorites marks as a favourite.
        backend.idleUntil { (screen.getCurrentFragment() as? OneXGamesFavoritesFragment)?.view?.let(::texts)?.contains("War") == true }
        assertTrue(texts(screen.getCurrentFragment()!!.requireView()).contains("War"))
    }
}
