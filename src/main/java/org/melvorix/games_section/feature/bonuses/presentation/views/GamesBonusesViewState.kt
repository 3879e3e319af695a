/*
 * Implements the view contract as a Moxy view state that records each call as a command and
 * forwards it to every attached view. Each method builds a command and lets viewCommands apply
 * that command's strategy to the queue. It returns early when no view is attached; otherwise it
 * calls the same method on each view and then calls afterApply. A newly attached or recreated view
 * is replayed from this queue, so each command's strategy decides whether a call survives,
 * replaces an older one or runs only once.
 */
package org.melvorix.games_section.feature.bonuses.presentation.views

import org.melvorix.core.domain.GameBonus
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.core.domain.GameBonusType
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

/**
 * Being a GamesBonusesView itself lets a presenter make the same calls whether or not a real view
 * is attached at the moment.
 */
open class GamesBonusesViewState : MvpViewState<GamesBonusesView>(), GamesBonusesView {

    /**
     * onError comes from BaseNewView, and its command uses the one-execution strategy. With no
     * view attached, the error waits in the queue, reaches the next view once and is then removed.
     */
    override fun onError(t: Throwable) {
        val c = OnErrorCommand(t)
        viewCommands.beforeApply(c)
        // Returning before afterApply leaves the command queued, so a call made while no view is
        // attached still reaches the next view that attaches.
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().onError(t)
        }
        // For one-execution commands afterApply takes the command out of the queue again;
        // add-to-end-single commands stay queued for replay.
        viewCommands.afterApply(c)
    }

    /**
     * Under add-to-end-single a later setBalance replaces the queued one, so only the latest
     * balance string is replayed.
     */
    override fun setBalance(balance:String) {
        val c = SetBalanceCommand(balance)
        viewCommands.beforeApply(c)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().setBalance(balance)
        }
        viewCommands.afterApply(c)
    }

    /**
     * The dialog command is one-execution, so it opens once and does not reopen when the view is
     * recreated after delivery.
     */
    override fun showChangeBalanceDialog() {
        val c = ShowChangeBalanceDialogCommand()
        viewCommands.beforeApply(c)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showChangeBalanceDialog()
        }
        viewCommands.afterApply(c)
    }

    override fun disableSwipeToRefresh() {
        val c = DisableSwipeToRefreshCommand()
        viewCommands.beforeApply(c)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().disableSwipeToRefresh()
        }
        viewCommands.afterApply(c)
    }

    /**
     * This command is cleared only by its own next call, so its order against hideError matters.
     * After showBadResponseError and then hideError, a replay runs both and ends hidden. Calling
     * showBadResponseError again moves it behind hideError, and that replay ends with the error
     * shown.
     */
    override fun showBadResponseError() {
        val c = ShowBadResponseErrorCommand()
        viewCommands.beforeApply(c)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showBadResponseError()
        }
        viewCommands.afterApply(c)
    }

    /**
     * The flag and its animation config travel in one command, so a replay restores the last pair
     * together.
     */
    override fun showDisableNetwork(b: Boolean, lottieConfig: EmptyViewModel) {
        val c = ShowDisableNetworkCommand(b,lottieConfig)
        viewCommands.beforeApply(c)
        if (hasNotView()) {
            return
        }
        val it = views.iterator()
        while (it.hasNext()) {
            it.next().showDisableNetwork(b,lottieConfig)
        }
        viewCommands.afterApply(c)
    }

    /**
     * The chip list and the selected type share one command and come back together on replay.
     * hideChips is a different command type and does not remove it, so the last of the two in the
     * queue decides what the view ends with.
     */
    override fun showChips(
        bonusesForChips:List<GameBonusType>,
        selectedItem:GameBonusType
    ) {
        val command = ShowChipsCommand(bonusesForChips, selectedItem)
        viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showChips(bonusesForChips, selectedItem)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the most recent isCurrent value stays queued.
     */
    override fun initBalance(isCurrent: Boolean) {
        val c = InitBalanceCommand(isCurrent)
        viewCommands.beforeApply(c)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().initBalance(isCurrent)
        }
        viewCommands.afterApply(c)
    }

    /**
     * Example: calling showLoading(true) and then showLoading(false) leaves only the false command
     * queued, so a view attached afterwards never sees the spinner.
     */
    override fun showLoading(show: Boolean) {
        val c = ShowLoadingCommand(show)
        viewCommands.beforeApply(c)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showLoading(show)
        }
        viewCommands.afterApply(c)
    }

    /**
     * Each new bonus list replaces the previously queued command, so a recreated view gets only
     * the latest list.
     */
    override fun showBonuses(bonuses:List<GameBonus>) {
        val c = ShowBonusesCommand(bonuses)
        viewCommands.beforeApply(c)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showBonuses(bonuses)
        }
        viewCommands.afterApply(c)
    }

    override fun hideChips() {
        val command = HideChipsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().hideChips()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The last empty-result call, whether it shows or hides the view, is what a recreated view
     * receives.
     */
    override fun showEmptyResult(b: Boolean, lottieConfig: EmptyViewModel) {
        val command = ShowEmptyResultCommand(b,lottieConfig)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val it = views.iterator()
        while (it.hasNext()) {
            it.next().showEmptyResult(b,lottieConfig)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Behaves like the other forwarding methods, but its one-execution command leaves the queue
     * once it has been delivered.
     */
    public override fun showNoBalancesError() {
        val command = ShowNoBalancesErrorCommand()
        viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().showNoBalancesError()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Queued as its own command type, so it hides errors on replay only if it comes after the
     * error commands in the queue.
     */
    public override fun hideError() {
        val command = HideErrorCommand()
        viewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            iterator.next().hideError()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command carries the method name as its tag plus a strategy class, and apply calls the
     * matching view method with the captured arguments.
     */
    inner class ShowNoBalancesErrorCommand : ViewCommand<GamesBonusesView>("showNoBalancesError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: GamesBonusesView) {
            view.showNoBalancesError()
        }
    }

    inner class ShowChangeBalanceDialogCommand : ViewCommand<GamesBonusesView>("showChangeBalanceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GamesBonusesView) {
            view.showChangeBalanceDialog()
        }
    }

    /**
     * Keeping the throwable lets the error reach a view that attaches after the failure.
     */
    inner class OnErrorCommand(val error: Throwable) :
        ViewCommand<GamesBonusesView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GamesBonusesView) {
            view.onError(error)
        }
    }

    inner class ShowLoadingCommand(val show: Boolean) :
        ViewCommand<GamesBonusesView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view:GamesBonusesView) {
            view.showLoading(show)
        }
    }

    /**
     * Add-to-end-single here matches the interface, where this method has no annotation of its
     * own.
     */
    inner class ShowBadResponseErrorCommand :
        ViewCommand<GamesBonusesView>("showBadResponseError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GamesBonusesView) {
            view.showBadResponseError()
        }
    }


    inner class InitBalanceCommand(val isCurrent: Boolean) :
        ViewCommand<GamesBonusesView>("initBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GamesBonusesView) {
            view.initBalance(isCurrent)
        }
    }

    /**
     * Captures both arguments so that a replay restores the same chips and selection.
     */
    inner class ShowChipsCommand(val bonusesForChips:List<GameBonusType>, val selectedItem:GameBonusType) :
        ViewCommand<GamesBonusesView>("showChips", AddToEndSingleStrategy::class.java) {
        override fun apply(view:GamesBonusesView) {
            view.showChips(bonusesForChips, selectedItem)
        }
    }

    inner class HideChipsCommand :
        ViewCommand<GamesBonusesView>("hideChips", AddToEndSingleStrategy::class.java) {
        override fun apply(view:GamesBonusesView) {
            view.hideChips()
        }
    }

    inner class ShowEmptyResultCommand(val show:Boolean, val lottieConfig: EmptyViewModel) :
        ViewCommand<GamesBonusesView>("showEmptyResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view:GamesBonusesView) {
            view.showEmptyResult(show,lottieConfig)
        }
    }

    inner class SetBalanceCommand(val balance: String) :
        ViewCommand<GamesBonusesView>("setBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GamesBonusesView) {
            view.setBalance(balance)
        }
    }

    inner class ShowBonusesCommand(val bonuses: List<GameBonus>) :
        ViewCommand<GamesBonusesView>("showBonuses", AddToEndSingleStrategy::class.java) {
        override fun apply(view:GamesBonusesView) {
            view.showBonuses(bonuses)
        }
    }

    inner class HideErrorCommand :
        ViewCommand<GamesBonusesView>("hideError", AddToEndSingleStrategy::class.java) {
        override fun apply(view:GamesBonusesView) {
            view.hideError()
        }
    }

    inner class DisableSwipeToRefreshCommand :
        ViewCommand<GamesBonusesView>("disableSwipeToRefresh", AddToEndSingleStrategy::class.java) {
        override fun apply(view:GamesBonusesView) {
            view.disableSwipeToRefresh()
        }
    }

    /**
     * Mirrors ShowEmptyResultCommand but is a separate type, so neither replaces the other in the
     * queue.
     */
    inner class ShowDisableNetworkCommand(val show:Boolean,val lottieConfig: EmptyViewModel) :
        ViewCommand<GamesBonusesView>("showDisableNetwork", AddToEndSingleStrategy::class.java) {
        override fun apply(view:GamesBonusesView) {
            view.showDisableNetwork(show,lottieConfig)
        }
    }


}
