/*
 * Declares what the favourite games presenter can tell its screen, and how each call is kept for a
 * screen that attaches later.
 */
package com.melvorix.favorites.ui.fragment.views

import lineitems.RelatedGameItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

interface FavoriteGamesView : BaseNewView {

    /**
     * Only the latest call of this kind is replayed to a screen that comes back.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showGames(list: List<RelatedGameItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLiveTopGames(items: List<RelatedGameItem>, oldData: List<RelatedGameItem>)

    /**
     * Runs once and is not replayed to a screen that attaches later.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateGame(old: RelatedGameItem, new: RelatedGameItem)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateLiveTopGame(old: RelatedGameItem, new: RelatedGameItem)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setLiveTopVisible(state: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setContentVisible(isContentVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideProgress()

    /** Asked of the screen, not told to it: whether it lists the live games. */
    fun isLiveMode(): Boolean
}
