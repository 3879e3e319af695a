/*
 * Declares the calls ChampGamesLineLivePresenter makes on its screen. Each method's replay
 * strategy is what ChampGamesLineLiveView$$State obeys when queuing it.
 */
package org.melvorix.feed.linelive.presentation.champgamesscreen

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.models.GamesListAdapterMode
import org.melvorix.ui_common.moxy.views.BaseNewView

/** The menu's states are kept for a re-attached view; the dialog and the search's collapse are not. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ChampGamesLineLiveView : BaseNewView {
    /**
     * Uses the interface's AddToEndSingle strategy, so only the latest value is replayed.
     */
    fun updateStreamState(isEnabled: Boolean)
    fun setStreamMenuEnabled(isEnabled: Boolean)
    fun updateGamesModeIcon(gameBetMode: GamesListAdapterMode)
    fun updateTimeFilter(newFilter: TimeFilter)

    /**
     * Overrides the interface's default strategy for this method alone.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTimeFilterDialog(currentFilter: TimeFilter)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun collapseSearchView()
}
