/*
 * Records every call made to the coupon-sale screen as a command in a Moxy view-state queue and
 * forwards it to the attached views. Each method builds its command and lets the command's
 * strategy update the queue through viewCommands. It then calls the same method on every attached
 * view, and only after that tells the queue the command ran. AddToEndSingleStrategy commands stay
 * queued, one per command type, so a view that attaches later is brought to the latest state.
 * OneExecutionStateStrategy commands leave the queue once delivered.
 */
package com.melvorix.bethistory.presentation.sale

import com.melvorix.domain.bethistory.model.SaleData
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

class `SaleCouponView$$State` : MvpViewState<SaleCouponView>(), SaleCouponView {
    /**
     * onError is not declared in SaleCouponView itself, so this command serves the method that the
     * view inherits through BaseNewView.
     */
    inner class OnErrorCommand(val error: Throwable) :
        ViewCommand<SaleCouponView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            // apply is what the queue invokes when replaying to a newly attached view; the live
            // path in onError below calls the views directly instead.
            view.onError(error)
        }
    }

    override fun onError(error: Throwable) {
        val command = OnErrorCommand(error)
        // beforeApply runs the strategy on the queue first, so the command is stored whether or
        // not a view exists; for a one-execution command it is simply appended.
        this.viewCommands.beforeApply(command)
        // With no view attached nothing is called and afterApply is skipped, which leaves the
        // command queued for the next view that attaches.
        if (this.hasNotView()) {
        } else {
            // Every attached view gets the call, not just the first, so several views attached to
            // this state stay in step.
            for (view in this.views) {
                view.onError(error)
            }
            // afterApply runs only after all attached views got the call; for
            // OneExecutionStateStrategy it removes the command, so a later reattach does not show
            // it again.
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowEmptyViewCommand(val config: EmptyViewModel) :
        ViewCommand<SaleCouponView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showEmptyView(config)
        }
    }

    /**
     * A new call replaces the earlier ShowEmptyViewCommand in the queue, so only the latest config
     * is replayed.
     */
    override fun showEmptyView(config: EmptyViewModel) {
        val command = ShowEmptyViewCommand(config)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showEmptyView(config = config)
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class InitHeaderCommand(val headerData: SaleData) :
        ViewCommand<SaleCouponView>("initHeader", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.initHeader(headerData)
        }
    }

    /**
     * A recreated view gets the header again on attach; a second initHeader call drops the first
     * queued header.
     */
    override fun initHeader(headerData: SaleData) {
        val command = InitHeaderCommand(headerData)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.initHeader(headerData = headerData)
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowLoadingCommand(val loading: Boolean) :
        ViewCommand<SaleCouponView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showLoading(loading)
        }
    }

    /**
     * Loading is one-shot: calls made while detached are each delivered once on attach, and a hide
     * queued after a show is delivered after it, in call order.
     */
    override fun showLoading(loading: Boolean) {
        val command = ShowLoadingCommand(loading)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showLoading(loading)
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowErrorCommand(val error: Throwable) :
        ViewCommand<SaleCouponView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showError(error)
        }
    }

    /**
     * Unlike the state commands, an error reaches only the views attached now, or the next view to
     * attach if there are none, and then leaves the queue.
     */
    override fun showError(error: Throwable) {
        val command = ShowErrorCommand(error)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showError(error = error)
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowFullSaleDialogCommand(val sum: Double) :
        ViewCommand<SaleCouponView>("showFullSaleDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showFullSaleDialog(sum)
        }
    }

    /**
     * The sum is only carried into the dialog; two calls while detached queue two dialog commands
     * rather than one replacing the other.
     */
    override fun showFullSaleDialog(sum: Double) {
        val command = ShowFullSaleDialogCommand(sum)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showFullSaleDialog(sum)
            }
            this.viewCommands.afterApply(command)
        }
    }

    /**
     * The four sale-mode commands are separate classes, so AddToEndSingleStrategy keeps one of
     * each: showPartialSale then showAutoSale leaves both queued in that order, and calling
     * showPartialSale again moves it to the end, so the replay finishes with the mode chosen last.
     */
    inner class ShowOnlyFullSaleCommand :
        ViewCommand<SaleCouponView>("showOnlyFullSale", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showOnlyFullSale()
        }
    }

    override fun showOnlyFullSale() {
        val command = ShowOnlyFullSaleCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showOnlyFullSale()
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowOnlyFullSaleWithAutoSaleCommand :
        ViewCommand<SaleCouponView>("showOnlyFullSaleWithAutoSale", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showOnlyFullSaleWithAutoSale()
        }
    }

    override fun showOnlyFullSaleWithAutoSale() {
        val command = ShowOnlyFullSaleWithAutoSaleCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showOnlyFullSaleWithAutoSale()
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowPartialSaleCommand :
        ViewCommand<SaleCouponView>("showPartialSale", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showPartialSale()
        }
    }

    override fun showPartialSale() {
        val command = ShowPartialSaleCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showPartialSale()
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowAutoSaleCommand :
        ViewCommand<SaleCouponView>("showAutoSale", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showAutoSale()
        }
    }

    override fun showAutoSale() {
        val command = ShowAutoSaleCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showAutoSale()
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class UpdateNewBetProgressCommand(val progress: Int) :
        ViewCommand<SaleCouponView>("updateNewBetProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.updateNewBetProgress(progress)
        }
    }

    /**
     * Example: with no view attached, updateNewBetProgress(30) then updateNewBetProgress(60) leave
     * one command holding 60, and that is all a newly attached view receives.
     */
    override fun updateNewBetProgress(progress: Int) {
        val command = UpdateNewBetProgressCommand(progress)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.updateNewBetProgress(progress = progress)
            }
            this.viewCommands.afterApply(command)
        }
    }

    /**
     * The three progress commands are distinct types, so each keeps its own latest value
     * regardless of calls to the other two.
     */
    inner class UpdateAutoSaleProgressCommand(val progress: Int) :
        ViewCommand<SaleCouponView>("updateAutoSaleProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.updateAutoSaleProgress(progress)
        }
    }

    override fun updateAutoSaleProgress(progress: Int) {
        val command = UpdateAutoSaleProgressCommand(progress)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.updateAutoSaleProgress(progress = progress)
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class UpdatePaymentProgressCommand(val progress: Int) :
        ViewCommand<SaleCouponView>("updatePaymentProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.updatePaymentProgress(progress)
        }
    }

    override fun updatePaymentProgress(progress: Int) {
        val command = UpdatePaymentProgressCommand(progress)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.updatePaymentProgress(progress = progress)
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ChangeValuesCommand(val saleData: SaleData) :
        ViewCommand<SaleCouponView>("changeValues", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.changeValues(saleData)
        }
    }

    override fun changeValues(saleData: SaleData) {
        val command = ChangeValuesCommand(saleData)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.changeValues(saleData = saleData)
            }
            this.viewCommands.afterApply(command)
        }
    }

    /**
     * changeValues and updateSaleSum take the same SaleData type but use different command
     * classes, so queuing one never removes the other.
     */
    inner class UpdateSaleSumCommand(val saleData: SaleData) :
        ViewCommand<SaleCouponView>("updateSaleSum", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.updateSaleSum(saleData)
        }
    }

    /**
     * Sum updates replace one another in the queue, so only the newest sum is replayed.
     */
    override fun updateSaleSum(saleData: SaleData) {
        val command = UpdateSaleSumCommand(saleData)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.updateSaleSum(saleData = saleData)
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowSuccessfulSaleCommand :
        ViewCommand<SaleCouponView>("showSuccessfulSale", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showSuccessfulSale()
        }
    }

    /**
     * The success message is delivered once per call and is not replayed on a later reattach,
     * unlike the sale-mode state.
     */
    override fun showSuccessfulSale() {
        val command = ShowSuccessfulSaleCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showSuccessfulSale()
            }
            this.viewCommands.afterApply(command)
        }
    }

    inner class ShowSaleDialogCommand(val saleData: SaleData) :
        ViewCommand<SaleCouponView>("showSaleDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SaleCouponView) {
            view.showSaleDialog(saleData)
        }
    }

    /**
     * The queued command keeps a reference to the SaleData passed in until the dialog is
     * delivered.
     */
    override fun showSaleDialog(saleData: SaleData) {
        val command = ShowSaleDialogCommand(saleData)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) {
        } else {
            for (view in this.views) {
                view.showSaleDialog(saleData = saleData)
            }
            this.viewCommands.afterApply(command)
        }
    }
}
