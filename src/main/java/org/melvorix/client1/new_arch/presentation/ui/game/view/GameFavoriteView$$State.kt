/*
 * Wraps each GameFavoriteView call in a command, records it in the queue, applies it to every
 * attached view, then lets its strategy keep or drop it for views that attach later.
 */
package org.melvorix.client1.new_arch.presentation.ui.game.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import sd0.GameFavoriteModel

/** Moxy's view state for [GameFavoriteView], written as its annotation processor would make it. */
class `GameFavoriteView$$State` : MvpViewState<GameFavoriteView>(), GameFavoriteView {

    override fun showProgress(show: Boolean) = run(ShowProgress(show))

    override fun showFavoriteItems(model: GameFavoriteModel) = run(ShowFavoriteItems(model))

    override fun showFavoritesUpdateError() = run(ShowFavoritesUpdateError())

    override fun onError(throwable: Throwable) = run(OnError(throwable))

    private fun run(command: ViewCommand<GameFavoriteView>) {
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued and Moxy applies it on attach, so a
        // progress flag or an error is not lost.
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps only the newest command of its kind: after true and then false, a newly
     * attached view sees just false.
     */
    private class ShowProgress(val show: Boolean) :
        ViewCommand<GameFavoriteView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GameFavoriteView) = view.showProgress(show)
    }

    private class ShowFavoriteItems(val model: GameFavoriteModel) :
        ViewCommand<GameFavoriteView>("showFavoriteItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GameFavoriteView) = view.showFavoriteItems(model)
    }

    /**
     * OneExecution drops the command once it has run, so a reattached view does not show the error
     * again.
     */
    private class ShowFavoritesUpdateError :
        ViewCommand<GameFavoriteView>("showFavoritesUpdateError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GameFavoriteView) = view.showFavoritesUpdateError()
    }

    private class OnError(val throwable: Throwable) :
        ViewCommand<GameFavoriteView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GameFavoriteView) = view.onError(throwable)
    }
}
