package org.melvorix.sportgame.impl.betting

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.androidx.FragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.client1.App
import org.melvorix.client1.StubBackend
import org.melvorix.client1.launchMainScreen
import org.melvorix.sportgame.impl.betting.presentation.container.BettingContainerFragment
import org.melvorix.sportgame.impl.betting.presentation.container.BettingContainerScreenParams
import org.robolectric.RobolectricTestRunner

/**
 * The game's markets container, opened through the app's router with its own newInstance, as the
 * game screen (not in the build yet) would embed it.
 */
@RunWith(RobolectricTestRunner::class)
class BettingContainerFragmentTest {

    @get:Rule
    val backend = StubBackend()

    private val app get() = backend.context as App

    /** Opens the container for live sub-game 501. */
    private fun open(): BettingContainerFragment {
        val activity: FragmentActivity = launchMainScreen(backend).get()
        val params = BettingContainerScreenParams(500L, true, 501L, AnalyticsEventModel.EntryPointType.GAME_SCREEN, false)
        app.router.navigateTo(FragmentScreen { BettingContainerFragment.newInstance(params) })
        backend.idleUntil()
        return activity.supportFragmentManager.fragments.filterIsInstance<BettingContainerFragment>().single()
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun liveGameShowsTheServersMarketGroupsWithTheirCoefficients() {
        var rows = emptyList<String>()
        val screen = open()
        backend.idleUntil { screen.requireView().texts().also { rows = it }.isNotEmpty() }

        assertEquals(listOf("Winner", "W1  1.85", "W2  2.1", "Total", "Over 2.5  1.9"), rows)
        assertTrue(backend.server.posted("/LiveFeed/GetGameMarkets").single().contains("\"gameId\":501"))
    }
}
