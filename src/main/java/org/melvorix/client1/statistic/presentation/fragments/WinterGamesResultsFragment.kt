/*
 * Shows per-player results for a winter-sports game as a stage table with a score header. The base
 * class supplies the list and header. initViews installs a PlayerStatisticsAdapter, and
 * showStatistic shows or hides the score column and refreshes the rows from the loaded statistic.
 */
package org.melvorix.client1.statistic.presentation.fragments

import android.os.Bundle
import android.view.View
import com.melvorix.zip.model.statistic_feed.SimpleGame
import kotlinx.android.synthetic.main.statistic_stage_winter_games_result.score
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.Lineup
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.ui.adapter.PlayerStatisticsAdapter

class WinterGamesResultsFragment : BaseStageTableFragment() {
    override fun getTitleRes(): Int = R.string.results

    override val headerLayoutRes: Int
        get() = R.layout.statistic_stage_winter_games_result

    override fun initViews() {
        // A tap opens player info only when this fragment sits inside a
        // SimpleGameStatisticFragment; otherwise it does nothing. Only the player id is carried
        // into the Lineup.
        val adapter = PlayerStatisticsAdapter {
            (parentFragment as? SimpleGameStatisticFragment)?.openPlayerInfo(Lineup(it.playerId))
        }
        initAdapter(adapter)
    }

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent.inject(this)
    }

    /**
     * The row update is skipped if the base adapter is not a PlayerStatisticsAdapter.
     */
    override fun showStatistic(statistic: Statistic) {
        // GONE rather than INVISIBLE, so a game without a score leaves no empty column in the
        // header.
        score.visibility =
                if (statistic.hasScore) View.VISIBLE else View.GONE
        (adapter as? PlayerStatisticsAdapter)?.update(statistic.playerStatistics)
    }

    companion object {
        /**
         * Only the game is stored; the title comes from a fixed string resource.
         */
        fun newInstance(game: SimpleGame): WinterGamesResultsFragment {
            val fragment = WinterGamesResultsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("SELECTED_GAME", game)
            }
            return fragment
        }
    }
}
