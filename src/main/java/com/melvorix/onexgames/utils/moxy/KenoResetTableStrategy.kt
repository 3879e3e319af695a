/*
 * Moxy state strategy for the keno view. It keeps a table reset and a table state from both
 * sitting in the saved command queue, so a reattached view is not replayed a stale one after the
 * newer one.
 */
package com.melvorix.onexgames.utils.moxy

import com.melvorix.onexgames.features.keno.`KenoView$$State`
import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy

internal class KenoResetTableStrategy : StateStrategy {
    override fun <View : MvpView> beforeApply(
        currentState: MutableList<ViewCommand<View>>?,
        incomingCommand: ViewCommand<View>?
    ) {
        // An incoming reset drops every saved TableStateCommand, and an incoming table state drops
        // every saved reset. Other commands, and repeats of the same kind, are kept, and a null
        // queue or command is skipped.
        when (incomingCommand) {
            is `KenoView$$State`.ResetTableCommand -> {
                currentState?.removeAll { command ->
                    command is `KenoView$$State`.TableStateCommand
                }
            }
            is `KenoView$$State`.TableStateCommand -> {
                currentState?.removeAll { command ->
                    command is `KenoView$$State`.ResetTableCommand
                }
            }
        }

        if (incomingCommand != null && currentState != null) {
            currentState.add(incomingCommand)
        }
    }

    override fun <View : MvpView> afterApply(
        currentState: MutableList<ViewCommand<View>>?,
        incomingCommand: ViewCommand<View>?
    ) {
    }
}
