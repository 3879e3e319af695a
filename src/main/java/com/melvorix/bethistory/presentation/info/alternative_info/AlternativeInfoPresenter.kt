/*
 * Loads the alternative info for one id when the view first attaches and hands the result list to
 * the view, with a loading indicator shown while the request runs. Errors go to the shared error
 * handler, and the subscription is disposed with the presenter.
 */
package com.melvorix.bethistory.presentation.info.alternative_info

import alternativeinfo.AlternativeInfoInteractor
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import rx.applySchedulers
import rxutils.withLoadingIndicator

@InjectViewState
class AlternativeInfoPresenter(
    private val alternativeInfoId: Long,
    private val alternativeInfoInteractor: AlternativeInfoInteractor,
    private val router: Router,
    errorHandler: ErrorHandler
) : BasePresenter<AlternativeInfoView>(errorHandler) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs only on the first attach, so re-attaching the view does not reload; the view state
        // replays what was already shown.
        alternativeInfoInteractor.getAlternativeInfo(alternativeInfoId)
            .applySchedulers()
            .withLoadingIndicator(viewState::waitLoadingAlternativeInfo)
            .subscribe(
                { alternativeInfoList -> viewState.showAlternativeInfo(alternativeInfoList) },
                { throwable -> handleError(throwable) }
            )
            .disposeOnDestroy()
    }

    fun goBack() {
        router.exit()
    }
}
