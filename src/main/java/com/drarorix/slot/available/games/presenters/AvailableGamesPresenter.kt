/*
 * Presenter for the available-games screen. It reuses BaseGamesPresenter's loading and only
 * supplies the source: the interactor's available games for the bonusId in GamesInfo. Attaching a
 * view starts loadGames. A clicked game is first recorded as a last action, and only then is the
 * view told to open it with the account id.
 */
package com.drarorix.slot.available.games.presenters

import casino.SearchQueryHandler
import com.drarorix.slot.gamesbycategory.presenter.BaseGamesPresenter
import com.drarorix.slot.gamesbycategory.ui.view.AggregatorGamesView
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor as BalanceInteractor2
import com.melvorix.onexuser.domain.entity.onexslots.AggregatorGame
import com.melvorix.onexuser.domain.user.UserInteractor
import interactors.AggregatorInteractor
import models.GamesInfo
import moxy.InjectViewState
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import io.reactivex.Observable as ItemsSubject
import rx.applySchedulers

@InjectViewState
class AvailableGamesPresenter(
    private val interactor: AggregatorInteractor,
    private val gamesInfo: GamesInfo,
    private val casinoLastActionsInteractor: SearchQueryHandler,
    balanceInteractor: BalanceInteractor,
    screenBalanceInteractor: BalanceInteractor2,
    userInteractor: UserInteractor,
    router: Router,
    errorHandler: ErrorHandler
) : BaseGamesPresenter<AggregatorGamesView>(
    interactor,
    balanceInteractor,
    screenBalanceInteractor,
    userInteractor,
    router,
    errorHandler = errorHandler
) {

    /**
     * Runs on every attach, not only the first, so a view that reattaches loads the list again.
     */
    override fun attachView(view: AggregatorGamesView) {
        super.attachView(view)

        loadGames()
    }

    override fun retryEnabled(): Boolean = true

    override fun getGames(): ItemsSubject<List<AggregatorGameWrapper>> {
        return interactor.getAvailableGames(gamesInfo.bonusId)
    }

    fun onGameClick(game: AggregatorGame) {
        launchGame(game)
    }

    fun onBackPressed() {
        getRouter().exit()
    }

    /**
     * openGame runs only from the success callback of addLastAction. If recording fails,
     * handleError runs instead and the game is not opened. The subscription is disposed when the
     * presenter is destroyed.
     */
    fun launchGame(game: AggregatorGame) {
        casinoLastActionsInteractor.addLastAction(game.id).applySchedulers()
            .subscribe({ viewState.openGame(game, gamesInfo.accountId) }, this::handleError)
            .let {
                disposeOnDestroy(it)
            }
    }
}
