package org.melvorix.ui_common.moxy.views

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Base of the hand-written `View$$State` classes: each call becomes one command under [tag] and
 * [strategy], queued while no view is attached. The commands share one class, so strategies that
 * keep "the latest" must go by the tag (AddToEndSingleTagStrategy), not by the class: a view's
 * AddToEndSingleStrategy is applied that way here.
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    protected fun command(tag: String, strategy: Class<out StateStrategy>, call: (V) -> Unit) {
        val perTag = if (strategy == AddToEndSingleStrategy::class.java) AddToEndSingleTagStrategy::class.java else strategy
        val command = object : ViewCommand<V>(tag, perTag) {
            override fun apply(view: V) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }
}
