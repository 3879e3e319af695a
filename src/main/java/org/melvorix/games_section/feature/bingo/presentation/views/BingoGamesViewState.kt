/*
 * Implements BingoGamesView as a Moxy view state that sits between the presenter and the attached
 * views. Each override wraps its arguments in a command and lets viewCommands store or replace it
 * according to the command's strategy. It then forwards the call to every attached view and lets
 * the strategy finish with the command. With no view attached the method returns after storing,
 * and the stored queue is replayed when a view attaches. For every method declared in
 * BingoGamesView, the command names the same strategy that the interface declares for it.
 */
package org.melvorix.games_section.feature.bingo.presentation.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import org.melvorix.games_section.feature.bingo.domain.models.BingoTableGameName
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

class `BingoGamesView$$State` : MvpViewState<BingoGamesView>(), BingoGamesView {
    /**
     * Every method below has this shape. Example: showLoading(true) then showLoading(false) while
     * no view is attached leaves only the false command stored, because AddToEndSingleStrategy
     * drops the earlier command of the same kind, so a view attaching later sees loading = false
     * only.
     */
    override fun showLoading(loading: Boolean) {
        val command = ShowLoadingCommand(loading)
        // The command is recorded before the attached-view check so the call is kept for views
        // that attach later; moving this below the return would lose calls made while detached.
        viewCommands.beforeApply(command)
        // With no view attached, afterApply is skipped, so a one-execution command stays queued
        // until the next view attaches and receives it.
        if (hasNotView()) return
        for (view in views) {
            view.showLoading(loading = loading)
        }
        // Lets the strategy act on a delivered command; for OneExecutionStateStrategy this removes
        // it so it is not replayed again.
        viewCommands.afterApply(command)
    }

    override fun showEmptyViewError(visible: Boolean, model: EmptyViewModel) {
        val command = ShowEmptyViewErrorCommand(visible = visible, model = model)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showEmptyViewError(visible = visible, model = model)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The list is delivered once; a view that attaches after delivery has no stored list to replay
     * and gets one only from a new updateItems call.
     */
    override fun updateItems(games: List<BingoTableGameName>) {
        val command = UpdateItemsCommand(games = games)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateItems(games = games)
        }
        viewCommands.afterApply(command)
    }

    /**
     * position is passed unchanged to each view with no range check here.
     */
    override fun updateItemAfterBuy(game: BingoTableGameName, position: Int) {
        val command = UpdateItemAfterBuyCommand(game = game, position = position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateItemAfterBuy(game = game, position = position)
        }
        viewCommands.afterApply(command)
    }

    override fun initBalance(visible: Boolean) {
        val command = InitBalanceCommand(visible = visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.initBalance(visible = visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setBalance(balance: String) {
        val command = SetBalanceCommand(balance = balance)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setBalance(balance = balance)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Dialog commands are one-execution, so a dialog requested while detached appears once on the
     * next attach and not again on later ones.
     */
    override fun showChangeBalanceDialog() {
        val command = ShowChangeBalanceDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChangeBalanceDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun setBaseImageUrl(imageUrl: String) {
        val command = SetBaseImageUrlCommand(imageUrl = imageUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setBaseImageUrl(imageUrl = imageUrl)
        }
        viewCommands.afterApply(command)
    }

    override fun showChangeAccountToPrimaryDialog() {
        val command = ShowChangeAccountToPrimaryDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChangeAccountToPrimaryDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun showInfoDialog(message: String) {
        val command = ShowInfoDialogCommand(message = message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showInfoDialog(message = message)
        }
        viewCommands.afterApply(command)
    }

    override fun showInfoMessage(messageId: Int, success: Boolean) {
        val command = ShowInfoMessageCommand(messageId = messageId, success = success)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showInfoMessage(messageId = messageId, success = success)
        }
        viewCommands.afterApply(command)
    }

    override fun showNoBalancesError() {
        val command = ShowNoBalancesErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNoBalancesError()
        }
        viewCommands.afterApply(command)
    }

    /**
     * onError comes from BaseNewView; its command is one-execution, so an error raised while
     * detached reaches the first view that attaches and is then dropped.
     */
    override fun onError(error: Throwable) {
        val command = ErrorCommand(error = error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.onError(error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The latest account id is kept and replayed on every attach, so each new view instance
     * subscribes with it again.
     */
    override fun subscribeForChangeAccountDialog(accountId: Int) {
        val command = SubscribeForChangeAccountDialogCommand(accountId = accountId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.subscribeForChangeAccountDialog(accountId = accountId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each inner command stores the call's arguments, and its apply re-invokes the same view
     * method when stored commands are replayed to an attaching view; the name string and strategy
     * class passed to ViewCommand decide how the queue treats it.
     */
    inner class ErrorCommand(val error: Throwable) :
        ViewCommand<BingoGamesView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.onError(error)
        }
    }

    inner class ShowChangeAccountToPrimaryDialogCommand :
        ViewCommand<BingoGamesView>("showChangeAccountToPrimaryDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.showChangeAccountToPrimaryDialog()
        }
    }

    inner class SubscribeForChangeAccountDialogCommand(val accountId: Int) :
        ViewCommand<BingoGamesView>("subscribeForChangeAccountDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.subscribeForChangeAccountDialog(accountId)
        }
    }

    inner class UpdateItemAfterBuyCommand(val game: BingoTableGameName, val position: Int) :
        ViewCommand<BingoGamesView>("updateItemAfterBuy", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.updateItemAfterBuy(game, position)
        }
    }

    /**
     * Unlike showInfoDialog, this message is kept under AddToEndSingleStrategy and so is shown
     * again to a view that reattaches.
     */
    inner class ShowInfoMessageCommand(val messageId: Int, val success: Boolean) :
        ViewCommand<BingoGamesView>("showInfoMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.showInfoMessage(messageId, success)
        }
    }

    inner class ShowEmptyViewErrorCommand(val visible: Boolean, val model: EmptyViewModel) :
        ViewCommand<BingoGamesView>("showEmptyViewError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.showEmptyViewError(visible, model)
        }
    }

    inner class ShowLoadingCommand(val loading: Boolean) :
        ViewCommand<BingoGamesView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.showLoading(loading)
        }
    }

    inner class InitBalanceCommand(val visible: Boolean) :
        ViewCommand<BingoGamesView>("initBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.initBalance(visible)
        }
    }

    inner class SetBalanceCommand(val balance: String) :
        ViewCommand<BingoGamesView>("setBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.setBalance(balance)
        }
    }

    inner class ShowChangeBalanceDialogCommand :
        ViewCommand<BingoGamesView>("showChangeBalanceDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.showChangeBalanceDialog()
        }
    }

    inner class ShowInfoDialogCommand(val message: String) :
        ViewCommand<BingoGamesView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.showInfoDialog(message)
        }
    }

    /**
     * The last base image URL is kept, so a recreated view gets it back on attach.
     */
    inner class SetBaseImageUrlCommand(val imageUrl: String) :
        ViewCommand<BingoGamesView>("setBaseImageUrl", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.setBaseImageUrl(imageUrl)
        }
    }

    inner class ShowNoBalancesErrorCommand :
        ViewCommand<BingoGamesView>("showNoBalancesError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.showNoBalancesError()
        }
    }

    /**
     * Stores the list as given; being one-execution, the command leaves the queue once a view has
     * applied it.
     */
    inner class UpdateItemsCommand(val games: List<BingoTableGameName>) :
        ViewCommand<BingoGamesView>("updateItems", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoGamesView) {
            view.updateItems(games)
        }
    }
}
