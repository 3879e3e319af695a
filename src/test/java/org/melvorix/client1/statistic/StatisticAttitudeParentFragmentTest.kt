/*
 * Checks the head-to-head tab for game 701 against the statistic answer. Each entry in attitudes
 * becomes a tab and a StatisticAttitudeFragment page, ordered by its type key rather than by its
 * place in the answer. The page the user sees lists that type's games.
 */
package org.melvorix.client1.statistic

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client.R
import org.melvorix.client1.StubBackend
import org.melvorix.client1.openOnMainScreen
import org.melvorix.client1.rows
import org.melvorix.client1.statistic.presentation.fragments.StatisticAttitudeFragment
import org.melvorix.client1.statistic.presentation.fragments.StatisticAttitudeParentFragment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatisticAttitudeParentFragmentTest {

    @get:Rule
    val backend = StubBackend()

    /** The head-to-head tab pages the feed's lists in the order of their keys and shows each list's games. */
    @Test
    fun pagesTheFeedsListsInKeyOrder() {
        // The types come as 3 then 1, so the tab order below shows the sort by key.
        backend.json(
            "statisticGame/v1/game/statistic",
            """{"id": 701, "firstTeamId": "t1", "periods": [], "attitudes": [
                {"type": 3, "games": [{"date": "02.03", "firstTeam": "Rovers", "secondTeam": "City", "score": "0:1"}]},
                {"type": 1, "games": [
                    {"date": "10.01", "firstTeam": "United", "secondTeam": "Rovers", "score": "2:1"},
                    {"date": "20.02", "firstTeam": "Rovers", "secondTeam": "United", "score": "1:1"}]}]}""",
        )

        val screen = backend.openOnMainScreen { StatisticAttitudeParentFragment.create(SimpleGame(gameId = 701L)) }
        // The wait ends once the pager has added its first child fragment.
        backend.idleUntil { screen.childFragmentManager.fragments.isNotEmpty() }

        val tabs = screen.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Type 1 comes first as "Head-to-head", and type 3 follows as "Second team's games".
        assertEquals(listOf("Head-to-head", "Second team's games"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Only the page in view is resumed, so this is the first tab, type 1.
        val page = screen.childFragmentManager.fragments.filterIsInstance<StatisticAttitudeFragment>().single { it.isResumed }
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recycler_view).rows()
        // Each row is date, first team, score and second team, in the order of type 1's games.
        assertEquals(listOf("10.01 United 2:1 Rovers", "20.02 Rovers 1:1 United"), rows.map { (it as TextView).text.toString() })
    }
}
