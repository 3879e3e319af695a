/*
 * Declares what a Moxy presenter can tell a bingo games list screen to do: show loading and error
 * states, the games list, the balance and several dialogs. By default the AddToEndSingleStrategy
 * on the interface keeps the latest call of each kind and replays it to a view that attaches
 * later. Methods marked OneExecutionStateStrategy are delivered once and then dropped.
 */
package org.melvorix.games_section.feature.bingo.presentation.views

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.games_section.feature.bingo.domain.models.BingoTableGameName
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface BingoGamesView : BaseNewView {
    fun showLoading(loading: Boolean)

    fun showEmptyViewError(visible: Boolean, model: EmptyViewModel)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateItems(games: List<BingoTableGameName>)

    /**
     * Like updateItems, this is delivered once, so neither list update is replayed to a view that
     * attaches after it has run.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateItemAfterBuy(game: BingoTableGameName, position: Int)

    fun initBalance(visible: Boolean)

    fun setBalance(balance: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeBalanceDialog()

    fun setBaseImageUrl(imageUrl: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAccountToPrimaryDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog(message: String)

    fun showInfoMessage(messageId: Int, success: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoBalancesError()

    fun subscribeForChangeAccountDialog(accountId: Int)
}
