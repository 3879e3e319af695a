/*
 * Robolectric tests that launch the main activity on a stubbed backend and put the champs list
 * fragment on it through the app router. Each test registers JSON answers first, then calls
 * open(), which launches the screen, navigates and starts copying the shared view model's actions
 * into actions. The helpers find rows, titles, checkboxes and the star by walking the live view
 * tree on every call, so they see each redraw after a click. Backend work only advances when a
 * test calls idleUntil, so every click is followed by one before anything is checked.
 */
package org.melvorix.feed.linelive.presentation.feeds

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import com.melvorix.onexuser.data.user.UserPreferences
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.feed.domain.linelive.models.LineLiveScreenType
import org.melvorix.feed.linelive.presentation.feeds.child.champs.items.ChampsItemsDesignSystemFragmentOld
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsSharedViewModel
import org.melvorix.feed.linelive.presentation.feeds.screen.FeedsSharedViewModel.ViewAction
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The newer feed's champs opened on the main screen by their own newInstance, as the newer feed's
 * host would (the host is not in the program); what they ask the host to open goes to the shared
 * view model.
 */
@RunWith(RobolectricTestRunner::class)
class ChampsItemsDesignSystemFragmentOldTest {

    /**
     * As a JUnit rule the stub backend is set up around each test, and its context, server and
     * idle helpers serve every test and helper below.
     */
    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App
    /**
     * Assigned only in open(), so any helper called before open() throws because the property is
     * still uninitialised.
     */
    private lateinit var screen: AppActivity
    /**
     * Filled in emission order by the collector open() starts, so the tests check the exact
     * sequence and count, not just membership.
     */
    private val actions = mutableListOf<ViewAction>()

    @Test
    fun aTappedChampOpensItsGamesAndMarkedOnesOpenTogether() {
        // Registered before open() so the first load finds it: three champs from sports 1 and 4,
        // with counts 5, 2 and 3.
        backend.json(
            "LiveFeed/GetChampsZip",
            """{"Success": true, "Value": [
                {"id": 11, "name": "Premier League", "count": 5, "sportId": 1},
                {"id": 12, "name": "Cup", "count": 2, "sportId": 1},
                {"id": 41, "name": "ATP Vienna", "count": 3, "sportId": 4}]}""",
        )
        open()
        // Loading is asynchronous, so this waits until all three titles are bound before reading
        // them.
        backend.idleUntil { texts().size == 3 }
        assertEquals(listOf("Premier League", "Cup", "ATP Vienna"), texts())

        // rows()[1] is the Cup row; tapping the row itself, not its checkbox, asks for the title
        // and then the games of champ 12 alone.
        rows()[1].performClick()
        backend.idleUntil()
        assertEquals(listOf(ViewAction.SetToolbarTitle("Cup"), ViewAction.ShowGameItems(listOf(12L), "Cup")), actions)

        // Cleared so the next check sees only what the multi-select confirm sends.
        actions.clear()
        // Checkboxes come in row order, so boxes[2] is ATP Vienna and boxes[0] is Premier League.
        val boxes = views(screen.findViewById(R.id.recycler)).filterIsInstance<CheckBox>()
        boxes[2].performClick()
        boxes[0].performClick()
        backend.idleUntil()
        val confirm = views(screen.findViewById(R.id.selectBottomBar)).filterIsInstance<Button>().single()
        assertTrue(screen.findViewById<View>(R.id.bottomBarGroup).isShown)
        // Two chosen against a limit of ten, the same limit the next test runs into.
        assertEquals("Chosen: 2 of 10", confirm.text.toString())
        confirm.performClick()
        backend.idleUntil()
        val title = "Premier League, ATP Vienna"
        // Although ATP Vienna was marked first, the ids and joined title follow list order: 11
        // then 41.
        assertEquals(listOf(ViewAction.SetToolbarTitle(title), ViewAction.ShowGameItems(listOf(11L, 41L), title)), actions)
        // The bottom bar group is hidden again once the choice has been sent.
        assertFalse(screen.findViewById<View>(R.id.bottomBarGroup).isShown)
    }

    /** A tall screen, so that all eleven rows are laid out. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun anEleventhMarkedChampIsRefusedWithAMessage() {
        // joinToString's default ", " separator gives eleven JSON objects with ids 1 to 11, all in
        // sport 1.
        val champs = (1..11).joinToString { """{"id": $it, "name": "Champ $it", "count": 1, "sportId": 1}""" }
        backend.json("LiveFeed/GetChampsZip", """{"Success": true, "Value": [$champs]}""")
        open()
        backend.idleUntil { texts().size == 11 }

        // Each click is idled before the next, so the selection count is updated before the
        // following box is tapped.
        views(screen.findViewById(R.id.recycler)).filterIsInstance<CheckBox>().forEach {
            it.performClick()
            backend.idleUntil()
        }

        val confirm = views(screen.findViewById(R.id.selectBottomBar)).filterIsInstance<Button>().single()
        assertEquals("Chosen: 10 of 10", confirm.text.toString())
        // The eleventh box stays unchecked: the tap beyond ten is refused.
        assertFalse(views(screen.findViewById(R.id.recycler)).filterIsInstance<CheckBox>().last().isChecked)
        // The message is looked for across the whole window, not inside the list.
        assertTrue("No more championships can be chosen" in views(screen.window.decorView).filterIsInstance<TextView>().map { it.text.toString() })
    }

    @Test
    fun theStarAddsAChampToTheFavouritesUnlessTheyAreFull() {
        // A user with a token is saved before opening, so the star is tapped as a signed-in user.
        UserPreferences(app).saveUser("token-1", 7L)
        backend.json("LiveFeed/GetChampsZip", """{"Success": true, "Value": [{"id": 11, "name": "Premier League", "count": 5, "sportId": 1}]}""")
        // An "added": false answer with an empty message; the text checked below therefore comes
        // from the app, not the server.
        backend.json("Favorites/Champs/Add", """{"message": "", "added": false}""")
        open()
        backend.idleUntil { texts().size == 1 }

        star().performClick()
        backend.idleUntil()
        assertTrue("No more games can be added to the favourites" in views(screen.window.decorView).filterIsInstance<TextView>().map { it.text.toString() })
        // The refused tap leaves the star on its unliked drawable.
        assertEquals(R.drawable.ic_star_unliked_new, shadowOf(star().drawable).createdFromResId)

        // A new answer for the same endpoint makes the second tap succeed.
        backend.json("Favorites/Champs/Add", """{"message": "", "added": true}""")
        star().performClick()
        backend.idleUntil()
        // Both taps reached the server, the refused one included.
        assertEquals(2, backend.server.posted("/Favorites/Champs/Add").size)
        assertTrue(shadowOf(star().drawable).createdFromResId != R.drawable.ic_star_unliked_new)
    }

    @Test
    fun aFailedLoadShowsTheErrorInsteadOfTheList() {
        // A failed envelope: Success false and a null Value.
        backend.json("LiveFeed/GetChampsZip", """{"Success": false, "Error": "down", "ErrorCode": 1, "Value": null}""")
        open()
        // Waits on the empty view, because the list never gets rows in this case.
        backend.idleUntil { screen.findViewById<View>(R.id.lottieEmptyView).isShown }

        assertFalse(screen.findViewById<View>(R.id.recycler).isShown)
        assertTrue("Could not load the data" in views(screen.findViewById(R.id.lottieEmptyView)).filterIsInstance<TextView>().map { it.text.toString() })
    }

    private fun open() {
        screen = launchMainScreen(backend).get()
        app.router.navigateTo(
            FragmentScreen { ChampsItemsDesignSystemFragmentOld.newInstance(listOf(1L, 4L), LineLiveScreenType.LIVE_GROUP, false, setOf(1), false) }
        )
        backend.idleUntil()
        // A provider keyed on the activity returns the instance shared with the fragments scoped
        // to that activity.
        val shared = ViewModelProvider(screen)[FeedsSharedViewModel::class.java]
        // Started after navigation, so actions emitted during the first load are not recorded;
        // collection lasts as long as the activity's lifecycle scope.
        screen.lifecycleScope.launch { shared.actionFlow.collect { actions += it } }
    }

    /**
     * single() fails the test unless the multi-select view holds exactly one ImageView.
     */
    private fun star(): ImageView = views(screen.findViewById(R.id.multiSelectView)).filterIsInstance<ImageView>().single()

    /**
     * Rows are the direct children of the recycler; the recycler itself is excluded because its
     * parent has another id.
     */
    private fun rows() = views(screen.findViewById(R.id.recycler)).filter { it.parent?.let { p -> (p as View).id == R.id.recycler } == true }

    private fun texts() = views(screen.findViewById(R.id.recycler)).filter { it.id == R.id.titleView }.map { (it as TextView).text.toString() }

    /**
     * Depth-first list of a view and all its descendants, parent before children; a view that is
     * not a group yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
