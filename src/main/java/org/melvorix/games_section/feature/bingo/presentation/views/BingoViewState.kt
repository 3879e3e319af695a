/*
 * Implements BingoView as a Moxy view state between the presenter and the attached views. Each
 * override builds a command from its arguments and hands it to viewCommands so its strategy can
 * store or replace it. It then forwards the call to every attached view and lets the strategy
 * finish with the command. With no view attached it returns after storing, and the queue is
 * replayed on attach. For each BingoView method the command names the interface's strategy: most
 * keep their latest call, dialogs, the sheet and the no-balances error run once, and the
 * change-card and change-balance dialogs are not stored.
 */
package org.melvorix.games_section.feature.bingo.presentation.views

import bingocard.BingoCardModel
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import org.melvorix.games_section.feature.bingo.presentation.models.BingoBottomSheetModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel

class `BingoView$$State` : MvpViewState<BingoView>(), BingoView {
    /**
     * Example of the shared flow: showLoading(true) then showLoading(false) while detached keeps
     * only the false command, since AddToEndSingleStrategy drops the earlier one of the same kind;
     * a view attaching later receives loading = false once.
     */
    override fun showLoading(loading: Boolean) {
        val command = ShowLoadingCommand(loading)
        // The command is stored before the attached-view check so calls made while detached are
        // not lost; for SkipStrategy commands nothing is stored here.
        viewCommands.beforeApply(command)
        // Returning early also skips afterApply, which keeps one-execution commands queued until a
        // view attaches.
        if (hasNotView()) return
        for (view in views) {
            view.showLoading(loading = loading)
        }
        // For OneExecutionStateStrategy commands the strategy removes the command here, so it is
        // not replayed on a later attach.
        viewCommands.afterApply(command)
    }

    /**
     * showEmptyView and showEmptyViewError are separate command kinds, so the latest of each is
     * kept and both are replayed on attach.
     */
    override fun showEmptyView(visible: Boolean, model: EmptyViewModel) {
        val command = ShowEmptyViewCommand(visible = visible, model = model)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showEmptyView(visible = visible, model = model)
        }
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

    override fun initBalance(visible: Boolean) {
        val command = InitBalanceCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.initBalance(visible)
        }
        viewCommands.afterApply(command)
    }

    override fun setBalance(balance: String) {
        val command = SetBalanceCommand(balance)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setBalance(balance)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the games list, the card is kept under AddToEndSingleStrategy, so the last
     * BingoCardModel is replayed to a recreated view.
     */
    override fun updateItems(položky: BingoCardModel) {
        val command = UpdateItemsCommand(položky)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateItems(položky)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A repeated AddToEndSingleStrategy call moves its command to the end of the queue, so replay
     * order follows the latest calls: if updateItems was last called after setAdapter, a
     * reattached view gets setAdapter first, then updateItems.
     */
    override fun setAdapter(baseImageUrl: String) {
        val command = SetAdapterCommand(baseImageUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setAdapter(baseImageUrl)
        }
        viewCommands.afterApply(command)
    }

    /**
     * SkipStrategy stores nothing, so with no view attached the call is lost, and an attached view
     * gets it now but never on replay.
     */
    override fun showChangeCardDialog() {
        val command = ShowChangeCardDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChangeCardDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun showChangeBalanceDialog() {
        val command = ShowChangeBalanceDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChangeBalanceDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * One-execution: an error raised while detached waits in the queue, reaches the next view that
     * attaches and is then dropped.
     */
    override fun showNoBalancesError() {
        val command = ShowNoBalancesErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNoBalancesError()
        }
        viewCommands.afterApply(command)
    }

    override fun showInfoDialog(message: String) {
        val command = ShowInfoDialogCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showInfoDialog(message)
        }
        viewCommands.afterApply(command)
    }

    override fun showInfoMessage(messageId: Int, success: Boolean) {
        val command = ShowInfoMessageCommand(messageId, success)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showInfoMessage(messageId, success)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The title and sheet model are held in the command until delivered once; a reattached view
     * does not reopen the sheet.
     */
    override fun showSheetDialog(title: String, sheetModel: BingoBottomSheetModel) {
        val command = ShowSheetDialogCommand(title, sheetModel)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showSheetDialog(title, sheetModel)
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

    /**
     * onError comes from BaseNewView and uses OneExecutionStateStrategy, like the dialogs above.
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
     * The latest account id is replayed on each attach, so every new view instance subscribes with
     * it again.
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
     * Each inner command keeps the call's arguments, and its apply re-invokes the view method when
     * the stored queue is replayed to an attaching view; the name and strategy class given to
     * ViewCommand decide how the queue handles it.
     */
    inner class ErrorCommand(val error: Throwable) :
        ViewCommand<BingoView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.onError(error)
        }
    }

    inner class ShowChangeAccountToPrimaryDialogCommand :
        ViewCommand<BingoView>("showChangeAccountToPrimaryDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showChangeAccountToPrimaryDialog()
        }
    }

    inner class SubscribeForChangeAccountDialogCommand(val accountId: Int) :
        ViewCommand<BingoView>("subscribeForChangeAccountDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.subscribeForChangeAccountDialog(accountId)
        }
    }

    inner class SetBalanceCommand(val balance: String) :
        ViewCommand<BingoView>("setBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.setBalance(balance)
        }
    }

    /**
     * SkipStrategy never keeps this command, so its apply is not reached through replay.
     */
    inner class ShowChangeBalanceDialogCommand :
        ViewCommand<BingoView>("showChangeBalanceDialog", SkipStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showChangeBalanceDialog()
        }
    }

    /**
     * This is kept under AddToEndSingleStrategy, so the last info message is shown again on
     * reattach, while showInfoDialog is shown once.
     */
    inner class ShowInfoMessageCommand(val messageId: Int, val success: Boolean) :
        ViewCommand<BingoView>("showInfoMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showInfoMessage(messageId, success)
        }
    }

    inner class ShowEmptyViewErrorCommand(val visible: Boolean, val model: EmptyViewModel) :
        ViewCommand<BingoView>("showEmptyViewError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showEmptyViewError(visible, model)
        }
    }

    inner class ShowEmptyViewCommand(val visible: Boolean, val model: EmptyViewModel) :
        ViewCommand<BingoView>("showEmptyView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showEmptyView(visible, model)
        }
    }

    inner class ShowLoadingCommand(val loading: Boolean) :
        ViewCommand<BingoView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showLoading(loading)
        }
    }

    inner class ShowInfoDialogCommand(val message: String) :
        ViewCommand<BingoView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showInfoDialog(message)
        }
    }

    inner class SetAdapterCommand(val baseImageUrl: String) :
        ViewCommand<BingoView>("setAdapter", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.setAdapter(baseImageUrl)
        }
    }

    inner class ShowSheetDialogCommand(val title: String, val sheetModel: BingoBottomSheetModel) :
        ViewCommand<BingoView>("showSheetDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showSheetDialog(title, sheetModel)
        }
    }

    inner class ShowNoBalancesErrorCommand :
        ViewCommand<BingoView>("showNoBalancesError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showNoBalancesError()
        }
    }

    inner class ShowChangeCardDialogCommand :
        ViewCommand<BingoView>("showChangeCardDialog", SkipStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.showChangeCardDialog()
        }
    }

    /**
     * Holds the BingoCardModel from the latest updateItems call for replay.
     */
    inner class UpdateItemsCommand(val položky: BingoCardModel) :
        ViewCommand<BingoView>("updateItems", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.updateItems(položky)
        }
    }

    /**
     * initBalance and setBalance are separate kinds, so a replay restores both the visibility flag
     * and the last balance text.
     */
    inner class InitBalanceCommand(val visible: Boolean) :
        ViewCommand<BingoView>("initBalance", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BingoView) {
            view.initBalance(visible)
        }
    }
}
