package org.melvorix.ui_common.moxy.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import strategies.WaitDialogStrategy

/** A screen whose content the user can pull to refresh, with a wait dialog for longer work. */
interface RefreshableView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRefreshing(refreshing: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSwipeEnabled(enabled: Boolean)

    @StateStrategyType(WaitDialogStrategy::class)
    fun showWaitDialog(show: Boolean)
}
