/*
 * Loads text broadcast lists through the interactor and shows each result on the view. Both load
 * methods subscribe on the schedulers that RxUtils applies and hand their disposables to
 * disposeOnDestroy. Errors from either load only have their stack traces printed, so the view gets
 * no error or empty state.
 */
package org.melvorix.client1.statistic.presentation.presenters

import com.melvorix.zip.model.statistic_feed.SimpleGame
import moxy.InjectViewState
import statisticdomain.TextBroadcastInteractor
import org.melvorix.client1.statistic.presentation.views.TextBroadcastView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rxextensions.RxUtils

@InjectViewState
class TextBroadcastPresenter(
    private val interactor: TextBroadcastInteractor,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<TextBroadcastView>(errorHandler) {

    fun loadTextBroadcast(game: SimpleGame) {
        RxUtils.applyObservableSchedulers(
            interactor
                .getTextBroadcast(if (game.gameId == 0L) game.statId else game.gameId.toString())
        )
            .subscribe(
                { viewState.showBroadcasts(it) },
                { it.printStackTrace() }
            )
            .disposeOnDestroy()
    }

    /**
     * The result goes to the same showBroadcasts call as loadTextBroadcast, so both loads feed
     * one list.
     */
    fun loadTextBroadcastByImportance(mainOrEng: Boolean) {
        // Unlike loadTextBroadcast, this uses a Single, so each call gives at most one
        // showBroadcasts update.
        RxUtils.applySingleSchedulers(
            interactor
                .updateImportance(mainOrEng)
        )
            .subscribe(
                { viewState.showBroadcasts(it) },
                { it.printStackTrace() }
            )
            .disposeOnDestroy()
    }
}
