/*
 * Moxy view state for BetInfoView: each view call is wrapped in a ViewCommand, passed through the
 * command queue, sent to every attached view, and then kept or dropped by its strategy, so a view
 * that attaches later gets the screen state replayed. Every method follows the same order: build
 * the command, run beforeApply, stop if no view is attached, call the views, run afterApply. Most
 * commands use AddToEndSingleStrategy, so only the latest call of each kind is replayed. Menu,
 * snackbar, refresh and error commands use OneExecutionStateStrategy and run once. showQuickSale
 * uses SkipStrategy and is lost when no view is attached.
 */
package com.melvorix.bethistory.presentation.info

import com.melvorix.domain.bethistory.model.CouponStatus
import com.melvorix.domain.bethistory.model.HistoryItem
import com.melvorix.zip.model.EventItem

import historyentries.BetHistoryEntry

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

import org.melvorix.tax.models.GetTaxModel

/**
 * It implements BetInfoView itself, so a presenter can call view methods on this object whether or
 * not a real view is attached right now.
 */
class `BetInfoView$$State` :
    MvpViewState<BetInfoView>(),
    BetInfoView {

    /**
     * beforeApply queues the command under its strategy before any view sees it. Because of this,
     * a call made while no view is attached is still kept for replay.
     */
    override fun showTaxGw(tax: BetHistoryEntry) {
        val command = ShowTaxGwCommand(tax)
        viewCommands.beforeApply(command)

        // Returning here also skips afterApply. A OneExecutionStateStrategy command therefore
        // stays queued until a view attaches and receives it, instead of being removed unseen.
        if (hasNotView()) return

        // More than one view can be attached, and each one gets the same call.
        views.forEach { it.showTaxGw(tax) }

        // afterApply lets the strategy prune the queue after delivery. For AddToEndSingleStrategy
        // it does nothing, so this command stays as the latest showTaxGw for replay.
        viewCommands.afterApply(command)
    }

    override fun init(tax: BetHistoryEntry, amount: Double) {
        val command = InitCommand(tax, amount)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.init(tax, amount) }

        viewCommands.afterApply(command)
    }

    /**
     * Like init, this uses AddToEndSingleStrategy, so a view that attaches again also gets the
     * latest success call again, not just once.
     */
    override fun showSuccessfulSale() {
        val command = ShowSuccessfulSaleCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showSuccessfulSale() }

        viewCommands.afterApply(command)
    }

    /**
     * configureMenuVisibility uses OneExecutionStateStrategy. Once afterApply removes it, a view
     * that attaches later never sees it.
     */
    override fun configureMenuVisibility(showMenu: Boolean, checkError: Boolean) {
        val command = ConfigureMenuVisibilityCommand(showMenu, checkError)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.configureMenuVisibility(showMenu, checkError) }

        viewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy, neither beforeApply nor afterApply stores this command. With no view
     * attached, the call is dropped at the early return below.
     */
    override fun showQuickSale(item: HistoryItem) {
        val command = ShowQuickSaleCommand(item)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showQuickSale(item) }

        viewCommands.afterApply(command)
    }

    override fun showTaxParipesaZm(tax: BetHistoryEntry) {
        val command = ShowTaxParipesaZmCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxParipesaZm(tax) }

        viewCommands.afterApply(command)
    }

    /**
     * hideTaxEt and showTaxEt are separate command classes, so AddToEndSingleStrategy keeps the
     * latest of each rather than one replacing the other. Example: show, hide, then show again
     * leaves the queue as hide then show, so on replay the last call made still wins.
     */
    override fun hideTaxEt() {
        val command = HideTaxEtCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.hideTaxEt() }

        viewCommands.afterApply(command)
    }

    override fun showTaxMelbetZm(tax: BetHistoryEntry) {
        val command = ShowTaxMelbetZmCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxMelbetZm(tax) }

        viewCommands.afterApply(command)
    }

    override fun hideTaxGw() {
        val command = HideTaxGwCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.hideTaxGw() }

        viewCommands.afterApply(command)
    }

    override fun hideMenuContainer() {
        val command = HideMenuContainerCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.hideMenuContainer() }

        viewCommands.afterApply(command)
    }

    override fun showTax22BetEt(tax: BetHistoryEntry) {
        val command = ShowTax22BetEtCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTax22BetEt(tax) }

        viewCommands.afterApply(command)
    }

    /**
     * Loading is kept as state: the latest flag, true or false, is replayed, so a view that
     * attaches mid-load still shows the loading state.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showLoading(show) }

        viewCommands.afterApply(command)
    }

    override fun showTaxCoMz(tax: BetHistoryEntry) {
        val command = ShowTaxCoMzCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxCoMz(tax) }

        viewCommands.afterApply(command)
    }

    override fun updateBetSubscription(isSubscribed: Boolean) {
        val command = UpdateBetSubscriptionCommand(isSubscribed)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.updateBetSubscription(isSubscribed) }

        viewCommands.afterApply(command)
    }

    override fun showTaxMelbetEt(tax: BetHistoryEntry) {
        val command = ShowTaxMelbetEtCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxMelbetEt(tax) }

        viewCommands.afterApply(command)
    }

    override fun updateSaleSum(item: HistoryItem) {
        val command = UpdateSaleSumCommand(item)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.updateSaleSum(item) }

        viewCommands.afterApply(command)
    }

    /**
     * The command holds references to info and groupItems, and replay passes those same objects. A
     * view that attaches again gets the latest list the presenter sent.
     */
    override fun updateItems(info: HistoryItem, groupItems: List<EventItem>) {
        val command = UpdateItemsCommand(info, groupItems)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.updateItems(info, groupItems) }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike showLoading, refreshing is sent once. A view that attaches after delivery doesn't get
     * the flag back.
     */
    override fun showRefreshing(show: Boolean) {
        val command = ShowRefreshingCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showRefreshing(show) }

        viewCommands.afterApply(command)
    }

    override fun showTaxFee(tax: BetHistoryEntry) {
        val command = ShowTaxFeeCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxFee(tax) }

        viewCommands.afterApply(command)
    }

    override fun showTaxHar(tax: String) {
        val command = ShowTaxHarCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxHar(tax) }

        viewCommands.afterApply(command)
    }

    /**
     * An error reaches views once. If no view is attached, it waits in the queue and is removed
     * after the first attached view handles it.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.onError(throwable) }

        viewCommands.afterApply(command)
    }

    override fun showTaxEt(tax: BetHistoryEntry) {
        val command = ShowTaxEtCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxEt(tax) }

        viewCommands.afterApply(command)
    }

    /**
     * All three arguments travel in one ShowTaxCommand, so a later showTax call replaces all of
     * them at once.
     */
    override fun showTax(taxModel: GetTaxModel, currencySymbol: String, status: CouponStatus) {
        val command = ShowTaxCommand(taxModel, currencySymbol, status)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTax(taxModel, currencySymbol, status) }

        viewCommands.afterApply(command)
    }

    override fun showMoreMenu(item: HistoryItem) {
        val command = ShowMoreMenuCommand(item)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showMoreMenu(item) }

        viewCommands.afterApply(command)
    }

    override fun showTaxExcise(tax: BetHistoryEntry) {
        val command = ShowTaxExciseCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxExcise(tax) }

        viewCommands.afterApply(command)
    }

    /**
     * The snackbar flag is one-shot, so it is not shown again when the screen attaches a new view.
     */
    override fun showPushSnackbar(show: Boolean) {
        val command = ShowPushSnackbarCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showPushSnackbar(show) }

        viewCommands.afterApply(command)
    }

    override fun showTaxForBet22Ug(tax: BetHistoryEntry) {
        val command = ShowTaxForBet22UgCommand(tax)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showTaxForBet22Ug(tax) }

        viewCommands.afterApply(command)
    }

    /**
     * Each inner class holds one call's arguments, and apply replays that call on a view. The
     * first constructor argument is the command's tag and the second is its strategy class.
     */
    inner class ShowTaxExciseCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxExcise", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxExcise(tax)
        }
    }
    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<BetInfoView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showLoading(show)
        }
    }

    inner class HideTaxGwCommand :
        ViewCommand<BetInfoView>("hideTaxGW", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.hideTaxGw()
        }
    }

    inner class ShowTaxCoMzCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxCoMz", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxCoMz(tax)
        }
    }

    inner class ShowTaxGwCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxGW", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxGw(tax)
        }
    }

    inner class ShowTax22BetEtCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTax22BetEt", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTax22BetEt(tax)
        }
    }

    inner class ShowTaxParipesaZmCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxParipesaZM", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxParipesaZm(tax)
        }
    }

    inner class ShowTaxMelbetZmCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxMelbetZM", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxMelbetZm(tax)
        }
    }

    inner class ShowTaxMelbetEtCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxMelbetET", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxMelbetEt(tax)
        }
    }

    inner class ShowTaxForBet22UgCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxForBet22Ug", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxForBet22Ug(tax)
        }
    }

    inner class HideTaxEtCommand :
        ViewCommand<BetInfoView>("hideTaxET", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.hideTaxEt()
        }
    }

    inner class ShowTaxEtCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxET", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxEt(tax)
        }
    }

    inner class ShowTaxHarCommand(val tax: String) :
        ViewCommand<BetInfoView>("showTaxHAR", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxHar(tax)
        }
    }

    inner class ShowTaxFeeCommand(val tax: BetHistoryEntry) :
        ViewCommand<BetInfoView>("showTaxFee", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTaxFee(tax)
        }
    }

    /**
     * When queued, a single instance carries the tax model, currency symbol and coupon status
     * together.
     */
    inner class ShowTaxCommand(
        val taxModel: GetTaxModel,
        val currencySymbol: String,
        val status: CouponStatus
    ) : ViewCommand<BetInfoView>("showTax", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showTax(taxModel, currencySymbol, status)
        }
    }

    inner class UpdateSaleSumCommand(val item: HistoryItem) :
        ViewCommand<BetInfoView>("updateSaleSum", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.updateSaleSum(item)
        }
    }

    /**
     * The OneExecutionStateStrategy commands start here. afterApply removes them from the queue,
     * so a view that attaches later never gets them replayed.
     */
    inner class ShowPushSnackbarCommand(val show: Boolean) :
        ViewCommand<BetInfoView>("showPushSnackbar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showPushSnackbar(show)
        }
    }

    inner class ShowMoreMenuCommand(val item: HistoryItem) :
        ViewCommand<BetInfoView>("showMoreMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showMoreMenu(item)
        }
    }

    inner class HideMenuContainerCommand :
        ViewCommand<BetInfoView>("hideMenuContainer", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.hideMenuContainer()
        }
    }

    inner class ConfigureMenuVisibilityCommand(val showMenu: Boolean, val checkError: Boolean) :
        ViewCommand<BetInfoView>(
            "configureMenuVisibility",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: BetInfoView) {
            view.configureMenuVisibility(showMenu, checkError)
        }
    }

    /**
     * AddToEndSingleStrategy keeps this command, so a recreated view is set up again with the
     * latest tax entry and amount.
     */
    inner class InitCommand(val tax: BetHistoryEntry, val amount: Double) :
        ViewCommand<BetInfoView>("init", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.init(tax, amount)
        }
    }

    inner class ShowSuccessfulSaleCommand :
        ViewCommand<BetInfoView>("showSuccessfulSale", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showSuccessfulSale()
        }
    }

    inner class UpdateBetSubscriptionCommand(val isSubscribed: Boolean) :
        ViewCommand<BetInfoView>("updateBetSubscription", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.updateBetSubscription(isSubscribed)
        }
    }

    /**
     * Only the most recent item update is kept. Each new updateItems replaces the queued one.
     */
    inner class UpdateItemsCommand(val info: HistoryItem, val groupItems: List<EventItem>) :
        ViewCommand<BetInfoView>("updateItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.updateItems(info, groupItems)
        }
    }

    /**
     * With SkipStrategy the queue never holds this command, so replay never calls this apply.
     */
    inner class ShowQuickSaleCommand(val item: HistoryItem) :
        ViewCommand<BetInfoView>("showQuickSale", SkipStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showQuickSale(item)
        }
    }

    inner class ShowRefreshingCommand(val show: Boolean) :
        ViewCommand<BetInfoView>("showRefreshing", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetInfoView) {
            view.showRefreshing(show)
        }
    }

    /**
     * The Throwable is held only until it has been delivered once, and then the queue drops it.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<BetInfoView>("onError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: BetInfoView) {
            view.onError(throwable)
        }
    }
}
