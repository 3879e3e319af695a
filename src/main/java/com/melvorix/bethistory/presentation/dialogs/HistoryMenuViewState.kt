/*
 * Relays each `HistoryMenuView` call to every attached view while recording it as a command object
 * that can be replayed according to its strategy. Each override builds a command and passes it to
 * `viewCommands.beforeApply`. It returns early when no view is attached; otherwise it invokes the
 * same method on all views and then calls `afterApply`. The inner command classes carry the call's
 * arguments, a tag and a strategy class, and their `apply()` repeats the call on one view.
 * Strategies match the interface annotations, with `onError` using one-time execution.
 */
package com.melvorix.bethistory.presentation.dialogs

import com.melvorix.domain.bethistory.model.HistoryItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy

/**
 * `viewCommands` holds the pending command queue, and `views` holds the currently attached views,
 * both inherited from `MvpViewState`.
 */
class `HistoryMenuView$$State` : MvpViewState<HistoryMenuView>(), HistoryMenuView {

    /**
     * `beforeApply` runs even when no view is attached, so the strategy decides whether the
     * command is kept. Under `SkipStrategy` it is not kept, so a call made while detached is lost.
     */
    override fun updateTotoNaming(isToto: Boolean) {
        val command = UpdateTotoNamingCommand(isToto)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.updateTotoNaming(isToto)
        }
        viewCommands.afterApply(command)
    }

    /**
     * With `AddToEndStrategy`, each call is appended. For example, hiding three bets while
     * detached replays three `hideBet` calls in the same order on attach.
     */
    override fun hideBet(betNumber: String?) {
        val command = HideBetCommand(betNumber)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.hideBet(betNumber)
        }
        viewCommands.afterApply(command)
    }

    /**
     * With `AddToEndSingleStrategy`, earlier commands with the same tag are removed. Calling true
     * then false while detached replays only false.
     */
    override fun showWaitDialog(isShow: Boolean) {
        val command = ShowWaitDialogCommand(isShow)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showWaitDialog(isShow)
        }
        viewCommands.afterApply(command)
    }

    override fun showSingleBetHidden() {
        val command = ShowSingleBetHiddenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showSingleBetHidden()
        }
        viewCommands.afterApply(command)
    }

    override fun showDeletePreviousAutoSaleDialog() {
        val command = ShowDeletePreviousAutoSaleDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showDeletePreviousAutoSaleDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Under `SkipStrategy`, a print requested while no view is attached is dropped, together with
     * its PDF bytes.
     */
    override fun print(pdfBytes: ByteArray, couponNumber: String?) {
        val command = PrintCommand(pdfBytes, couponNumber)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.print(pdfBytes, couponNumber)
        }
        viewCommands.afterApply(command)
    }

    override fun showHistoryMenuDialog(historyItem: HistoryItem) {
        val command = ShowHistoryMenuDialogCommand(historyItem)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showHistoryMenuDialog(historyItem)
        }
        viewCommands.afterApply(command)
    }

    override fun showHideCouponDialog(hintRes: String) {
        val command = ShowHideCouponDialogCommand(hintRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showHideCouponDialog(hintRes)
        }
        viewCommands.afterApply(command)
    }

    override fun showCouponDialog() {
        val command = ShowCouponDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.showCouponDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * With `OneExecutionStateStrategy`, an error raised while detached is delivered once on the
     * next attach and removed after it is applied, so later reattaches do not show it again.
     */
    override fun onError(error: Throwable) {
        val command = ErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.onError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun onAutoBetCanceled() {
        val command = AutoBetCanceledCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.onAutoBetCanceled()
        }
        viewCommands.afterApply(command)
    }

    override fun copyBetNumber(betNumber: String?) {
        val command = CopyBetNumberCommand(betNumber)
        viewCommands.beforeApply(command)
        if (hasNotView()) return

        views.forEach {
            it.copyBetNumber(betNumber)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The tag equals the method name, and strategies match commands by this tag, for example when
     * `AddToEndSingleStrategy` removes older ones.
     */
    inner class UpdateTotoNamingCommand(val isToto: Boolean) :
        ViewCommand<HistoryMenuView>("updateTotoNaming", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.updateTotoNaming(isToto)
        }
    }

    inner class HideBetCommand(val betNumber: String?) :
        ViewCommand<HistoryMenuView>("hideBet", AddToEndStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.hideBet(betNumber)
        }
    }

    inner class ShowSingleBetHiddenCommand :
        ViewCommand<HistoryMenuView>("showSingleBetHidden", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.showSingleBetHidden()
        }
    }

    inner class ShowHistoryMenuDialogCommand(val historyItem: HistoryItem) :
        ViewCommand<HistoryMenuView>("showHistoryMenuDialog", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.showHistoryMenuDialog(historyItem)
        }
    }

    inner class PrintCommand(val pdfBytes: ByteArray, val couponNumber: String?) :
        ViewCommand<HistoryMenuView>("print", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.print(pdfBytes, couponNumber)
        }
    }

    inner class ShowWaitDialogCommand(val isShow: Boolean) :
        ViewCommand<HistoryMenuView>("showWaitDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.showWaitDialog(isShow)
        }
    }

    inner class CopyBetNumberCommand(val betNumber: String?) :
        ViewCommand<HistoryMenuView>("copyBetNumber", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.copyBetNumber(betNumber)
        }
    }

    inner class ShowDeletePreviousAutoSaleDialogCommand :
        ViewCommand<HistoryMenuView>("showDeletePreviousAutoSaleDialog", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.showDeletePreviousAutoSaleDialog()
        }
    }

    inner class AutoBetCanceledCommand :
        ViewCommand<HistoryMenuView>("onAutoBetCanceled", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.onAutoBetCanceled()
        }
    }

    inner class ErrorCommand(val error: Throwable) :
        ViewCommand<HistoryMenuView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.onError(error)
        }
    }

    /**
     * Holds the `hintRes` argument under the name `hint` and passes it back unchanged.
     */
    inner class ShowHideCouponDialogCommand(val hint: String) :
        ViewCommand<HistoryMenuView>("showHideCouponDialog", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.showHideCouponDialog(hint)
        }
    }

    /**
     * Takes no arguments, so a replay, were it kept, would simply call `showCouponDialog()` again.
     */
    inner class ShowCouponDialogCommand :
        ViewCommand<HistoryMenuView>("showCouponDialog", SkipStrategy::class.java) {
        override fun apply(view: HistoryMenuView) {
            view.showCouponDialog()
        }
    }
}
