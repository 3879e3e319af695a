package com.drarorix.slot.gameslist.presenters

import com.drarorix.slot.gameslist.repositories.SlotsWebService
import com.drarorix.slot.gameslist.ui.views.SlotsWebView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import modules.ChromeTabsLoadingModule
import moxy.InjectViewState
import moxy.MvpPresenter
import network.ServiceGenerator
import wallet.WalletMoneyResult

/**
 * Asks the server for the game's address and hands it to the view to open in a custom tab. A game
 * whose product keeps its own wallet gets money moved to it first, through the wallet dialog.
 */
@InjectViewState
class ChromeTabsLoadingPresenter(
    private val game: ChromeTabsLoadingModule,
    private val serviceGenerator: ServiceGenerator,
) : MvpPresenter<SlotsWebView>() {

    private var transferAsked = false
    private var loading: Disposable? = null

    override fun onFirstViewAttach() {
        viewState.loadGame()
    }

    fun loadGame(gameId: Long) {
        if (game.needTransfer && !transferAsked) {
            transferAsked = true
            viewState.showWalletMoneyDialog(WalletMoneyResult(game.balanceId))
            return
        }
        loading?.dispose()
        loading = serviceGenerator.getService<SlotsWebService>()
            .getGameUrl(gameId, game.providerId, game.balanceId, game.subCategoryId, game.noLoyalty)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    !response.url.isNullOrEmpty() -> viewState.openChromeTab(response.url)
                    !response.error.isNullOrEmpty() -> viewState.showGameUrlError(response.error)
                    else -> viewState.showLineLiveError()
                }
            }, { viewState.showNetworkError() })
    }

    /** Whatever the user did in the wallet, the game opens with the money it now has. */
    fun onWalletDialogResult() = viewState.loadGame()

    fun onNicknameEntered(nickName: String) = viewState.loadGame()

    fun onNicknameErrorConfirmed() = viewState.showNicknameDialog()

    fun onBalanceSelected() = viewState.loadGame()

    fun onChangeBalanceDismissed() = viewState.closeScreen()

    fun onConvertBalanceConfirmed() = viewState.loadGame()

    fun onConvertBalanceCanceled() = viewState.closeScreen()

    fun onMyAccountsClicked() = viewState.closeScreen()

    override fun onDestroy() {
        loading?.dispose()
        super.onDestroy()
    }
}
