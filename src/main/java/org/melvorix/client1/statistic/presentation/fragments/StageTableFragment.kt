/*
 * Shows a tournament's stage tables, building its adapter once from the first statistic it
 * receives and hiding the activity's progress bar each time it resumes.
 */
package org.melvorix.client1.statistic.presentation.fragments

import android.os.Bundle
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.ui.adapter.StageTableAdapter

class StageTableFragment : BaseStageTableFragment() {

    override fun updateStatistic(statistic: Statistic) {
        // Later statistics are ignored once the adapter exists, so the tables keep the first data.
        if (adapter == null) {
            adapter = StageTableAdapter(requireContext(), dateFormatter, statistic.stageTables)
        }
    }

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Looked up on the activity rather than this fragment's view, and hidden on every resume.
        requireActivity().findViewById<ProgressBar>(R.id.app_activity_progress_bar).isVisible =
            false
    }

    override fun getTitleRes(): Int = R.string.stage_table

    /**
     * Header layout handed to the base class.
     */
    override val headerLayoutRes: Int = R.layout.view_stage_header_constraint

    companion object {
        fun create(selectedGame: SimpleGame): StageTableFragment {
            return StageTableFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SELECTED_GAME", selectedGame)
                }
            }
        }
    }
}
