package org.melvorix.makebet.request.presentation

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.analytics.domain.AnalyticsEventModel
import org.melvorix.ui_common.moxy.views.BaseNewView

/** A screen whose bets can be tapped: what it is told to show for a tapped bet. */
interface MakeBetRequestView : BaseNewView {

    /** The coupon holds events already: the user chooses whether the bet joins them. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCouponReplaceDialog(singleBetGame: SingleBetGame, betInfo: BetInfo)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBetCoupon(singleBetGame: SingleBetGame, betInfo: BetInfo, entryPointType: AnalyticsEventModel.EntryPointType)
}
