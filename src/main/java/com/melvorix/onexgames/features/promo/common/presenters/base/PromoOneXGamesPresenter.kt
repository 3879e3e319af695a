package com.melvorix.onexgames.features.promo.common.presenters.base

import com.melvorix.onexgames.features.promo.common.PromoOneXGamesView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * A promo game's screen: whether a game it opened is running (the choice waits until it comes
 * back, also on a screen made again meanwhile) and leaving the screen.
 */
abstract class PromoOneXGamesPresenter<V : PromoOneXGamesView>(
    protected val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<V>(errorHandler) {

    fun setGameOpened(opened: Boolean) {
        viewState.setPickerEnabled(!opened)
    }

    fun onBackPressed() {
        router.exit()
    }
}
