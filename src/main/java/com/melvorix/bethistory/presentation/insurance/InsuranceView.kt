/*
 * Moxy view contract for the insurance screen. By default each command runs once and is not
 * replayed when the view is attached again.
 */
package com.melvorix.bethistory.presentation.insurance

import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView

@StateStrategyType(OneExecutionStateStrategy::class)
interface InsuranceView : BaseNewView {
    fun showLoading(show: Boolean)

    fun updateProgress(progress: Int)

    /**
     * Only the latest call is kept, per tag, and replayed, so a re-attached view shows the current
     * sum and range.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showInsureSum(insureSum: Double)

    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showInitValues(percent: Int, secondPercent: Int, sum: Double, currency: String)

    fun showInsureDialog(count: Int, sum: Double, currencyCode: String)

    fun showSuccess()
}
