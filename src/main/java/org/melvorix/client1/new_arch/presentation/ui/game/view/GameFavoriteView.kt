/*
 * Declares what a game's favourites screen can be told; each method's strategy annotation decides
 * what Moxy replays, and GameFavoriteView$$State uses the same strategy for each command.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import sd0.GameFavoriteModel

interface GameFavoriteView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFavoriteItems(model: GameFavoriteModel)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFavoritesUpdateError()
}
