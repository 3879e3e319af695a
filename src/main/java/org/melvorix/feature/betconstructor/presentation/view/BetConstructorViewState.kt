/*
 * Forwards calls for the bet constructor screen to every attached view and queues them as commands
 * for views that attach later. Each method builds a command and lets its strategy update the queue
 * in beforeApply. It returns early when no view is attached; otherwise it calls the views and then
 * afterApply. Inner commands store the arguments and repeat the call on replay.
 */
package org.melvorix.feature.betconstructor.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SingleStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import org.melvorix.ui_common.tips.TipsItem

class `BetConstructorView$$State` : MvpViewState<BetConstructorView>(), BetConstructorView {

    /**
     * SkipStrategy leaves the queue untouched in both steps, so with no view attached this call is
     * lost.
     */
    override fun showExitDialog() {
        val command = ShowExitDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showExitDialog()

        viewCommands.afterApply(command)
    }

    /**
     * Tips are one-off: queued if no view is attached, and removed once shown.
     */
    override fun showTipsDialog(tips: List<TipsItem>) {
        val command = ShowTipsDialogCommand(tips)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showTipsDialog(tips)

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy removes any queued command of the same kind before adding this one,
     * so after setCurrentStep(1) then setCurrentStep(3) only step 3 is replayed.
     */
    override fun setCurrentStep(stepNumber: Int) {
        val command = SetCurrentStepCommand(stepNumber)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.setCurrentStep(stepNumber)

        viewCommands.afterApply(command)
    }

    /**
     * SingleStateStrategy clears the whole queue and keeps only this command, so a view attaching
     * right after showMakeBet receives no earlier step or quick-bet state. Commands issued after
     * this one still queue normally.
     */
    override fun showMakeBet(visible: Boolean) {
        val command = ShowMakeBetCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showMakeBet(visible)

        viewCommands.afterApply(command)
    }

    /**
     * One-off, so the one-click dialog opens once and is not reopened when the view is recreated.
     */
    override fun openOneClickBetDialog() {
        val command = OpenOneClickBetDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.openOneClickBetDialog()

        viewCommands.afterApply(command)
    }

    /**
     * Kept as state until replaced, or until showMakeBet clears the queue.
     */
    override fun setQuickBetEnable(enable: Boolean) {
        val command = SetQuickBetEnableCommand(enable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.setQuickBetEnable(enable)

        viewCommands.afterApply(command)
    }

    /**
     * onError, inherited from BaseNewView, is queued as a one-off command.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onError(throwable)

        viewCommands.afterApply(command)
    }

    inner class ShowExitDialogCommand :
        ViewCommand<BetConstructorView>("showExitDialog", SkipStrategy::class.java) {
        override fun apply(view: BetConstructorView) {
            view.showExitDialog()
        }
    }

    inner class ShowTipsDialogCommand(val tips: List<TipsItem>) :
        ViewCommand<BetConstructorView>("showTipsDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorView) {
            view.showTipsDialog(tips)
        }
    }

    inner class SetCurrentStepCommand(val stepNumber: Int) :
        ViewCommand<BetConstructorView>("setCurrentStep", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetConstructorView) {
            view.setCurrentStep(stepNumber)
        }
    }

    /**
     * The strategy class given here is what beforeApply and afterApply use for this command; it
     * matches the method's annotation.
     */
    inner class ShowMakeBetCommand(val visible: Boolean) :
        ViewCommand<BetConstructorView>("showMakeBet", SingleStateStrategy::class.java) {
        override fun apply(view: BetConstructorView) {
            view.showMakeBet(visible)
        }
    }

    /**
     * There are no arguments to store; apply repeats the call once on the next attach if it was
     * queued.
     */
    inner class OpenOneClickBetDialogCommand :
        ViewCommand<BetConstructorView>("openOneClickBetDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorView) {
            view.openOneClickBetDialog()
        }
    }

    inner class SetQuickBetEnableCommand(val enable: Boolean) :
        ViewCommand<BetConstructorView>("setQuickBetEnable", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BetConstructorView) {
            view.setQuickBetEnable(enable)
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<BetConstructorView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorView) {
            view.onError(throwable)
        }
    }

}
