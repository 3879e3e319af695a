/*
 * Declares what the simple-bet screen can be told: balance, limits, step settings, sum, taxes,
 * payout, errors, navigation and loading. State setters keep only their latest call for replay,
 * while methods marked OneExecutionStateStrategy are one-off events.
 */
package org.melvorix.feature.betconstructor.presentation.view

import limits.BetLimits
import betstep.BetStepSettings
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.makebet.ui.HintState
import org.melvorix.ui_common.moxy.views.BaseNewView
import tax.TaxAmounts
import tax.TaxRates
import waitdialog.WaitDialogStrategy

/**
 * AddToEndSingleTagStrategy replaces a queued command with the same tag, here the method name, so
 * a reattached view receives only the latest value of each setter.
 */
@StateStrategyType(AddToEndSingleTagStrategy::class)
interface BetConstructorSimpleBetView : BaseNewView {
    fun showBalance(balance: Balance)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateSumHintState(hintState: HintState)
    fun initBetStepSettings(stepSettings: BetStepSettings)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onSuccessBet(message: String)
    fun setBetLimits(limits: BetLimits, selectTransactionType: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLocalError(error: Throwable)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPossiblePayout(payout: Double)
    fun showTaxes(taxesModel: TaxRates, taxType: TaxAmounts, taxValue: String)
    /**
     * Navigation is one-off, so a recreated view does not navigate again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToSelectWallet(walletType: BalanceType)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onBalanceError(balanceError: String)
    fun setSum(recommendedSum: Double)
    fun setBetEnabled(enable: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDataLoading(isVisible: Boolean)
    fun setupSelectBalance(navigateEnable: Boolean)

    /**
     * The wait dialog uses its own strategy type.
     */
    @StateStrategyType(WaitDialogStrategy::class)
    fun showWaitDialog(show: Boolean)
}
