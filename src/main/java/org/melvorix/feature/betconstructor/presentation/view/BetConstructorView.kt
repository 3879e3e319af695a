/*
 * Declares the bet constructor host screen's calls: step, make-bet visibility, quick-bet toggle
 * and dialogs. Each method's strategy decides whether a reattached view replays it.
 */
package org.melvorix.feature.betconstructor.presentation.view

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import org.melvorix.ui_common.tips.TipsItem

@StateStrategyType(AddToEndSingleStrategy::class)
interface BetConstructorView : BaseNewView {
    /**
     * Skipped commands are never queued, so the exit dialog appears only if a view is attached.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showExitDialog()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTipsDialog(tips: List<TipsItem>)
    fun setCurrentStep(stepNumber: Int)
    /**
     * Clears all queued commands first.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showMakeBet(visible: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOneClickBetDialog()
    fun setQuickBetEnable(enable: Boolean)
}
