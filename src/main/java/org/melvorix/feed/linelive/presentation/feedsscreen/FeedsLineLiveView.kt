/*
 * Lists the calls a presenter can make on the feeds screen: toolbar icons and menu state,
 * multi-select, dialogs and navigation. The interface annotation puts every method declared here
 * under the one-execution strategy. A call made while the screen is detached runs once on the next
 * attach and is not repeated.
 */
package org.melvorix.feed.linelive.presentation.feedsscreen

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(OneExecutionStateStrategy::class)
interface FeedsLineLiveView : BaseNewView {
    fun setSwitchGamesModeVisibility(isVisible: Boolean)
    fun setMultiSelectVisibility(visible: Boolean)
    fun setStreamFilterIconVisibility(isVisible: Boolean)
    fun setStreamFilterIcon(isSelected: Boolean)
    fun showTimeFilterDialog(timeFilter: TimeFilter)
    fun showFeedTypeChooser()
    fun setFilterIcon(timeFilter: TimeFilter)
    fun popBackStack()
    fun openGamesScreen()
    fun collapseSearchView()
    fun openChampsScreen()
    fun configureSwitchGamesModeMenuItem(gamesListAdapterMode: GamesListAdapterMode)
    fun setMultiSelectActivity(isActive: Boolean)
}
