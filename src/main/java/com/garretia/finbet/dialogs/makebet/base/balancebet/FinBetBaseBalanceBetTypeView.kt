/*
 * Declares the calls a presenter makes on a bet dialog that takes its stake from a balance. It
 * extends the base bet view with wallet selection, balance, payout, tax, coefficient and sum
 * display. Each call is queued under a Moxy strategy, so a view that attaches later still receives
 * the state it missed.
 */
package com.garretia.finbet.dialogs.makebet.base.balancebet

import com.garretia.finbet.dialogs.makebet.base.bet.FinBetBaseBetTypeView
import com.melvorix.onexuser.domain.balance.model.Balance
import com.melvorix.onexuser.domain.balance.model.BalanceType
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import org.melvorix.makebet.ui.HintState
import models.BetResult
import tax.AutoTaxInfo
import tax.TaxAmounts

/**
 * Methods without their own annotation keep only their latest call in the queue, so a reattached
 * view sees the last balance, sum or tax rather than every update.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface FinBetBaseBalanceBetTypeView: FinBetBaseBetTypeView {
    /**
     * One-shot calls such as navigation, loading, success and insufficient funds are delivered
     * once and then dropped, so recreating the view does not repeat them.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToSelectWallet(balanceType: BalanceType)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDataLoading(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessBet(betResult: BetResult, possibleWin: Double, currencySymbol: String, couponId: Long)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInsufficientFunds(throwable: Throwable)
    fun setupSelectBalance(enabled: Boolean)
    fun showBalance(balance: Balance)
    fun showPossiblePayout(possiblePayout: Double)
    fun showTaxes(taxAmounts: TaxAmounts, autoTaxInfo: AutoTaxInfo?, currencySymbol: String)
    fun setCoefficient(coefficient: Double)
    fun setMinBetSum(minBetSum: Double, taxRate: String)
    fun setSum(value: Double)
    fun setBetEnabled(isEnabled: Boolean)
    fun updateSumHintState(sumHintState: HintState)
}
