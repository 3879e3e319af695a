/*
 * Checks the bracket tab for game 703 against the statistic answer. Valid data must page the
 * rounds, one tab per title and one StageNetPartFragment per round. Each round's TeamsLayout holds
 * one cell view per cell, showing both teams and the scores in its rvScores list. A later round's
 * cell sits lower by a top margin until the pager shows that round, and tapping a cell opens a
 * StageNetBottomSheetFragment listing that cell's games. A failed market group load must leave the
 * pager without an adapter and show a toast. ViewPager.layOut and View.cellText are shared helpers
 * for these checks.
 */
package org.melvorix.client1.statistic

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.client1.statistic.presentation.fragments.StageNetFragment
import org.melvorix.statistic.stage_net.presentation.fragments.StageNetBottomSheetFragment
import org.melvorix.statistic.stage_net.presentation.fragments.StageNetPartFragment
import org.melvorix.statistic.stage_net.presentation.view.TeamsLayout
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StageNetFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The bracket tab pages the rounds by their titles; a round shows its cells with the scores of
     * their games, a later round is spaced from the round the pager shows, and a tapped cell lists
     * its games in the sheet.
     */
    @Test
    fun showsTheRoundsOfTheBracketAndACellsGames() {
        // There are two rounds. The first semi-final cell has two games, the second has only a
        // score, and the final has neither. These three cases fix the cell texts asserted below.
        backend.json(
            "statisticGame/v1/game/statistic",
            """{"id": 703, "stageNets": [{"titles": ["Semi-finals", "Final"], "cells": {
                "Semi-finals": [{"teamOne": "United", "teamTwo": "Rovers", "score": "3:3", "games": [
                    {"date": "12.03", "firstTeam": "United", "secondTeam": "Rovers", "score": "2:1"},
                    {"date": "19.03", "firstTeam": "Rovers", "secondTeam": "United", "score": "2:1"}]},
                    {"teamOne": "City", "teamTwo": "Athletic", "score": "0:3"}],
                "Final": [{"teamOne": "United", "teamTwo": "Athletic"}]}}]}""",
        )

        val screen = backend.openOnMainScreen { StageNetFragment.create(SimpleGame(gameId = 703L)) }
        val pager = screen.requireView().findViewById<ViewPager>(R.id.view_pager)
        // The adapter is set only after the answer is handled, so the pager is laid out once the
        // adapter exists.
        backend.idleUntil { pager.adapter != null }
        // The pager is measured and laid out by hand so that it creates its page fragments. It is
        // laid out again once both pages exist, so the new views get their sizes.
        pager.layOut()
        backend.idleUntil { screen.childFragmentManager.fragments.filterIsInstance<StageNetPartFragment>().size == 2 }
        pager.layOut()

        val tabs = screen.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Tab titles follow the order of the answer's titles list.
        assertEquals(listOf("Semi-finals", "Final"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The fragment manager's order of the pages is not relied on, so the rounds are compared
        // as a set below.
        val rounds = screen.childFragmentManager.fragments.filterIsInstance<StageNetPartFragment>()
            .map { it.requireView().findViewById<TeamsLayout>(R.id.teamsLayout) }
        // The first cell shows its games' scores, "2:1, 2:1", and not its own "3:3". The second
        // has no games and shows its own "0:3". The final has neither and ends after the colon.
        assertEquals(
            setOf(listOf("United - Rovers: 2:1, 2:1", "City - Athletic: 0:3"), listOf("United - Athletic: ")),
            rounds.map { round -> (0 until round.childCount).map { round.getChildAt(it).cellText() } }.toSet(),
        )

        // The final stands level between its semi-finals until the pager shows it.
        val finalCell = rounds.map { it.getChildAt(0) }.single { it.cellText().startsWith("United - Athletic") }
        // This is re-read on each call, so the wait below sees the margin change.
        fun finalMargin() = (finalCell.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        // While the pager shows the semi-finals, the final's cell is pushed down to stand between
        // them.
        assertTrue(finalMargin() > 0)
        // Showing the final's page must bring its top margin to 0.
        pager.currentItem = 1
        backend.idleUntil { finalMargin() == 0 }
        assertEquals(0, finalMargin())

        // The tapped cell is the semi-final with two games. The sheet must list both in the
        // answer's order.
        rounds.map { it.getChildAt(0) }.single { it.cellText().startsWith("United - Rovers") }.performClick()
        backend.idleUntil { screen.childFragmentManager.fragments.any { it is StageNetBottomSheetFragment } }

        val sheet = screen.childFragmentManager.fragments.filterIsInstance<StageNetBottomSheetFragment>().single().requireView()
        // The sheet's title is the cell's two teams.
        assertEquals("United - Rovers", sheet.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Each game row is date, first team, score and second team, joined by spaces.
        assertEquals(
            listOf("12.03 United 2:1 Rovers", "19.03 Rovers 2:1 United"),
            sheet.findViewById<RecyclerView>(R.id.rvItems).rows().map { row ->
                listOf(R.id.tvDate, R.id.firstPlayerName, R.id.tvScore, R.id.secondPlayerName)
                    .joinToString(" ") { row.findViewById<TextView>(it).text }
            },
        )
    }

    /** Market groups the server fails to give leave the bracket unbuilt and tell the user. */
    @Test
    fun aFailedLoadOfTheMarketGroupsIsReported() {
        // The statistic itself is valid. Only the market groups answer below fails, as "[" is not
        // valid JSON.
        backend.json(
            "statisticGame/v1/game/statistic",
            """{"id": 703, "stageNets": [{"titles": ["Final"], "cells": {"Final": [{"teamOne": "United", "teamTwo": "Athletic"}]}}]}""",
        )
        backend.json("Dictionaries/EventGroups", "[")

        val screen = backend.openOnMainScreen { StageNetFragment.create(SimpleGame(gameId = 703L)) }
        backend.idleUntil { ShadowToast.getLatestToast() != null }

        // With the groups missing, the pager is never given an adapter.
        assertNull(screen.requireView().findViewById<ViewPager>(R.id.view_pager).adapter)
        assertNotNull(ShadowToast.getLatestToast())
    }

    /**
     * Exact specs of 1000 by 2000 give the pager a fixed size, so its pages and margins can be
     * computed.
     */
    private fun ViewPager.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 2000)
    }

    /**
     * Builds "teamOne - teamTwo: scores", with the cell's rvScores rows joined by ", ". With no
     * rows the text ends after the colon.
     */
    private fun View.cellText(): String {
        val scores = findViewById<RecyclerView>(R.id.rvScores).rows().joinToString(", ") { (it as TextView).text }
        return "${findViewById<TextView>(R.id.tvTeamOne).text} - ${findViewById<TextView>(R.id.tvTeamTwo).text}: $scores"
    }
}
