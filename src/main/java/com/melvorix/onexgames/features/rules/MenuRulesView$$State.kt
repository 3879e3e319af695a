/*
 * Turns each MenuRulesView call into a one-execution Moxy command. Once registered, the command is
 * run on every attached view and then removed, so it is never replayed to a view attached later.
 */
package com.melvorix.onexgames.features.rules

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.core.presentation.models.RuleData

/** Moxy's view state for [MenuRulesView]: each call reaches the attached view once. */
class `MenuRulesView$$State` : MvpViewState<MenuRulesView>(), MenuRulesView {

    private class Command(tag: String, val call: (MenuRulesView) -> Unit) :
        ViewCommand<MenuRulesView>(tag, OneExecutionStateStrategy::class.java) {
        override fun apply(view: MenuRulesView) = call(view)
    }

    private fun once(tag: String, call: (MenuRulesView) -> Unit) {
        val command = Command(tag, call)
        viewCommands.beforeApply(command)
        // With no view attached, the method returns before afterApply. The command queued by
        // beforeApply then waits for the next view to attach.
        if (hasNotView()) return
        for (view in views) command.call(view)
        viewCommands.afterApply(command)
    }

    override fun showRules(rule: RuleData) = once("showRules") { it.showRules(rule) }
    override fun onRulesHidden() = once("onRulesHidden") { it.onRulesHidden() }
    override fun onError(throwable: Throwable) = once("onError") { it.onError(throwable) }
}
