/*
 * Loads one player's info by player id and sport id and passes it to the view's setPlayerInfo. A
 * failure goes through handlePlayerInfoError. That method turns BadDataResponseException into a
 * visible empty state and routes other errors to the base handleError.
 */
package org.melvorix.client1.statistic.presentation.presenters.player

import com.melvorix.onexcore.BadDataResponseException
import moxy.InjectViewState
import playerdomain.PlayerInfoInteractor
import org.melvorix.client1.statistic.presentation.views.PlayerInfoView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rxextensions.RxUtils

@InjectViewState
class PlayerInfoPresenter(
    private val interactor: PlayerInfoInteractor,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<PlayerInfoView>(errorHandler) {

    /**
     * BadDataResponseException only shows the empty state. Every other error goes to handleError.
     */
    private fun handlePlayerInfoError(e: Throwable) {
        when (e) {
            is BadDataResponseException -> viewState.setEmptyVisible(true)
            else                        -> handleError(e)
        }
    }

    fun loadPlayerInfo(playerId: String, sportId: Long) {
        // Each call starts its own Single, and this method does not cancel an earlier one. Two
        // quick calls can therefore finish in either order, and the last to finish sets the view.
        RxUtils.applySingleSchedulers(
            interactor
                .loadPlayerInfo(playerId, sportId)
        )
            .subscribe(
                { viewState.setPlayerInfo(it) },
                { this@PlayerInfoPresenter.handlePlayerInfoError(it) }
            )
            .disposeOnDestroy()

    }
}
