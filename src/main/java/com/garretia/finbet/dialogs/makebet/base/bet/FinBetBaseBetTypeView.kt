package com.garretia.finbet.dialogs.makebet.base.bet

import betstep.BetStepSettings
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.ui_common.moxy.views.BaseNewView
import waitdialog.WaitDialogStrategy

/**
 * What every financial-bet page is told, whatever it bets from; the strategies are the ones its
 * hand-written state queues them under.
 */
interface FinBetBaseBetTypeView : BaseNewView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initBetStepSettings(betStepSettings: BetStepSettings)

    @StateStrategyType(WaitDialogStrategy::class)
    fun showWaitDialog(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onBetExistsError(msg: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onTryAgainLaterError(msg: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onFatalError(throwable: Throwable)
}
