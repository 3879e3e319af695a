/*
 * Shows the games a subclass loads. onFirstViewAttach sets the adapter mode from the user's
 * sign-in state once, for the presenter's life. loadGames can be called again, and each run shows
 * progress until it ends, then shows the list or the failure.
 */
package com.drarorix.slot.gamesbycategory.presenter

import com.drarorix.slot.gamesbycategory.ui.view.AggregatorGamesView
import com.melvorix.onexslots.features.gamesbycategory.models.AggregatorGameWrapper
import com.melvorix.onexuser.domain.balance.BalanceInteractor
import com.melvorix.onexuser.domain.balance.ScreenBalanceInteractor
import com.melvorix.onexuser.domain.user.UserInteractor
import interactors.AggregatorInteractor
import io.reactivex.Observable
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers

/**
 * A list of aggregator games: what a subclass's [getGames] gives is shown, with the progress while
 * it loads and, where [retryEnabled], the error view in place of the list when it fails.
 */
abstract class BaseGamesPresenter<View : AggregatorGamesView>(
    @Suppress("UNUSED_PARAMETER") interactor: AggregatorInteractor,
    @Suppress("UNUSED_PARAMETER") balanceInteractor: BalanceInteractor,
    @Suppress("UNUSED_PARAMETER") screenBalanceInteractor: ScreenBalanceInteractor,
    private val userInteractor: UserInteractor,
    private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<View>(errorHandler) {

    abstract fun getGames(): Observable<List<AggregatorGameWrapper>>

    /**
     * Subclasses that turn this on show the error view in place of handing the failure to
     * handleError.
     */
    open fun retryEnabled(): Boolean = false

    fun getRouter(): Router = router

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        userInteractor.isAuthorized()
            .applySchedulers()
            .subscribe(viewState::updateAdapterMode, ::handleError)
            .disposeOnDestroy()
    }

    fun loadGames() {
        getGames()
            .applySchedulers()
            .doOnSubscribe { viewState.showProgress(true) }
            .doFinally { viewState.showProgress(false) }
            .subscribe({
                // A success clears an error view left by an earlier failed load before the new
                // list shows.
                viewState.showErrorView(false)
                viewState.showGames(it)
            }, {
                if (retryEnabled()) viewState.showErrorView(true) else handleError(it)
            })
            .disposeOnDetach()
    }
}
