/*
 * Splits a statistic's attitudes into tabs, one per integer key, each showing that key's attitudes
 * in a StatisticAttitudeFragment. The pager adapter is built once, from the first statistic, and
 * each tab title comes from mapping its key through TitleMapper.
 */
package org.melvorix.client1.statistic.presentation.fragments

import android.os.Bundle
import com.melvorix.zip.model.statistic_feed.SimpleGame
import java.util.TreeMap
import kotlinx.android.synthetic.main.fragment_statistic_view_pager.*
import mappers.TitleMapper
import org.melvorix.client.ir.R
import org.melvorix.client1.statistic.data.statistic_feed.Attitude
import org.melvorix.client1.statistic.data.statistic_feed.Statistic
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.ui_common.utils.FragmentPagerAdapterHelper

class StatisticAttitudeParentFragment : BaseStatisticFragment() {
    /**
     * A TreeMap, so its keys come out in ascending order and fix the tab order.
     */
    private var attitudesByTab: TreeMap<Int, ArrayList<Attitude>> = TreeMap()
    private var tabKeys: List<Int> = listOf()

    override fun initViews() {
        setHasOptionsMenu(true)
    }

    override fun injectDependencies() {
        StatisticComponentHelper.statisticComponent.inject(this)
    }

    override fun updateStatistic(statistic: Statistic) {
        if (view_pager.adapter == null) {
            attitudesByTab = statistic.attitudes
            // Snapshot of the keys so a tab position maps to a key; keys {3, 1} give tabKeys [1,
            // 3], so position 1 shows key 3.
            tabKeys = ArrayList(attitudesByTab.keys)
            // Each position looks up its key in tabKeys for both its title and its page; a key
            // with no list gets an empty page.
            view_pager.adapter = FragmentPagerAdapterHelper.createPagerAdapter(
                childFragmentManager,
                { position -> getString(TitleMapper.getTitleResId(tabKeys[position])) },
                { position ->
                    StatisticAttitudeFragment.create(attitudesByTab[tabKeys[position]] ?: arrayListOf())
                },
                { tabKeys.size }
            )
        }
        // Reattached on every update, even when the adapter already exists.
        tab_layout.setupWithViewPager(view_pager)
    }

    override fun getLayoutId(): Int = R.layout.fragment_statistic_view_pager

    override fun getTitleRes(): Int = R.string.statistic

    companion object {
        fun create(game: SimpleGame): StatisticAttitudeParentFragment {
            return StatisticAttitudeParentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SELECTED_GAME", game)
                }
            }
        }
    }
}
