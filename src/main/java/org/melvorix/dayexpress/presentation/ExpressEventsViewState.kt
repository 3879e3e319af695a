/*
 * Moxy view state for the express events screen. Each view method wraps its arguments in a
 * command, registers it with the command queue and, when views are attached, calls the same method
 * on each of them. The strategy on each command decides whether the command is kept for views that
 * attach later. Here every command is one-shot except showDialogExpress, which is skipped. onError
 * comes from the base view and follows the same pattern.
 */
package org.melvorix.dayexpress.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import org.melvorix.dayexpress.presentation.models.ExpressListItem
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * Open and based on MvpViewState, which supplies the attached views, hasNotView and the
 * viewCommands queue.
 */
open class `ExpressEventsView$$State` : MvpViewState<ExpressEventsView>(), ExpressEventsView {

    /**
     * Keeps the argument so the queue can replay setLoading on a view that attaches later; the
     * string tags the method.
     */
    inner class SetLoadingCommand(val hasProgress: Boolean) :
        ViewCommand<ExpressEventsView>("setLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExpressEventsView) = view.setLoading(hasProgress)
    }

    /**
     * Order matters. beforeApply lets the strategy queue the command first, so returning early
     * with no view leaves it waiting for the next attach. afterApply runs only after views
     * received the command, which lets the one-execution strategy drop it.
     */
    override fun setLoading(hasProgress: Boolean) {
        val viewCommand = SetLoadingCommand(hasProgress)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return
        views.forEach { it.setLoading(hasProgress) }

        viewCommands.afterApply(viewCommand)
    }

    inner class ShowEmptyViewCommand(val emptyView: EmptyViewModel) :
        ViewCommand<ExpressEventsView>(
            "showEmptyView",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ExpressEventsView) = view.showEmptyView(emptyView)
    }

    override fun showEmptyView(emptyView: EmptyViewModel) {
        val viewCommand = ShowEmptyViewCommand(emptyView)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return
        views.forEach { it.showEmptyView(emptyView) }

        viewCommands.afterApply(viewCommand)
    }

    inner class UpdateExpressListCommand(val items: List<ExpressListItem>) :
        ViewCommand<ExpressEventsView>(
            "updateExpressList",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ExpressEventsView) = view.updateExpressList(items)
    }

    override fun updateExpressList(items: List<ExpressListItem>) {
        val viewCommand = UpdateExpressListCommand(items)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return
        views.forEach { it.updateExpressList(items) }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * Registered with SkipStrategy, so it is not kept and reaches only the views attached at call
     * time.
     */
    inner class ShowDialogExpressCommand :
        ViewCommand<ExpressEventsView>("showDialogExpress", SkipStrategy::class.java) {
        override fun apply(view: ExpressEventsView) = view.showDialogExpress()
    }

    override fun showDialogExpress() {
        val viewCommand = ShowDialogExpressCommand()
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return
        views.forEach { it.showDialogExpress() }

        viewCommands.afterApply(viewCommand)
    }

    /**
     * onError is inherited from BaseNewView; its command is one-shot like the others.
     */
    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<ExpressEventsView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ExpressEventsView) = view.onError(throwable)
    }

    override fun onError(throwable: Throwable) {
        val viewCommand = OnErrorCommand(throwable)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return
        views.forEach { it.onError(throwable) }

        viewCommands.afterApply(viewCommand)
    }

    inner class UpdateAdapterStateCommand(val collapsed: Boolean) :
        ViewCommand<ExpressEventsView>(
            "updateAdapterState",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: ExpressEventsView) = view.updateAdapterState(collapsed)
    }

    /**
     * Same flow as setLoading: queued when no view is attached, applied to all views otherwise,
     * then removed.
     */
    override fun updateAdapterState(collapsed: Boolean) {
        val viewCommand = UpdateAdapterStateCommand(collapsed)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return
        views.forEach { it.updateAdapterState(collapsed) }

        viewCommands.afterApply(viewCommand)
    }
}
