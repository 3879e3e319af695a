/*
 * Queues the sea-battle view's commands and applies them to each attached view: the latest
 * showSeaBattleInfo is kept for views that attach later, while an error is delivered once.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.view

import models.SeaBattleInfo
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** Moxy's view state for [GameSeaBattleView], written as its annotation processor would make it. */
class `GameSeaBattleView$$State` : MvpViewState<GameSeaBattleView>(), GameSeaBattleView {

    override fun showSeaBattleInfo(info: SeaBattleInfo) = run(ShowSeaBattleInfo(info))

    override fun onError(throwable: Throwable) = run(OnError(throwable))

    private fun run(command: ViewCommand<GameSeaBattleView>) {
        viewCommands.beforeApply(command)
        // Returning here leaves the command queued, so data loaded before the tab's view exists
        // still reaches the view when it attaches.
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest info survives in the queue.
     */
    private class ShowSeaBattleInfo(val info: SeaBattleInfo) :
        ViewCommand<GameSeaBattleView>("showSeaBattleInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GameSeaBattleView) = view.showSeaBattleInfo(info)
    }

    private class OnError(val throwable: Throwable) :
        ViewCommand<GameSeaBattleView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GameSeaBattleView) = view.onError(throwable)
    }
}
