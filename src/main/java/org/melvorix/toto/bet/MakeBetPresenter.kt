package org.melvorix.toto.bet

import moxy.InjectViewState
import org.melvorix.domain.betting.models.BetMode
import org.melvorix.domain.toto.TotoInteractor
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler

@InjectViewState
class MakeBetPresenter(
    private val totoInteractor: TotoInteractor,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<MakeBetView>(errorHandler) {

    /**
     * Kept across view re-attachments. Stays SIMPLE until the pager reports a page.
     */
    private var betMode: BetMode = BetMode.SIMPLE

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setupPages()
    }

    /**
     * Each attach re-selects the saved mode and reloads the type and outcome count from the
     * interactor. The mode is read before the queued commands replay: a restored pager reports its
     * first page while they do, which would overwrite it.
     */
    override fun attachView(view: MakeBetView) {
        val savedMode = betMode
        super.attachView(view)
        viewState.selectBetMode(savedMode)
        val type = totoInteractor.getTotoType()
        val amounts = totoInteractor.getOutcomesCount()
        viewState.showBetInfo(type, amounts)
    }

    fun setBetMode(betMode: BetMode) {
        this.betMode = betMode
    }

    fun showLoading() {
        viewState.setProgressVisible(true)
    }

    fun hideLoading() {
        viewState.setProgressVisible(false)
    }
}
