package org.melvorix.ui_common.moxy.views

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Base of the hand-written `$$State` classes that Moxy's processor would generate: each call of
 * the view becomes a command that the strategy keeps for views attached later. The generated
 * classes have a command class per method, and AddToEndSingleStrategy keeps one command per class;
 * here all commands share one class, so that strategy is applied per tag (the method's name).
 */
abstract class CommandViewState<View : MvpView> : MvpViewState<View>() {

    protected fun apply(tag: String, strategy: Class<out StateStrategy>, call: (View) -> Unit) {
        val perMethod = if (strategy == AddToEndSingleStrategy::class.java) AddToEndSingleTagStrategy::class.java else strategy
        val command = object : ViewCommand<View>(tag, perMethod) {
            override fun apply(view: View) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }
}
