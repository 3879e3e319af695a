/*
 * Loads a CS statistic for the container's game id each time a view attaches and maps it through
 * csStatMapper. The mapped result goes to the view's update. Any failure goes to the overridden
 * handleError, which turns it into the view's empty state.
 */
package org.melvorix.client1.statistic.presentation.presenters

import com.melvorix.zip.model.zip.game.GameContainer
import csstat.CsStatMapper
import moxy.InjectViewState
import statisticdomain.StatisticFeedRepository
import rxextensions.RxUtils
import org.melvorix.client1.statistic.presentation.views.CsUpdatableView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

@InjectViewState
class CSStatisticFragmentPresenter(
    private val gameContainer: GameContainer,
    private val statisticFeedRepository: StatisticFeedRepository,
    private val router: Router,
    private val csStatMapper: CsStatMapper,
    errorHandler: ErrorHandler
) : BasePresenter<CsUpdatableView>(errorHandler) {

    override fun attachView(view: CsUpdatableView) {
        super.attachView(view)
        // The request is built inside attachView rather than a first-attach hook, so each
        // re-attach starts another subscription. Each one is handed to disposeOnDestroy. A failure
        // at any point in the fetch or the mapping ends in showEmpty.
        RxUtils.applyObservableSchedulers(
            statisticFeedRepository
                .getCsStatistic(gameContainer.gameId)
                .map { csStatMapper.invoke(it) }
        )
            .subscribe(
                { viewState.update(it) },
                { this@CSStatisticFragmentPresenter.handleError(it) }
            )
            .disposeOnDestroy()
    }


    /**
     * Every error type ends in the empty state; none reaches the base's error handler.
     */
    override fun handleError(e: Throwable) {
        viewState.showEmpty()
    }

}
