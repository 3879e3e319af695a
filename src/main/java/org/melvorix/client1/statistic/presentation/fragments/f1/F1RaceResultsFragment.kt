/*
 * Shows race results for one F1 period as a stage table with a race-specific header. The period
 * arrives through the arguments, and initViews builds an F1RaceAdapter from its results.
 */
package org.melvorix.client1.statistic.presentation.fragments.f1

import android.os.Bundle
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Period
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.presentation.fragments.BaseStageTableFragment
import org.melvorix.client1.statistic.ui.adapter.F1RaceAdapter

class F1RaceResultsFragment : BaseStageTableFragment() {
    override val headerLayoutRes: Int
        get() = R.layout.f1_race_results_header

    override fun initViews() {
        val period = arguments?.getParcelable<F1Period>("BUNDLE_PERIOD")

        // If the period or its results are absent, the table is empty rather than an error.
        initAdapter(F1RaceAdapter(period?.results ?: emptyList()))
    }

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent.inject(this)
    }

    companion object {
        /**
         * A null game is stored as-is under "SELECTED_GAME"; only the period is read back here.
         */
        fun newInstance(period: F1Period, game: SimpleGame?): F1RaceResultsFragment {
            val fragment = F1RaceResultsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("BUNDLE_PERIOD", period)
                putParcelable("SELECTED_GAME", game)
            }
            return fragment
        }
    }
}
