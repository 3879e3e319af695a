/*
 * Declares what the bet info screen can be told to do through Moxy: show item lists, loading and
 * refresh flags, many tax panels, sale results, subscription and menu state. Under the
 * interface-level AddToEndSingleStrategy, a view that attaches again gets the latest call of each
 * method replayed. Methods with their own annotation override that default.
 */
package com.melvorix.bethistory.presentation.info

import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.EventItem

import historyentries.BetHistoryEntry

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

import org.melvorix.tax.models.GetTaxModel
import org.melvorix.ui_common.moxy.views.BaseNewView

/**
 * This is the default for every method without its own annotation. BetInfoView$$State uses the
 * same strategies in its command classes.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface BetInfoView : BaseNewView {

    fun updateItems(info: HistoryItem, groupItems: List<EventItem>)

    fun showTaxGw(tax: BetHistoryEntry)

    fun init(tax: BetHistoryEntry, amount: Double)

    fun showLoading(show: Boolean)

    fun updateSaleSum(item: HistoryItem)

    fun showTax(taxModel: GetTaxModel, currencySymbol: String, status: CouponStatus)

    fun showTaxEt(tax: BetHistoryEntry)

    fun hideTaxEt()

    fun hideTaxGw()

    fun showTaxHar(tax: String)

    fun showTaxFee(tax: BetHistoryEntry)

    fun showTaxCoMz(tax: BetHistoryEntry)

    fun showTaxParipesaZm(tax: BetHistoryEntry)

    fun showTaxMelbetZm(tax: BetHistoryEntry)

    fun showTaxMelbetEt(tax: BetHistoryEntry)

    /**
     * Runs once: it goes to the attached views, or waits in the queue until one attaches, and is
     * dropped after running.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRefreshing(show: Boolean)

    fun updateBetSubscription(isSubscribed: Boolean)

    fun showTaxForBet22Ug(tax: BetHistoryEntry)

    fun showTaxExcise(tax: BetHistoryEntry)

    fun showTax22BetEt(tax: BetHistoryEntry)

    /**
     * Dropped when no view is attached, and never replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showQuickSale(item: HistoryItem)

    fun showSuccessfulSale()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun configureMenuVisibility(showMenu: Boolean, checkError: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMoreMenu(item: HistoryItem)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPushSnackbar(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideMenuContainer()
}
