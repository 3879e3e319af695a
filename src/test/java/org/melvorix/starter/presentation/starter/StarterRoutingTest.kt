package org.melvorix.starter.presentation.starter

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import com.melvorix.config.domain.model.settings.ShortcutType
import com.melvorix.onexcore.data.ReactionType
import com.melvorix.onexuser.data.user.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shortcuts.toAction

/**
 * What the start opens for the push, widget, shortcut and link it was launched with: the main
 * screen carrying what the entry names, or the entry's URL.
 */
@RunWith(RobolectricTestRunner::class)
class StarterRoutingTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = shadowOf(backend.context as Application)

    private fun entry(): Intent = Intent(backend.context, StarterActivity::class.java)

    /** Launches the start with [intent] and returns what it opened once the data is loaded. */
    private fun route(intent: Intent): Intent {
        Robolectric.buildActivity(StarterActivity::class.java, intent).setup()
        backend.idleUntil { app.peekNextStartedActivity() != null }
        // Pops rather than peeks, which leaves the queue empty for the next route in the same
        // test.
        return checkNotNull(app.nextStartedActivity) { "the start opened nothing" }
    }

    private fun Intent.assertMainScreen() =
        assertEquals(AppActivity::class.java.name, component?.className)

    private fun signIn() = UserPreferences(backend.context).saveUser("token-1", 42L)

    @Test
    fun gamePushWithoutSportOpensTheGameById() {
        // There is no sportId, so the main screen gets the game id flagged with HAS_ID along with
        // the live flag.
        val opened = route(entry().putExtra("selected_game_id", 555L).putExtra("is_live", true))

        opened.assertMainScreen()
        assertEquals(555L, opened.getLongExtra("selected_game_id", 0L))
        assertTrue(opened.getBooleanExtra("HAS_ID", false))
        assertTrue(opened.getBooleanExtra("is_live", false))
    }

    @Test
    fun gamePushWithSportOpensTheGameInItsSport() {
        val game = route(
            entry().putExtra("selected_game_id", 555L).putExtra("sportId", 1L)
                .putExtra("subSportId", 9L).putExtra("is_live", true)
        )
        // The second launch uses sport 40 with the same sub-sport 9, the one case expected to keep
        // it.
        val cyberGame = route(
            entry().putExtra("selected_game_id", 556L).putExtra("sportId", 40L).putExtra("subSportId", 9L)
        )

        game.assertMainScreen()
        assertEquals(555L, game.getLongExtra("selected_game_id", 0L))
        // The sport arrives under SPORT_ID, a different key from the incoming sportId extra.
        assertEquals(1L, game.getLongExtra("SPORT_ID", 0L))
        assertTrue(game.getBooleanExtra("is_live", false))
        assertFalse("only the cyber sport (40) keeps its sub-sport", game.hasExtra("subSportId"))
        assertEquals(40L, cyberGame.getLongExtra("SPORT_ID", 0L))
        assertEquals(9L, cyberGame.getLongExtra("subSportId", 0L))
    }

    @Test
    fun massMailingPushOpensMainScreenAndReportsTheOpening() {
        signIn()

        val opened = route(entry().putExtra("mass_mailing_key", "mm-7"))

        opened.assertMainScreen()
        // Exactly one post, with the mailing key as taskId and the open-app reaction id, in this
        // exact JSON form.
        assertEquals(
            listOf("""{"taskId":"mm-7","reaction":${ReactionType.ACTION_OPEN_APP.id}}"""),
            backend.server.posted("/TargetStats/TaskReaction"),
        )
    }

    @Test
    fun shortcutOpensMainScreenWithItsActionWhenTheBuildOffersIt() {
        val offered = route(entry().setAction(ShortcutType.LIVE_SHORTCUT.toAction()))
        // Going by the assertions, the live shortcut is offered here and the cyber one is not, and
        // an action that is not offered is dropped instead of passed on.
        val notOffered = route(entry().setAction(ShortcutType.CYBER_SPORT_SHORTCUT.toAction()))

        offered.assertMainScreen()
        assertEquals(ShortcutType.LIVE_SHORTCUT.toAction(), offered.action)
        notOffered.assertMainScreen()
        assertNull(notOffered.action)
    }

    @Test
    fun shortcutsThatNeedAUserArePublishedOnlyForASignedInUser() {
        // Shortcuts are read after each start, so the second list reflects the sign-in between the
        // two starts.
        route(entry())
        val signedOut = ShortcutManagerCompat.getDynamicShortcuts(backend.context).map { it.id }
        signIn()
        route(entry())
        val signedIn = ShortcutManagerCompat.getDynamicShortcuts(backend.context).map { it.id }

        assertFalse(ShortcutType.HISTORY_SHORTCUT.getId() in signedOut)
        assertTrue(ShortcutType.LIVE_SHORTCUT.getId() in signedOut)
        assertTrue(ShortcutType.HISTORY_SHORTCUT.getId() in signedIn)
    }

    @Test
    fun appLinkIsHandedToMainScreenAndForeignLinkIsNot() {
        val link = Uri.parse("melvorix://open/games?id=12")

        val opened = route(entry().setAction(Intent.ACTION_VIEW).setData(link))
        // Same scheme and host but a casino path; the main screen still opens, but without the
        // link as data.
        val foreign = route(entry().setAction(Intent.ACTION_VIEW).setData(Uri.parse("melvorix://open/casino?id=12")))

        opened.assertMainScreen()
        assertEquals(link, opened.data)
        foreign.assertMainScreen()
        assertNull(foreign.data)
    }

    @Test
    fun favouritesWidgetOpensFavouritesWhenSignedInAndAuthorizationOtherwise() {
        // The widget extra is the same in both launches; only the sign-in between them changes the
        // outcome.
        val signedOut = route(entry().putExtra("REQUEST_FAVORITES_WIDGET", true))
        signIn()
        val signedIn = route(entry().putExtra("REQUEST_FAVORITES_WIDGET", true))

        signedOut.assertMainScreen()
        assertTrue(signedOut.getBooleanExtra("SHOW_AUTHORIZATION", false))
        assertFalse(signedOut.hasExtra("SHOW_FAVORITES"))
        signedIn.assertMainScreen()
        assertTrue(signedIn.getBooleanExtra("SHOW_FAVORITES", false))
        assertFalse(signedIn.hasExtra("SHOW_AUTHORIZATION"))
    }

    @Test
    fun linkPushesOpenTheirUrl() {
        // A push with CIO delivery extras and a url, and a link-start push with its own URL extra,
        // both end in an ACTION_VIEW intent on that URL.
        val customerIo = route(
            entry().putExtra("CIO-Delivery-Token", "t-1").putExtra("CIO-Delivery-ID", "d-1")
                .putExtra("url", "https://example.org/offer")
        )
        val linkStart = route(
            entry().putExtra("link_start_key", true).putExtra("link_start_url", "https://example.org/news")
        )

        assertEquals(Intent.ACTION_VIEW, customerIo.action)
        assertEquals(Uri.parse("https://example.org/offer"), customerIo.data)
        assertEquals(Intent.ACTION_VIEW, linkStart.action)
        assertEquals(Uri.parse("https://example.org/news"), linkStart.data)
    }

    @Test
    fun pushWhileMainScreenExistsIsRoutedWithoutLoadingAgain() {
        // AppActivity already exists and the server is stopped, so the routing has to work without
        // any further server request.
        Robolectric.buildActivity(AppActivity::class.java).setup()
        backend.server.stop()

        val opened = route(entry().putExtra("selected_game_id", 555L))

        opened.assertMainScreen()
        assertEquals(555L, opened.getLongExtra("selected_game_id", 0L))
    }
}
