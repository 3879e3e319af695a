/*
 * Loads the transactions of the bet held in item once. It then shows either their list with a
 * summed total or an empty view, and on back it leaves the screen through the router.
 */
package com.melvorix.bethistory.presentation.transaction

import com.melvorix.domain.bethistory.interactor.TransactionHistoryInteractor
import com.melvorix.domain.bethistory.model.HistoryItem
import moxy.InjectViewState
import org.melvorix.ui_common.R
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import rx.applySchedulers
import rx.withLoading

/**
 * The transactions of one bet, with their [total]: a bet with none, or whose transactions could
 * not be loaded, shows the empty state instead.
 */
@InjectViewState
class TransactionHistoryPresenter(
    private val item: HistoryItem,
    private val interactor: TransactionHistoryInteractor,
    private val lottieConfigurator: LottieConfigurator,
    private val router: Router,
    errorHandler: ErrorHandler,
) : BasePresenter<TransactionView>(errorHandler) {

    /**
     * Runs only for the first view attached to this presenter, so a recreated view gets the
     * earlier result from the view state instead of a second request.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        interactor.getTransaction(item.betId)
            .applySchedulers()
            .withLoading(viewState::showLoading)
            .subscribe({ items ->
                if (items.isEmpty()) {
                    viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.HISTORY, R.string.transaction_history_empty))
                } else {
                    // The total is the plain sum of the item sums, e.g. 5.0 and 2.5 give 7.5. An
                    // empty list never reaches this branch.
                    viewState.showTransactionHistory(items, item, items.sumOf { it.sum })
                }
            }, { error ->
                handleError(error) {
                    // On failure this block shows the error empty view in place of the list.
                    viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
                }
            })
            .disposeOnDestroy()
    }

    fun onBackClicked() {
        router.exit()
    }
}
