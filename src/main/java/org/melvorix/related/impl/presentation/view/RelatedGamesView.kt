/*
 * Declares what the related games screen can be told to do, with Moxy strategies that decide which
 * calls are replayed when a view reattaches. The interface default AddToEndSingleStrategy keeps
 * the latest progress and list state, while calls marked OneExecutionStateStrategy are one-time
 * events.
 */
package org.melvorix.related.impl.presentation.view

import com.melvorix.zip.model.zip.BetZip
import com.melvorix.zip.model.zip.game.GameZip
import lineitems.RelatedGameItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(AddToEndSingleStrategy::class)
interface RelatedGamesView : BaseNewView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBetDialog(gameZip: GameZip, betZip: BetZip)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun addToCoupon(gameZip: GameZip, betZip: BetZip)

    fun showProgress(show: Boolean)

    fun updateRelatedGames(relatedGames: List<GameZip>, useHorizontalPlaceholder: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAddFavoriteError()

    /**
     * A one-time change, so a reattached view does not see it again and gets only the last
     * updateRelatedGames list.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateRelatedGameFavorite(old: RelatedGameItem, new: RelatedGameItem)

}
