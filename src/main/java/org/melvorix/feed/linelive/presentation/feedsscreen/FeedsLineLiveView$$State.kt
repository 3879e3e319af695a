/*
 * Stands in for the feeds screen view so that a presenter can issue calls whether or not a view is
 * attached. Every method wraps its call in a command object and passes it to
 * viewCommands.beforeApply. If views are attached, it forwards the call to each of them and then
 * reports afterApply. Every command uses the one-execution strategy. A command issued with no view
 * waits in the queue, is replayed once through its apply method on the next attach, and is then
 * dropped.
 */
package org.melvorix.feed.linelive.presentation.feedsscreen

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.domain.betting.feed.linelive.models.TimeFilter
import org.melvorix.domain.betting.models.GamesListAdapterMode

/**
 * Each FeedsLineLiveView method needs an override here. Adding one to the interface means adding a
 * method and a command class that follow the same pattern.
 */
class `FeedsLineLiveView$$State` : MvpViewState<FeedsLineLiveView>(), FeedsLineLiveView {

    /**
     * The command is created and queued before the attachment check, so the call is not lost when
     * no view is present.
     */
    override fun setSwitchGamesModeVisibility(isVisible: Boolean) {
        val command = SetSwitchGamesModeVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        // With no attached view the method stops here and leaves the command queued for replay on
        // the next attach.
        if (hasNotView()) {
            return
        }

        // Attached views receive the call directly, not through command.apply.
        for (view in views) {
            view.setSwitchGamesModeVisibility(isVisible)
        }
        // afterApply runs only after every view has handled the call. Under the one-execution
        // strategy this removes the command, so a later attach does not repeat it.
        viewCommands.afterApply(command)
    }

    /**
     * Same queue, check, forward and release sequence as above. The flag is stored in the command
     * so that a replay passes the same value.
     */
    override fun setMultiSelectVisibility(visible: Boolean) {
        val command = SetMultiSelectVisibilityCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMultiSelectVisibility(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setStreamFilterIconVisibility(isVisible: Boolean) {
        val command = SetStreamFilterIconVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStreamFilterIconVisibility(isVisible)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Selection and visibility of the stream filter icon are separate commands. Queued changes to
     * each replay independently, in the order they were issued.
     */
    override fun setStreamFilterIcon(isSelected: Boolean) {
        val command = SetStreamFilterIconCommand(isSelected)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setStreamFilterIcon(isSelected)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the TimeFilter passed here, so a replay opens the dialog with this same
     * value.
     */
    override fun showTimeFilterDialog(timeFilter: TimeFilter) {
        val command = ShowTimeFilterDialogCommand(timeFilter)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTimeFilterDialog(timeFilter)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Commands without arguments still get a new instance per call. Two calls made while detached
     * therefore queue two entries, and both replay.
     */
    override fun showFeedTypeChooser() {
        val command = ShowFeedTypeChooserCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showFeedTypeChooser()
        }
        viewCommands.afterApply(command)
    }

    override fun setFilterIcon(timeFilter: TimeFilter) {
        val command = SetFilterIconCommand(timeFilter)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setFilterIcon(timeFilter)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Navigation calls are queued like any other. A pop issued while detached reaches the view on
     * its next attach.
     */
    override fun popBackStack() {
        val command = PopBackStackCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.popBackStack()
        }
        viewCommands.afterApply(command)
    }

    override fun openGamesScreen() {
        val command = OpenGamesScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openGamesScreen()
        }
        viewCommands.afterApply(command)
    }

    override fun collapseSearchView() {
        val command = CollapseSearchViewCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.collapseSearchView()
        }
        viewCommands.afterApply(command)
    }

    override fun openChampsScreen() {
        val command = OpenChampsScreenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openChampsScreen()
        }
        viewCommands.afterApply(command)
    }

    override fun configureSwitchGamesModeMenuItem(gamesListAdapterMode: GamesListAdapterMode) {
        val command = ConfigureSwitchGamesModeMenuItemCommand(gamesListAdapterMode)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.configureSwitchGamesModeMenuItem(gamesListAdapterMode)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Errors follow the same path. An error raised while no view is attached is delivered once to
     * the next attached view.
     */
    override fun onError(error: Throwable) {
        val command = OnErrorCommand(error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.onError(error)
        }
        viewCommands.afterApply(command)
    }

    override fun setMultiSelectActivity(isActive: Boolean) {
        val command = SetMultiSelectActivityCommand(isActive)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMultiSelectActivity(isActive)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command class passes its method name as the tag, together with the one-execution
     * strategy class. Its apply calls the matching view method with the stored arguments, and this
     * is what the queue runs on replay.
     */
    inner class OnErrorCommand(
        val error: Throwable
    ) : ViewCommand<FeedsLineLiveView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FeedsLineLiveView) {
            view.onError(error)
        }
    }

    inner class PopBackStackCommand : ViewCommand<FeedsLineLiveView>(
        "popBackStack",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.popBackStack()
        }
    }

    inner class CollapseSearchViewCommand : ViewCommand<FeedsLineLiveView>(
        "collapseSearchView",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.collapseSearchView()
        }
    }

    inner class OpenGamesScreenCommand : ViewCommand<FeedsLineLiveView>(
        "openGamesScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.openGamesScreen()
        }
    }

    inner class OpenChampsScreenCommand : ViewCommand<FeedsLineLiveView>(
        "openChampsScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.openChampsScreen()
        }
    }

    /**
     * Stores the adapter mode, so a replayed command configures the menu item with the mode from
     * the original call.
     */
    inner class ConfigureSwitchGamesModeMenuItemCommand(
        val gamesListAdapterMode: GamesListAdapterMode
    ) : ViewCommand<FeedsLineLiveView>(
        "configureSwitchGamesModeMenuItem",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.configureSwitchGamesModeMenuItem(gamesListAdapterMode)
        }
    }

    inner class SetSwitchGamesModeVisibilityCommand(
        val isVisible: Boolean
    ) : ViewCommand<FeedsLineLiveView>(
        "setSwitchGamesModeVisibility",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.setSwitchGamesModeVisibility(isVisible)
        }
    }

    inner class SetMultiSelectActivityCommand(
        val isActive: Boolean
    ) : ViewCommand<FeedsLineLiveView>(
        "setMultiSelectActivity",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.setMultiSelectActivity(isActive)
        }
    }

    inner class SetMultiSelectVisibilityCommand(
        val visible: Boolean
    ) : ViewCommand<FeedsLineLiveView>(
        "setMultiSelectVisibility",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.setMultiSelectVisibility(visible)
        }
    }

    inner class SetStreamFilterIconCommand(
        val isSelected: Boolean
    ) : ViewCommand<FeedsLineLiveView>(
        "setStreamFilterIcon",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.setStreamFilterIcon(isSelected)
        }
    }

    inner class SetStreamFilterIconVisibilityCommand(
        val isVisible: Boolean
    ) : ViewCommand<FeedsLineLiveView>(
        "setStreamFilterIconVisibility",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.setStreamFilterIconVisibility(isVisible)
        }
    }

    inner class SetFilterIconCommand(
        val timeFilter: TimeFilter
    ) : ViewCommand<FeedsLineLiveView>(
        "setFilterIcon",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.setFilterIcon(timeFilter)
        }
    }

    inner class ShowFeedTypeChooserCommand : ViewCommand<FeedsLineLiveView>(
        "showFeedTypeChooser",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.showFeedTypeChooser()
        }
    }

    /**
     * Like the others, apply forwards the stored TimeFilter to showTimeFilterDialog, the same
     * argument the wrapper method above received.
     */
    inner class ShowTimeFilterDialogCommand(
        val timeFilter: TimeFilter
    ) : ViewCommand<FeedsLineLiveView>(
        "showTimeFilterDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FeedsLineLiveView) {
            view.showTimeFilterDialog(timeFilter)
        }
    }
}
