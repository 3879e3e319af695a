/*
 * Fetches the game's statistic through the facade when the first view attaches, and passes the
 * result to the tab through the view state.
 */
package org.melvorix.client1.statistic.presentation.presenters

import com.melvorix.zip.model.statistic_feed.SimpleGame
import moxy.InjectViewState
import org.melvorix.client1.providers.StatisticScreenFacade
import org.melvorix.client1.statistic.presentation.views.StatisticView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers

/** Loads the game's statistic once for a tab; the tab keeps it across re-attachments. */
@InjectViewState
class DefaultStatisticPresenter(
    private val facade: StatisticScreenFacade,
    errorHandler: ErrorHandler,
    private val game: SimpleGame,
) : BasePresenter<StatisticView>(errorHandler) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Fetching only in onFirstViewAttach means a re-attached view never triggers a second
        // request. Errors go to handleError, and the subscription ends when the presenter is
        // destroyed.
        facade.getStatistic(game)
            .applySchedulers()
            .subscribe(viewState::showStatistic, ::handleError)
            .disposeOnDestroy()
    }
}
