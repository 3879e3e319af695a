/*
 * Every view method follows the same path. First it wraps the call in a command and hands it to
 * the command queue's beforeApply, where the command's strategy places it. It returns if no view
 * is attached, leaving the queued command to be replayed on attach. Otherwise it calls every
 * attached view and then afterApply. Under AddToEndSingle a later command replaces an earlier one
 * of the same class. Under OneExecution the command is dropped once it has run.
 */
package org.melvorix.feed.linelive.presentation.champgamesscreen

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.models.GamesListAdapterMode

class `ChampGamesLineLiveView$$State` : MvpViewState<ChampGamesLineLiveView>(), ChampGamesLineLiveView {

    /**
     * Example: updateStreamState(true) and then updateStreamState(false) while detached leave only
     * the second command queued. A view that attaches later gets one call, with false.
     */
    override fun updateStreamState(isEnabled: Boolean) {
        val command = UpdateStreamStateCommand(isEnabled)
        viewCommands.beforeApply(command)
        // With no view attached, the command stays in the queue and reaches the view when it
        // attaches.
        if (hasNotView()) return
        for (view in views) view.updateStreamState(isEnabled)
        // For OneExecution commands this removes the command, so it is not replayed to a view that
        // attaches later.
        viewCommands.afterApply(command)
    }

    inner class UpdateStreamStateCommand(val isEnabled: Boolean) : ViewCommand<ChampGamesLineLiveView>("updateStreamState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChampGamesLineLiveView) = mvpView.updateStreamState(isEnabled)
    }

    /**
     * The presenter calls this in its init, before any view exists. The command waits in the queue
     * and is applied when the first view attaches.
     */
    override fun setStreamMenuEnabled(isEnabled: Boolean) {
        val command = SetStreamMenuEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setStreamMenuEnabled(isEnabled)
        viewCommands.afterApply(command)
    }

    inner class SetStreamMenuEnabledCommand(val isEnabled: Boolean) : ViewCommand<ChampGamesLineLiveView>("setStreamMenuEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChampGamesLineLiveView) = mvpView.setStreamMenuEnabled(isEnabled)
    }

    override fun updateGamesModeIcon(gameBetMode: GamesListAdapterMode) {
        val command = UpdateGamesModeIconCommand(gameBetMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateGamesModeIcon(gameBetMode)
        viewCommands.afterApply(command)
    }

    inner class UpdateGamesModeIconCommand(val gameBetMode: GamesListAdapterMode) : ViewCommand<ChampGamesLineLiveView>("updateGamesModeIcon", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChampGamesLineLiveView) = mvpView.updateGamesModeIcon(gameBetMode)
    }

    /**
     * Only the latest time filter survives in the queue, because each new command replaces the
     * previous one.
     */
    override fun updateTimeFilter(newFilter: TimeFilter) {
        val command = UpdateTimeFilterCommand(newFilter)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updateTimeFilter(newFilter)
        viewCommands.afterApply(command)
    }

    inner class UpdateTimeFilterCommand(val newFilter: TimeFilter) : ViewCommand<ChampGamesLineLiveView>("updateTimeFilter", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ChampGamesLineLiveView) = mvpView.updateTimeFilter(newFilter)
    }

    /**
     * If no view is attached, the dialog opens once on the next attach and is not shown again
     * after that.
     */
    override fun showTimeFilterDialog(currentFilter: TimeFilter) {
        val command = ShowTimeFilterDialogCommand(currentFilter)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTimeFilterDialog(currentFilter)
        viewCommands.afterApply(command)
    }

    /**
     * OneExecution means a view that is re-created after the dialog was shown does not get the
     * dialog again.
     */
    inner class ShowTimeFilterDialogCommand(val currentFilter: TimeFilter) : ViewCommand<ChampGamesLineLiveView>("showTimeFilterDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ChampGamesLineLiveView) = mvpView.showTimeFilterDialog(currentFilter)
    }

    /**
     * Runs at most once per call, like the dialog.
     */
    override fun collapseSearchView() {
        val command = CollapseSearchViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.collapseSearchView()
        viewCommands.afterApply(command)
    }

    inner class CollapseSearchViewCommand() : ViewCommand<ChampGamesLineLiveView>("collapseSearchView", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ChampGamesLineLiveView) = mvpView.collapseSearchView()
    }

    /**
     * An error raised while detached is delivered once when a view attaches, then forgotten.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onError(throwable)
        viewCommands.afterApply(command)
    }

    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<ChampGamesLineLiveView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ChampGamesLineLiveView) = mvpView.onError(throwable)
    }
}
