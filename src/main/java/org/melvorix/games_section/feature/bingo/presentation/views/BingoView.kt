/*
 * Declares what a Moxy presenter can tell a single bingo card screen to do: show loading, empty
 * and error states, the balance, the card items, an image adapter and several dialogs and a sheet.
 * Most calls keep their latest value for replay to a reattached view. Methods marked with other
 * strategies are delivered once or not stored at all.
 */
package org.melvorix.games_section.feature.bingo.presentation.views

import bingocard.BingoCardModel
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.games_section.feature.bingo.presentation.models.BingoBottomSheetModel
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

@StateStrategyType(AddToEndSingleStrategy::class)
interface BingoView : BaseNewView {
    fun showLoading(loading: Boolean)

    fun showEmptyView(visible: Boolean, model: EmptyViewModel)

    fun showEmptyViewError(visible: Boolean, model: EmptyViewModel)

    fun initBalance(visible: Boolean)

    fun setBalance(balance: String)

    fun updateItems(položky: BingoCardModel)

    fun setAdapter(baseImageUrl: String)

    /**
     * SkipStrategy stores nothing, so this dialog is shown only if a view is attached at the
     * moment of the call and is never replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showChangeCardDialog()

    @StateStrategyType(SkipStrategy::class)
    fun showChangeBalanceDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoBalancesError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog(message: String)

    fun showInfoMessage(messageId: Int, success: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSheetDialog(title: String, sheetModel: BingoBottomSheetModel)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAccountToPrimaryDialog()

    fun subscribeForChangeAccountDialog(accountId: Int)
}
