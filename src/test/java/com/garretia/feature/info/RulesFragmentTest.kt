/*
 * Opens the about entry of the info fragment, whose rules come from the rules/translation
 * response, and checks the toolbar title, the rendered rules and a link tap. A title entry renders
 * as a single TextView, and a point renders as a row holding its number and link title; rulesTexts
 * flattens both in list order. The retry test starts with no response, so the error view shows,
 * then registers one and fakes a network loss and return so the screen loads again.
 */
package com.garretia.feature.info

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garretia.domain.info.info.models.InfoTypeModel
import com.garretia.feature.info.info.presentation.InfoFragment
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.App
import org.melvorix.client1.AppActivity
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class RulesFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App

    @Test
    fun aboutEntryOfTheInfoMenuOpensItsRulesFromTheServer() {
        backend.json("rules/translation", RULES)

        val activity = openAbout()

        assertEquals("About us", activity.findViewById<MaterialToolbar>(R.id.toolbar).title.toString())
        assertEquals(listOf("Who we are", "1.1", "Call us"), activity.rulesTexts())
    }

    @Test
    fun phoneLinkFillsTheNumberInTheDialer() {
        backend.json("rules/translation", RULES)
        val activity = openAbout()

        activity.rulesView<TextView>(R.id.tvHref).performClick()

        val dialer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dialer.action)
        assertEquals("tel:+100200", dialer.dataString)
    }

    @Test
    fun rulesThatFailedAreLoadedAgainWhenTheConnectionReturns() {
        val activity = openAbout()
        // No response is registered yet, so the first load fails and the error animation view is
        // shown.
        assertTrue(activity.findViewById<View>(R.id.lottieErrorView).visibility == View.VISIBLE)

        backend.json("rules/translation", RULES)
        reconnect()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.lottieErrorView).visibility)
        assertEquals(listOf("Who we are", "1.1", "Call us"), activity.rulesTexts())
    }

    /**
     * Done as soon as the rules RecyclerView exists; its rows may still be unbound, which is why
     * rulesList lays the list out before reading it.
     */
    private fun openAbout(): AppActivity = backend.openOnMainScreen({ InfoFragment.newInstance(InfoTypeModel.INFO_ABOUT) }) {
        it.findViewById<RecyclerView>(R.id.recycler) != null
    }

    /**
     * The active network is cleared and the callbacks are told it was lost before it is restored
     * and reported available, so listeners see a full drop and return.
     */
    private fun reconnect() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        val network = ShadowNetwork.newInstance(1)
        @Suppress("DEPRECATION")
        val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        connectivity.setActiveNetworkInfo(online)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        backend.idleUntil()
    }

    /**
     * Each call measures the list unspecified and lays it out over 1000 by 5000 pixels, so its
     * rows exist before they are read.
     */
    private fun AppActivity.rulesList(): RecyclerView = findViewById<RecyclerView>(R.id.recycler).apply {
        measure(0, 0)
        layout(0, 0, 1000, 5000)
    }

    private fun AppActivity.rulesTexts(): List<String> {
        val list = rulesList()
        // With RULES this yields "Who we are" from the title row, then "1.1" and "Call us" from
        // the point row.
        return (0 until list.childCount).map { list.getChildAt(it) }.flatMap { row ->
            if (row is TextView) listOf(row.text.toString())
            else listOf(R.id.tvRulePoint, R.id.tvHref).map { row.findViewById<TextView>(it).text.toString() }
        }
    }

    /**
     * Searches the laid-out list, so it returns the first row view holding that id.
     */
    private fun <T : View> AppActivity.rulesView(id: Int): T = rulesList().findViewById(id)

    private companion object {
        // The link is a tel: URI, which the dialer test expects to find unchanged as the intent's
        // data.
        const val RULES = """[
            {"isTitle": true, "text": "Who we are"},
            {"rulePoint": "1.1", "href": {"title": "Call us", "link": "tel:+100200"}}
        ]"""
    }
}
