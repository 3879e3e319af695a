/*
 * Queues the make-bet presenter's calls to MakeBetView as Moxy view commands and passes each one
 * to the attached views. Every interface method builds its own command object and hands it to run.
 * Page setup, the selected mode, the bet info and the progress are kept for replay to a view that
 * attaches later. Messages and errors are delivered once.
 */
package org.melvorix.toto.bet

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import org.melvorix.domain.betting.models.BetMode
import org.melvorix.domain.toto.model.TotoType

/**
 * Moxy's view state for [MakeBetView], written as its annotation processor would make it. Each
 * method has a command class of its own: AddToEndSingle keeps one command per class.
 */
class `MakeBetView$$State` : MvpViewState<MakeBetView>(), MakeBetView {

    override fun setupPages() = run(SetupPages())

    override fun selectBetMode(betMode: BetMode) = run(SelectBetMode(betMode))

    override fun showBetInfo(totoType: TotoType, amount: Long) = run(ShowBetInfo(totoType, amount))

    override fun showMessage(message: CharSequence) = run(ShowMessage(message))

    override fun setProgressVisible(visible: Boolean) = run(SetProgressVisible(visible))

    override fun onError(throwable: Throwable) = run(OnError(throwable))

    /**
     * The command is recorded before the view check, so with no view attached it stays queued for
     * the next one. afterApply lets the strategy remove a one-shot command once every view has had
     * it.
     */
    private fun run(command: Command) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    /**
     * Fixes the view type, so each command class supplies only its tag and strategy.
     */
    private abstract class Command(tag: String, strategy: Class<out StateStrategy>) :
        ViewCommand<MakeBetView>(tag, strategy)

    private class SetupPages : Command("setupPages", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MakeBetView) = view.setupPages()
    }

    /**
     * A new selection replaces any earlier SelectBetMode in the queue, so a reattached view is
     * moved only to the latest mode.
     */
    private class SelectBetMode(val betMode: BetMode) : Command("selectBetMode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MakeBetView) = view.selectBetMode(betMode)
    }

    private class ShowBetInfo(val totoType: TotoType, val amount: Long) :
        Command("showBetInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MakeBetView) = view.showBetInfo(totoType, amount)
    }

    private class ShowMessage(val message: CharSequence) : Command("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MakeBetView) = view.showMessage(message)
    }

    private class SetProgressVisible(val visible: Boolean) :
        Command("setProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: MakeBetView) = view.setProgressVisible(visible)
    }

    private class OnError(val throwable: Throwable) : Command("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: MakeBetView) = view.onError(throwable)
    }
}
