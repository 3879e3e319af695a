/*
 * Starts each social sign-in activity through its own start() from the main screen, builds the
 * started activity from the intent Robolectric recorded, and tells its WebView client that the
 * page went to a chosen URL. The result intent is then read. A callback URL yields tokens and ids,
 * another page leaves the screen open with no result, and a failed Apple sign-in ends cancelled.
 * webView, at the end of the file, finds the page by walking the window's view tree.
 */
package com.melvorix.social

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.melvorix.social.socials.appleid.AppleLoginActivity
import com.melvorix.social.socials.instagram.InstagramLoginActivity
import com.melvorix.social.socials.mailru.MailruLoginActivity
import com.melvorix.social.socials.telegram.TelegramLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.melvorix.registration.login.openMainFromStart
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The social networks' sign-in screens, started from the main screen by their own start(): each
 * returns what the network's callback URL carries.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLoginActivitiesTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * lazy, so each test opens one main screen, through the start screen, when it first needs it.
     */
    private val main: AppActivity by lazy { backend.openMainFromStart().get() }

    /** The screen [start] opened, with the page's client told that the page went to [redirect]. */
    private fun <A : Activity> redirect(type: Class<A>, redirect: String, start: (Activity) -> Unit): Pair<A, Intent?> {
        // start must run before the lookup below, or there is no recorded intent to build the
        // screen from.
        start(main)
        // nextStartedActivityForResult consumes the recorded intent, so each call to redirect
        // needs its own start.
        val screen = Robolectric.buildActivity(type, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        val webView = screen.webView()
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
        // resultIntent is null when the screen set no result.
        return screen to shadowOf(screen).resultIntent
    }

    @Test
    fun mailRuReturnsItsTokensAndTheUserIdFromTheCallback() {
        // Mail.ru's tokens and user id come from the query parameters of the callback URL.
        val (screen, result) = redirect(MailruLoginActivity::class.java, "https://cb.example/?access_token=a1&refresh_token=r1&x_mailru_vid=77&state=s") {
            MailruLoginActivity.start(it, "https://oauth.example/mailru", "https://cb.example/", 5)
        }

        assertTrue(screen.isFinishing)
        assertEquals("a1", result?.getStringExtra("MailruLoginActivity.TOKEN"))
        assertEquals("r1", result?.getStringExtra("MailruLoginActivity.EXTRA_REFRESH_TOKEN"))
        assertEquals("77", result?.getStringExtra("MailruLoginActivity.USER_ID"))
    }

    @Test
    fun instagramReturnsItsTokenAndIgnoresOtherPages() {
        // A page that is not the callback leaves the screen running with no result intent.
        val (other, none) = redirect(InstagramLoginActivity::class.java, "https://instagram.example/login") {
            InstagramLoginActivity.start(it, "https://instagram.example/oauth", "https://cb.example/", 6)
        }
        // Instagram's token comes after # in the callback URL, not in its query.
        val (screen, result) = redirect(InstagramLoginActivity::class.java, "https://cb.example/#access_token=i1&expires=3600") {
            InstagramLoginActivity.start(it, "https://instagram.example/oauth", "https://cb.example/", 6)
        }

        assertFalse(other.isFinishing)
        assertEquals(null, none)
        assertTrue(screen.isFinishing)
        assertEquals("i1", result?.getStringExtra("InstagramLoginActivity.TOKEN"))
    }

    @Test
    fun telegramReturnsTheUserTheRedirectDescribes() {
        // %5B and %5D are the encoded square brackets of the user_info[…] parameters, which the
        // screen decodes and reads.
        val redirect = "https://oauth.example.com/auth?id=55&user_info%5Bhash%5D=h1&user_info%5Bfirst_name%5D=Ann" +
            "&user_info%5Blast_name%5D=Lee&user_info%5Bdata_check_string%5D=d1"
        val (screen, result) = redirect(TelegramLoginActivity::class.java, redirect) {
            TelegramLoginActivity.start(it, 7, "https://oauth.example/telegram")
        }

        assertTrue(screen.isFinishing)
        assertEquals("h1", result?.getStringExtra("TelegramLoginActivity.TOKEN"))
        assertEquals("55", result?.getStringExtra("TelegramLoginActivity.ID"))
        assertEquals("Ann", result?.getStringExtra("TelegramLoginActivity.FIRST_NAME"))
        assertEquals("d1", result?.getStringExtra("TelegramLoginActivity.SECRET_TOKEN"))
    }

    @Test
    fun appleSignInThatFailsEndsCancelled() {
        // No page is redirected here; the screen is expected to finish with RESULT_CANCELED during
        // setup.
        AppleLoginActivity.start(main, 8)
        val screen = Robolectric.buildActivity(AppleLoginActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent)
            .setup().get()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}

/** The page of a sign-in screen. */
internal fun Activity.webView(): WebView {
    // Walks breadth-first from the decor view, using Kotlin's ArrayDeque as the queue.
    val views = ArrayDeque(listOf(window.decorView))
    while (views.isNotEmpty()) {
        val view = views.removeFirst()
        // Returns the first WebView found, which is the one nearest the top of the tree.
        if (view is WebView) return view
        if (view is android.view.ViewGroup) (0 until view.childCount).forEach { views += view.getChildAt(it) }
    }
    // error throws IllegalStateException when the window holds no WebView.
    error("no page")
}
