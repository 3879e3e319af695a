/*
 * Shows F1 constructor standings for the one stage table picked by the title in the fragment's
 * arguments. The data is not fetched here. It is read from the application's shared F1 statistic
 * source when the fragment object is created. onViewCreated builds the adapter from that
 * statistic, and onResume sets the activity title to the same title string.
 */
package org.melvorix.client1.statistic.presentation.fragments.f1

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvorix.zip.model.statistic_feed.SimpleGame
import org.melvorix.client.ir.R
import org.melvorix.client1.common.ApplicationLoader
import org.melvorix.client1.statistic.data.statistic_feed.f1.F1Statistic
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.presentation.fragments.BaseStageTableFragment
import org.melvorix.client1.statistic.ui.adapter.TeamStageTableAdapter

class F1ConstructorsStageTableFragment :
    BaseStageTableFragment() {
    /**
     * Read once at construction. If the data source later holds a different statistic object, this
     * fragment keeps the one it saw first.
     */
    private val statistic: F1Statistic? =
        ApplicationLoader.instance().dependencies.f1StatisticDataSource().statistic

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // An absent title clears the activity title rather than keeping the previous screen's
        // title.
        requireActivity().title = arguments?.getString("TITLE") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter(createAdapter())
    }

    /**
     * The adapter is built in onViewCreated, not initViews, and uses whatever statistic was
     * captured at construction.
     */
    fun createAdapter(): RecyclerView.Adapter<*> {
        val title = arguments?.getString("TITLE") ?: ""

        // Tables are grouped by the title this fragment was opened with
        val list = statistic?.teamStageTables?.get(title) ?: emptyList()

        return TeamStageTableAdapter(list)
    }

    override val headerLayoutRes: Int
        get() = R.layout.f1_constructors_stage_header

    companion object {
        /**
         * The title is both the lookup key into teamStageTables and the activity title.
         */
        fun newInstance(title: String, game: SimpleGame): F1ConstructorsStageTableFragment {
            val fragment = F1ConstructorsStageTableFragment()
            fragment.arguments = Bundle().apply {
                putString("TITLE", title)
                putParcelable("SELECTED_GAME", game)
            }
            return fragment
        }
    }
}
