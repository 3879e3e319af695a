package com.drarorix.gamesui.features.games.presenters

import analytics.OneXGamesAnalytics
import android.view.MenuItem
import com.drarorix.gamesui.R
import com.drarorix.gamesui.features.games.views.OneXGamesView
import com.melvorix.onexuser.domain.user.UserInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.games.OneXGamesEventType
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * The games section's host. The promotions and the cash-back are the signed-in user's, so their
 * tabs show only for one; [router] is the app's, the tabs switch on the host's own.
 */
@InjectViewState
class OneXGamesPresenter(
    private val userInteractor: UserInteractor,
    private val analytics: OneXGamesAnalytics,
    private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<OneXGamesView>(errorHandler) {

    /** Opens the tab with the menu id [screenToOpen] (0: all games) once the user is known. */
    fun initTab(screenToOpen: Int) {
        userInteractor.isAuthorized()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ authorized ->
                viewState.setPromoAndCashbackVisible(authorized, authorized)
                viewState.initBottomNavigation(authorized, screenToOpen.takeIf { it != 0 } ?: R.id.all_games)
            }, ::handleError)
            .disposeOnDestroy()
    }

    fun onItemSelected(item: MenuItem, show: Boolean) {
        viewState.openTab(item, show)
    }

    fun sendEvent(event: OneXGamesEventType) {
        analytics.sendEvent(event)
    }
}
