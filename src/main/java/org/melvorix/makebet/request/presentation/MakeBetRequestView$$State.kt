/*
 * Turns each call on the make-bet request view into a command that is handed to every attached
 * view, or kept for later when no view is attached. All five calls take the same path through run.
 * Each is wrapped in a Command whose tag is the method's name and whose strategy is
 * OneExecutionStateStrategy. That strategy keeps a command only until one delivery has happened.
 */
package org.melvorix.makebet.request.presentation

import com.melvorix.zip.model.bet.BetInfo
import com.melvorix.zip.model.bet.SingleBetGame
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.analytics.domain.AnalyticsEventModel

class `MakeBetRequestView$$State` : MvpViewState<MakeBetRequestView>(), MakeBetRequestView {

    /**
     * The game, the bet and the entry point are captured in the lambda, so a delayed delivery
     * still gets the values of this call.
     */
    override fun showMakeBetDialog(singleBetGame: SingleBetGame, betInfo: BetInfo, entryPointType: AnalyticsEventModel.EntryPointType) =
        run(Command("showMakeBetDialog") { it.showMakeBetDialog(singleBetGame, betInfo, entryPointType) })

    override fun showCouponReplaceDialog(singleBetGame: SingleBetGame, betInfo: BetInfo) =
        run(Command("showCouponReplaceDialog") { it.showCouponReplaceDialog(singleBetGame, betInfo) })

    override fun onSuccessHandled() = run(Command("onSuccessHandled") { it.onSuccessHandled() })

    override fun onDataCleared() = run(Command("onDataCleared") { it.onDataCleared() })

    /**
     * Overrides a call that a supertype of MakeBetRequestView declares, and routes it through the
     * same one-time command as the others.
     */
    override fun onError(throwable: Throwable) = run(Command("onError") { it.onError(throwable) })

    /**
     * beforeApply records the command before the view check, so a call made with no view attached
     * is not lost. afterApply runs only after a real delivery, and it lets the strategy drop the
     * command so that it is not replayed.
     */
    private fun run(command: Command) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    /**
     * The tag only names the command. Every command built here uses the one-execution strategy.
     */
    inner class Command(tag: String, private val action: (MakeBetRequestView) -> Unit) :
        ViewCommand<MakeBetRequestView>(tag, OneExecutionStateStrategy::class.java) {
        override fun apply(view: MakeBetRequestView) = action(view)
    }
}
