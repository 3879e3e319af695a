/*
 * Shows the attitudes passed in its arguments as a vertical list; create stores them under the
 * same key initViews reads back.
 */
package org.melvorix.client1.statistic.presentation.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.statistic_fragment_recycler.*
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.Attitude
import org.melvorix.client1.statistic.ui.adapter.AttitudeAdapter
import org.melvorix.ui_common.moxy.fragments.IntellijFragment

class StatisticAttitudeFragment : IntellijFragment() {

    override val statusBarColor = R.attr.statusBarColor

    override fun initViews() {
        recycler_view.layoutManager = LinearLayoutManager(context)

        // With no arguments or no list under that key, the adapter gets an empty list.
        recycler_view.adapter =
            AttitudeAdapter(arguments?.getParcelableArrayList<Attitude>("attitudes") ?: emptyList())
    }

    override fun getLayoutId(): Int = R.layout.statistic_fragment_recycler

    companion object {
        /**
         * The list goes into the arguments bundle, so the page can be rebuilt from its arguments
         * after recreation.
         */
        fun create(attitudes: ArrayList<Attitude>): StatisticAttitudeFragment {
            return StatisticAttitudeFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("attitudes", attitudes)
                }
            }
        }
    }
}
