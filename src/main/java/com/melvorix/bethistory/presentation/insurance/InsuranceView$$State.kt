/*
 * Queues and forwards every InsuranceView call for the insurance screen. Each method wraps its
 * arguments in a ViewCommand, records it, and stops if no view is attached. Otherwise it calls
 * each attached view and reports the delivery. Initial values and the insured sum use
 * tag-replacing strategies, so a newly attached view gets only the latest of each. Loading,
 * progress, success, the insure dialog and errors are one-execution commands, delivered once.
 */
package com.melvorix.bethistory.presentation.insurance

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Every command is recorded before delivery. With no view attached it stays queued by its strategy
 * and is delivered on attach.
 */
class `InsuranceView$$State` : MvpViewState<InsuranceView>(), InsuranceView {

    /**
     * Loading is one-execution: a flag sent while detached is applied on the next attach and then
     * dropped, so a view recreated later does not reapply it.
     */
    override fun showLoading(show: Boolean) {
        val command = ShowLoadingCommand(show)
        // beforeApply must come before the hasNotView check, or a command issued while detached
        // would be lost.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        // Forwards to every attached view, not only one.
        views.forEach {
            it.showLoading(show)
        }

        // afterApply lets one-execution commands drop out of the queue once delivered.
        viewCommands.afterApply(command)
    }

    /**
     * One-execution does not merge values: updateProgress(30) then updateProgress(40) while
     * detached are both queued, then applied in that order on attach, so 40 ends up shown.
     */
    override fun updateProgress(progress: Int) {
        val command = UpdateProgressCommand(progress)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.updateProgress(progress)
        }

        viewCommands.afterApply(command)
    }

    /**
     * With the view detached, showInsureSum(100.0) then showInsureSum(150.0) leave only the 150.0
     * command, which stays queued for later views.
     */
    override fun showInsureSum(insureSum: Double) {
        val command = UpdateInsureInfoCommand(insureSum)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showInsureSum(insureSum)
        }

        viewCommands.afterApply(command)
    }

    /**
     * For example, (10, 20, 5.0, "EUR") followed by (15, 20, 5.0, "EUR") leaves only the second
     * set queued, and that set is replayed to each new view.
     */
    override fun showInitValues(
            percent: Int,
            secondPercent: Int,
            sum: Double,
            currency: String
    ) {
        val command = InitValuesCommand(percent, secondPercent, sum, currency)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showInitValues(
                    percent,
                    secondPercent,
                    sum,
                    currency
            )
        }

        viewCommands.afterApply(command)
    }

    /**
     * Success is one-execution: shown once on delivery and not repeated when the screen is rebuilt
     * afterward.
     */
    override fun showSuccess() {
        val command = ShowSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showSuccess()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The dialog is one-execution, so it opens once, and a view recreated after delivery does not
     * reopen it.
     */
    override fun showInsureDialog(count: Int, sum: Double, currencyCode: String) {
        val command = ShowInsureDialogCommand(count, sum, currencyCode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showInsureDialog(count, sum, currencyCode)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A throwable raised while detached waits in the queue and reaches the next view attached.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.onError(throwable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleTag keeps one command per tag, so a newer "initValues" replaces the queued
     * one.
     */
    class InitValuesCommand(
            val percent: Int,
            val secondPercent: Int,
            val sum: Double,
            val currency: String
    ) :
            ViewCommand<InsuranceView>(
                    "initValues",
                    AddToEndSingleTagStrategy::class.java
            ) {
        /**
         * Replays the stored values so a newly attached view gets the latest initial state.
         */
        override fun apply(view: InsuranceView) {
            view.showInitValues(
                    percent,
                    secondPercent,
                    sum,
                    currency
            )
        }
    }

    class ShowSuccessCommand :
            ViewCommand<InsuranceView>(
                    "showSuccess",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(view: InsuranceView) {
            view.showSuccess()
        }
    }

    class ShowInsureDialogCommand(
            val count: Int,
            val sum: Double,
            val currencyCode: String
    ) :
            ViewCommand<InsuranceView>(
                    "showInsureDialog",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(view: InsuranceView) {
            view.showInsureDialog(
                    count,
                    sum,
                    currencyCode
            )
        }
    }

    /**
     * The tag "updateInsureInfo" differs from the method name. Each new sum replaces the queued
     * one with this tag.
     */
    class UpdateInsureInfoCommand(val insureSum: Double) :
            ViewCommand<InsuranceView>(
                    "updateInsureInfo",
                    AddToEndSingleTagStrategy::class.java
            ) {
        /**
         * Calls showInsureSum although the tag is updateInsureInfo; the tag only decides which
         * queued command is replaced.
         */
        override fun apply(view: InsuranceView) {
            view.showInsureSum(insureSum)
        }
    }

    /**
     * Errors are shown once and not repeated after the view is recreated.
     */
    class OnErrorCommand(val throwable: Throwable) :
            ViewCommand<InsuranceView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: InsuranceView) {
            view.onError(throwable)
        }
    }

    /**
     * Because this is one-execution, showLoading(true) then showLoading(false) while detached both
     * run, in order, on attach.
     */
    class ShowLoadingCommand(val show: Boolean) :
            ViewCommand<InsuranceView>(
                    "showLoading",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(view: InsuranceView) {
            view.showLoading(show)
        }
    }

    /**
     * Not replayed on re-attach. The percent label only updates again on the next seek bar change.
     */
    class UpdateProgressCommand(val progress: Int) :
            ViewCommand<InsuranceView>(
                    "updateProgress",
                    OneExecutionStateStrategy::class.java
            ) {
        override fun apply(view: InsuranceView) {
            view.updateProgress(progress)
        }
    }
}
