package org.melvorix.registration.registration

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.registration.login.openMainFromStart
import org.melvorix.registration.registration.ui.registration.RegistrationRulesActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The registration rules page. Nothing in the checkout starts it (it has no start() and its key is
 * private), so the test starts it over the main screen with the URL_ID extra it reads.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationRulesActivityTest {

    @get:Rule
    val backend = StubBackend()

    @Test
    fun rulesPageLoadsItsUrlAndShowsThePageOnceLoaded() {
        val main = backend.openMainFromStart().get()
        val intent = Intent(main, RegistrationRulesActivity::class.java).putExtra("URL_ID", "https://rules.example/registration")
        val rules = Robolectric.buildActivity(RegistrationRulesActivity::class.java, intent).setup().get()
        val page = rules.findViewById<WebView>(R.id.webView)

        assertEquals("Rules", rules.findViewById<MaterialToolbar>(R.id.toolbarNew).title.toString())
        assertEquals("https://rules.example/registration", shadowOf(page).lastLoadedUrl)
        assertFalse(page.visibility == View.VISIBLE)
        shadowOf(page).webViewClient.onPageFinished(page, "https://rules.example/registration")
        assertTrue(page.visibility == View.VISIBLE)
    }
}
