/*
 * Drives the games section through the whole app under Robolectric. A games link starts
 * StarterActivity, the activity it asks for is built as AppActivity, and the section is taken from
 * that activity's main frame. Helpers read the bottom bar's visible tab titles, the tag of the
 * screen in the content frame, and the favourites rows after a forced layout of fixed size. The
 * StubBackend rule serves JSON per endpoint and records posted bodies, while UserPreferences signs
 * a user in by saving a token. The tests cover tabs by sign-in state, favourites, the filter
 * screen and the dialog shown when animations are off.
 */
package com.drarorix.gamesui

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.drarorix.gamesui.features.favorites.fragments.OneXGamesFavoritesFragment
import com.drarorix.gamesui.di.OneXGamesDependencies
import com.drarorix.gamesui.features.games.dialogs.OneXGameActionSelectorDialog
import com.drarorix.gamesui.features.games.fragments.OneXGamesFilterFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.drarorix.gamesui.features.games.fragments.OneXGamesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvorix.onexgames.features.war.WarFragment
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.starter.presentation.starter.StarterActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The games section, opened by the app's link to the games: its tabs, and the animations it needs. */
@RunWith(RobolectricTestRunner::class)
class OneXGamesFragmentTest {

    /**
     * Gives the app context, canned JSON per endpoint, the posted bodies, and the idle waits every
     * test uses.
     */
    @get:Rule
    val backend = StubBackend()

    /**
     * Robolectric shadow of the application, used to read the activities the app asks to start.
     */
    private val app get() = shadowOf(backend.context as Application)

    /** Launches the app with its games link, as a pinned game does, and returns the section it opened. */
    private fun openFromLink(): OneXGamesFragment {
        // The games link with id 0. The starter handles it and asks for the main activity instead
        // of showing the section itself.
        val link = Intent(backend.context, StarterActivity::class.java).setData(Uri.parse("melvorix://open/games?id=0"))
        Robolectric.buildActivity(StarterActivity::class.java, link).setup()
        // Robolectric does not start requested activities by itself. The test therefore waits for
        // the request and builds the main activity from that intent by hand.
        backend.idleUntil { app.peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup()
        backend.idleUntil()
        // Throws ClassCastException if the link put any other screen in the main frame.
        return main.get().supportFragmentManager.findFragmentById(org.melvorix.client.R.id.fragment_frame) as OneXGamesFragment
    }

    private fun OneXGamesFragment.bar() = requireView().findViewById<BottomNavigationView>(R.id.bottomNavigation)

    /**
     * Only visible items count, so the tabs hidden from a signed-out user drop out of the list.
     */
    private fun OneXGamesFragment.tabs(): List<String> =
        bar().menu.let { menu -> (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() } }

    /**
     * A tab's screen is known by the tag of the child fragment in content_game, such as
     * AllGamesScreen or FavoritesScreen.
     */
    private fun OneXGamesFragment.shownTab(): String? = childFragmentManager.findFragmentById(R.id.content_game)?.tag

    /** The favourites tab, opened by the section's bar, once its list has been laid out. */
    private fun OneXGamesFragment.openFavorites(): OneXGamesFavoritesFragment {
        // Setting the selected id goes through the bar's listener, as a tap would.
        bar().selectedItemId = R.id.favorites
        backend.idleUntil { childFragmentManager.findFragmentById(R.id.content_game) is OneXGamesFavoritesFragment }
        return childFragmentManager.findFragmentById(R.id.content_game) as OneXGamesFavoritesFragment
    }

    private fun OneXGamesFavoritesFragment.rows(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Under Robolectric the list has no size of its own. It is measured and laid out at
            // 1000 by 3000 pixels so that its rows exist as children.
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 3000)
        }
        // Only rows that fit the 3000-pixel layout become children, so a longer list would be cut
        // short.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun OneXGamesFavoritesFragment.shownGames(): List<String> =
        rows().map { it.findViewById<TextView>(R.id.game_name).text.toString() }

    private fun signInWithFavorites() {
        // Saves token-1 for user 42, which the app then reads as a signed-in user.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        backend.json("games/list", GAMES)
        // Games 2 and 3 are favourites. With GAMES they are War and Keno, while Dice stays out.
        backend.json("games/favorites", """[{"gameId":2},{"gameId":3}]""")
    }

    @Test
    fun theFavouritesTabShowsTheUsersFavouriteGamesFromTheServer() {
        signInWithFavorites()
        val favorites = openFromLink().openFavorites()

        backend.idleUntil { favorites.shownGames().isNotEmpty() }
        // The favourite ids come in the order 2 then 3, which gives War then Keno.
        assertEquals(listOf("War", "Keno"), favorites.shownGames())
    }

    @Test
    fun aFavouriteGamesActionsRemoveItFromTheFavourites() {
        signInWithFavorites()
        // The remove call is answered with game 3 alone.
        backend.json("games/favorites/remove", """[{"gameId":3}]""")
        val games = openFromLink()
        val favorites = games.openFavorites()
        backend.idleUntil { favorites.shownGames().isNotEmpty() }

        // The first row is War. Its action button opens the selector dialog among the section's
        // child fragments.
        favorites.rows().first().findViewById<View>(R.id.game_action).performClick()
        backend.idleUntil { games.childFragmentManager.fragments.any { it is OneXGameActionSelectorDialog } }
        val dialog = games.childFragmentManager.fragments.filterIsInstance<OneXGameActionSelectorDialog>().single()
        val favoriteAction = dialog.requireView().findViewById<TextView>(R.id.tvFavorite)
        // The dialog offers removal because War is already a favourite.
        assertEquals("Remove from favourites", favoriteAction.text.toString())

        favoriteAction.performClick()
        backend.idleUntil { backend.server.posted("/games/favorites/remove").isNotEmpty() }
        // Exactly one body was posted, and it names game 2 only. The list then shows Keno alone.
        assertEquals(listOf("""{"gameId":2}"""), backend.server.posted("/games/favorites/remove"))
        backend.idleUntil { favorites.shownGames() == listOf("Keno") }
        assertEquals(listOf("Keno"), favorites.shownGames())
    }

    @Test
    fun aClickOnWarInTheFavouritesOpensItsGame() {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        backend.json("games/list", """[{"gameId":3,"gameName":"Keno","imageUrl":"keno.png","web":false},
            {"gameId":9,"gameName":"War","imageUrl":"war.png","web":false}]""")
        // Keno has id 3 and War has id 9, so Keno is row 0 and War is row 1.
        backend.json("games/favorites", """[{"gameId":3},{"gameId":9}]""")
        val games = openFromLink()
        val favorites = games.openFavorites()
        backend.idleUntil { favorites.shownGames().size == 2 }

        val frame = org.melvorix.client.R.id.fragment_frame
        val main = games.requireActivity().supportFragmentManager
        // After this click on Keno, the main frame still holds the section.
        favorites.rows()[0].performClick()
        backend.idleUntil()
        assertTrue(main.findFragmentById(frame) is OneXGamesFragment)

        // A click blocks the next ones for a second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Once the one-second block has run out, a click on War replaces the section in the main
        // frame with War's game.
        favorites.rows()[1].performClick()
        backend.idleUntil { main.findFragmentById(frame) is WarFragment }
        assertTrue(main.findFragmentById(frame) is WarFragment)
    }

    @Test
    fun aSignedOutUserIsAskedToSignInForFavourites() {
        backend.json("games/list", GAMES)
        // No user is saved, so the favourites tab shows its empty view instead of a list.
        val favorites = openFromLink().openFavorites()

        val empty = favorites.requireView().findViewById<View>(R.id.emptyView)
        backend.idleUntil { empty.visibility == View.VISIBLE }
        // The message is checked among all texts under the empty view, whatever its depth.
        assertTrue(texts(empty).contains("Sign in to see your favourite games"))
    }

    /** Opened on the app's router, as the list of all games (not in this program) would open it. */
    @Test
    fun theFilterCountsTheGamesItKeepsAndSavesTheChoiceOnShow() {
        // Dice and Slots are in category 5, and only Slots is web. Cards plus in-app therefore
        // keeps Dice alone, so the count goes from 3 to 1.
        backend.json("games/list", """[{"gameId":1,"gameName":"Dice","imageUrl":"d","web":false,"categoryId":5},
            {"gameId":2,"gameName":"Slots","imageUrl":"s","web":true,"categoryId":5},
            {"gameId":3,"gameName":"Keno","imageUrl":"k","web":false,"categoryId":6}]""")
        backend.json("games/categories", """[{"id":5,"name":"Cards"},{"id":6,"name":"Lottery"}]""")
        val activity = openFromLink().requireActivity()
        val app = backend.context as App
        // The filter is pushed on the app's router, so it takes the section's place in the main
        // frame.
        app.router.navigateTo(FragmentScreen { OneXGamesFilterFragment() })
        val frame = org.melvorix.client.R.id.fragment_frame
        backend.idleUntil { activity.supportFragmentManager.findFragmentById(frame) is OneXGamesFilterFragment }
        val filter = activity.supportFragmentManager.findFragmentById(frame) as OneXGamesFilterFragment
        val show = filter.requireView().findViewById<Button>(R.id.btnShow)
        backend.idleUntil { show.text == "Show (3)" }

        // Measured and laid out like the favourites list, so that the chips exist as children.
        val chips = filter.requireView().findViewById<RecyclerView>(R.id.rvChips).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 1000)
        }
        // All comes first, then the categories in the order served.
        assertEquals(listOf("All", "Cards", "Lottery"), texts(chips))
        // Child 1 is Cards, category 5.
        chips.getChildAt(1).performClick()
        filter.requireView().findViewById<View>(R.id.rbInApp).performClick()
        backend.idleUntil { show.text == "Show (1)" }

        // Show returns to the section and saves category 5 and the enabled filter in the games
        // manager.
        show.performClick()
        backend.idleUntil { activity.supportFragmentManager.findFragmentById(frame) is OneXGamesFragment }
        val manager = (app.dependencies() as OneXGamesDependencies).oneXGamesManager()
        assertEquals(5, manager.getSavedCategoryId().blockingGet())
        assertTrue(manager.isFilterEnabled())
    }

    /**
     * Walks the view tree depth first and collects each TextView's text in child order. Other
     * views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLinkOpensAllGamesAndTheTabsSwitchTheSection() {
        UserPreferences(backend.context).saveUser("token-1", 42L)
        val games = openFromLink()

        // A signed-in user sees all four tabs, with All games selected and shown.
        assertEquals(listOf("All games", "Promo", "Cash-back", "Favourites"), games.tabs())
        assertEquals(R.id.all_games, games.bar().selectedItemId)
        assertEquals("AllGamesScreen", games.shownTab())

        // Switching tabs swaps the screen in content_game, as the tags show.
        games.bar().selectedItemId = R.id.favorites
        backend.idleUntil()
        assertEquals("FavoritesScreen", games.shownTab())
    }

    @Test
    fun aSignedOutUserGetsNoPromoNorCashBack() {
        // With no saved user, Promo and Cash-back are hidden and only two tabs remain.
        val games = openFromLink()

        assertEquals(listOf("All games", "Favourites"), games.tabs())
        assertEquals("AllGamesScreen", games.shownTab())
    }

    @Test
    fun withTheAnimationsOffTheTabsStayAndTheDialogLeadsToTheSettings() {
        // Sets the system animator duration scale to 0, which the section treats as animations
        // turned off.
        Settings.Global.putFloat(backend.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val games = openFromLink()

        games.bar().selectedItemId = R.id.favorites
        backend.idleUntil()
        // The tap does not switch tabs. The section stays on all games and shows a dialog instead.
        assertEquals("AllGamesScreen", games.shownTab())

        // Exactly one dialog fragment must be among the section's children.
        val dialog = games.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        assertEquals("The games need the system animations. Turn them on in the settings.",
            dialog.findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())
        // The positive button asks for the system settings screen, read back from the shadow's
        // next started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.idleUntil()
        assertEquals(Settings.ACTION_SETTINGS, app.nextStartedActivity?.action)
    }

    private companion object {
        /**
         * Shared list: ids 1 to 3 are Dice, War and Keno, none of them web.
         */
        const val GAMES = """[{"gameId":1,"gameName":"Dice","imageUrl":"dice.png","web":false},
            {"gameId":2,"gameName":"War","imageUrl":"war.png","web":false},
            {"gameId":3,"gameName":"Keno","imageUrl":"keno.png","web":false}]"""
    }
}
