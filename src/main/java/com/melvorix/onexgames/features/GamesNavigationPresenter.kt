/*
 * Presenter that starts a game once per attach cycle and turns the game activity's result into a
 * router move. The first attachView after creation, or after handleResult, calls navigate on the
 * view. handleResult then exits, rebuilds the stack around the main screen, or opens the
 * blocked-payment flow.
 */
package com.melvorix.onexgames.features

import android.app.Activity

import androidx.activity.result.ActivityResult

import moxy.InjectViewState

import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.AppScreensProvider
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.BlockPaymentNavigator
import org.melvorix.ui_common.utils.ErrorHandler

@InjectViewState
class GamesNavigationPresenter(
    private val appScreensProvider: AppScreensProvider,
    private val router: Router,
    private val blockPaymentNavigator: BlockPaymentNavigator,
    errorHandler: ErrorHandler,
) : BasePresenter<GamesNavigationView>(errorHandler) {

    /**
     * True until navigate has been issued; handleResult sets it back so the next attach starts the
     * game again.
     */
    private var needsNavigation: Boolean = true

    override fun attachView(view: GamesNavigationView) {
        super.attachView(view)
        if (needsNavigation) {
            viewState.navigate()
            needsNavigation = false
        }
    }

    fun handleResult(result: ActivityResult, balanceId: Long) {
        when (result.resultCode) {
            // A normal finish or a cancel both just leave this screen.
            Activity.RESULT_OK, Activity.RESULT_CANCELED -> router.exit()
            GAME_DEPOSIT_CALL -> {
                router.newRootChain(appScreensProvider.mainScreen(0), appScreensProvider.depositScreen())
            }
            GAME_LOGIN_CALL -> {
                router.newRootChain(appScreensProvider.mainScreen(0), appScreensProvider.loginScreen())
            }
            // If no currency screen is provided, nothing navigates.
            GAME_SELECT_CURRENCY_CALL -> appScreensProvider.currencySelectScreen()?.let {
                router.newRootChain(appScreensProvider.mainScreen(0), it)
            }
            USER_BLOCKED -> blockPaymentNavigator.navigate(
                router,
                true,
                balanceId,
            )
        }
        // Reset even for unmatched codes, which cause no navigation.
        needsNavigation = true
    }

    companion object {
        private const val GAME_DEPOSIT_CALL = 10001
        private const val GAME_LOGIN_CALL = 10002
        private const val GAME_SELECT_CURRENCY_CALL = 10003
        private const val USER_BLOCKED = 10004
    }
}
