/*
 * Stands between the presenter and its views. Each BonusesView call becomes a ViewCommand tagged
 * with the method's name and given a strategy. The command is recorded in viewCommands and then
 * applied to every attached view.
 */
package com.melvorix.bonuses.views

import bonusmodels.Bonus
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

class `BonusesView$$State` : MvpViewState<BonusesView>(), BonusesView {

    private fun apply(command: ViewCommand<BonusesView>) {
        // The command is recorded before the view check, so a call made while no view is attached
        // is held by its strategy for a view that attaches later.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        // afterApply lets the strategy drop a command once it has run; for the one-execution
        // commands this keeps them from being replayed.
        viewCommands.afterApply(command)
    }

    /**
     * Builds an anonymous command whose apply just forwards to call.
     */
    private fun command(
        tag: String,
        strategy: Class<out StateStrategy>,
        call: (BonusesView) -> Unit,
    ) = object : ViewCommand<BonusesView>(tag, strategy) {
        override fun apply(view: BonusesView) = call(view)
    }

    override fun onError(throwable: Throwable) =
        apply(command("onError", OneExecutionStateStrategy::class.java) { it.onError(throwable) })

    override fun showProgress() =
        apply(command("showProgress", OneExecutionStateStrategy::class.java) { it.showProgress() })

    override fun hideProgress() =
        apply(command("hideProgress", OneExecutionStateStrategy::class.java) { it.hideProgress() })

    override fun showBonuses(bonusList: List<Bonus>) =
        apply(command("showBonuses", AddToEndSingleTagStrategy::class.java) { it.showBonuses(bonusList) })

    override fun showEmptyBonuses() =
        apply(command("showEmptyBonuses", AddToEndSingleTagStrategy::class.java) { it.showEmptyBonuses() })

    override fun showEmptyView(lottieConfig: EmptyViewModel) =
        apply(command("showEmptyView", AddToEndSingleTagStrategy::class.java) { it.showEmptyView(lottieConfig) })

    override fun showRefuseBonusDialog() =
        apply(command("showRefuseBonusDialog", OneExecutionStateStrategy::class.java) { it.showRefuseBonusDialog() })
}
