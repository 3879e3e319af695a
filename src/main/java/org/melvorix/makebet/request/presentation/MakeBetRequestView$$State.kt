package org.melvorix.makebet.request.presentation

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.analytics.domain.AnalyticsEventModel

class `MakeBetRequestView$$State` : MvpViewState<MakeBetRequestView>(), MakeBetRequestView {

    private fun apply(tag: String, call: (MakeBetRequestView) -> Unit) {
        val command = object : ViewCommand<MakeBetRequestView>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(view: MakeBetRequestView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) = apply("onError") { it.onError(throwable) }

    override fun showCouponReplaceDialog(singleBetGame: SingleBetGame, betInfo: BetInfo) =
        apply("showCouponReplaceDialog") { it.showCouponReplaceDialog(singleBetGame, betInfo) }

    override fun openBetCoupon(singleBetGame: SingleBetGame, betInfo: BetInfo, entryPointType: AnalyticsEventModel.EntryPointType) =
        apply("openBetCoupon") { it.openBetCoupon(singleBetGame, betInfo, entryPointType) }
}
