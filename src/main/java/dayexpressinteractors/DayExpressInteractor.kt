package dayexpressinteractors

import couponproviders.CouponProvider
import dayexpress.DayExpressRepository
import dayexpressmodels.DayExpressEventsModel
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The express of the day of live or line, and the rows the user opened. A row's stored state is
 * whether it is expanded; the screen reads the reverse, whether it is collapsed.
 */
class DayExpressInteractor(
    private val repository: DayExpressRepository,
    private val couponProvider: CouponProvider,
) {

    fun getEvents(live: Boolean): Observable<List<DayExpressEventsModel>> =
        repository.observeExpress(live).doOnNext { repository.saveExpress(it, live) }

    /** Whether the rows start collapsed. */
    fun observeLive(): Observable<Boolean> = repository.observeState()

    fun getCollapsedStates(): Map<Long, Boolean> = repository.getItemStates().mapValues { !it.value }

    fun setFavorite(id: Long, expanded: Boolean) = repository.updateItemState(id, expanded)

    /** The number of bets in the coupon, which decides whether sending an express asks first. */
    fun betEvents(): Single<Long> = couponProvider.eventsCount()
}
