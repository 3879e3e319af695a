/*
 * Loads rating tables for the view in two ways. setStageId2 loads by numeric stage id, skips
 * repeat ids, and after the table is shown also loads its teams by tournId. setStageIdString loads
 * by string id and shows only the table. Both show a loading state while the request runs and send
 * errors to handleError.
 */
package org.melvorix.client1.statistic.presentation.presenters.player

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import statisticdomain.RatingTableInteractor
import org.melvorix.client1.statistic.data.statistic_feed.winter_games.RatingTable
import org.melvorix.client1.statistic.presentation.views.RatingTableView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.withLoading
import rxextensions.RxUtils

@InjectViewState
class RatingTablePresenter(
    private val interactor: RatingTableInteractor,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<RatingTableView>(errorHandler) {

    /**
     * Starts at 0, so calling setStageId2(0) on a fresh presenter returns at once without loading
     * anything.
     */
    private var stageId = 0L

    private fun loadTeamsForTable(ratingTable: RatingTable) =
        interactor.getTeams(ratingTable.tournId)

    fun setStageId2(stageId: Long) {
        // stageId is stored before the request runs. If setStageId2(5) fails, a second call with 5
        // still returns here and does not retry.
        if (this.stageId == stageId) return
        this.stageId = stageId

        // The table is set on the view first. The chain then moves to the io scheduler to fetch
        // teams for the table's tournId and back to the main thread for setTeams. If only the
        // teams request fails, the table stays shown and handleError still runs.
        RxUtils.applySingleSchedulers(interactor.getRatingTableByStage(stageId)).withLoading {
            if (it) viewState.showLoading() else viewState.hideLoading()
        }
            .doOnSuccess { viewState.setRatingTable(it) }
            .observeOn(Schedulers.io())
            .flatMap { loadTeamsForTable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { viewState.setTeams(it) },
                { handleError(it) }
            )
            .disposeOnDestroy()
    }

    fun setStageIdString(id: String) {
        // This path neither checks nor updates stageId and loads no teams, so repeat calls reload
        // each time.
        RxUtils.applySingleSchedulers(interactor.getRatingTableById(id)).withLoading {
            if (it) viewState.showLoading() else viewState.hideLoading()
        }
            .subscribe(
                { viewState.setRatingTable(it) },
                { handleError(it) }
            )
            .disposeOnDestroy()
    }

    companion object
}
