/*
 * Checks what the main screen opens for the favourites widget extra and for launcher shortcut
 * actions. Each case signs a user in and starts StarterActivity with the entry intent. AppActivity
 * is then opened with the intent the start produced, so the hand-off travels in it. The test
 * checks the fragment in the content frame and the bar's selected position.
 */
package org.melvorix.client1

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melvorix.bethistory.presentation.history.NewHistoryFragment
import com.melvorix.config.domain.model.settings.ShortcutType
import com.melvorix.favorites.ui.fragment.FavoriteTypesFragment
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.feed.linelive.presentation.feedsscreen.FeedsLineLiveFragment
import org.melvorix.starter.presentation.starter.StarterActivity
import org.melvorix.ui_common.viewcomponents.layouts.frame.BottomNavView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shortcuts.toAction

/** What the main screen shows for the widget and the launcher shortcuts that the start hands on. */
@RunWith(RobolectricTestRunner::class)
class StartHandOffsTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * Set by open; barPosition reads it, so it is valid only after open.
     */
    private lateinit var screen: AppActivity

    /** Starts the program signed in with [start] and returns the screen the main screen shows. */
    private fun open(start: Intent): Fragment {
        // A saved user is needed for these entries to reach their screens.
        UserPreferences(backend.context).saveUser("token-1", 42L)
        Robolectric.buildActivity(StarterActivity::class.java, start).setup()
        val app = shadowOf(backend.context as App)
        backend.idleUntil { app.peekNextStartedActivity() != null }
        // The start's own intent carries the widget or shortcut hand-off to the main screen.
        screen = Robolectric.buildActivity(AppActivity::class.java, app.nextStartedActivity).setup().get()
        backend.idleUntil()
        return screen.supportFragmentManager.findFragmentById(R.id.fragment_frame)!!
    }

    private fun entry() = Intent(backend.context, StarterActivity::class.java)

    /**
     * The shortcut type is turned into the launcher action that the start reads.
     */
    private fun shortcut(type: ShortcutType) = entry().setAction(type.toAction())

    private val barPosition get() = screen.findViewById<BottomNavView>(R.id.bottom_navigation).selectedPosition

    @Test
    fun favouritesWidgetOpensTheBarsFavourites() {
        assertTrue(open(entry().putExtra("REQUEST_FAVORITES_WIDGET", true)) is FavoriteTypesFragment)
        assertEquals(BottomNavView.Position.FAVORITE, barPosition)
    }

    @Test
    fun historyShortcutOpensTheBarsHistory() {
        assertTrue(open(shortcut(ShortcutType.HISTORY_SHORTCUT)) is NewHistoryFragment)
        assertEquals(BottomNavView.Position.HISTORY, barPosition)
    }

    @Test
    fun lineAndLiveShortcutsOpenTheirFeed() {
        // Line and Live use the same fragment class, so only their title tells them apart.
        val line = open(shortcut(ShortcutType.LINE_SHORTCUT)) as FeedsLineLiveFragment
        assertEquals("Line", line.requireView().findViewById<TextView>(R.id.title).text.toString())

        // A second open starts a new StarterActivity and AppActivity and replaces screen.
        val live = open(shortcut(ShortcutType.LIVE_SHORTCUT)) as FeedsLineLiveFragment
        assertEquals("Live", live.requireView().findViewById<TextView>(R.id.title).text.toString())
    }
}
