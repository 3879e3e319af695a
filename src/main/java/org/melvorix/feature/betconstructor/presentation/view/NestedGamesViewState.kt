/*
 * Forwards NestedGamesView calls to attached screens and keeps them as commands in the queue
 * inherited from MvpViewState, so a view that attaches later is brought up to date. Each method
 * builds a command, runs beforeApply so its strategy can update the queue, stops if no view is
 * attached, calls every view, then runs afterApply. The inner command classes hold each call's
 * arguments and replay the call on one view.
 */
package org.melvorix.feature.betconstructor.presentation.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import org.melvorix.domain.betting.betconstructor.models.PlayerModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import sports.SportItem

// Records each view call as a command and forwards it to the attached views.
class `NestedGamesView$$State` : MvpViewState<NestedGamesView>(), NestedGamesView {

    /**
     * AddToEndSingleStrategy removes the queued UpdateItemCommand before adding this one, so
     * updating player A and then player B while detached replays only B.
     */
    override fun updateItem(playerModel: PlayerModel) {
        val command = UpdateItemCommand(playerModel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateItem(playerModel)
        }
        viewCommands.afterApply(command)
    }

    override fun setSports(sports: List<SportItem>) {
        val command = SetSportsCommand(sports)
        viewCommands.beforeApply(command)
        // Returning before afterApply keeps the command queued for the next attach.
        if (hasNotView()) return
        for (view in views) {
            view.setSports(sports)
        }
        viewCommands.afterApply(command)
    }

    /**
     * One-time: queued if no view is attached, then removed by afterApply once a view has run it.
     */
    override fun showProgress(progress: Boolean) {
        val command = ShowProgressCommand(progress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgress(progress)
        }
        viewCommands.afterApply(command)
    }

    override fun showEmptyView(emptyViewModel: EmptyViewModel) {
        val command = ShowEmptyViewCommand(emptyViewModel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showEmptyView(emptyViewModel)
        }
        viewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onError(throwable)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Under SkipStrategy the selector is dropped when no view is attached, and it is never
     * replayed.
     */
    override fun showTeamSelector(playerModel: PlayerModel, teams: IntArray) {
        val command = ShowTeamSelectorCommand(playerModel, teams)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showTeamSelector(playerModel, teams)
        }
        viewCommands.afterApply(command)
    }

    override fun handleSwipe() {
        val command = HandleSwipeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.handleSwipe()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command names its tag and strategy class, and the queue applies that strategy to it.
     */
    inner class HandleSwipeCommand :
            ViewCommand<NestedGamesView>("handleSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedGamesView) {
            view.handleSwipe()
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) :
            ViewCommand<NestedGamesView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedGamesView) {
            view.onError(throwable)
        }
    }

    inner class ShowEmptyViewCommand(val emptyViewModel: EmptyViewModel) :
            ViewCommand<NestedGamesView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NestedGamesView) {
            view.showEmptyView(emptyViewModel)
        }
    }

    inner class UpdateItemCommand(val playerModel: PlayerModel) :
            ViewCommand<NestedGamesView>("updateItem", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NestedGamesView) {
            view.updateItem(playerModel)
        }
    }

    inner class ShowProgressCommand(val progress: Boolean) :
            ViewCommand<NestedGamesView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NestedGamesView) {
            view.showProgress(progress)
        }
    }

    /**
     * Built even for skipped calls so beforeApply can read its strategy; the queue does not keep
     * it.
     */
    inner class ShowTeamSelectorCommand(val playerModel: PlayerModel, val teams: IntArray) :
            ViewCommand<NestedGamesView>("showTeamSelector", SkipStrategy::class.java) {
        override fun apply(view: NestedGamesView) {
            view.showTeamSelector(playerModel, teams)
        }
    }

    /**
     * Keeps the latest sports list, so a re-attached view is filled with it again.
     */
    inner class SetSportsCommand(val sports: List<SportItem>) :
            ViewCommand<NestedGamesView>("setSports", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NestedGamesView) {
            view.setSports(sports)
        }
    }
}
