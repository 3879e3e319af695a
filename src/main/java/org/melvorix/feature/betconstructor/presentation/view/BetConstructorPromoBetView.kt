/*
 * Declares the promo-bet screen's view calls; all are delivered once, except showWaitDialog, which
 * uses WaitDialogStrategy.
 */
package org.melvorix.feature.betconstructor.presentation.view

import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import waitdialog.WaitDialogStrategy

@StateStrategyType(OneExecutionStateStrategy::class)
interface BetConstructorPromoBetView : BaseNewView {
    fun setPromoError(promoError: String)
    fun onSuccessBet(message: String)
    fun showLocalError(error: Throwable)

    /**
     * Overrides the interface-wide strategy for this method only.
     */
    @StateStrategyType(WaitDialogStrategy::class)
    fun showWaitDialog(show: Boolean)
}
