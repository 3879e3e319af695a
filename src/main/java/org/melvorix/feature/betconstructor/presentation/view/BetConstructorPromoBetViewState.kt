/*
 * Routes each presenter call for the promo-bet view through a command queue, so the call reaches
 * every attached view now or a view that attaches later. Each method wraps its arguments in a
 * command and hands it to the command queue. If views are attached, it calls them directly and
 * then lets the command's strategy react. Each inner command only repeats one call with its stored
 * arguments when the queue restores state to a newly attached view.
 */
package org.melvorix.feature.betconstructor.presentation.view

import waitdialog.WaitDialogStrategy
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BetConstructorPromoBetView$$State` : MvpViewState<BetConstructorPromoBetView>(),
    BetConstructorPromoBetView {

    /**
     * With OneExecutionStateStrategy, beforeApply queues the command and afterApply removes it. A
     * call made with no view attached is therefore delivered once on the next attach, and a
     * delivered call is not replayed.
     */
    override fun setPromoError(promoError: String) {
        val command = SetPromoErrorCommand(promoError)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, which is what leaves the command queued for later.
        if (hasNotView()) return

        for (view in views) view.setPromoError(promoError)

        viewCommands.afterApply(command)
    }

    override fun onSuccessBet(message: String) {
        val command = OnSuccessBetCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onSuccessBet(message)

        viewCommands.afterApply(command)
    }

    override fun showLocalError(error: Throwable) {
        val command = ShowLocalErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showLocalError(error)

        viewCommands.afterApply(command)
    }

    /**
     * Queue handling here depends on WaitDialogStrategy rather than OneExecutionStateStrategy.
     */
    override fun showWaitDialog(show: Boolean) {
        val command = ShowWaitDialogCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showWaitDialog(show)

        viewCommands.afterApply(command)
    }

    /**
     * onError comes from BaseNewView but is queued the same way.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.onError(throwable)

        viewCommands.afterApply(command)
    }

    inner class SetPromoErrorCommand(val promoError: String) :
        ViewCommand<BetConstructorPromoBetView>("setPromoError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorPromoBetView) {
            view.setPromoError(promoError)
        }
    }

    inner class OnSuccessBetCommand(val message: String) :
        ViewCommand<BetConstructorPromoBetView>("onSuccessBet", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorPromoBetView) {
            view.onSuccessBet(message)
        }
    }

    inner class ShowLocalErrorCommand(val error: Throwable) :
        ViewCommand<BetConstructorPromoBetView>("showLocalError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorPromoBetView) {
            view.showLocalError(error)
        }
    }

    inner class ShowWaitDialogCommand(val show: Boolean) :
        ViewCommand<BetConstructorPromoBetView>("showWaitDialog", WaitDialogStrategy::class.java) {
        override fun apply(view: BetConstructorPromoBetView) {
            view.showWaitDialog(show)
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<BetConstructorPromoBetView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BetConstructorPromoBetView) {
            view.onError(throwable)
        }
    }

}
