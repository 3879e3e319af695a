/*
 * Checks the screen RulesWebActivity shows under Robolectric, with StubBackend's rule supplying
 * the app context and the JSON replies. Each test queues the start Intent on the application,
 * either through the info menu or through RulesWebActivity.launch, and builds the activity from
 * it. It then reads the WebView's shadow for the URL and extra headers loaded. The later tests
 * call the WebView's own client by hand with an HTTP error or an app link, then check which views
 * show, whether anything was started and whether the page stays open.
 */
package com.garretia.feature.info

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.widget.TextView
import android.webkit.WebView
import com.garretia.domain.info.info.models.InfoTypeModel
import com.garretia.feature.info.info.presentation.InfoFragment
import com.garretia.feature.info.rules.presentation.RulesWebActivity
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RulesWebActivityTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App

    @Test
    fun mapEntryOfTheInfoMenuShowsTheSiteTheServerNames() {
        backend.json("rules/domain", """{"domain": "site.example"}""")
        // The second lambda is the wait condition: the main screen counts as ready once the
        // application has a started activity queued, and peek leaves it there for
        // nextStartedActivity below to take.
        val main = backend.openOnMainScreen({ InfoFragment.newInstance(InfoTypeModel.INFO_MAP) }) {
            shadowOf(app).peekNextStartedActivity() != null
        }

        val page = Robolectric.buildActivity(RulesWebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        assertEquals("Betting shops on the map", page.findViewById<MaterialToolbar>(R.id.toolbarNew).title.toString())
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        assertEquals("http://site.example", web.lastLoadedUrl)
        // A page opened without a project id must carry no project header; the ?. lets a missing
        // header map pass as null too.
        assertNull(web.lastAdditionalHttpHeaders?.get(PROJECT_HEADER))
    }

    @Test
    fun pageOfAProjectSendsItsHeaderAndSessionAndForgetsTheSessionOnBack() {
        val url = "${backend.server.url}rules/page"
        // projectId and webToken are expected back as the project header "7" and the SESSION
        // cookie for this URL.
        RulesWebActivity.launch(app, R.string.rules, url, projectId = 7, webToken = "token-1")
        val controller = Robolectric.buildActivity(RulesWebActivity::class.java, shadowOf(app).nextStartedActivity).setup()

        val web = shadowOf(controller.get().findViewById<WebView>(R.id.webView))
        assertEquals(url, web.lastLoadedUrl)
        assertEquals("7", web.lastAdditionalHttpHeaders[PROJECT_HEADER])
        // The cookie is stored for the page's own URL, so asking the manager for that URL returns
        // SESSION=token-1.
        assertEquals("SESSION=token-1", CookieManager.getInstance().getCookie(url))

        @Suppress("DEPRECATION")
        controller.get().onBackPressed()

        // hasCookies is false only when the store is empty, so back must clear every cookie, not
        // just close the page.
        assertFalse(CookieManager.getInstance().hasCookies())
    }

    @Test
    fun missingPageShowsTheLoadErrorInsteadOfThePage() {
        RulesWebActivity.launch(app, R.string.rules, "${backend.server.url}rules/missing")
        val page = Robolectric.buildActivity(RulesWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        // Hand-built request for the load the WebView last made, answering true for main frame as
        // the page's own load would.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(shadowOf(web).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        // Calls the activity's client directly with a 404 reply, as a missing page would produce;
        // the error block must then show and the WebView hide.
        shadowOf(web).webViewClient.onReceivedHttpError(web, request, WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null))

        assertEquals(page.getString(R.string.data_retrieval_error), page.findViewById<TextView>(R.id.errorText).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.clErrorData).visibility)
        assertEquals(View.GONE, web.visibility)
    }

    @Test
    fun aMalformedAppLinkOnThePageIsKeptFromTheWebViewWithoutClosingThePage() {
        RulesWebActivity.launch(app, R.string.rules, "${backend.server.url}rules/page")
        val page = Robolectric.buildActivity(RulesWebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)

        @Suppress("DEPRECATION")
        val handled = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "intent://open#Intent;Q.key=value;end")

        assertTrue(handled)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(page.isFinishing)
    }

    private companion object {
        /**
         * Extra header a project page carries, with the project id as its value.
         */
        const val PROJECT_HEADER = "HTTP_X_PROJECT_ID"
    }
}
