/*
 * Records each TotoHistoryView call as a ViewCommand in Moxy's command queue and forwards it to
 * every attached view, so a view that attaches later, such as after recreation, is brought up to
 * date by replaying the queue in order. Every method follows the same four steps, and the strategy
 * carried by each command decides what the queue keeps: most commands keep only their newest
 * instance, while the type dialog and error are delivered once and then removed.
 */
package org.melvorix.toto.view

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.domain.toto.model.TotoHistory
import org.melvorix.domain.toto.model.TotoType
import org.melvorix.toto.adapters.TotoHistoryItem
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

open class `TotoHistoryView$$State` : MvpViewState<TotoHistoryView>(), TotoHistoryView {
    override fun showHistoryHeader(totoHistory: TotoHistory, subTitle: String) {
        val command = ShowHistoryHeaderCommand(totoHistory, subTitle)

        // beforeApply runs first so the strategy can update the queue, here dropping an earlier
        // showHistoryHeader command and appending this one, even when no view is attached.
        viewCommands.beforeApply(command)

        // With no attached view the method stops here: the command stays queued for replay and
        // afterApply is not called, so nothing is pruned yet.
        if (hasNotView()) return

        views.forEach { view ->
            view.showHistoryHeader(totoHistory, subTitle)
        }

        // afterApply lets the strategy clean up after delivery; AddToEndSingleStrategy keeps the
        // command, so it is replayed on every later attach.
        viewCommands.afterApply(command)
    }

    /**
     * showEmptyHeader and showHistoryHeader are separate command kinds, so both can sit in the
     * queue; replay runs them in queue order, so whichever was called last is applied last.
     */
    override fun showEmptyHeader() {
        val command = ShowEmptyHeaderCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.showEmptyHeader()
        }

        viewCommands.afterApply(command)
    }

    override fun showStartAnimation() {
        val command = ShowStartAnimationCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.showStartAnimation()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Progress shows and hides are tracked separately: after showProgress, hideProgress,
     * showProgress the queue goes from [show, hide] to [hide, show], because the repeated show is
     * removed and appended again, so a replay ends with progress visible.
     */
    override fun hideProgress() {
        val command = HideProgressCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Its command uses OneExecutionStateStrategy, so once the dialog reaches the attached views
     * afterApply removes it and a recreated view does not open it again; if no view is attached it
     * stays queued until the next attach.
     */
    override fun showTypeDialog(totoTypes: List<TotoType>, selectedItem: TotoType) {
        val command = ShowTypeDialogCommand(totoTypes, selectedItem)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.showTypeDialog(totoTypes, selectedItem)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Like the header pair, showEmptyView and hideEmptyView never replace each other in the queue;
     * the later of the two in queue order decides what a replayed view shows.
     */
    override fun showEmptyView(emptyViewModel: EmptyViewModel) {
        val command = ShowEmptyViewCommand(emptyViewModel)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.showEmptyView(emptyViewModel)
        }

        viewCommands.afterApply(command)
    }

    override fun hideEmptyView() {
        val command = HideEmptyViewCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.hideEmptyView()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the newest list is kept for replay, so a reattached view receives the latest items in a
     * single updateData call.
     */
    override fun updateData(totoHistoryItems: List<TotoHistoryItem>) {
        val command = UpdateDataCommand(totoHistoryItems)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.updateData(totoHistoryItems)
        }

        viewCommands.afterApply(command)
    }

    /**
     * onError comes from BaseNewView; it is delivered once to attached views and then dropped, so
     * an error is not shown again when a view reattaches.
     */
    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.onError(throwable)
        }

        viewCommands.afterApply(command)
    }

    override fun setTitle(resId: Int) {
        val command = SetTitleCommand(resId)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.setTitle(resId)
        }

        viewCommands.afterApply(command)
    }

    override fun setTotoTypeSingle() {
        val command = SetTotoTypeSingleCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.setTotoTypeSingle()
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgressCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * showOnexHeader is a third header command kind next to showHistoryHeader and showEmptyHeader;
     * each keeps its own latest entry in the queue.
     */
    override fun showOnexHeader(totoHistory: TotoHistory) {
        val command = ShowOnexHeaderCommand(totoHistory)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.showOnexHeader(totoHistory)
        }

        viewCommands.afterApply(command)
    }

    override fun updateSportBackground(sportId: Long) {
        val command = UpdateSportBackgroundCommand(sportId)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.updateSportBackground(sportId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A later updateHeaderVisibility replaces an earlier one in the queue, so replay applies only
     * the most recent visibility.
     */
    override fun updateHeaderVisibility(isVisible: Boolean) {
        val command = UpdateHeaderVisibilityCommand(isVisible)

        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view ->
            view.updateHeaderVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command stores the arguments of its call, and apply repeats that call on a view; the
     * string passed to ViewCommand is its tag and the class object selects the strategy.
     */
    inner class ShowHistoryHeaderCommand(
        val totoHistory: TotoHistory, val subTitle: String
    ) : ViewCommand<TotoHistoryView>(
        "showHistoryHeader", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: TotoHistoryView) {
            view.showHistoryHeader(totoHistory, subTitle)
        }
    }

    inner class ShowEmptyHeaderCommand :
        ViewCommand<TotoHistoryView>("showEmptyHeader", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.showEmptyHeader()
        }
    }

    inner class ShowStartAnimationCommand :
        ViewCommand<TotoHistoryView>("showStartAnimation", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.showStartAnimation()
        }
    }

    inner class HideProgressCommand :
        ViewCommand<TotoHistoryView>("hideProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.hideProgress()
        }
    }

    /**
     * Apart from OnErrorCommand, this is the only command here built with
     * OneExecutionStateStrategy, matching the method-level annotation in TotoHistoryView.
     */
    inner class ShowTypeDialogCommand(
        val totoTypes: List<TotoType>,
        val selectedItem: TotoType
    ) : ViewCommand<TotoHistoryView>(
        "showTypeDialog", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: TotoHistoryView) {
            view.showTypeDialog(totoTypes, selectedItem)
        }
    }

    inner class ShowEmptyViewCommand(val emptyViewModel: EmptyViewModel) :
        ViewCommand<TotoHistoryView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.showEmptyView(emptyViewModel)
        }
    }

    inner class HideEmptyViewCommand :
        ViewCommand<TotoHistoryView>("hideEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.hideEmptyView()
        }
    }

    /**
     * Holds the list given to updateData, so the items replayed are the ones passed in the latest
     * call.
     */
    inner class UpdateDataCommand(val totoHistoryItems: List<TotoHistoryItem>) :
        ViewCommand<TotoHistoryView>("updateData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.updateData(totoHistoryItems)
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) :
        ViewCommand<TotoHistoryView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.onError(throwable)
        }
    }

    inner class SetTitleCommand(val resId: Int) :
        ViewCommand<TotoHistoryView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.setTitle(resId)
        }
    }

    inner class SetTotoTypeSingleCommand :
        ViewCommand<TotoHistoryView>("setTotoTypeSingle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.setTotoTypeSingle()
        }
    }

    inner class ShowProgressCommand :
        ViewCommand<TotoHistoryView>("showProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.showProgress()
        }
    }

    inner class ShowOnexHeaderCommand(val totoHistory: TotoHistory) :
        ViewCommand<TotoHistoryView>("showOnexHeader", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.showOnexHeader(totoHistory)
        }
    }

    inner class UpdateSportBackgroundCommand(val sportId: Long) :
        ViewCommand<TotoHistoryView>("updateSportBackground", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TotoHistoryView) {
            view.updateSportBackground(sportId)
        }
    }

    inner class UpdateHeaderVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<TotoHistoryView>(
            "updateHeaderVisibility",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: TotoHistoryView) {
            view.updateHeaderVisibility(isVisible)
        }
    }
}
