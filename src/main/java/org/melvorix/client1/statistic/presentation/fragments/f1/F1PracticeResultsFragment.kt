/*
 * Shows practice-session results for one F1 period as a stage table. The period travels in the
 * arguments as a Parcelable. initViews passes its results to F1PracticeAdapter, shown under a
 * header specific to practice sessions.
 */
package org.melvorix.client1.statistic.presentation.fragments.f1

import android.os.Bundle
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Period
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.presentation.fragments.BaseStageTableFragment
import org.melvorix.client1.statistic.ui.adapter.F1PracticeAdapter

class F1PracticeResultsFragment : BaseStageTableFragment() {
    override val headerLayoutRes: Int
        get() = R.layout.f1_practice_results_header

    override fun initViews() {
        val period = arguments?.getParcelable<F1Period>("BUNDLE_PERIOD")
        // A missing period or null results give an empty table.
        initAdapter(F1PracticeAdapter(period?.results ?: emptyList()))
    }

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent.inject(this)
    }

    companion object {
        /**
         * The game may be null. putParcelable then stores null, and readers of "SELECTED_GAME" get
         * null.
         */
        fun newInstance(period: F1Period, game: SimpleGame?): F1PracticeResultsFragment {
            val fragment = F1PracticeResultsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("BUNDLE_PERIOD", period)
                putParcelable("SELECTED_GAME", game)
            }
            return fragment
        }
    }
}
