/*
 * Passes the loading screen's commands to attached views. Every command uses
 * OneExecutionStateStrategy, so each runs once on the views attached at that moment, or on the
 * next view to attach if none is. It is then removed and never replayed.
 */
package com.drarorix.slot.gameslist.ui.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy
import wallet.WalletMoneyResult

class `SlotsWebView$$State` : MvpViewState<SlotsWebView>(), SlotsWebView {

    /**
     * A new anonymous command is built for each call. The tag only names it, because the strategy
     * never compares commands.
     */
    private fun apply(tag: String, action: (SlotsWebView) -> Unit) {
        val command = object : ViewCommand<SlotsWebView>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(view: SlotsWebView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // The views get the action directly, so the command's own apply is used only when a queued
        // command is replayed later.
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    /**
     * The presenter issues this on first attach and after wallet, nickname and balance steps, so
     * the view starts a fresh load each time.
     */
    override fun loadGame() = apply("loadGame") { it.loadGame() }

    override fun openChromeTab(url: String) = apply("openChromeTab") { it.openChromeTab(url) }

    override fun openExternalUrl(webUrl: String) = apply("openExternalUrl") { it.openExternalUrl(webUrl) }

    override fun closeScreen() = apply("closeScreen") { it.closeScreen() }

    override fun showGameNotAvailableDialog() = apply("showGameNotAvailableDialog") { it.showGameNotAvailableDialog() }

    override fun showNetworkError() = apply("showNetworkError") { it.showNetworkError() }

    override fun showLineLiveError() = apply("showLineLiveError") { it.showLineLiveError() }

    override fun showNicknameError(errorText: String) = apply("showNicknameError") { it.showNicknameError(errorText) }

    override fun showGameUrlError(errorText: String) = apply("showGameUrlError") { it.showGameUrlError(errorText) }

    override fun showNeedActivationError() = apply("showNeedActivationError") { it.showNeedActivationError() }

    override fun showChangeBalanceErrorDialog() = apply("showChangeBalanceErrorDialog") { it.showChangeBalanceErrorDialog() }

    override fun showNicknameDialog() = apply("showNicknameDialog") { it.showNicknameDialog() }

    override fun showConvertBalanceDialog(message: String) = apply("showConvertBalanceDialog") { it.showConvertBalanceDialog(message) }

    /**
     * One-shot, so the wallet dialog is not shown again when the screen is recreated.
     */
    override fun showWalletMoneyDialog(result: WalletMoneyResult) = apply("showWalletMoneyDialog") { it.showWalletMoneyDialog(result) }

    override fun showChangeBalanceDialog() = apply("showChangeBalanceDialog") { it.showChangeBalanceDialog() }

}
