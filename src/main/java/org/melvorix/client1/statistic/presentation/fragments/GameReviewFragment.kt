/*
 * Shows a game's review as one flat list. Each statistic update is mapped into period headers,
 * each followed by that period's events, and every event is tagged as belonging to the first team
 * or the other team. The result goes to a GameReviewAdapter. newInstance stores the game under
 * SELECTED_GAME so that the base class can build the presenter. Player taps come back through
 * lineupCallback, which asks the parent screen to open that player's lineup.
 */
package org.melvorix.client1.statistic.presentation.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvorix.zip.model.statistic_feed.SimpleGame
import kotlinx.android.synthetic.main.statistic_fragment_recycler.*
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.Lineup
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.ui.adapter.GameReviewAdapter
import org.melvorix.client1.statistic.ui.adapter.GameReviewAdapter.FirstTeamEventItem
import org.melvorix.client1.statistic.ui.adapter.GameReviewAdapter.Item
import org.melvorix.client1.statistic.ui.adapter.GameReviewAdapter.PeriodItem
import org.melvorix.client1.statistic.ui.adapter.GameReviewAdapter.SecondTeamEventItem

class GameReviewFragment : BaseStatisticFragment() {

    override fun getLayoutId(): Int = R.layout.statistic_fragment_recycler

    override fun getTitleRes(): Int = R.string.game_review

    override fun initViews() {
        setHasOptionsMenu(true)

        recycler_view.layoutManager = LinearLayoutManager(context)
    }

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent.inject(this)
    }

    /**
     * The adapter is created on the first update and reused afterwards, so later statistics go
     * through update on the same instance.
     */
    override fun updateStatistic(statistic: Statistic) {
        val adapter = recycler_view.adapter as? GameReviewAdapter
        if (adapter != null) {
            adapter.update(mapToItems(statistic))
        } else {
            recycler_view.adapter = GameReviewAdapter(::lineupCallback, mapToItems(statistic))
        }
    }

    /**
     * For two periods with 2 and 1 events the result is [period 1, event, event, period 2, event],
     * 5 items. An event whose teamId equals firstTeam.id becomes FirstTeamEventItem; any other
     * teamId becomes SecondTeamEventItem.
     */
    private fun mapToItems(statistic: Statistic): List<Item> {
        val teamId = statistic.firstTeam.id

        return statistic
                .periodEvents
                .flatMap {
                    listOf<Item>(
                            PeriodItem(it.periodName) // period
                    ) + it.events // events
                            .map { event ->
                                if (teamId == event.teamId) {
                                    FirstTeamEventItem(event)
                                } else {
                                    SecondTeamEventItem(event)
                                }
                            }
                }
    }

    /**
     * The player id is wrapped in a Lineup; if the parent is not a SimpleGameStatisticFragment,
     * the tap is ignored.
     */
    private fun lineupCallback(playerPropId: String) {
        (parentFragment as? SimpleGameStatisticFragment)?.showLineup(Lineup(playerPropId))
    }

    companion object {

        /**
         * This is the way to create the fragment, since getGame in the base class throws when
         * SELECTED_GAME is absent.
         */
        fun newInstance(game: SimpleGame): GameReviewFragment {
            return GameReviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BaseStatisticFragment.SELECTED_GAME, game)
                }
            }
        }
    }
}
