/*
 * Drives a screen of express bet events. On first attach it shows loading, follows a collapsed
 * flag, and starts an event stream that retries after failures and is turned into UI items with
 * per-event collapsed states. Separately, loadExpressEvents takes one value from the interactor's
 * bet events and passes the items to handleExpress. When that value is 0, handleExpress sends them
 * as coupons; otherwise it keeps them and asks the view for the express dialog. The last handled
 * items are stored so refreshExpress can repeat that step.
 */
package org.melvorix.dayexpress.presentation

import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexcore.data.errors.UserAuthException
import couponproviders.CouponProvider
import dayexpressinteractors.DayExpressInteractor
import dayexpressmappers.DayExpressModelMapper
import dayexpressmappers.ExpressItemMapper
import dayexpressmodels.ExpressEvent
import dayexpressmodels.ExpressItem
import dayexpressresources.R
import moxy.InjectViewState
import org.melvorix.analytics.domain.scope.CouponAnalytics
import org.melvorix.ui_common.moxy.presenters.BasePresenter
import org.melvorix.ui_common.router.Router
import org.melvorix.ui_common.router.navigation.DayExpressScreenProvider
import org.melvorix.ui_common.utils.ErrorHandler
import org.melvorix.ui_common.utils.LogManager
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.EmptyViewModel
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieConfigurator
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieEmptyViewState
import org.melvorix.ui_common.viewcomponents.lottie_empty_view.LottieSet
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import rx.applyCompletableSchedulers
import rx.applyObservableSchedulers
import rx.applySingleSchedulers
import rx.retryWithDelay

@InjectViewState
class ExpressEventsPresenter(
    private val dayExpressInteractor: DayExpressInteractor,
    private val couponProvider: CouponProvider,
    private val live: Boolean,
    private val logManager: LogManager,
    private val expressItemMapper: ExpressItemMapper,
    private val dayExpressModelMapper: DayExpressModelMapper,
    private val dayExpressScreenProvider: DayExpressScreenProvider,
    private val couponAnalytics: CouponAnalytics,
    private val router: Router,
    errorHandler: ErrorHandler,
    private val lottieConfigurator: LottieConfigurator
) : BasePresenter<ExpressEventsView>(errorHandler) {

    /**
     * Items from the last handleExpress that completed; empty until then, so an earlier
     * refreshExpress works on an empty list.
     */
    private var items: List<ExpressItem> = emptyList()

    /**
     * Fallback collapsed state for events with no entry in getCollapsedStates; starts true and is
     * replaced by each observeLive value.
     */
    private var collapsed = true

    /**
     * A tick of 0 forces sending coupons without a dialog; any other tick only stores the items
     * and shows the dialog. Errors are printed only, and the subscription ends on detach.
     */
    fun loadExpressEvents(items: List<ExpressItem>, subTitle: String) {
        couponAnalytics.trackScreen(subTitle)

        disposeOnDetach(
            dayExpressInteractor.betEvents().applySingleSchedulers().subscribe(
                { expressTick -> handleExpress(items, expressTick == 0L) },
                Throwable::printStackTrace
            )
        )
    }

    fun onExpressItemClick(dayExpressItem: ExpressEvent) {
        // Events with sport id 707 open no game screen; clicking them does nothing.
        if (dayExpressItem.sportId != 707L) {
            router.navigateTo(
                dayExpressScreenProvider.gameScreen(
                    dayExpressItem.gameId,
                    dayExpressItem.constId,
                    dayExpressItem.live
                )
            )
        }
    }

    fun addFavorite(id: Long) {
        dayExpressInteractor.setFavorite(id, true)
    }

    fun removeFavorite(id: Long) {
        dayExpressInteractor.setFavorite(id, false)
    }

    /**
     * With force, only ExpressEvent items are mapped to coupon requests and sent with the
     * presenter's live flag, so other ExpressItem kinds are dropped. For example, [event A, a
     * non-event item] sends one request. Without force, the step completes at once. Items are
     * stored only on success; on failure the error is printed and the previous items stay.
     */
    fun handleExpress(items: List<ExpressItem>, force: Boolean) {
        router.execute {
            val observable =
                if (force) couponProvider.sendCoupons(
                    items.filterIsInstance<ExpressEvent>().map(dayExpressModelMapper::toCouponEventRequest), live
                )
                else Completable.complete()

            disposeOnDestroy(
                observable.applyCompletableSchedulers().subscribe(
                    {
                        this.items = items
                        if (!force) viewState.showDialogExpress()
                    },
                    Throwable::printStackTrace
                )
            )
        }
    }

    fun refreshExpress(force: Boolean) {
        handleExpress(items, force)
    }

    /**
     * NoEvents gets the no-events text; Error and every other state get the data-retrieval text,
     * always with the ERROR animation set.
     */
    fun buildEmptyState(state: LottieEmptyViewState): EmptyViewModel {
        val emptyViewTextResId = when (state) {
            LottieEmptyViewState.NoEvents -> R.string.express_events_no_events
            LottieEmptyViewState.Error -> R.string.data_retrieval_error
            else -> R.string.data_retrieval_error
        }
        return lottieConfigurator.getConfig(
            lottieSet = LottieSet.ERROR,
            textRes = emptyViewTextResId,
        )
    }

    /**
     * The field is updated before the adapter so that later list mappings use the new fallback.
     */
    fun observeCollapsed() {
        disposeOnDestroy(
            dayExpressInteractor.observeLive()
                .applyObservableSchedulers()
                .subscribe({
                    this.collapsed = it
                    viewState.updateAdapterState(it)
                }, Throwable::printStackTrace)
        )
    }

    /**
     * The doOnError runs on the main thread, so each failure shows the error empty view before the
     * retry. The stream then moves back to io so that retry and mapping run off the main thread.
     */
    fun startUpdateInterval(live: Boolean) {
        val mainCoupons = dayExpressInteractor.getEvents(live)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                viewState.setLoading(false)
                viewState.showEmptyView(buildEmptyState(LottieEmptyViewState.Error))
            }
            .observeOn(Schedulers.io())

        // Failures are retried with a delay of 5, except UserAuthException and
        // BadDataResponseException, which go straight to the error callback. Collapsed states are
        // read again on every emission.
        disposeOnDestroy(
            mainCoupons.retryWithDelay(
                tag = "ExpressEventsPresenter.startUpdateInterval.live=${live}",
                delay = 5,
                notRetryExceptions = listOf(
                    UserAuthException::class.java,
                    BadDataResponseException::class.java
                )
            )
                .map { listExpressEvents ->
                    listExpressEvents to dayExpressInteractor.getCollapsedStates()
                }
                .applyObservableSchedulers()
                .subscribe(
                    { pair ->
                        val list = pair.first
                        val collapsedStates = pair.second
                        viewState.setLoading(false)
                        if (list.isEmpty()) {
                            viewState.showEmptyView(buildEmptyState(LottieEmptyViewState.NoEvents))
                        } else {
                            viewState.updateExpressList(
                                list.map {
                                    // Per-event state wins over the fallback: with collapsed true
                                    // and states {42: false}, event 42 is expanded and the others
                                    // are collapsed.
                                    expressItemMapper.toUiModel(
                                        it,
                                        collapsedStates[it.id] ?: collapsed
                                    )
                                }
                            )
                        }
                    },
                    {
                        viewState.setLoading(false)
                        // Bad data keeps the error empty view; every other error, including an
                        // auth error, goes to the base error handling and is logged.
                        if (it is BadDataResponseException) {
                            viewState.showEmptyView(buildEmptyState(LottieEmptyViewState.Error))
                        } else {
                            handleError(it, logManager::log)
                        }
                    }
                )
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Loading is shown first, and the collapsed observer is subscribed before the event stream
        // starts.
        viewState.setLoading(true)

        observeCollapsed()
        startUpdateInterval(live)
    }

    companion object
}
