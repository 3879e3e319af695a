/*
 * Drives the VIP club screen through a Moxy view state, so commands sent before a view attaches
 * are kept for it. Construction subscribes to the interactor's update stream, and every list it
 * emits goes to updateRules. updateState first asks the interactor to refresh, then fetches the
 * list with retries while the view shows progress. Fetch success only hides the empty view, and
 * rules reach the view only through the stream. Any error ends in the error empty view. Every
 * subscription is passed to disposeOnDestroy, so it ends with the presenter.
 */
package org.melvorix.vip_club.presentation

import com.garretia.domain.info.vip_club.VipClubInfo
import interactors.VipClubInteractor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import moxy.InjectViewState
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import resources.R
import rx.applySchedulers
import rx.retrySingleWithDelay
import rx.withLoading

@InjectViewState
class VipClubPresenter(
    private val vipClubInteractor: VipClubInteractor,
    private val router: Router,
    private val lottieConfigurator: LottieConfigurator,
    errorHandler: ErrorHandler,
) : BasePresenter<VipClubView>(errorHandler) {

    init {
        // This runs in the constructor, before any view attaches, so the first commands wait in
        // the view state.
        loadVipClubInfo()
    }

    fun goBack() {
        router.exit()
    }

    fun loadVipClubInfo() {
        disposeOnDestroy(
            vipClubInteractor.getVipClubInfoUpdates()
                .applySchedulers()
                .subscribe(viewState::updateRules, ::onUpdateError)
        )
    }

    fun updateState() {
        disposeOnDestroy(
            vipClubInteractor.updateVipClubInfo()
                .andThen(Single.defer { fetchVipClubInfo() })
                .applySchedulers()
                .withLoading(viewState::showProgress)
                .subscribe(::onRulesUpdated, ::onUpdateError)
        )
    }

    private fun fetchVipClubInfo(): Single<List<VipClubInfo>> {
        return vipClubInteractor.getVipClubInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(::showLoadError)
            .retrySingleWithDelay("VipClubPresenter.updateState", RETRY_COUNT)
    }

    private fun onRulesUpdated(rules: List<VipClubInfo>) {
        viewState.hideEmptyView()
    }

    private fun onUpdateError(throwable: Throwable) {
        // This shares its error view with showLoadError but also prints the stack trace.
        viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
        throwable.printStackTrace()
    }

    private fun showLoadError(throwable: Throwable) {
        viewState.showEmptyView(lottieConfigurator.getConfig(LottieSet.ERROR, R.string.data_retrieval_error))
    }

    private companion object {
        const val RETRY_COUNT = 3
    }
}
