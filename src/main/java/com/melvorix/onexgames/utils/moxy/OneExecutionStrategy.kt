package com.melvorix.onexgames.utils.moxy

import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy

/** A round's start or end: shown once to the view that is there, never replayed to a new one. */
class OneExecutionStrategy : StateStrategy {
    override fun <View : MvpView> beforeApply(currentState: MutableList<ViewCommand<View>>?, incomingCommand: ViewCommand<View>?) {
        incomingCommand?.let { currentState?.add(it) }
    }

    override fun <View : MvpView> afterApply(currentState: MutableList<ViewCommand<View>>?, incomingCommand: ViewCommand<View>?) {
        currentState?.remove(incomingCommand)
    }
}
