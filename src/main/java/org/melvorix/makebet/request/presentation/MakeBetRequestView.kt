/*
 * Declares the calls a make-bet request presenter makes on its screen: open the bet dialog, offer
 * to replace the coupon, and report success or cleared data.
 */
package org.melvorix.makebet.request.presentation

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * The annotation applies to every method here, so each call reaches the view once, even if it
 * waits for the view to attach.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface MakeBetRequestView : BaseNewView {

    fun showMakeBetDialog(singleBetGame: SingleBetGame, betInfo: BetInfo, entryPointType: AnalyticsEventModel.EntryPointType)

    fun showCouponReplaceDialog(singleBetGame: SingleBetGame, betInfo: BetInfo)

    fun onSuccessHandled()

    fun onDataCleared()
}
