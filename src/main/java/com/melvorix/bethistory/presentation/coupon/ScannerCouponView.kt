/*
 * Declares the commands a presenter can send to the coupon scanner screen; under Moxy's
 * SkipStrategy they are not stored or replayed to a view that attaches later.
 */
package com.melvorix.bethistory.presentation.coupon

import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(SkipStrategy::class)
interface ScannerCouponView : BaseNewView {

    fun hideKeyboard()
    fun configureScanButtonVisibility(visible: Boolean)
    fun showCouponNotFound()
    fun updateActionButtonState(enable: Boolean)
    fun configureReadCodeView(empty: Boolean)

}
