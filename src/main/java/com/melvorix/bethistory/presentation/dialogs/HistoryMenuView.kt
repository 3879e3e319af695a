/*
 * Declares what a presenter can ask the history-menu screen to do. By default each call is skipped
 * rather than kept for replay. `hideBet` calls are queued in order, and only the latest
 * `showWaitDialog` call is kept, so a view attaching later receives these again.
 */
package com.melvorix.bethistory.presentation.dialogs

import com.melvorix.domain.bethistory.model.HistoryItem
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(value = SkipStrategy::class)
interface HistoryMenuView : BaseNewView {

    fun updateTotoNaming(isToto: Boolean)

    @StateStrategyType(value = AddToEndStrategy::class)
    fun hideBet(betNumber: String?)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showWaitDialog(isShow: Boolean)
    fun showSingleBetHidden()
    fun showDeletePreviousAutoSaleDialog()
    fun print(pdfBytes: ByteArray, couponNumber: String?)
    fun showHistoryMenuDialog(historyItem: HistoryItem)
    fun showHideCouponDialog(hintRes: String)
    fun showCouponDialog()
    fun onAutoBetCanceled()
    fun copyBetNumber(betNumber: String?)
}
