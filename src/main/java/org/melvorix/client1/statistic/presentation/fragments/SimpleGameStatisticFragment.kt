package org.melvorix.client1.statistic.presentation.fragments

import org.melvorix.client1.statistic.data.statistic_feed.Lineup
import org.melvorix.ui_common.moxy.fragments.IntellijFragment

/**
 * The game statistic screen that holds the tabs, with the toolbar they title. It is not in this
 * checkout: a tab opened on its own, as the game screen's statistic action opens it, sits in no
 * such host and keeps the title it sets itself.
 */
abstract class SimpleGameStatisticFragment : IntellijFragment() {

    abstract fun showLineup(lineup: Lineup)

    abstract fun openPlayerInfo(lineup: Lineup)
}
