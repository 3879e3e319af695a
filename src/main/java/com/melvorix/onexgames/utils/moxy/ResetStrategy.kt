package com.melvorix.onexgames.utils.moxy

import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy

/** A reset wipes what the round showed: a view attached later gets only what follows it. */
class ResetStrategy : StateStrategy {
    override fun <View : MvpView> beforeApply(currentState: MutableList<ViewCommand<View>>?, incomingCommand: ViewCommand<View>?) {
        currentState?.clear()
        incomingCommand?.let { currentState?.add(it) }
    }

    override fun <View : MvpView> afterApply(currentState: MutableList<ViewCommand<View>>?, incomingCommand: ViewCommand<View>?) {
        currentState?.remove(incomingCommand)
    }
}
