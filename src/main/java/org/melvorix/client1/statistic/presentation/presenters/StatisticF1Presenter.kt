/*
 * Shows an F1 statistic by id. It reuses the one already held in dataStore when the ids match and
 * otherwise fetches it through the interactor. dataStore and interactor are lateinit, so both must
 * be assigned before onFirstViewAttach runs. EOFException becomes the empty view, and other errors
 * go to the base handler. Destroying the presenter releases StatisticComponentHelper.
 */
package org.melvorix.client1.statistic.presentation.presenters

import java.io.EOFException
import moxy.InjectViewState
import statisticdomain.StatisticF1Interactor
import org.melvorix.client1.statistic.data.repositories.StatisticDataStore
import org.melvorix.client1.statistic.di.StatisticComponentHelper
import org.melvorix.client1.statistic.presentation.views.F1StatisticView
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler
import rxextensions.RxUtils

@InjectViewState
class StatisticF1Presenter(
    private val statisticId: Long,
    errorHandler: ErrorHandler
) : BasePresenter<F1StatisticView>(errorHandler) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * onFirstViewAttach reads it first.
     */
    lateinit var dataStore: StatisticDataStore
    lateinit var interactor: StatisticF1Interactor

    override fun onDestroy() {
        // The helper is released before the base class's own teardown runs.
        StatisticComponentHelper.release()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        val statistic = dataStore.statistic
        // Example: if the stored statistic has id 7 and statisticId is 7, it is shown at once with
        // no loading state. If the stored id is 8, or nothing is stored, showLoading runs and the
        // interactor is asked for id 7. The fetched result is not written back to dataStore here.
        if (statistic != null && statistic.id == statisticId) {
            viewState.setStatistic(statistic)
        } else {
            viewState.showLoading()
            RxUtils.applySingleSchedulers(interactor.getF1Statistic(statisticId))
                .subscribe(
                    { viewState.setStatistic(it) },
                    { this@StatisticF1Presenter.handleError(it) }
                )
                .disposeOnDestroy()

        }
    }

    override fun handleError(e1: Throwable) {
        when (e1) {
            is EOFException  -> viewState.showEmptyView()
            else             -> super.handleError(e1)
        }
    }
}
