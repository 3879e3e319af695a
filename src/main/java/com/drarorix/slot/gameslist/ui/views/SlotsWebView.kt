/*
 * Commands a presenter sends a game screen: load the game, open a link in a Chrome tab or outside
 * the app, close, or show a dialog.
 */
package com.drarorix.slot.gameslist.ui.views

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import wallet.WalletMoneyResult

/**
 * Under OneExecutionStateStrategy a command reaches a view once and is not replayed after a
 * rotation.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SlotsWebView : MvpView {
    fun loadGame()
    fun openChromeTab(url: String)
    fun openExternalUrl(webUrl: String)
    fun closeScreen()
    fun showGameNotAvailableDialog()
    fun showNetworkError()
    fun showLineLiveError()
    fun showNicknameError(errorText: String)
    fun showGameUrlError(errorText: String)
    fun showNeedActivationError()
    fun showChangeBalanceErrorDialog()
    fun showNicknameDialog()
    fun showConvertBalanceDialog(message: String)
    fun showWalletMoneyDialog(result: WalletMoneyResult)
    fun showChangeBalanceDialog()
}
