/*
 * Opens the info fragment on the main screen with stubbed server answers and checks its menu for
 * three entry types. menuTitles measures the RecyclerView and lays it out over a tall area so its
 * rows are bound before their text is read; menuItem reuses it to find a row by title. The tests
 * cover a page link built from the served site domain, entries that are dropped when hidden
 * betting is fetched beforehand, and the rules entry, which saves a served document to a file and
 * starts a viewer for it.
 */
package com.garretia.feature.info

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garretia.domain.info.info.models.InfoTypeModel
import com.garretia.feature.info.info.presentation.InfoFragment
import com.garretia.feature.info.rules.presentation.RulesWebActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App

    @Test
    fun infoMenuListsTheEntriesAndOpensThePaymentsPageOfTheSite() {
        // The domain ends with a slash, yet the expected page URL contains no double slash before
        // "information/payment".
        backend.json("rules/domain", """{"domain": "https://site.example/"}""")
        val activity = openInfo(InfoTypeModel.INFO_DEFAULT)

        assertEquals(
            listOf(
                "About us", "Rules", "Our rules", "Payment methods", "Contacts", "Betting shops on the map",
                "Questions and answers", "Social networks", "Responsible gaming", "Privacy policy",
            ),
            activity.menuTitles(),
        )
        activity.menuItem("Payment methods").performClick()
        backend.idleUntil()

        val page = shadowOf(app).nextStartedActivity
        assertEquals(RulesWebActivity::class.java.name, page.component?.className)
        assertEquals("https://site.example/information/payment", page.getStringExtra("URL"))
        // The title extra is the string resource id, not the resolved text.
        assertEquals(R.string.info_payments, page.getIntExtra("TITLE", 0))
    }

    @Test
    fun bettingEntriesAreHiddenWhereTheServerHidesBetting() {
        backend.json("Betting/Hidden", """{"hidden": true}""")
        // The base URL is set here because updateHiddenBetting makes its request before openInfo
        // would set it; blockingAwait makes the flag stored before the screen opens.
        app.dependencies.serviceModule().setBaseUrl(backend.server.url)
        app.dependencies.hiddenBettingInteractor().updateHiddenBetting("XX").blockingAwait()

        val activity = openInfo(InfoTypeModel.INFO_DEFAULT)

        // With betting hidden, six of the ten default entries are removed and the other four keep
        // their order.
        assertEquals(listOf("Contacts", "Social networks", "Responsible gaming", "Privacy policy"), activity.menuTitles())
    }

    @Test
    fun rulesEntryGivenToNewInstanceDownloadsTheDocumentAndHandsItToAViewer() {
        backend.json("rules/document", """%PDF-1.4 rules""")

        openInfo(InfoTypeModel.INFO_RULES)
        backend.idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        // Exactly one file ending in ".pdf" must be in the app's files directory, holding the
        // served bytes unchanged.
        val file = app.filesDir.listFiles()!!.single { it.name.endsWith(".pdf") }
        assertEquals("%PDF-1.4 rules", file.readText())
    }

    /**
     * Waits only until the menu RecyclerView has an adapter; its rows are bound later by
     * menuTitles.
     */
    private fun openInfo(type: InfoTypeModel): AppActivity =
        backend.openOnMainScreen({ InfoFragment.newInstance(type) }) { it.menu().adapter != null }

    private fun AppActivity.menu(): RecyclerView = findViewById(R.id.recyclerView)

    private fun AppActivity.menuTitles(): List<String> {
        val menu = menu()
        // A spec of 0 means UNSPECIFIED with size 0, so the list measures at the size it wants;
        // the 5000-pixel layout height then gives the rows room to be created.
        menu.measure(0, 0)
        menu.layout(0, 0, 1000, 5000)
        return (0 until menu.childCount).map { (menu.getChildAt(it) as TextView).text.toString() }
    }

    private fun AppActivity.menuItem(title: String): TextView {
        menuTitles()
        val menu = menu()
        return (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.single { it.text.toString() == title }
    }
}
