/*
 * The jackpot load on first attach leads into a table load for the first listed draw, and
 * getTableInfoByDate serves the draws picked later. Both requests run on the io scheduler and
 * report on the main thread. Each success hides the network error again, and each subscription is
 * passed to disposeOnDestroy.
 */
package com.drarorix.slot.tvbet.presenters

import com.drarorix.slot.tvbet.repositories.TvBetJackpotRepository
import com.drarorix.slot.tvbet.views.TvBetJackpotTableView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.utils.ErrorHandler

/**
 * The jackpot's table: the sum and the draws, then the winners of the newest draw or of the one
 * the user picks. A failed load shows the network error in place of the table.
 */
@InjectViewState
class TvBetJackpotTablePresenter(
    private val repository: TvBetJackpotRepository,
    errorHandler: ErrorHandler,
) : BasePresenter<TvBetJackpotTableView>(errorHandler) {

    /**
     * Holds only the latest table request, so a new pick cancels one still loading and an older
     * answer cannot overwrite a newer table.
     */
    private var tableDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        repository.getJackpot()
            .onMain()
            .subscribe({ (sum, dates) ->
                viewState.showNetworkError(false)
                viewState.updatePrimaryInfo(sum, dates)
                // An empty draw list leaves the table unloaded. The request takes the pair's key
                // (first), not its title.
                dates.firstOrNull()?.let { getTableInfoByDate(it.first) }
            }, { viewState.showNetworkError(true) })
            .disposeOnDestroy()
    }

    fun getTableInfoByDate(date: String) {
        tableDisposable?.dispose()
        repository.getTable(date)
            .onMain()
            .subscribe({ (period, items) ->
                viewState.showNetworkError(false)
                viewState.updateTableDate(period)
                viewState.updateTable(items)
            }, { viewState.showNetworkError(true) })
            .also { tableDisposable = it }
            .disposeOnDestroy()
    }

    private fun <T : Any> Single<T>.onMain(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
