package com.melvorix.favorites

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.favorites.ui.fragment.FavoriteGamesFragment
import com.melvorix.favorites.ui.fragment.FavoriteTypesFragment
import com.melvorix.favorites.ui.item.FavoriteCasinoGamesFragment
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The favourites from the bottom bar: the favourite games, a bet onto the coupon, clearing them. */
@RunWith(RobolectricTestRunner::class)
class FavoriteTypesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private lateinit var activity: AppActivity

    private fun openFavoritesFromTheBar(): FavoriteTypesFragment {
        UserPreferences(backend.context).saveUser("token-1", 7L)
        Robolectric.buildActivity(StarterActivity::class.java).setup()
        val app = shadowOf(backend.context as Application)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        activity = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
        activity.findViewById<BottomNavView>(R.id.bottom_navigation).getChildAt(Position.FAVORITE.ordinal).performClick()
        backend.idleUntil()
        return activity.supportFragmentManager.fragments.filterIsInstance<FavoriteTypesFragment>().single()
    }

    private fun FavoriteTypesFragment.games() = childFragmentManager.fragments.filterIsInstance<FavoriteGamesFragment>().single()

    private fun FavoriteGamesFragment.list() = requireView().findViewById<RecyclerView>(R.id.recycler_view)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun couponSize() = (backend.context as App).dependencies.couponInteractor().eventsCount().blockingGet()

    @Test
    fun listsTheFavouriteGamesPutsATappedBetOnTheCouponAndClearsThemOnceConfirmed() {
        backend.json(
            "Favorites/Games",
            """[{"live": false, "game": {"id": 11, "sportId": 1, "champId": 5, "champName": "Premier League",
                "teamOne": "Reds", "teamTwo": "Blues", "timeStart": 1767225600, "hasVideo": false,
                "groups": [{"groupId": 1, "name": "1X2", "bets": [{"id": 1, "name": "W1", "param": 0.0, "coef": 1.85}]}]}}]""",
        )
        val games = openFavoritesFromTheBar().games()

        val rows = games.list().rows()
        assertEquals(listOf("Premier League", "Reds", "Blues", "W1", "1.85"), rows.flatMap(::texts))

        rows[2].performClick()
        backend.idleUntil()
        assertEquals(1L, couponSize())

        backend.json("Favorites/Games", "[]")
        backend.json("Favorites/Clear", "{}")
        games.onOptionsItemSelected(RoboMenuItem(R.id.action_clear))
        backend.idleUntil()
        val dialog = (games.childFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()

        assertEquals(1, backend.server.posted("/Favorites/Clear").size)
        assertEquals(emptyList<View>(), games.list().rows())
    }

    @Test
    fun aSecondBetAsksBeforeJoiningTheCouponAndAChipSwapsTheList() {
        backend.json(
            "Favorites/Games",
            """[{"live": true, "game": {"id": 12, "sportId": 1, "champId": 6, "champName": "Cup", "teamOne": "A",
                "teamTwo": "B", "timeStart": 0, "hasVideo": false, "groups": [{"groupId": 1, "name": "1X2",
                "bets": [{"id": 1, "name": "W1", "param": 0.0, "coef": 2.0}, {"id": 3, "name": "W2", "param": 0.0, "coef": 3.1}]}]}}]""",
        )
        val screen = openFavoritesFromTheBar()
        val games = screen.games()
        val rows = games.list().rows()
        rows[2].performClick()
        backend.idleUntil()

        rows[3].performClick()
        backend.idleUntil()
        assertEquals(1L, couponSize())
        val dialog = (games.childFragmentManager.fragments.single() as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertEquals(2L, couponSize())

        val chips = screen.requireView().findViewById<RecyclerView>(R.id.chips_rv).rows()
        assertEquals(listOf("Games", "Championships", "Teams", "Casino", "Games section"), chips.flatMap(::texts))
        assertTrue(chips[0].isSelected)
        chips[3].performClick()
        backend.idleUntil()
        assertTrue(screen.getCurrentFragment() is FavoriteCasinoGamesFragment)
    }
}
